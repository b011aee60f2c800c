/*
 * Shows the session's final score, taken from its arguments, and adds a high-score note when that
 * score equals the stored overall best.
 */
package com.valdadex.kids.memory.game;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MemoryResultsFragment extends Fragment {
	int userScore;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		Bundle bundle = getArguments();
		
    	try {
    		// A missing key gives -1; a missing arguments bundle throws, is logged, and leaves the
    		// score at 0.
    		userScore = bundle.getInt("score", -1);
    	} catch (Exception e) {
			Log.e("ERROR - MemoryResultsFragment", "Exception when trying to get score.");
		}
    	
		// Inflate the fragment layout
        return inflater.inflate(R.layout.fragment_memory_results, container, false);
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			TextView resultsTitleTextView = getView().findViewById(R.id.results_title);
			TextView resultsScoreTextView = getView().findViewById(R.id.results_score);

			String scoreMessage = "You Scored " + userScore + " !";
			
			// loadResultsPage saves the score as the best before this fragment is built whenever
			// it ties or beats it, so equality here means a new or matched best.
			if (userScore == Settings.getHighScore(getActivity())) {
				scoreMessage += " Well Done - New HighScore !!";
			} 
			
			resultsScoreTextView.setText(scoreMessage);
			
		}
		catch (Exception e) {
			Log.e("ERROR-onViewCreated", "error: " + e.getMessage());
		}
	}
}
