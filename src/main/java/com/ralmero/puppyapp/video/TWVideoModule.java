/*
 * Connects a React Native JavaScript layer to a video-room SDK on Android.
 * startCallWithAccessToken runs startVideo to build the local views and the camera and microphone
 * tracks, starts audio routing, and connects to the named room with those tracks. Room and
 * remote-participant callbacks arrive on the nested listeners. They render remote video into the
 * shared remoteVideoView and report each change to JS as a device event through sendEvent. The
 * host lifecycle callbacks release the camera track on pause, rebuild and republish it on resume,
 * and tear down the room and tracks on destroy, while getStats resolves a JS promise from the
 * first stats report.
 */
package com.ralmero.puppyapp.video;

import android.media.AudioManager;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ralmero.puppyapp.video.util.CameraCapturerCompat;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalAudioTrackStats;
import com.twilio.video.LocalParticipant;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.LocalVideoTrackStats;
import com.twilio.video.RemoteAudioTrack;
import com.twilio.video.RemoteAudioTrackPublication;
import com.twilio.video.RemoteAudioTrackStats;
import com.twilio.video.RemoteDataTrack;
import com.twilio.video.RemoteDataTrackPublication;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.RemoteVideoTrackStats;
import com.twilio.video.Room;
import com.twilio.video.StatsListener;
import com.twilio.video.StatsReport;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;
import com.twilio.video.VideoTrack;
import com.twilio.video.VideoView;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.webrtc.voiceengine.WebRtcAudioManager;

public class TWVideoModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
  /**
   * Names given to the local tracks when they are created. onHostResume reuses the camera name, so
   * a rebuilt track is published under the same name as the first one.
   */
  private static final String LOCAL_AUDIO_TRACK_NAME = "mic";
  private static final String LOCAL_VIDEO_TRACK_NAME = "camera";

  /**
   * Created anew by configureAudio(true) at each call start, then stopped and cleared by
   * configureAudio(false) on connect failure or disconnect, so it is null while no call is
   * running.
   */
  private AppRTCAudioManager audioManager = null;

  /**
   * Set in onConnected and cleared in onDisconnected; the lifecycle callbacks use it to unpublish
   * and republish the camera track, and they skip that step while it is null.
   */
  private LocalParticipant localParticipant;
  /**
   * Identity of the remote participant most recently passed to addRemoteParticipant;
   * removeRemoteParticipant ignores departures of anyone else.
   */
  private String participantIdentity;
  /**
   * A null value means no camera track exists, either because none was created yet or because
   * onHostPause or onHostDestroy released it; both creation paths test for null before building
   * one.
   */
  private LocalVideoTrack localVideoTrack;
  private LocalAudioTrack localAudioTrack;
  private VideoView remoteVideoView;
  private VideoView localVideoView;

  private ReactApplicationContext reactContext;
  /**
   * Set to the result of connect and nulled by RoomListener.onDisconnected, so a non-null value
   * means a call was started; disconnect and getStats test it first.
   */
  private Room room;
  /**
   * Built once on the camera picked at first start and kept across pauses, so onHostResume builds
   * the new track on the same, possibly flipped, camera.
   */
  private CameraCapturerCompat cameraCapturerCompat;
  /**
   * Boxed and null until startVideo first creates the local view and sets it to true; flipCamera
   * toggles it from there.
   */
  private Boolean mirrorLocal;

  /**
   * Registering here makes onHostResume, onHostPause and onHostDestroy fire for the host activity
   * for as long as this module instance lives.
   */
  public TWVideoModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    this.reactContext.addLifecycleEventListener(this);
  }

  /**
   * Prints to stdout and also emits an "onLog" event with one "msg" key, so native failures such
   * as a camera track that could not be built become visible on the JS side.
   */
  private void log(String msg) {
    System.out.println("Twilio: " + msg);
    WritableMap params = Arguments.createMap();
    params.putString("msg", msg);
    sendEvent(reactContext, "onLog", params);
  }

  @Override
  public synchronized void onHostResume() {
    System.out.println("Twilio: onHostResume");
    // This recreates only a track that onHostPause released. cameraCapturerCompat is set only by
    // createAudioAndVideoTracks, so nothing happens before the first startVideo. As there, a
    // camera that is gone is only reported to JS, and the next resume tries again.
    if (localVideoTrack == null && cameraCapturerCompat != null) {
      try {
        localVideoTrack = LocalVideoTrack.create(
            reactContext,
            true,
            cameraCapturerCompat.getVideoCapturer(),
            LOCAL_VIDEO_TRACK_NAME);
      } catch (IllegalStateException e) {
        log("IllegalStateException " + e.getMessage());
        return;
      }
      // The released track took its renderer with it, so the new track must be attached to the
      // preview again or the preview stays blank after resume.
      localVideoTrack.addRenderer(localVideoView);
      // Outside a call the rebuilt track is only previewed; during a call it is published again,
      // which reverses the unpublish done in onHostPause.
      if (localParticipant != null) {
        localParticipant.publishTrack(localVideoTrack);
      }
    }
  }

  @Override
  public synchronized void onHostPause() {
    System.out.println("Twilio: onHostPause");
    // Nulling the field after release is what tells onHostResume to rebuild the track.
    // Unpublishing first keeps the participant from still publishing a released track.
    if (localVideoTrack != null) {
      if (localParticipant != null) {
        localParticipant.unpublishTrack(localVideoTrack);
      }
      localVideoTrack.release();
      localVideoTrack = null;
    }
  }

  @Override
  public void onHostDestroy() {
    System.out.println("Twilio: onHostDestroy");
    // Disconnect is requested only if the room is not already disconnected; the listener's
    // onDisconnected then clears room and localParticipant and stops audio. The microphone track
    // is released only here, not on pause.
    if (room != null && room.getState() != Room.State.DISCONNECTED) {
      room.disconnect();
    }
    if (localAudioTrack != null) {
      localAudioTrack.release();
      localAudioTrack = null;
    }
    if (localVideoTrack != null) {
      localVideoTrack.release();
      localVideoTrack = null;
    }
  }

  /**
   * Both views are created lazily by startVideo, so these getters return null until it has run
   * once.
   */
  public VideoView getLocalVideo() {
    return localVideoView;
  }

  public VideoView getRemoteVideo() {
    return remoteVideoView;
  }

  /**
   * This can be called more than once: views are created only once and tracks only if missing.
   * It shares its lock with startCallWithAccessToken, onHostPause and onHostResume, as they run on
   * other threads and use the same track fields.
   */
  public synchronized void startVideo() {
    System.out.println("Twilio: TWVideoModule startVideo");
    // Once this is set, the volume keys adjust the voice-call stream while this activity is in
    // front.
    if (getCurrentActivity() != null)
      getCurrentActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    if (localVideoView == null) {
      localVideoView = new VideoView(reactContext);
      // The preview starts mirrored, and flipCamera inverts this flag with every camera switch.
      mirrorLocal = true;
      localVideoView.setMirror(mirrorLocal);
      // Asks the local view's surface to be ordered on top, so it stays visible where it overlaps
      // the remote view.
      localVideoView.applyZOrder(true);
    }

    if (remoteVideoView == null) {
      remoteVideoView = new VideoView(reactContext);
    }

    // This must come after the views are made, because createAudioAndVideoTracks attaches a new
    // camera track to localVideoView.
    createAudioAndVideoTracks();
  }

  @ReactMethod
  public synchronized void startCallWithAccessToken(String accessToken, String roomName) {
    System.out.println("Twilio: TWVideoModule startCallWithAccessToken, roomName: " + roomName);
    // startVideo makes sure the views exist and tries to create any missing tracks before the
    // connect options read the track fields.
    startVideo();

    // Audio routing starts before connecting; onConnectFailure or onDisconnected stop it again.
    configureAudio(true);

    ConnectOptions.Builder connectOptionsBuilder = new ConnectOptions
        .Builder(accessToken)
        .roomName(roomName);

    // A missing track is only logged, so the call still connects with whatever exists; if the
    // camera failed, for example, only the microphone is sent.
    if (localAudioTrack != null) {
      connectOptionsBuilder.audioTracks(Collections.singletonList(localAudioTrack));
    } else {
      log("Twilio: error no localAudioTrack to share");
    }
    if (localVideoTrack != null) {
      connectOptionsBuilder.videoTracks(Collections.singletonList(localVideoTrack));
    } else {
      log("Twilio: error no localVideoTrack to share");
    }

    // connect returns at once with the room object; the outcome arrives later on RoomListener,
    // which sets localParticipant on success.
    room = Video.connect(reactContext, connectOptionsBuilder.build(), new RoomListener(reactContext));
  }

  @ReactMethod
  public void flipCamera() {
    System.out.println("Twilio: flipCamera");
    // Before the first startVideo the capturer is null, so a flip request then does nothing.
    if (cameraCapturerCompat != null) {
      cameraCapturerCompat.getCameraSource();
      cameraCapturerCompat.switchCamera();
      // The mirror flag inverts with every switch, starting from the true that startVideo set, and
      // is applied to the preview at once.
      mirrorLocal = !mirrorLocal;
      localVideoView.setMirror(mirrorLocal);
    }
  }

  @ReactMethod
  public void disconnect() {
    // Only requests disconnection; the field clearing and audio shutdown happen when
    // RoomListener.onDisconnected runs.
    if (room != null) {
      room.disconnect();
    }
  }

  @ReactMethod
  public void getStats(final Promise promise) {
    // Rejects at once with code "stats_error" when no room exists or it is disconnected; otherwise
    // StatListener settles the promise later.
    if (room == null || room.getState().equals(Room.State.DISCONNECTED)) {
      promise.reject("stats_error", "Not connected to a room");
    } else {
      room.getStats(new StatListener(promise));
    }
  }

  private void createAudioAndVideoTracks() {
    System.out.println("Twilio: TWVideoModule createAudioAndVideoTracks");
    if (localAudioTrack == null) {
      // The OpenSL ES blacklist is set before the microphone track is created, so WebRTC audio for
      // that track does not use OpenSL ES.
      disableOpenSLES();
      localAudioTrack = LocalAudioTrack.create(reactContext, true, LOCAL_AUDIO_TRACK_NAME);
    }
    // The capturer is built on the camera chosen by getAvailableCameraSource, and later calls and
    // onHostResume reuse it.
    if (cameraCapturerCompat == null) {
      cameraCapturerCompat = new CameraCapturerCompat(reactContext, getAvailableCameraSource());
    }
    try {
      // Each track is created only when its field is null, so repeated calls keep the existing
      // tracks and renderers.
      if (localVideoTrack == null) {
        localVideoTrack = LocalVideoTrack.create(
            reactContext,
            true,
            cameraCapturerCompat.getVideoCapturer(),
            LOCAL_VIDEO_TRACK_NAME);
        localVideoTrack.addRenderer(localVideoView);
      }
      System.out.println("Twilio: okay");
    } catch (IllegalStateException e) {
      log("IllegalStateException " + e.getMessage());
    }
  }

  public void disableOpenSLES() {
    WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
  }

  /**
   * Picks the front camera when the device reports one, otherwise the back camera.
   */
  private CameraCapturer.CameraSource getAvailableCameraSource() {
    return CameraCapturer.isSourceAvailable(CameraCapturer.CameraSource.FRONT_CAMERA) ?
        CameraCapturer.CameraSource.FRONT_CAMERA : CameraCapturer.CameraSource.BACK_CAMERA;
  }

  /**
   * Passing true replaces the field with a newly started manager each time; passing false stops
   * and clears it, and does nothing when none is running.
   */
  private void configureAudio(boolean enable) {
    if (enable) {
      audioManager = AppRTCAudioManager.create(reactContext);

      System.out.println("Twilio: Starting the audio manager...");
      // Device-change callbacks only feed onAudioManagerDevicesChanged, which logs the selected
      // and available devices to JS.
      audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
        @Override
        public void onAudioDeviceChanged(
            AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
          onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
        }
      });
    } else {
      if (audioManager != null) {
        audioManager.stop();
        audioManager = null;
      }
    }

  }

  private void onAudioManagerDevicesChanged(
      final AppRTCAudioManager.AudioDevice selectedAudioDevice, final Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
    log("Twilio: onAudioManagerDevicesChanged: " + availableAudioDevices + ", selected: " + selectedAudioDevice);
  }

  private void addRemoteParticipant(RemoteParticipant remoteParticipant) {
    System.out.println("Twilio: TWVideoModule addRemoteParticipant");
    // Each call overwrites the identity. For example, after A and then B connect, the field holds
    // B, so removeRemoteParticipant acts only on B leaving.
    participantIdentity = remoteParticipant.getIdentity();

    // Only the first video publication is checked, and only if it is already subscribed; otherwise
    // the video arrives later through onVideoTrackSubscribed on the listener set below.
    if (remoteParticipant.getRemoteVideoTracks().size() > 0) {
      RemoteVideoTrackPublication remoteVideoTrackPublication =
          remoteParticipant.getRemoteVideoTracks().get(0);

      if (remoteVideoTrackPublication.isTrackSubscribed()) {
        addRemoteParticipantVideo(remoteParticipant, remoteVideoTrackPublication.getRemoteVideoTrack());
      }
    }

    // The listener is attached after the current tracks are handled, and every later subscribe or
    // unsubscribe is routed through it.
    remoteParticipant.setListener(new RemoteParticipantListener(reactContext));
  }

  /**
   * All remote video draws into the single remoteVideoView. The JS event
   * "addRemoteParticipantVideo" carries the participant's identity under "participantName".
   */
  private void addRemoteParticipantVideo(RemoteParticipant remoteParticipant, VideoTrack videoTrack) {
    System.out.println("Twilio: TWVideoModule addRemoteParticipantVideo");
    videoTrack.addRenderer(remoteVideoView);

    WritableMap params = Arguments.createMap();
    params.putString("participantName", remoteParticipant.getIdentity());
    sendEvent(reactContext, "addRemoteParticipantVideo", params);
  }

  private void removeRemoteParticipant(RemoteParticipant remoteParticipant) {
    System.out.println("Twilio: TWVideoModule removeRemoteParticipant");
    // Departures of any participant other than the recorded one leave the remote view alone.
    if (!remoteParticipant.getIdentity().equals(participantIdentity)) {
      return;
    }

    // Like addRemoteParticipant, only the first video publication is looked at, and its renderer
    // is removed only if the track is still subscribed.
    if (!remoteParticipant.getRemoteVideoTracks().isEmpty()) {
      RemoteVideoTrackPublication remoteVideoTrackPublication =
          remoteParticipant.getRemoteVideoTracks().get(0);

      if (remoteVideoTrackPublication.isTrackSubscribed()) {
        removeRemoteParticipantVideo(remoteParticipant, remoteVideoTrackPublication.getRemoteVideoTrack());
      }
    }
  }

  private void removeRemoteParticipantVideo(RemoteParticipant remoteParticipant, VideoTrack videoTrack) {
    System.out.println("Twilio: TWVideoModule removeRemoteParticipantVideo");
    // Detaches the track from the shared view and then emits "removeRemoteParticipantVideo" with
    // the participant's identity.
    videoTrack.removeRenderer(remoteVideoView);

    WritableMap params = Arguments.createMap();
    params.putString("participantName", remoteParticipant.getIdentity());
    sendEvent(reactContext, "removeRemoteParticipantVideo", params);
  }


  private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
    // Goes through the JS device event emitter. The annotation allows null params, but every
    // caller here passes a map.
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
  }

  @Override
  public String getName() {
    // JS looks up this module by this string, so changing it breaks every JS call into the module.
    return "TWVideoModule";
  }

  /**
   * Listens to the room connected in startCallWithAccessToken. Each callback forwards a JS event
   * that carries "roomName" and, where the callback supplies one, an "error" string.
   */
  class RoomListener implements Room.Listener {
    private ReactApplicationContext reactContext;

    public RoomListener(ReactApplicationContext reactContext) {
      this.reactContext = reactContext;
    }

    @Override
    public void onConnected(Room room) {
      System.out.println("Twilio: TWVideoModule onConnected");
      // Stored so the lifecycle callbacks can unpublish and republish the camera track during the
      // call.
      localParticipant = room.getLocalParticipant();
      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());
      WritableArray participantsNames = Arguments.createArray();

      // Only the first remote participant is added
      for (RemoteParticipant participant : room.getRemoteParticipants()) {
        participantsNames.pushString(participant.getIdentity());
        addRemoteParticipant(participant);
        break;
      }

      // The array holds at most one name, matching the single participant added by the loop above.
      params.putArray("participantsNames", participantsNames);

      sendEvent(reactContext, "roomDidConnect", params);
    }

    @Override
    public void onConnectFailure(Room room, TwilioException e) {
      System.out.println("Twilio: TWVideoModule onConnectFailure: " + e);
      // Connection failed, so the audio routing started in startCallWithAccessToken is stopped
      // before JS hears of the failure.
      configureAudio(false);
      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());
      params.putString("error", e.toString());
      sendEvent(reactContext, "roomDidFailToConnect", params);
    }

    @Override
    public void onReconnecting(Room room, TwilioException twilioException) {

      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());
      // The exception may be null here, so the "error" key is added only when one is given.
      if (twilioException != null) {
        params.putString("error", twilioException.toString());
      }

      sendEvent(reactContext, "roomReconnecting", params);
    }

    @Override
    public void onReconnected(Room room) {

      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());

      sendEvent(reactContext, "roomDidReconnect", params);
    }

    @Override
    public void onDisconnected(Room room, TwilioException e) {
      System.out.println("Twilio: TWVideoModule onDisconnected: " + e);

      // Room is now disconnected
      localParticipant = null;
      // Clearing the outer field makes disconnect and getStats treat the module as out of a call;
      // the callback's room parameter still supplies the name below.
      TWVideoModule.this.room = null;

      configureAudio(false);
      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());

      if (e != null) {
        params.putString("error", e.toString());
      }
      sendEvent(reactContext, "roomDidDisconnect", params);
    }

    @Override
    public void onParticipantConnected(Room room, RemoteParticipant participant) {
      System.out.println("Twilio: TWVideoModule onParticipantConnected");
      // Each newcomer goes through addRemoteParticipant, so it becomes the tracked identity and
      // its video shares the one remote view.
      addRemoteParticipant(participant);
      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());
      params.putString("participantName", participant.getIdentity());
      sendEvent(reactContext, "roomParticipantDidConnect", params);
    }

    @Override
    public void onParticipantDisconnected(Room room, RemoteParticipant participant) {
      System.out.println("Twilio: TWVideoModule onParticipantDisconnected");
      // removeRemoteParticipant returns early for untracked participants, but the disconnect event
      // below is still sent for everyone.
      removeRemoteParticipant(participant);
      WritableMap params = Arguments.createMap();
      params.putString("roomName", room.getName());
      params.putString("participantName", participant.getIdentity());
      sendEvent(reactContext, "roomParticipantDidDisconnect", params);
    }

    /**
     * Recording changes are not reported to JS.
     */
    @Override
    public void onRecordingStarted(Room room) {

    }

    @Override
    public void onRecordingStopped(Room room) {

    }
  }

  /**
   * Attached to each participant by addRemoteParticipant. Only video subscribe and unsubscribe
   * change the remote view and reach JS; the other callbacks at most print to stdout.
   */
  class RemoteParticipantListener implements RemoteParticipant.Listener {
    private ReactApplicationContext reactContext;

    public RemoteParticipantListener(ReactApplicationContext reactContext) {
      this.reactContext = reactContext;
    }

    @Override
    public void onAudioTrackSubscribed(RemoteParticipant participant,
                                       RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack) {
      System.out.println("Twilio: TWVideoModule onAudioTrackSubscribed, UNIMPLEMENTED");
    }

    @Override
    public void onVideoTrackSubscribed(RemoteParticipant participant,
                                       RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack) {
      System.out.println("Twilio: TWVideoModule onVideoTrackSubscribed");
      // Renders the track passed in, as the first publication may not be subscribed yet.
      addRemoteParticipantVideo(participant, remoteVideoTrack);
    }

    @Override
    public void onAudioTrackSubscriptionFailed(RemoteParticipant participant,
                                               RemoteAudioTrackPublication remoteAudioTrackPublication, TwilioException twilioException) {

    }

    @Override
    public void onVideoTrackSubscriptionFailed(RemoteParticipant participant,
                                               RemoteVideoTrackPublication remoteVideoTrackPublication, TwilioException twilioException) {

    }

    @Override
    public void onAudioTrackPublished(RemoteParticipant remoteParticipant,
                                      RemoteAudioTrackPublication remoteAudioTrackPublication) {
      System.out.println("Twilio: TWVideoModule onAudioTrackPublished, UNIMPLEMENTED");
    }

    @Override
    public void onAudioTrackUnpublished(RemoteParticipant remoteParticipant,
                                        RemoteAudioTrackPublication remoteAudioTrackPublication) {
      System.out.println("Twilio: TWVideoModule onAudioTrackUnpublished, UNIMPLEMENTED");
    }

    @Override
    public void onAudioTrackUnsubscribed(RemoteParticipant participant,
                                         RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack) {
      System.out.println("Twilio: TWVideoModule onAudioTrackUnsubscribed, UNIMPLEMENTED");
    }

    @Override
    public void onVideoTrackPublished(RemoteParticipant remoteParticipant,
                                      RemoteVideoTrackPublication remoteVideoTrackPublication) {
      System.out.println("Twilio: TWVideoModule onVideoTrackPublished, UNIMPLEMENTED");
    }

    @Override
    public void onVideoTrackUnpublished(RemoteParticipant remoteParticipant,
                                        RemoteVideoTrackPublication remoteVideoTrackPublication) {
      System.out.println("Twilio: TWVideoModule onVideoTrackUnpublished, UNIMPLEMENTED");
    }

    @Override
    public void onVideoTrackUnsubscribed(RemoteParticipant participant,
                                         RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack) {
      System.out.println("Twilio: TWVideoModule onVideoTrackUnsubscribed");
      // Unlike removeRemoteParticipant, there is no identity check here, so any participant's
      // unsubscribed video track is detached from the shared view and reported.
      removeRemoteParticipantVideo(participant, remoteVideoTrack);
    }

    @Override
    public void onDataTrackSubscribed(RemoteParticipant remoteParticipant,
                                      RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack) {

    }

    @Override
    public void onDataTrackSubscriptionFailed(RemoteParticipant remoteParticipant,
                                              RemoteDataTrackPublication remoteDataTrackPublication, TwilioException twilioException) {

    }

    @Override
    public void onDataTrackPublished(RemoteParticipant remoteParticipant,
                                     RemoteDataTrackPublication remoteDataTrackPublication) {

    }

    @Override
    public void onAudioTrackDisabled(RemoteParticipant remoteParticipant,
                                     RemoteAudioTrackPublication remoteAudioTrackPublication) {
      System.out.println("Twilio: TWVideoModule onAudioTrackDisabled, UNIMPLEMENTED");
    }

    @Override
    public void onAudioTrackEnabled(RemoteParticipant remoteParticipant,
                                    RemoteAudioTrackPublication remoteAudioTrackPublication) {
      System.out.println("Twilio: TWVideoModule onAudioTrackEnabled, UNIMPLEMENTED");
    }

    @Override
    public void onDataTrackUnpublished(RemoteParticipant remoteParticipant,
                                       RemoteDataTrackPublication remoteDataTrackPublication) {

    }

    @Override
    public void onDataTrackUnsubscribed(RemoteParticipant remoteParticipant,
                                        RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack) {

    }

    @Override
    public void onVideoTrackDisabled(RemoteParticipant remoteParticipant,
                                     RemoteVideoTrackPublication remoteVideoTrackPublication) {
      System.out.println("Twilio: TWVideoModule onVideoTrackDisabled, UNIMPLEMENTED");
    }

    @Override
    public void onVideoTrackEnabled(RemoteParticipant remoteParticipant,
                                    RemoteVideoTrackPublication remoteVideoTrackPublication) {
      System.out.println("Twilio: TWVideoModule onVideoTrackEnabled, UNIMPLEMENTED");
    }
  }

  /**
   * Carries the promise from one getStats call and resolves it once the stats arrive.
   */
  class StatListener implements StatsListener {
    private Promise promise;

    public StatListener(Promise promise) {
      this.promise = promise;
    }

    @Override
    public void onStats(List<StatsReport> statsReports) {
      WritableMap params = Arguments.createMap();

      // With no reports the promise resolves with an empty map instead of rejecting.
      if (statsReports.size() > 0) {
        // Only the first report is read, and within it only the first entry of each track-stats
        // list.
        StatsReport report = statsReports.get(0);

        params.putString("peerConnectionId", report.getPeerConnectionId());

        if (report.getLocalVideoTrackStats().size() > 0) {
          LocalVideoTrackStats videoTrackStats = report.getLocalVideoTrackStats().get(0);

          WritableMap localVideoTrackStats = Arguments.createMap();
          localVideoTrackStats.putString("trackId", videoTrackStats.trackSid);
          localVideoTrackStats.putInt("packetsLost", videoTrackStats.packetsLost);
          localVideoTrackStats.putString("codec", videoTrackStats.codec);
          localVideoTrackStats.putString("ssrc", videoTrackStats.ssrc);
          // putDouble is used for these values because the bridge map offers putInt and putDouble
          // but no long setter.
          localVideoTrackStats.putDouble("timestamp", videoTrackStats.timestamp);
          localVideoTrackStats.putDouble("bytesSent", videoTrackStats.bytesSent);
          localVideoTrackStats.putDouble("packetsSent", videoTrackStats.packetsSent);
          localVideoTrackStats.putDouble("roundTripTime", videoTrackStats.roundTripTime);


          // Each of the four track keys is present only when its list is non-empty, so JS must
          // handle missing "localVideo", "remoteVideo", "localAudio" and "remoteAudio" keys.
          params.putMap("localVideo", localVideoTrackStats);
        }

        if (report.getRemoteVideoTrackStats().size() > 0) {
          RemoteVideoTrackStats videoTrackStats = report.getRemoteVideoTrackStats().get(0);

          WritableMap remoteVideoTrackStats = Arguments.createMap();
          remoteVideoTrackStats.putString("trackId", videoTrackStats.trackSid);
          remoteVideoTrackStats.putInt("packetsLost", videoTrackStats.packetsLost);
          remoteVideoTrackStats.putString("codec", videoTrackStats.codec);
          remoteVideoTrackStats.putString("ssrc", videoTrackStats.ssrc);
          remoteVideoTrackStats.putDouble("timestamp", videoTrackStats.timestamp);
          remoteVideoTrackStats.putDouble("bytesReceived", videoTrackStats.bytesReceived);
          remoteVideoTrackStats.putDouble("packetsReceived", videoTrackStats.packetsReceived);
          remoteVideoTrackStats.putInt("frameRate", videoTrackStats.frameRate);

          params.putMap("remoteVideo", remoteVideoTrackStats);
        }

        if (report.getLocalAudioTrackStats().size() > 0) {
          LocalAudioTrackStats audioTrackStats = report.getLocalAudioTrackStats().get(0);

          WritableMap localAudioTrackStats = Arguments.createMap();
          localAudioTrackStats.putString("trackId", audioTrackStats.trackSid);
          localAudioTrackStats.putInt("packetsLost", audioTrackStats.packetsLost);
          localAudioTrackStats.putString("codec", audioTrackStats.codec);
          localAudioTrackStats.putString("ssrc", audioTrackStats.ssrc);
          localAudioTrackStats.putDouble("timestamp", audioTrackStats.timestamp);
          localAudioTrackStats.putDouble("bytesSent", audioTrackStats.bytesSent);
          localAudioTrackStats.putDouble("packetsSent", audioTrackStats.packetsSent);
          localAudioTrackStats.putInt("audioLevel", audioTrackStats.audioLevel);
          localAudioTrackStats.putInt("jitter", audioTrackStats.jitter);

          params.putMap("localAudio", localAudioTrackStats);
        }

        if (report.getRemoteAudioTrackStats().size() > 0) {
          RemoteAudioTrackStats audioTrackStats = report.getRemoteAudioTrackStats().get(0);

          WritableMap remoteAudioTrackStats = Arguments.createMap();
          remoteAudioTrackStats.putString("trackId", audioTrackStats.trackSid);
          remoteAudioTrackStats.putInt("packetsLost", audioTrackStats.packetsLost);
          remoteAudioTrackStats.putString("codec", audioTrackStats.codec);
          remoteAudioTrackStats.putString("ssrc", audioTrackStats.ssrc);
          remoteAudioTrackStats.putDouble("timestamp", audioTrackStats.timestamp);
          remoteAudioTrackStats.putDouble("bytesReceived", audioTrackStats.bytesReceived);
          remoteAudioTrackStats.putDouble("packetsReceived", audioTrackStats.packetsReceived);
          remoteAudioTrackStats.putInt("audioLevel", audioTrackStats.audioLevel);
          remoteAudioTrackStats.putInt("jitter", audioTrackStats.jitter);

          params.putMap("remoteAudio", remoteAudioTrackStats);
        }
      }

      // The promise is resolved on every path through onStats, holding anywhere from none to all
      // four track maps.
      promise.resolve(params);
    }
  }
}
