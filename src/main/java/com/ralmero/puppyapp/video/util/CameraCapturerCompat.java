/*
 * Wraps one Twilio CameraCapturer made for the given source and passes the source query, the
 * camera switch and the capturer itself straight through to it, so callers read and flip one
 * camera through this object.
 */
package com.ralmero.puppyapp.video.util;

import android.content.Context;

import com.twilio.video.CameraCapturer;

/**
 * The camera the module captures from: Twilio's CameraCapturer for the given source.
 */
public class CameraCapturerCompat {
  private final CameraCapturer camera1Capturer;

  public CameraCapturerCompat(Context context, CameraCapturer.CameraSource cameraSource) {
    camera1Capturer = new CameraCapturer(context, cameraSource);
  }

  public CameraCapturer.CameraSource getCameraSource() {
    return camera1Capturer.getCameraSource();
  }

  public void switchCamera() {
    camera1Capturer.switchCamera();
  }

  public CameraCapturer getVideoCapturer() {
    return camera1Capturer;
  }
}
