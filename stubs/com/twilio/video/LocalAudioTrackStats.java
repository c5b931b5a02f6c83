// Stand-in for Twilio Video's LocalAudioTrackStats: the stats of a local track.
package com.twilio.video;

public class LocalAudioTrackStats extends BaseTrackStats {
  LocalAudioTrackStats(String trackSid) {
    super(trackSid, "opus");
  }
}
