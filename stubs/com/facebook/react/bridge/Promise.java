// Stand-in for React Native's bridge: the promise that the JS side implements.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);
}
