/*
 * Settings screen with two spinners, difficulty and sound effects, filled from string-array
 * resources and preset from the stored values. Changing a spinner writes nothing; only the save
 * button reads the selected labels, maps them by their text to Settings constants, stores both and
 * then calls onBackPressed to leave. The labels compared in the save handler must match the
 * resource array entries, or the default values are stored instead.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;

public class SettingsMenuFragment  extends Fragment {
    public OnSettingsUpdateListener mCallback;
	
	// Container Activity must implement this interface
    public interface OnSettingsUpdateListener {
        public void loadMainMenuFragment();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnSettingsUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSettingsUpdateListener");
        }
    }
       
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_settings_menu, container, false);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			// Get difficulty setting
			final Spinner difficultySpinner = getView().findViewById(R.id.difficulty_spinner);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	                getActivity(), R.array.difficulty_settings, android.R.layout.simple_spinner_dropdown_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            difficultySpinner.setAdapter(adapter);
            int currentDifficulty = Settings.getDifficulty(getActivity());
            // Easy selects 0, Normal selects 1, and any other stored value, Hard included, selects
            // 2, which expects the array order Easy, Normal, Hard.
            if (currentDifficulty == Settings.DIFFICULTY_EASY)
            {
            	difficultySpinner.setSelection(0);
            }
            else if (currentDifficulty == Settings.DIFFICULTY_NORMAL)
            {
            	difficultySpinner.setSelection(1);
            }
            else
            {
            	difficultySpinner.setSelection(2);
            }
			
            // Get sound effects setting
            final Spinner sfxSpinner = getView().findViewById(R.id.sfx_spinner);
            ArrayAdapter<CharSequence> sfxAdapter = ArrayAdapter.createFromResource(
	                getActivity(), R.array.sfx_settings, android.R.layout.simple_spinner_dropdown_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sfxSpinner.setAdapter(sfxAdapter);
            int currentSfx = Settings.getSFX(getActivity());
            // Only SFX_ON selects position 0; every other stored value selects 1.
            if (currentSfx == Settings.SFX_ON)
            {
            	sfxSpinner.setSelection(0);
            }
            else
            {
            	sfxSpinner.setSelection(1);
            }
            
            Button saveButton = getView().findViewById(R.id.button_settings_save);
            saveButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// The label text is read rather than the position, so the result depends on
					// the array strings matching those compared below.
					String difficultyLevelStr = difficultySpinner.getItemAtPosition(difficultySpinner.getSelectedItemPosition()).toString();
					// A label that matches none of the three keeps DIFFICULTY_EASY.
					int difficultyLevel = Settings.DIFFICULTY_EASY;
					if (difficultyLevelStr.equals("Easy"))
					{
						difficultyLevel = Settings.DIFFICULTY_EASY;
					}
					else if (difficultyLevelStr.equals("Normal"))
					{
						difficultyLevel = Settings.DIFFICULTY_NORMAL;
					}
					else if (difficultyLevelStr.equals("Hard"))
					{
						difficultyLevel = Settings.DIFFICULTY_HARD;
					}
					Settings.setDifficulty(getActivity(), difficultyLevel);
					
					String sfxLevelStr = sfxSpinner.getItemAtPosition(sfxSpinner.getSelectedItemPosition()).toString();
					// A label that matches neither keeps SFX_ON.
					int sfxLevel = Settings.SFX_ON;
					if (sfxLevelStr.equals("On"))
					{
						sfxLevel = Settings.SFX_ON;
					}
					else if (sfxLevelStr.equals("Off"))
					{
						sfxLevel = Settings.SFX_OFF;
					}
					Settings.setSFX(getActivity(), sfxLevel);
					// This returns through the back stack entry that MenuActivity added when it
					// opened this screen.
					getActivity().onBackPressed();
		        }
			});
		} catch (Exception e) {
			// The error is only logged; the screen stays inflated, and listeners after the failing
			// step are never attached.
			Log.e("ERROR-onViewCreated", "error: " + e.getMessage());
		}
	}
}
