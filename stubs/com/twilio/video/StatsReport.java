// Stand-in for Twilio Video's StatsReport: one entry for each local published and remote track.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class StatsReport {
  private final String peerConnectionId;
  /**
   * In this stub these lists are filled only by Room.getStats, with one entry per track and no
   * measured values.
   */
  final List<LocalAudioTrackStats> localAudioTrackStats = new ArrayList<>();
  final List<LocalVideoTrackStats> localVideoTrackStats = new ArrayList<>();
  final List<RemoteAudioTrackStats> remoteAudioTrackStats = new ArrayList<>();
  final List<RemoteVideoTrackStats> remoteVideoTrackStats = new ArrayList<>();

  StatsReport(String peerConnectionId) {
    this.peerConnectionId = peerConnectionId;
  }

  public String getPeerConnectionId() {
    return peerConnectionId;
  }

  public List<LocalAudioTrackStats> getLocalAudioTrackStats() {
    return localAudioTrackStats;
  }

  public List<LocalVideoTrackStats> getLocalVideoTrackStats() {
    return localVideoTrackStats;
  }

  public List<RemoteAudioTrackStats> getRemoteAudioTrackStats() {
    return remoteAudioTrackStats;
  }

  public List<RemoteVideoTrackStats> getRemoteVideoTrackStats() {
    return remoteVideoTrackStats;
  }
}
