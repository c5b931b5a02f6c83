/*
 * Drives the video module through Phone objects under Robolectric, checking the events JS would
 * receive, the tracks in the two views, the device's audio mode and the stats. Each test builds
 * phones with mount, which makes the views, and then join, which connects and runs the main
 * looper. Where one phone's action should reach another, idle runs the posted work before the
 * assertions. In these tests a second phone joining a room of the same name sees the first as a
 * participant. setUp gives every test a front and a back camera and both permissions, which single
 * tests then take away.
 */
package com.ralmero.puppyapp.video;

import static com.ralmero.puppyapp.video.Phone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.WritableMap;
import com.twilio.video.CameraCapturer.CameraSource;
import com.twilio.video.LocalVideoTrack;

import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class TWVideoModuleTest {
  /**
   * The application's AudioManager, the same one each Phone's context reaches, so tests can preset
   * and read the mode and speakerphone that AppRTCAudioManager changes.
   */
  private final AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

  /**
   * Runs before each test; tests that clear the cameras or deny a permission do so after this.
   */
  @Before
  public void setUp() {
    Phone.setUpDevice();
  }

  /**
   * Fails unless the local view holds exactly one track, then returns that track as the camera.
   */
  private static LocalVideoTrack camera(Phone phone) {
    assertEquals(1, phone.localVideo.getVideoTracks().size());
    return (LocalVideoTrack) phone.localVideo.getVideoTracks().get(0);
  }

  @Test
  public void registerHandsTheModuleAndBothViews() {
    Phone alice = new Phone("alice").mount();
    assertEquals("TWVideoModule", alice.module.getName());
    assertSame(alice.module.getLocalVideo(), alice.localVideo);
    assertSame(alice.module.getRemoteVideo(), alice.remoteVideo);
    // The local and remote managers each return their own view from the one shared module.
    assertNotSame(alice.localVideo, alice.remoteVideo);
  }

  @Test
  public void previewRendersTheFrontCameraMirroredOnTopOnce() {
    Phone alice = new Phone("alice").mount();
    LocalVideoTrack camera = camera(alice);
    assertEquals("camera", camera.getName());
    assertEquals(CameraSource.FRONT_CAMERA, camera.getVideoCapturer().getCameraSource());
    assertTrue(alice.localVideo.getMirror());
    assertTrue(alice.localVideo.isOverlay());
    // A second startVideo, as when another view mounts, must keep the same camera track.
    alice.module.startVideo();
    assertSame(camera, camera(alice));
  }

  @Test
  public void joinConnectsAndStartsTheAudioManager() {
    Phone alice = new Phone("alice").mount().join("park");
    assertEquals("park", alice.last("roomDidConnect").get("roomName"));
    // Alice joins an empty room, so her list is empty; bob, joining after her, gets her name.
    assertEquals(List.of(), alice.last("roomDidConnect").get("participantsNames"));
    // Connecting started AppRTCAudioManager, which put the device in communication mode.
    assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    Phone bob = new Phone("bob").mount().join("park");
    assertEquals(List.of("alice"), bob.last("roomDidConnect").get("participantsNames"));
  }

  @Test
  public void remoteParticipantVideoIsShownAndDetached() {
    Phone alice = new Phone("alice").mount().join("yard");
    Phone bob = new Phone("bob").mount().join("yard");
    assertEquals("bob", alice.last("roomParticipantDidConnect").get("participantName"));
    assertEquals("bob", alice.last("addRemoteParticipantVideo").get("participantName"));
    assertEquals("alice", bob.last("addRemoteParticipantVideo").get("participantName"));
    // Alice's remote view holds bob's one camera track.
    assertEquals(1, alice.remoteVideo.getVideoTracks().size());
    bob.module.disconnect();
    // Bob's leaving reaches alice only once idle runs the posted work.
    idle();
    assertEquals("bob", alice.last("roomParticipantDidDisconnect").get("participantName"));
    assertEquals("bob", alice.last("removeRemoteParticipantVideo").get("participantName"));
    assertEquals(List.of(), alice.remoteVideo.getVideoTracks());
  }

  @Test
  public void flipCameraSwitchesCameraAndMirror() {
    Phone alice = new Phone("alice").mount();
    alice.module.flipCamera();
    // Possible only because setUp gave the device a back camera.
    assertEquals(CameraSource.BACK_CAMERA, camera(alice).getVideoCapturer().getCameraSource());
    assertFalse(alice.localVideo.getMirror());
  }

  @Test
  public void statsResolveBothSidesTracks() {
    Phone alice = new Phone("alice").mount().join("vet");
    Phone bob = new Phone("bob").mount().join("vet");
    WritableMap stats = (WritableMap) alice.stats();
    // With both sides publishing, the stats carry exactly these five keys.
    assertEquals(Set.of("peerConnectionId", "localVideo", "remoteVideo", "localAudio", "remoteAudio"), stats.keySet());
    WritableMap bobsVideo = (WritableMap) ((WritableMap) bob.stats()).get("localVideo");
    // Alice's remote video and bob's local video are the same track, so their trackIds match.
    assertEquals(bobsVideo.get("trackId"), ((WritableMap) stats.get("remoteVideo")).get("trackId"));
  }

  @Test
  public void leaveDisconnectsRestoresAudioAndStopsStats() {
    // Preset to normal so the restore is visible: AppRTCAudioManager saves this mode at start and
    // sets it back at stop.
    audio.setMode(AudioManager.MODE_NORMAL);
    Phone alice = new Phone("alice").mount().join("walk");
    alice.module.disconnect();
    idle();
    assertEquals("walk", alice.last("roomDidDisconnect").get("roomName"));
    // A disconnect the user asked for carries no error key.
    assertFalse(alice.last("roomDidDisconnect").containsKey("error"));
    assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    // After leaving, getStats rejects with stats_error, as before joining.
    assertEquals("stats_error", alice.stats());
  }

  @Test
  public void networkLossReconnects() {
    Phone alice = new Phone("alice").mount().join("tunnel");
    ConnectivityManager connectivity = alice.context.getSystemService(ConnectivityManager.class);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    // Losing the network is simulated by clearing the active network and broadcasting the
    // connectivity change; the room then reports reconnecting with an error.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    alice.context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    idle();
    assertEquals("tunnel", alice.last("roomReconnecting").get("roomName"));
    assertTrue(alice.last("roomReconnecting").containsKey("error"));
    // Putting the saved network back and broadcasting again brings roomDidReconnect.
    shadowOf(connectivity).setActiveNetworkInfo(network);
    alice.context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    idle();
    assertEquals("tunnel", alice.last("roomDidReconnect").get("roomName"));
  }

  @Test
  public void lifecycleReleasesRecreatesAndLeaves() {
    Phone alice = new Phone("alice").mount().join("home");
    Phone bob = new Phone("bob").mount().join("home");
    LocalVideoTrack before = camera(alice);
    alice.context.onHostPause();
    idle();
    // Pausing takes alice's camera track out of her view and, after idle, out of bob's remote
    // view.
    assertEquals(List.of(), alice.localVideo.getVideoTracks());
    assertEquals(List.of(), bob.remoteVideo.getVideoTracks());
    alice.context.onHostResume(alice.context.getCurrentActivity());
    idle();
    // Resuming makes a new camera track rather than reusing the old one, and bob sees it again.
    assertNotSame(before, camera(alice));
    assertEquals(1, bob.remoteVideo.getVideoTracks().size());
    alice.context.onHostPause();
    ShadowCamera.clearCameraInfo();
    alice.context.onHostResume(alice.context.getCurrentActivity());
    // With no cameras left, making the camera on resume fails; the IllegalStateException reaches
    // JS as a log instead of propagating out of onHostResume, which the stub context does not
    // catch.
    assertTrue(alice.logged("IllegalStateException"));
    alice.context.onHostDestroy();
    idle();
    // Destroying the host leaves the room: alice gets roomDidDisconnect and bob sees her go.
    assertEquals("home", alice.last("roomDidDisconnect").get("roomName"));
    assertEquals("alice", bob.last("roomParticipantDidDisconnect").get("participantName"));
  }

  @Test
  public void audioDevicesFollowTheHeadset() {
    Phone alice = new Phone("alice").mount().join("music");
    // Only SPEAKER_PHONE is listed, so the earpiece, which AppRTCAudioManager adds only on a
    // device with telephony, is not offered here.
    assertTrue(alice.logged("[SPEAKER_PHONE], selected: SPEAKER_PHONE"));
    // state 1 means plugged in; the receiver registered at start switches to the headset and turns
    // the speakerphone off.
    alice.context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    idle();
    assertTrue(alice.logged("[WIRED_HEADSET], selected: WIRED_HEADSET"));
    assertFalse(audio.isSpeakerphoneOn());
  }

  @Test
  public void beforeJoiningStatsRejectFlipIsIgnoredAndABadTokenFails() {
    Phone alice = new Phone("alice");
    assertEquals("stats_error", alice.stats());
    alice.module.flipCamera();
    alice.mount();
    // The flip before mount had no effect: the preview still starts on the front camera.
    assertEquals(CameraSource.FRONT_CAMERA, camera(alice).getVideoCapturer().getCameraSource());
    audio.setMode(AudioManager.MODE_NORMAL);
    alice.module.startCallWithAccessToken("not a token", "yard");
    idle();
    assertEquals("yard", alice.last("roomDidFailToConnect").get("roomName"));
    assertTrue(alice.last("roomDidFailToConnect").get("error").toString().contains("Invalid Access Token"));
    // A string that is not a JWT makes the connect fail, and the audio mode stays at the preset
    // normal.
    assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
  }

  @Test
  public void missingCameraAndMicrophoneAreLoggedAndTheCallJoins() {
    ShadowCamera.clearCameraInfo();
    // Removing the cameras and denying the microphone after setUp makes both local tracks fail;
    // each is logged and the call still joins.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
    Phone alice = new Phone("alice").mount().join("dark");
    assertTrue(alice.logged("IllegalStateException"));
    assertTrue(alice.logged("no localAudioTrack"));
    assertTrue(alice.logged("no localVideoTrack"));
    assertEquals("dark", alice.last("roomDidConnect").get("roomName"));
  }

  @Test
  public void onlyTheCurrentParticipantsLeavingDetaches() {
    Phone alice = new Phone("alice").mount().join("crowd");
    Phone bob = new Phone("bob").mount().join("crowd");
    Phone carol = new Phone("carol").mount().join("crowd");
    bob.module.disconnect();
    idle();
    assertEquals("bob", alice.last("roomParticipantDidDisconnect").get("participantName"));
    // Alice's remote view shows carol, the last to join, so bob leaving gives a participant event
    // but no removeRemoteParticipantVideo.
    assertNull(alice.last("removeRemoteParticipantVideo"));
    carol.module.disconnect();
    idle();
    assertEquals("carol", alice.last("removeRemoteParticipantVideo").get("participantName"));
  }
}
