// Stand-in for Twilio Video's track stats: a track's sid, codec and ssrc; no media flows, so every
// counter stays 0.
package com.twilio.video;

public abstract class BaseTrackStats {
  public final String trackSid;
  public final String codec;
  public final String ssrc;
  public final double timestamp = System.currentTimeMillis();
  public final int packetsLost = 0;
  public final long bytesSent = 0;
  public final int packetsSent = 0;
  public final long roundTripTime = 0;
  public final long bytesReceived = 0;
  public final int packetsReceived = 0;
  public final int audioLevel = 0;
  public final int jitter = 0;
  public final int frameRate = 0;

  BaseTrackStats(String trackSid, String codec) {
    this.trackSid = trackSid;
    this.codec = codec;
    // Both ends of a track see the same ssrc.
    this.ssrc = String.valueOf(trackSid.hashCode() & 0x7fffffff);
  }
}
