// Stand-in for Twilio Video's RemoteVideoTrackPublication: a remote video track this client is
// subscribed to.
package com.twilio.video;

public class RemoteVideoTrackPublication {
  private final RemoteVideoTrack remoteVideoTrack;

  RemoteVideoTrackPublication(RemoteVideoTrack remoteVideoTrack) {
    this.remoteVideoTrack = remoteVideoTrack;
  }

  public boolean isTrackSubscribed() {
    return remoteVideoTrack != null;
  }

  public RemoteVideoTrack getRemoteVideoTrack() {
    return remoteVideoTrack;
  }
}
