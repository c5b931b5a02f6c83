// Stand-in for Twilio Video's RemoteParticipant: another client of the same room, subscribed to
// each video track it publishes.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteParticipant {
  public interface Listener {
    void onAudioTrackPublished(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onAudioTrackUnpublished(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onAudioTrackSubscribed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

    void onAudioTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, TwilioException twilioException);

    void onAudioTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

    void onVideoTrackPublished(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

    void onVideoTrackUnpublished(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

    void onVideoTrackSubscribed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

    void onVideoTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, TwilioException twilioException);

    void onVideoTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

    void onDataTrackPublished(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

    void onDataTrackUnpublished(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

    void onDataTrackSubscribed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

    void onDataTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, TwilioException twilioException);

    void onDataTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

    void onAudioTrackEnabled(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onAudioTrackDisabled(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onVideoTrackEnabled(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

    void onVideoTrackDisabled(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);
  }

  final LocalParticipant source;
  private final List<RemoteVideoTrackPublication> remoteVideoTracks = new ArrayList<>();
  private Listener listener;

  RemoteParticipant(LocalParticipant source) {
    this.source = source;
    for (LocalVideoTrack track : source.videoTracks) {
      addVideoTrack(track);
    }
  }

  public String getIdentity() {
    return source.identity;
  }

  public List<RemoteVideoTrackPublication> getRemoteVideoTracks() {
    return remoteVideoTracks;
  }

  /**
   * Only the video subscribed and unsubscribed callbacks are ever called in this stub, whereas
   * Twilio's RemoteParticipant also reports publishing, enabling and disabling, and audio and data
   * tracks.
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Only onVideoTrackSubscribed fires in this stub, while Twilio calls onVideoTrackPublished first
   * and then onVideoTrackSubscribed.
   */
  void addVideoTrack(LocalVideoTrack track) {
    RemoteVideoTrackPublication publication = new RemoteVideoTrackPublication(new RemoteVideoTrack(track));
    remoteVideoTracks.add(publication);
    if (listener != null) {
      listener.onVideoTrackSubscribed(this, publication, publication.getRemoteVideoTrack());
    }
  }

  /**
   * Only onVideoTrackUnsubscribed fires in this stub, and the publication is dropped with it,
   * while Twilio also calls onVideoTrackUnpublished.
   */
  void removeVideoTrack(LocalVideoTrack track) {
    for (RemoteVideoTrackPublication publication : remoteVideoTracks) {
      if (publication.getRemoteVideoTrack().sid.equals(track.sid)) {
        remoteVideoTracks.remove(publication);
        if (listener != null) {
          listener.onVideoTrackUnsubscribed(this, publication, publication.getRemoteVideoTrack());
        }
        return;
      }
    }
  }
}
