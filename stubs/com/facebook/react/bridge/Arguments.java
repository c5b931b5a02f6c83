// Stand-in for React Native's bridge (the JS runtime does not load on a JVM): makes the maps and
// arrays sent to JS.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }

  public static WritableArray createArray() {
    return new WritableArray();
  }
}
