// Stand-in for Twilio Video's ConnectOptions: what a client joins a room with.
package com.twilio.video;

import java.util.Collections;
import java.util.List;

public class ConnectOptions {
  String accessToken;
  String roomName;
  List<LocalAudioTrack> audioTracks = Collections.emptyList();
  List<LocalVideoTrack> videoTracks = Collections.emptyList();

  public static class Builder {
    private final ConnectOptions options = new ConnectOptions();

    public Builder(String accessToken) {
      options.accessToken = accessToken;
    }

    public Builder roomName(String roomName) {
      options.roomName = roomName;
      return this;
    }

    public Builder audioTracks(List<LocalAudioTrack> audioTracks) {
      options.audioTracks = audioTracks;
      return this;
    }

    public Builder videoTracks(List<LocalVideoTrack> videoTracks) {
      options.videoTracks = videoTracks;
      return this;
    }

    /**
     * Each build returns this one object, which later builder calls still change; Twilio's build
     * makes a new one.
     */
    public ConnectOptions build() {
      return options;
    }
  }
}
