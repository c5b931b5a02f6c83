// Stand-in for Twilio Video's LocalVideoTrackStats: the stats of a local track.
package com.twilio.video;

public class LocalVideoTrackStats extends BaseTrackStats {
  LocalVideoTrackStats(String trackSid) {
    super(trackSid, "VP8");
  }
}
