// Stand-in for Twilio Video's CameraCapturer: picks a camera of the device; it captures nothing.
package com.twilio.video;

import android.content.Context;
import android.hardware.Camera;

public class CameraCapturer {
  public enum CameraSource { FRONT_CAMERA, BACK_CAMERA }

  private CameraSource cameraSource;

  public CameraCapturer(Context context, CameraSource cameraSource) {
    this.cameraSource = cameraSource;
  }

  public static boolean isSourceAvailable(CameraSource cameraSource) {
    int facing = cameraSource == CameraSource.FRONT_CAMERA
        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == facing) {
        return true;
      }
    }
    return false;
  }

  public CameraSource getCameraSource() {
    return cameraSource;
  }

  /**
   * The switch takes effect at once here; Twilio's capturer switches on its camera thread and
   * reports it through its listener.
   */
  public void switchCamera() {
    CameraSource other = cameraSource == CameraSource.FRONT_CAMERA
        ? CameraSource.BACK_CAMERA : CameraSource.FRONT_CAMERA;
    if (isSourceAvailable(other)) {
      cameraSource = other;
    }
  }
}
