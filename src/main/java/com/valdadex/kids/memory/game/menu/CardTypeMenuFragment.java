/*
 * Shows three card-type buttons, and each click stores its card type through Settings and then
 * asks the host activity to start the game. onAttach casts the host to
 * OnCardTypeMenuUpdateListener and keeps it in mCallback, which the click handlers wired in
 * onViewCreated rely on. A host without that interface fails at attach time with a
 * ClassCastException naming the host.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;
import com.valdadex.kids.memory.game.model.MemoryCard;

public class CardTypeMenuFragment  extends Fragment {
    public OnCardTypeMenuUpdateListener mCallback;
	
	// Container Activity must implement this interface
    public interface OnCardTypeMenuUpdateListener {
        public void loadMemoryActivity();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes a wrong host fail as soon as the fragment is attached, not later
            // on the first button press.
            mCallback = (OnCardTypeMenuUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCardTypeMenuUpdateListener");
        }
    }
       
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_card_type_menu, container, false);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			Button mixedButton = getView().findViewById(R.id.mixed);
			mixedButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// The type is saved before loadMemoryActivity runs, because MenuActivity reads
					// Settings.getMemoryCardType while it builds the game intent and would
					// otherwise pass the old value.
					Settings.setMemoryCardType(getActivity(), MemoryCard.CARD_TYPE_MIXED);
					mCallback.loadMemoryActivity();
	            }
	        });
			
			Button fruitButton = getView().findViewById(R.id.fruit);
			fruitButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Settings.setMemoryCardType(getActivity(), MemoryCard.CARD_TYPE_FRUIT);
					mCallback.loadMemoryActivity();
	            }
	        });
			
			Button numbersButton = getView().findViewById(R.id.numbers);
			numbersButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Settings.setMemoryCardType(getActivity(), MemoryCard.CARD_TYPE_NUMBER);
					mCallback.loadMemoryActivity();
	            }
	        });
		} catch (Exception e) {
		}
	}
}
