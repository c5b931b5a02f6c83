// Stand-in for Twilio Video's LocalVideoTrack: a camera track of this device.
package com.twilio.video;

import android.content.Context;

import java.util.ArrayList;

public class LocalVideoTrack extends VideoTrack {
  private final CameraCapturer videoCapturer;

  private LocalVideoTrack(String name, CameraCapturer videoCapturer) {
    super(name, null);
    this.videoCapturer = videoCapturer;
  }

  /**
   * The context and enabled arguments are ignored in this stub, while Twilio's create makes the
   * track enabled or disabled as asked.
   */
  public static LocalVideoTrack create(
      Context context, boolean enabled, CameraCapturer videoCapturer, String name) {
    if (!CameraCapturer.isSourceAvailable(videoCapturer.getCameraSource())) {
      throw new IllegalStateException("No camera for " + videoCapturer.getCameraSource());
    }
    return new LocalVideoTrack(name, videoCapturer);
  }

  public CameraCapturer getVideoCapturer() {
    return videoCapturer;
  }

  public void release() {
    for (VideoView videoView : new ArrayList<>(renderers)) {
      removeRenderer(videoView);
    }
  }
}
