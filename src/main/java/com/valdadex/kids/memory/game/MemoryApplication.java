/*
 * Hands out Google Analytics trackers by name, creating each at most once and caching it in the
 * application object so every screen shares the same instance.
 */
package com.valdadex.kids.memory.game;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MemoryApplication extends Application{
  
  
  //replace this with your app's Google Analytics Property ID
  public static final String GA_PROPERTY_ID = "UA-00000000-0";

  HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

  /**
   * Synchronized so two callers cannot both create a tracker for one name; only APP_TRACKER gets a
   * real tracker, the other names cache null and keep returning it.
   */
  public synchronized Tracker getTracker(TrackerName trackerId) {
    if (!mTrackers.containsKey(trackerId)) {

    	GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Tracker t = null;
      
      if (trackerId == TrackerName.APP_TRACKER) {
        t = analytics.newTracker(GA_PROPERTY_ID);
      }
      else if (trackerId == TrackerName.GLOBAL_TRACKER) {
        // no tracker is created for the global tracker
      }

      mTrackers.put(trackerId, t);
    }
    
    return mTrackers.get(trackerId);

  }

}
