// Stand-in for Twilio Video's Room. Rooms live in this process, kept by name: the clients that join
// one name see each other as remote participants. Outcomes reach the listener later, on the looper
// of the thread that connected. No media flows.
package com.twilio.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Room {
  public enum State { CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED }

  public interface Listener {
    void onConnected(Room room);

    void onConnectFailure(Room room, TwilioException twilioException);

    void onReconnecting(Room room, TwilioException twilioException);

    void onReconnected(Room room);

    void onDisconnected(Room room, TwilioException twilioException);

    void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

    void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

    /**
     * Neither recording callback is ever called in this stub, since nothing here records.
     */
    void onRecordingStarted(Room room);

    void onRecordingStopped(Room room);
  }

  // The connected clients of each room name, in join order.
  private static final Map<String, List<Room>> ROOMS = new HashMap<>();

  private final Context context;
  private final String name;
  private final Listener listener;
  private final Handler handler = new Handler(Looper.myLooper());
  private final String peerConnectionId = UUID.randomUUID().toString();
  private final List<RemoteParticipant> remoteParticipants = new ArrayList<>();
  private State state = State.CONNECTING;
  private LocalParticipant localParticipant;

  /**
   * In this stub, reconnection follows only the device's connectivity broadcasts, while Twilio
   * reports it from the state of its own signaling and media connections.
   */
  private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
      boolean online = network != null && network.isConnected();
      if (!online && state == State.CONNECTED) {
        state = State.RECONNECTING;
        listener.onReconnecting(Room.this, new TwilioException(
            TwilioException.SIGNALING_CONNECTION_DISCONNECTED_EXCEPTION, "Signaling connection disconnected"));
      } else if (online && state == State.RECONNECTING) {
        state = State.CONNECTED;
        listener.onReconnected(Room.this);
      }
    }
  };

  Room(Context context, ConnectOptions options, Listener listener) {
    this.context = context;
    this.name = options.roomName;
    this.listener = listener;
    handler.post(() -> connect(identity(options.accessToken), options));
  }

  // The access token is a JWT; the participant's identity is its payload's grants.identity.
  private static String identity(String accessToken) {
    // This stub only decodes the payload to read the identity; Twilio's service also checks the
    // token's signature and expiry and refuses one that fails.
    try {
      String payload = new String(Base64.getUrlDecoder().decode(accessToken.split("\\.")[1]), "UTF-8");
      return new JSONObject(payload).getJSONObject("grants").getString("identity");
    } catch (Exception e) {
      return null;
    }
  }

  private void connect(String identity, ConnectOptions options) {
    if (state != State.CONNECTING) {
      return;
    }
    if (identity == null) {
      state = State.DISCONNECTED;
      listener.onConnectFailure(this, new TwilioException(
          TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION, "Invalid Access Token"));
      return;
    }
    localParticipant = new LocalParticipant(this, identity, options);
    List<Room> clients = ROOMS.computeIfAbsent(name, key -> new ArrayList<>());
    for (Room other : clients) {
      remoteParticipants.add(new RemoteParticipant(other.localParticipant));
      RemoteParticipant participant = new RemoteParticipant(localParticipant);
      other.remoteParticipants.add(participant);
      other.handler.post(() -> other.listener.onParticipantConnected(other, participant));
    }
    clients.add(this);
    state = State.CONNECTED;
    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    listener.onConnected(this);
  }

  // Tells the other clients that a video track of this one was published or withdrawn.
  void publish(LocalVideoTrack track, boolean published) {
    for (Room other : others()) {
      RemoteParticipant participant = other.remoteParticipant(localParticipant);
      other.handler.post(() -> {
        if (published) {
          participant.addVideoTrack(track);
        } else {
          participant.removeVideoTrack(track);
        }
      });
    }
  }

  private List<Room> others() {
    List<Room> others = new ArrayList<>(ROOMS.getOrDefault(name, Collections.emptyList()));
    others.remove(this);
    return others;
  }

  private RemoteParticipant remoteParticipant(LocalParticipant source) {
    for (RemoteParticipant participant : remoteParticipants) {
      if (participant.source == source) {
        return participant;
      }
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public State getState() {
    return state;
  }

  public LocalParticipant getLocalParticipant() {
    return localParticipant;
  }

  public List<RemoteParticipant> getRemoteParticipants() {
    return remoteParticipants;
  }

  public void disconnect() {
    if (state == State.DISCONNECTED) {
      return;
    }
    if (localParticipant != null) {
      context.unregisterReceiver(networkReceiver);
      ROOMS.get(name).remove(this);
      for (Room other : others()) {
        RemoteParticipant participant = other.remoteParticipant(localParticipant);
        other.remoteParticipants.remove(participant);
        other.handler.post(() -> other.listener.onParticipantDisconnected(other, participant));
      }
    }
    state = State.DISCONNECTED;
    handler.post(() -> listener.onDisconnected(this, null));
  }

  /**
   * Each entry in this stub carries only a track sid and a codec name, while Twilio's stats also
   * carry measured values such as packet, byte and timing counts.
   */
  public void getStats(StatsListener statsListener) {
    StatsReport report = new StatsReport(peerConnectionId);
    if (localParticipant != null) {
      for (LocalAudioTrack track : localParticipant.audioTracks) {
        report.localAudioTrackStats.add(new LocalAudioTrackStats(track.sid));
      }
      for (LocalVideoTrack track : localParticipant.videoTracks) {
        report.localVideoTrackStats.add(new LocalVideoTrackStats(track.sid));
      }
    }
    for (RemoteParticipant participant : remoteParticipants) {
      for (LocalAudioTrack track : participant.source.audioTracks) {
        report.remoteAudioTrackStats.add(new RemoteAudioTrackStats(track.sid));
      }
      for (RemoteVideoTrackPublication publication : participant.getRemoteVideoTracks()) {
        report.remoteVideoTrackStats.add(new RemoteVideoTrackStats(publication.getRemoteVideoTrack().sid));
      }
    }
    handler.post(() -> statsListener.onStats(Collections.singletonList(report)));
  }
}
