// Stand-in for Twilio Video's LocalParticipant: this client in its room, with its published tracks.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class LocalParticipant {
  final String identity;
  final List<LocalAudioTrack> audioTracks;
  final List<LocalVideoTrack> videoTracks;
  private final Room room;

  LocalParticipant(Room room, String identity, ConnectOptions options) {
    this.room = room;
    this.identity = identity;
    audioTracks = new ArrayList<>(options.audioTracks);
    videoTracks = new ArrayList<>(options.videoTracks);
  }

  /**
   * Returns void here; Twilio's returns a boolean and reports publishing through its listener.
   */
  public void publishTrack(LocalVideoTrack track) {
    videoTracks.add(track);
    room.publish(track, true);
  }

  public void unpublishTrack(LocalVideoTrack track) {
    if (videoTracks.remove(track)) {
      room.publish(track, false);
    }
  }
}
