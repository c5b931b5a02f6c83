// Stand-in for Twilio Video's Track: a named track and the sid it is published under.
package com.twilio.video;

import java.util.UUID;

public abstract class Track {
  final String name;
  final String sid;

  Track(String name, String sid) {
    this.name = name;
    // A local track gets a new sid; a remote one keeps the sid of the track it stands for.
    this.sid = sid != null ? sid : "MT" + UUID.randomUUID().toString().replace("-", "");
  }

  public String getName() {
    return name;
  }
}
