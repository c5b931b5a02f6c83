// Stand-in for Twilio Video's RemoteVideoTrack: another client's video track, as this one sees it.
package com.twilio.video;

public class RemoteVideoTrack extends VideoTrack {
  RemoteVideoTrack(LocalVideoTrack track) {
    super(track.name, track.sid);
  }
}
