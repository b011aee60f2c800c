/*
 * Runs one memory game session. It reads the level, game type, card type and difficulty from its
 * launch intent and puts a classic or timed board fragment for that level into the container. It
 * keeps the running tally of correct and incorrect tries. The board reports each try and the end
 * of a level back through the listener methods, which update the tally and redraw the level,
 * timer-or-mistakes and points labels. Past the last level it shows a results fragment with the
 * final score instead. The tally and settings are saved across re-creation, while the board
 * fragment restores its own state.
 */
package com.valdadex.kids.memory.game;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdadex.kids.memory.game.model.MemoryCard;
import com.valdadex.kids.memory.game.util.Message;
import com.valdadex.kids.memory.game.util.Sound;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MemoryActivity extends Activity implements MemoryFragment.OnMemoryGameUpdateListener, TimedMemoryFragment.OnTimedMemoryGameUpdateListener {

    /**
     * Current level, starting at 1; it selects the grid size in getRowsAndColsForLevel and the
     * per-level high score key.
     */
    public int level = 1;
	/**
	 * Matched and mismatched tries over the whole session, fed by the board's callbacks;
	 * getCurrentPoints derives the score from them.
	 */
	public int correct = 0;
	public int incorrect = 0;
    public int difficulty = Settings.DIFFICULTY_EASY;
    public int cardType = MemoryCard.CARD_TYPE_MIXED;
    public int gameType = Settings.GAME_TYPE_CLASSIC;
    public int numberOfLevels = 5;
	boolean oneLevelDone = false;
    /**
     * Built on the first call to loadResultsPage and reused after that, so the score is computed
     * and the overall high score updated only once.
     */
    public Fragment memoryResultsFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);

        // The banner stays in the layout either way; with ads off it is set to GONE so it takes no
        // space.
        AdView bannerAdView = findViewById(R.id.adView);

        if (Settings.SHOW_ADS) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        }
        else {
            bannerAdView.setVisibility(View.GONE);
        }

        Button backButton = findViewById(R.id.back_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only a fresh start reads the intent and deals a board; on re-creation the fragment
        // manager brings back the board fragment with its own saved state, so here only the
        // counters are restored and the labels redrawn.
        if (savedInstanceState == null) {
        	
            Intent intent = getIntent();
            // Missing extras come back as -1; card type, difficulty and game type are checked only
            // by logging, so play goes on with the -1 values.
            level = intent.getIntExtra("level", -1);
            gameType = intent.getIntExtra("gameType", -1);
            cardType = intent.getIntExtra("cardType", -1);
            difficulty = intent.getIntExtra("difficulty", -1);
            
            if (cardType == -1 || difficulty == -1 || gameType == -1)
        		Log.e("ERROR - Memory Activity", "Did not receive valid cartType or difficulty level, cartType=`" + cardType + "`, difficulty=`" + difficulty + "`");
           
            loadCurrentLevel();
        } else {
            level = savedInstanceState.getInt("level");
            correct = savedInstanceState.getInt("correct");
            incorrect = savedInstanceState.getInt("incorrect");
            difficulty = savedInstanceState.getInt("difficulty");
            cardType = savedInstanceState.getInt("cardType");
            gameType = savedInstanceState.getInt("gameType");
            numberOfLevels = savedInstanceState.getInt("numberOfLevels");

            updateUi(false);
        }

    }
    
    @Override
    protected void onResume() {
    	super.onResume();
		
		// Sends a screen view each time the game comes to the foreground, not only on first
		// creation.
		Tracker t = ((MemoryApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Game Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

    	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    public void loadCurrentLevel() {
		// SETTINGS_LAST_LEVEL is 10, the last entry of the grid table; any higher level ends the
		// session with the results page.
		if (level <= Settings.SETTINGS_LAST_LEVEL) {

			oneLevelDone = true;
            MemoryFragment memoryFragment;
            Bundle bundle = new Bundle();

            HashMap<String, Integer> rowsAndCols = getRowsAndColsForLevel(level);

			bundle.putInt("rows", rowsAndCols.get("rows"));
			bundle.putInt("columns", rowsAndCols.get("columns"));
            bundle.putInt("cardType", cardType);
            bundle.putInt("difficulty", difficulty);

            // TimedMemoryFragment is assigned to a MemoryFragment variable, so it is a subclass
            // and receives the same arguments.
            if (gameType == Settings.GAME_TYPE_TIMED) {
                memoryFragment = new TimedMemoryFragment();
            } else {
                memoryFragment = new MemoryFragment();
            }

            memoryFragment.setArguments(bundle);

			// replace drops whatever board or results fragment was in the container; commit runs
			// later, so the labels drawn just below may not read the new board yet, and the board
			// redraws them itself from onViewCreated.
			getFragmentManager().beginTransaction().replace(R.id.container, memoryFragment).commit();

			updateUi(false);
		} else {

			// Labels are hidden before the results page replaces the board.
			updateUi(true);
			loadResultsPage();
		}
	}
	
	public void loadNextLevel() {
		// Advances and deals the next grid; past level 10 this reaches the results page instead.
		level++;
        loadCurrentLevel();


	}
	
	public void finishedLevel() {
		
		// Compares this session's points with the stored best for the current level; a tie also
		// counts, so an equal score saves again and plays the notification.
		if (getCurrentPoints() >= Settings.getHighScore(this, level)) {
			Settings.setHighScore(this, getCurrentPoints(), level);
			highScoreNotification();
		}

        // The activity is left after a finished level rather than dealing the next one itself.
        onBackPressed();
	}
	
	public void highScoreNotification() {
        Message.showHighScoreMessage(this);
        Sound.playHSSound(this);
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("level", level);

        savedInstanceState.putInt("correct", correct);
        savedInstanceState.putInt("incorrect", incorrect);
        savedInstanceState.putInt("difficulty", difficulty);
        savedInstanceState.putInt("cardType", cardType);
        savedInstanceState.putInt("gameType", gameType);
        savedInstanceState.putInt("numberOfLevels", numberOfLevels);

    }
	
	public void loadResultsPage() {

        if (memoryResultsFragment == null) {
            int score = getCurrentPoints();

            // The stored overall best defaults to -1, so the first score of 0 or more is always
            // saved.
            if (score >= Settings.getHighScore(this)) {
                Settings.setHighScore(this, score);
            }

            memoryResultsFragment = new MemoryResultsFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("score", score);
            memoryResultsFragment.setArguments(bundle);
        }
        
		if (memoryResultsFragment instanceof MemoryResultsFragment)
			getFragmentManager().beginTransaction().replace(R.id.container, memoryResultsFragment).commit();
    }
	
	public void correctTry() {
		correct++;
		updateUi(false);
	}

	public void incorrectTry() {
		incorrect++;
		updateUi(false);
	}
	
	/**
	 * hide only sets the labels INVISIBLE; nothing here makes them visible again, so once hidden
	 * they stay hidden for this activity instance.
	 */
	public void updateUi(boolean hide) {
		TextView textViewLevel = findViewById(R.id.text_view_question_number);
		textViewLevel.setText("Level "  + level);
		
		if (hide)
			textViewLevel.setVisibility(View.INVISIBLE);
		
		TextView textViewTimeLimit = findViewById(R.id.text_view_time_limit);
		
		if (gameType == Settings.GAME_TYPE_TIMED) {
			
			try {
	            // If the container holds no board yet, or a fragment of another type, the cast or
	            // the field read throws and the label falls back to zero.
	            TimedMemoryFragment currentMemoryLevel = (TimedMemoryFragment) getFragmentManager().findFragmentById(R.id.container);
	            
	            // timeLeft is divided by 1000 with integer division, so 12500 shows as 12 Secs
	            // Left.
	            textViewTimeLimit.setText(currentMemoryLevel.timeLeft/1000 + " Secs Left");
			} catch (Exception e) {
				textViewTimeLimit.setText("0 Secs Left");
			}
		} else {
			
			try {
	            // In classic mode this label shows the board's own mistake count, which the board
	            // restores on re-creation.
	            MemoryFragment currentMemoryLevel = (MemoryFragment) getFragmentManager().findFragmentById(R.id.container);
	            
	            textViewTimeLimit.setText(currentMemoryLevel.getIncorrectTries() + " Mistakes");
			} catch (Exception e) {
				textViewTimeLimit.setText("0 Mistakes");
			}
		}
			
		if (hide)
			textViewTimeLimit.setVisibility(View.INVISIBLE);
		
		TextView textViewPoints = findViewById(R.id.text_view_points);
		textViewPoints.setText(getCurrentPoints() + " Points");
		
		if (hide)
			textViewPoints.setVisibility(View.INVISIBLE);
	}
	
	public int getCurrentPoints() {
		// Each matched pair is worth 10 and each mismatch costs 2, so 6 matches and 3 misses give
		// 60 - 6 = 54; the result can go negative, e.g. 0 matches and 4 misses give -8.
		return (correct * 10) - (incorrect * 2);
	}
	
	/**
	 * Grid table for levels 1 to 10; every size has an even card count, from 2x2 = 4 up to 8x5 =
	 * 40, so each grid holds whole pairs, and any other level yields an empty map.
	 */
	public static HashMap<String, Integer> getRowsAndColsForLevel(int level) {
		HashMap<String, Integer> rowsAndCols = new HashMap<String, Integer>();
		
		if (level == 1) {
			rowsAndCols.put("rows", 2);
			rowsAndCols.put("columns", 2);
		}
		else if (level == 2) {
			rowsAndCols.put("rows", 2);
			rowsAndCols.put("columns", 3);
		}
		else if (level == 3) {
			rowsAndCols.put("rows", 4);
			rowsAndCols.put("columns", 2);
		}
		else if (level == 4) {
			rowsAndCols.put("rows", 5);
			rowsAndCols.put("columns", 2);
		}
		else if (level == 5) {
			rowsAndCols.put("rows", 3);
			rowsAndCols.put("columns", 4);
		}
		else if (level == 6) {
			rowsAndCols.put("rows", 6);
			rowsAndCols.put("columns", 3);
		}
		else if (level == 7) {
			rowsAndCols.put("rows", 5);
			rowsAndCols.put("columns", 4);
		}
		else if (level == 8) {
			rowsAndCols.put("rows", 4);
			rowsAndCols.put("columns", 6);
		}
		else if (level == 9) {
			rowsAndCols.put("rows", 6);
			rowsAndCols.put("columns", 5);
		}
		else if (level == 10) {
			rowsAndCols.put("rows", 8);
			rowsAndCols.put("columns", 5);
		}
		
		return rowsAndCols;
	}

}
