// Stand-in for Twilio Video's RemoteDataTrackPublication: no media flows, so nothing here carries any.
package com.twilio.video;

public class RemoteDataTrackPublication {
}
