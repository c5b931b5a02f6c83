// Stand-in for Twilio Video's RemoteDataTrack: no media flows, so nothing here carries any.
package com.twilio.video;

public class RemoteDataTrack {
}
