// Stand-in for Twilio Video's StatsListener: receives a room's stats reports.
package com.twilio.video;

import java.util.List;

public interface StatsListener {
  void onStats(List<StatsReport> statsReports);
}
