/*
 * Hosts the menu screens in R.id.fragment_container and implements every fragment listener, so
 * each navigation request from a fragment arrives here. addFragmentToContainer swaps screens by
 * replacing the current fragment and adding the change to the back stack, so Back returns to the
 * previous menu. Starting a game builds an Intent for MemoryActivity with the level plus the game
 * type, card type and difficulty read from Settings at that moment. onCreate also sets up the ads,
 * sounds and rating prompt, and onResume reports a screen view to analytics.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdadex.kids.memory.game.MemoryActivity;
import com.valdadex.kids.memory.game.MemoryApplication;
import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;
import com.valdadex.kids.memory.game.TrackerName;
import com.valdadex.kids.memory.game.util.AppRater;
import com.valdadex.kids.memory.game.util.Fonts;
import com.valdadex.kids.memory.game.util.Sound;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MenuActivity extends Activity implements MainMenuFragment.OnMainMenuUpdateListener,
		LevelFragment.OnLevelFragmentListener, SettingsMenuFragment.OnSettingsUpdateListener,
		CardTypeMenuFragment.OnCardTypeMenuUpdateListener {
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_menu);
	    // A non-null bundle means the activity is being restored, and the fragment manager brings
	    // back the earlier fragments itself; adding here as well would stack a second main menu.
	    if (savedInstanceState == null) {
	        // Create a new Fragment to be placed in the activity layout
	        Fragment mainMenuFragment = new MainMenuFragment();

	        // Add the fragment to the 'fragment_container' FrameLayout
	        getFragmentManager().beginTransaction()
	                .add(R.id.fragment_container, mainMenuFragment).commit();
	    }

		try
		{
			// Any exception from the rating prompt is caught and ignored so that the menu still
			// opens.
			AppRater.app_launched(this);
		}
		catch (Exception e) {
		}

		// Look up the AdView as a resource and load a request.
	    AdView bannerAdView = this.findViewById(R.id.adView);
	    if (Settings.SHOW_ADS)
		{
		    AdRequest adRequestBanner = new AdRequest.Builder().build();
		    bannerAdView.loadAd(adRequestBanner);
		}
	    else
	    {
	    	bannerAdView.setVisibility(View.GONE);
	    }
	    // SHOWN_INTERSTITIAL_AD is set before the request, so recreating this activity does not
	    // request another full-screen ad while the flag stays true.
	    if (Settings.SHOW_ADS
				&& Settings.SHOWN_INTERSTITIAL_AD == false)
		{
	    	Settings.SHOWN_INTERSTITIAL_AD = true;
	    	interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    AdRequest adRequestFullScreen = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequestFullScreen);
		    
		    interstitial.setAdListener(new AdListener() {
		        @Override
		        public void onAdLoaded() {
		          // The ad is shown as soon as loading finishes instead of being held for later.
		          displayInterstitial();
		        }
		    });
		}
		
		Sound.preloadAllSounds(this);
		
		TextView heading = findViewById(R.id.heading);
		Fonts.setFontRobotoRegular(this, heading);
	}
	
	@Override
	protected void onResume() {
		super.onResume();	    
		
		// Get tracker.
	    Tracker t = ((MemoryApplication) getApplication()).getTracker(
	        TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("Menu Screen");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public void displayInterstitial() {
	  // Only a loaded ad is shown; before that the call does nothing.
	  if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}

    public void onFragmentInteraction(String id) {
    	
    }
    
    /**
     * Passes the level along with the stored game type, card type and difficulty.
     */
    @Override
	public void loadMemoryActivity(int level) {
        Intent intent = new Intent(this, MemoryActivity.class);
		intent.putExtra("level", level);
		intent.putExtra("gameType", Settings.getGameType(this));
	    intent.putExtra("cardType", Settings.getMemoryCardType(this));
	    intent.putExtra("difficulty", Settings.getDifficulty(this));
	    startActivity(intent);
    }

    @Override
	public void loadMemoryActivity() {
        // The no-argument form, called from the card-type menu, starts at level 1.
        loadMemoryActivity(1);
    }
    
    @Override
	public void loadMainMenuFragment() {
        Fragment fragment = new MainMenuFragment();
        addFragmentToContainer(fragment);
    }
    
    @Override
	public void loadCardTypeFragment() {
        Fragment fragment = new CardTypeMenuFragment();
        addFragmentToContainer(fragment);
    }
    
    @Override
	public void loadSettingsFragment() {
        Fragment fragment = new SettingsMenuFragment();
        addFragmentToContainer(fragment);
    }
    
    @Override
	public void loadHighScoreFragment() {
        Fragment fragment = new HighScoreMenuFragment();
        addFragmentToContainer(fragment);
    }
    
    @Override
	public void loadLevelFragment() {
        LevelFragment fragment = new LevelFragment();
        addFragmentToContainer(fragment);
    }
    
    private void addFragmentToContainer(Fragment fragment) {
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
    	// Replacing rather than adding keeps only one menu fragment in the container at a time.
    	transaction.replace(R.id.fragment_container, fragment);
        // A null name adds an unnamed back-stack entry, so each Back press undoes one screen
        // change.
        transaction.addToBackStack(null);
    	// Commit the transaction
        transaction.commit();
    }
}
