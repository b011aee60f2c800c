/*
 * Main menu screen: a theme spinner and a sound toggle write straight to Settings, two game-type
 * buttons store the type and open the level list, and three more buttons open the card-type,
 * settings and high-score screens. All navigation goes through mCallback, the host activity cast
 * to OnMainMenuUpdateListener in onAttach. The spinner's first selection comes from the stored
 * card type, and a chosen item is mapped back to a card type by its name. The order in
 * createThemes and the names compared in onItemSelected must therefore stay in step.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;
import com.valdadex.kids.memory.game.model.MemoryCard;
import com.valdadex.kids.memory.game.model.Theme;
import com.valdadex.kids.memory.game.util.Fonts;

import java.util.ArrayList;

public class MainMenuFragment extends Fragment {

	public OnMainMenuUpdateListener mCallback;
	
	// Container Activity must implement this interface
    public interface OnMainMenuUpdateListener {
        public void loadCardTypeFragment();
        public void loadSettingsFragment();
        public void loadHighScoreFragment();
        public void loadLevelFragment();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach time instead of on the first
            // button press.
            mCallback = (OnMainMenuUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMainMenuUpdateListener");
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_menu, container, false);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			Spinner themeSpinner = getView().findViewById(R.id.theme);
			ArrayList<Theme> allThemes = createThemes();
			ThemeListAdapter themeAdapter = 
					new ThemeListAdapter(getActivity(), android.R.layout.simple_spinner_item, allThemes);
			themeSpinner.setAdapter(themeAdapter);

            // The indices follow the order from createThemes: 0 Mixed, 1 Number, 2 Fruit, 3 Flag,
            // 4 Animal; any other stored type selects Mixed.
            int currentCardType = Settings.getMemoryCardType(getActivity());
            if (currentCardType == MemoryCard.CARD_TYPE_NUMBER)
            {
                themeSpinner.setSelection(1);
            }
            else if (currentCardType == MemoryCard.CARD_TYPE_FRUIT)
            {
                themeSpinner.setSelection(2);
            }
            else if (currentCardType == MemoryCard.CARD_TYPE_FLAG)
            {
                themeSpinner.setSelection(3);
            }
			else if (currentCardType == MemoryCard.CARD_TYPE_ANIMAL)
			{
				themeSpinner.setSelection(4);
			}
			else
            {
                themeSpinner.setSelection(0);
            }
			themeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
			        Theme themeChosenObj = (Theme)adapterView.getItemAtPosition(pos);
			        // Any name not matched below keeps CARD_TYPE_MIXED, which is the value stored
			        // for "Mixed Theme".
			        int themeChosen = MemoryCard.CARD_TYPE_MIXED;
			        if (themeChosenObj.getName().equals("Fruit Theme")) {
			        	themeChosen = MemoryCard.CARD_TYPE_FRUIT;
			        }
			        else if (themeChosenObj.getName().equals("Number Theme")) {
			        	themeChosen = MemoryCard.CARD_TYPE_NUMBER;
			        }
                    else if (themeChosenObj.getName().equals("Flag Theme")) {
                        themeChosen = MemoryCard.CARD_TYPE_FLAG;
                    }
					else if (themeChosenObj.getName().equals("Animal Theme")) {
						themeChosen = MemoryCard.CARD_TYPE_ANIMAL;
					}
			        // The choice is saved at once on each selection, with no separate confirm
			        // step.
			        Settings.setMemoryCardType(getActivity(), themeChosen);
			    }

			    @Override
			    public void onNothingSelected(AdapterView<?> arg0) {
			    }
			});
			
			ToggleButton soundToggle = getView().findViewById(R.id.sound);
			int currentSfx = Settings.getSFX(getActivity());
			// Any stored value other than SFX_OFF shows the toggle as checked.
			if (currentSfx == Settings.SFX_OFF)
			{
				soundToggle.setChecked(false);
			}
			else
			{
				soundToggle.setChecked(true);
			}
			soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			        // Each toggle writes the new sound setting immediately.
			        if(isChecked)
			        	Settings.setSFX(getActivity(), Settings.SFX_ON);
			        else
			        	Settings.setSFX(getActivity(), Settings.SFX_OFF);
			    }
			});			
			
			// Set Fonts
			Fonts.setFontRobotoRegular(getActivity(), soundToggle);
			
			Button classicButton = getView().findViewById(R.id.game_type_classic);
			Fonts.setFontRobotoBold(getActivity(), classicButton);
			classicButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// The game type is saved before the level list opens, because
					// MenuActivity.loadMemoryActivity reads it from Settings when a game starts
					// and passes it on as the "gameType" extra.
					Settings.setGameType(getActivity(), Settings.GAME_TYPE_CLASSIC);
					mCallback.loadLevelFragment();	 
	            }
	        });
			
			Button timedButton = getView().findViewById(R.id.game_type_timed);
			Fonts.setFontRobotoBold(getActivity(), timedButton);
			timedButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Settings.setGameType(getActivity(), Settings.GAME_TYPE_TIMED);
					mCallback.loadLevelFragment();
	            }
	        });

			// These three buttons only navigate; they change no setting.
			getView().findViewById(R.id.card_type).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					mCallback.loadCardTypeFragment();
	            }
	        });

			getView().findViewById(R.id.settings).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					mCallback.loadSettingsFragment();
	            }
	        });

			getView().findViewById(R.id.high_score).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					mCallback.loadHighScoreFragment();
	            }
	        });
		} catch (Exception e) {
		}
	}
	
	/**
	 * The order here sets the spinner indices that the stored card type maps to, and the names are
	 * the keys onItemSelected compares.
	 */
	private ArrayList<Theme> createThemes() {
		ArrayList<Theme> allThemes = new ArrayList<Theme>();
		allThemes.add(new Theme("Mixed Theme"));
		allThemes.add(new Theme("Number Theme"));
		allThemes.add(new Theme("Fruit Theme"));
        allThemes.add(new Theme("Flag Theme"));
		allThemes.add(new Theme("Animal Theme"));
		return allThemes;
	}
}
