// Stand-in for Twilio Video's LocalAudioTrack: the microphone track of this device.
package com.twilio.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class LocalAudioTrack extends Track {
  private LocalAudioTrack(String name) {
    super(name, null);
  }

  public static LocalAudioTrack create(Context context, boolean enabled, String name) {
    if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
        != PackageManager.PERMISSION_GRANTED) {
      return null;
    }
    return new LocalAudioTrack(name);
  }

  /**
   * Empty here; Twilio's release frees the track's native resources.
   */
  public void release() {
  }
}
