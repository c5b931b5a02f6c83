// Stand-in for Twilio Video's RemoteAudioTrackPublication: no media flows, so nothing here carries any.
package com.twilio.video;

public class RemoteAudioTrackPublication {
}
