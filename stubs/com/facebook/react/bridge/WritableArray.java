// Stand-in for React Native's bridge: an array that keeps what the module pushes, for JS to read back.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray extends ArrayList<Object> {
  public void pushString(String value) {
    add(value);
  }
}
