// Stand-in for Twilio Video's RemoteAudioTrack: no media flows, so nothing here carries any.
package com.twilio.video;

public class RemoteAudioTrack {
}
