package com.ralmero.puppyapp.video;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.twilio.video.VideoView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Hands React Native the module and the two views it shows, the local preview and the remote
 * video. Both view managers share the one module.
 */
public class TWVideoPackage implements ReactPackage {
  private TWVideoModule module;

  private TWVideoModule getModule(ReactApplicationContext reactContext) {
    if (module == null) {
      module = new TWVideoModule(reactContext);
    }
    return module;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(getModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.asList(
        new VideoViewManager("TWLocalVideoView", getModule(reactContext), true),
        new VideoViewManager("TWRemoteVideoView", getModule(reactContext), false));
  }

  static class VideoViewManager extends SimpleViewManager<VideoView> {
    private final String name;
    private final TWVideoModule module;
    private final boolean local;

    VideoViewManager(String name, TWVideoModule module, boolean local) {
      this.name = name;
      this.module = module;
      this.local = local;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    protected VideoView createViewInstance(ThemedReactContext reactContext) {
      // startVideo creates the views and tracks once, however many views are mounted.
      module.startVideo();
      return local ? module.getLocalVideo() : module.getRemoteVideo();
    }
  }
}
