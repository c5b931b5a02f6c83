// Stand-in for React Native's bridge: the host's lifecycle callbacks.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
  void onHostResume();

  void onHostPause();

  void onHostDestroy();
}
