// Stand-in for Twilio Video's VideoView: an Android view that keeps its settings and the tracks
// rendered into it; it draws nothing.
package com.twilio.video;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends View {
  final List<VideoTrack> videoTracks = new ArrayList<>();
  private boolean mirror;
  private boolean overlay;

  public VideoView(Context context) {
    super(context);
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public boolean getMirror() {
    return mirror;
  }

  public void applyZOrder(boolean overlay) {
    this.overlay = overlay;
  }

  public boolean isOverlay() {
    return overlay;
  }

  public List<VideoTrack> getVideoTracks() {
    return videoTracks;
  }
}
