// Stand-in for WebRTC's audio manager: no audio plays here, so it only keeps the OpenSL ES flag.
package org.webrtc.voiceengine;

public class WebRtcAudioManager {
  private static boolean blacklistDeviceForOpenSLESUsage;

  public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
    blacklistDeviceForOpenSLESUsage = enable;
  }
}
