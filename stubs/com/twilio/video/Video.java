// Stand-in for Twilio Video's entry point: joins a room of this process.
package com.twilio.video;

import android.content.Context;

public class Video {
  public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
    return new Room(context, connectOptions, roomListener);
  }
}
