// Stand-in for Twilio Video's VideoTrack: keeps the views it renders into; no frames flow.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoTrack extends Track {
  final List<VideoView> renderers = new ArrayList<>();

  VideoTrack(String name, String sid) {
    super(name, sid);
  }

  public void addRenderer(VideoView videoView) {
    renderers.add(videoView);
    videoView.videoTracks.add(this);
  }

  public void removeRenderer(VideoView videoView) {
    renderers.remove(videoView);
    videoView.videoTracks.remove(this);
  }
}
