package com.ralmero.puppyapp.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Audio for one call: takes the audio focus, puts the device in communication mode, routes audio to
 * the wired headset when one is plugged in and otherwise to the speakerphone, and reports the
 * selected device and the available set at start and on every change.
 */
public class AppRTCAudioManager {
  public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE }

  public interface AudioManagerEvents {
    void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
  }

  private final Context context;
  private final AudioManager audioManager;
  private AudioManagerEvents audioManagerEvents;
  private int savedAudioMode;
  private boolean savedIsSpeakerPhoneOn;
  private boolean savedIsMicrophoneMute;
  private boolean hasWiredHeadset;
  private AudioDevice selectedAudioDevice;
  private Set<AudioDevice> audioDevices = new HashSet<>();

  private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
      focusChange -> System.out.println("Twilio: audio focus change " + focusChange);

  private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // "state" is 1 when a headset is plugged in and 0 when it is unplugged.
      hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
      updateAudioDeviceState();
    }
  };

  private AppRTCAudioManager(Context context) {
    this.context = context;
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public static AppRTCAudioManager create(Context context) {
    return new AppRTCAudioManager(context);
  }

  public void start(AudioManagerEvents audioManagerEvents) {
    System.out.println("Twilio: AppRTCAudioManager start");
    this.audioManagerEvents = audioManagerEvents;
    // Kept so that stop can restore them.
    savedAudioMode = audioManager.getMode();
    savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
    savedIsMicrophoneMute = audioManager.isMicrophoneMute();
    hasWiredHeadset = audioManager.isWiredHeadsetOn();

    audioManager.requestAudioFocus(
        audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    audioManager.setMicrophoneMute(false);
    context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    updateAudioDeviceState();
  }

  public void stop() {
    System.out.println("Twilio: AppRTCAudioManager stop");
    context.unregisterReceiver(wiredHeadsetReceiver);
    audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
    audioManager.setMicrophoneMute(savedIsMicrophoneMute);
    audioManager.setMode(savedAudioMode);
    audioManager.abandonAudioFocus(audioFocusChangeListener);
  }

  private void updateAudioDeviceState() {
    Set<AudioDevice> devices = new HashSet<>();
    if (hasWiredHeadset) {
      devices.add(AudioDevice.WIRED_HEADSET);
    } else {
      devices.add(AudioDevice.SPEAKER_PHONE);
      if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
        devices.add(AudioDevice.EARPIECE);
      }
    }
    // This is a video call, so the speakerphone is preferred over the earpiece.
    AudioDevice selected = hasWiredHeadset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
    audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
    if (selected != selectedAudioDevice || !devices.equals(audioDevices)) {
      selectedAudioDevice = selected;
      audioDevices = devices;
      audioManagerEvents.onAudioDeviceChanged(selected, Collections.unmodifiableSet(devices));
    }
  }
}
