package com.valdadex.kids.memory.game;

/**
 * Keys for MemoryApplication.getTracker; only APP_TRACKER yields a tracker there, the others give
 * null.
 */
public enum TrackerName {
	
	  // Tracker used only in this app.
	  APP_TRACKER, 
	  
	  GLOBAL_TRACKER,
	  
	  ECOMMERCE_TRACKER

}
