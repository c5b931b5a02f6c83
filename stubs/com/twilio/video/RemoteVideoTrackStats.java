// Stand-in for Twilio Video's RemoteVideoTrackStats: the stats of a remote track.
package com.twilio.video;

public class RemoteVideoTrackStats extends BaseTrackStats {
  RemoteVideoTrackStats(String trackSid) {
    super(trackSid, "VP8");
  }
}
