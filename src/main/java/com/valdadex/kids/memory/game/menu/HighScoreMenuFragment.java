/*
 * Displays the stored high score: the layout is inflated in onCreateView, and once the view exists
 * onViewCreated reads Settings.getHighScore and writes it into the value label.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;

public class HighScoreMenuFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_high_score_menu, container, false);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			TextView highScoreTitleTextView = 
					getView().findViewById(R.id.high_score_title);
			TextView highScoreValueTextView = 
					getView().findViewById(R.id.high_score_value);
			// A stored score of 120, for example, shows as "120 Pts".
			highScoreValueTextView.setText(Settings.getHighScore(getActivity()) + " Pts");			
		} catch (Exception e) {
		}
	}
}
