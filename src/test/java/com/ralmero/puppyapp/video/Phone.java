package com.ralmero.puppyapp.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.twilio.video.VideoView;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * One phone running the app, as its JS side sees it: the module and views from TWVideoPackage, and
 * the events JS received.
 */
class Phone implements DeviceEventManagerModule.RCTDeviceEventEmitter {
  final String name;
  final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  final TWVideoPackage videoPackage = new TWVideoPackage();
  final TWVideoModule module;
  final List<String> eventNames = new ArrayList<>();
  final List<WritableMap> eventParams = new ArrayList<>();
  VideoView localVideo;
  VideoView remoteVideo;

  Phone(String name) {
    this.name = name;
    context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, this);
    module = (TWVideoModule) videoPackage.createNativeModules(context).get(0);
  }

  /** The app comes to the front and JS renders the two video views. */
  Phone mount() {
    context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    List<ViewManager> viewManagers = videoPackage.createViewManagers(context);
    ThemedReactContext themedContext = new ThemedReactContext(context, context);
    localVideo = (VideoView) viewManagers.get(0).createView(themedContext);
    remoteVideo = (VideoView) viewManagers.get(1).createView(themedContext);
    return this;
  }

  Phone join(String roomName) {
    module.startCallWithAccessToken(token(name), roomName);
    idle();
    return this;
  }

  /** What JS's getStats promise settles with: the stats, or the rejection's code. */
  Object stats() {
    Object[] settled = new Object[1];
    module.getStats(new Promise() {
      @Override
      public void resolve(Object value) {
        settled[0] = value;
      }

      @Override
      public void reject(String code, String message) {
        settled[0] = code;
      }
    });
    idle();
    return settled[0];
  }

  @Override
  public void emit(String eventName, Object data) {
    System.out.println(name + " JS: " + eventName + " " + data);
    eventNames.add(eventName);
    eventParams.add((WritableMap) data);
  }

  /** The params of the last event of that name, or null. */
  WritableMap last(String eventName) {
    int i = eventNames.lastIndexOf(eventName);
    return i < 0 ? null : eventParams.get(i);
  }

  boolean logged(String text) {
    for (int i = 0; i < eventNames.size(); i++) {
      if (eventNames.get(i).equals("onLog") && eventParams.get(i).get("msg").toString().contains(text)) {
        return true;
      }
    }
    return false;
  }

  /** An access token: a JWT whose payload names the identity. */
  static String token(String identity) {
    String payload = "{\"grants\":{\"identity\":\"" + identity + "\"}}";
    return "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes()) + ".signature";
  }

  /** The device as its user has it: a front and a back camera, camera and microphone allowed. */
  static void setUpDevice() {
    for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK}) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = facing;
      ShadowCamera.addCameraInfo(facing, info);
    }
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
  }

  /** Runs what the module and the rooms posted to the main thread. */
  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
