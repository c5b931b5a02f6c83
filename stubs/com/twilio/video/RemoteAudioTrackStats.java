// Stand-in for Twilio Video's RemoteAudioTrackStats: the stats of a remote track.
package com.twilio.video;

public class RemoteAudioTrackStats extends BaseTrackStats {
  RemoteAudioTrackStats(String trackSid) {
    super(trackSid, "opus");
  }
}
