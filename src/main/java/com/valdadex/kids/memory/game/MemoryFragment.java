/*
 * Deals and plays one level of the pairs game. It doubles and shuffles the cards for a rows x
 * columns grid, lays them out as flip views, and judges each pair of clicks after a one-second
 * pause. A first click only remembers the card; a second locks input, then a match hides both
 * cards and a mismatch flips both back, each reported to the host activity, which must implement
 * OnMemoryGameUpdateListener. When found pairs reach half the card count the host is told the
 * level is finished. Dealt cards, found pairs and counters are saved so a re-created board matches
 * the old one.
 */
package com.valdadex.kids.memory.game;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valdadex.kids.memory.game.model.MemoryCard;
import com.valdadex.kids.memory.game.util.Sound;
import com.valdadex.kids.memory.game.view.FlipImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoryFragment extends Fragment {
	public int rows = -1;
	public int columns = -1;
    public int cardType = MemoryCard.CARD_TYPE_MIXED;
    public int difficulty = Settings.DIFFICULTY_EASY;
	/**
	 * View id of the one card turned up and awaiting its partner, or 0 when none is; grid ids
	 * start at 11, so 0 never clashes with a card.
	 */
	private int lastSelectedImageViewId = 0;
	/**
	 * Cleared while a pair awaits judgement so a third card cannot be turned during that second.
	 */
	private boolean imageClickAllowed = true;
	/**
	 * Runs the pending judgement of a pair; it is dropped with the board's view.
	 */
	private Handler handler = new Handler();
	/**
	 * Pairs matched on this board; the level ends when it reaches rows * columns / 2.
	 */
	private int numberOfPairsFound = 0;
	private int incorrectTries = 0;
	/**
	 * The dealt board and the images of the pairs found on it, saved so that a re-created
	 * fragment shows the same board with the found pairs still hidden.
	 */
	private List<MemoryCard> memoryCards;
	private ArrayList<Integer> foundImageResourceIds = new ArrayList<Integer>();
    /**
     * The host activity, set in onAttach; every try and the level's end are reported through it.
     */
    public OnMemoryGameUpdateListener mCallback;

    // Container Activity must implement this interface
    public interface OnMemoryGameUpdateListener {
        public void correctTry();
        public void incorrectTry();
        public void finishedLevel();
        public void loadNextLevel();

        public void updateUi(boolean hide);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Casting here makes a host without the interface fail as soon as the board is
            // attached, rather than on the first try.
            mCallback = (OnMemoryGameUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMemoryGameUpdateListener");
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// A fresh board reads its size and deck settings from the activity's arguments; a
		// re-created one takes them, the counters and the dealt deck from saved state, which
		// leaves memoryCards non-null so onViewCreated reuses it instead of dealing anew.
		if (savedInstanceState == null) {
		
			try {
				Bundle bundle = getArguments();
				
		    	rows = bundle.getInt("rows", -1);
		    	columns = bundle.getInt("columns", -1);
                cardType = bundle.getInt("cardType", -1);
                difficulty = bundle.getInt("difficulty", -1);
			} catch (Exception e) {
				Log.e("ERROR - Memory Fragment", "Exception when trying to get rows/cols/cardType.");
			}
			
			// Missing arguments only log an error; the -1 values are kept.
			if (rows == -1 || columns == -1 || cardType == -1 || difficulty == -1)
				Log.e("ERROR - Memory Fragment", "Did not receive valid difficulty, rows, cols or cartType, cartType=`" + cardType + "`, rows=`" + rows + "``, cols=`" + columns + "`, difficulty=`" + difficulty + "`");
			
			// An odd card count cannot be split into pairs; it is only logged here.
			if (rows * columns % 2 != 0)
				Log.e("ERROR - Memory Fragment", "There are not an even amount of Memory Cards; Your playing a dangerous game.");

		} else {
			rows = savedInstanceState.getInt("rows");
			columns = savedInstanceState.getInt("columns");

            cardType = savedInstanceState.getInt("cardType");
            difficulty = savedInstanceState.getInt("difficulty");

            numberOfPairsFound = savedInstanceState.getInt("numberOfPairsFound");
            incorrectTries = savedInstanceState.getInt("incorrectTries");
            memoryCards = (List<MemoryCard>) savedInstanceState.getSerializable("memoryCards");
            foundImageResourceIds = savedInstanceState.getIntegerArrayList("foundImageResourceIds");
		}
		
		// Inflate the fragment layout
        return inflater.inflate(R.layout.fragment_memory, container, false);
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			Resources resources = getActivity().getResources();
			LinearLayout memoryCardContainer = getView().findViewById(R.id.memory_card_container);
		    // Deals only when nothing was restored: rows * columns / 2 distinct cards are fetched
		    // and then doubled by arrangeCards, e.g. a 4x2 grid asks for 4 and lays out 8.
		    if (memoryCards == null)
		    	memoryCards = arrangeCards(MemoryCard.getMemoryCards(rows * columns / 2, cardType, difficulty));
		    
		    int currentMemoryCard = 0;
		    
		    for (int currentRow = 1; currentRow <= rows; currentRow++) {
		    	LinearLayout currentRowLayout = new LinearLayout(getActivity());
		    	currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		    	currentRowLayout.setLayoutParams(new LinearLayout.LayoutParams(
		    			LinearLayout.LayoutParams.MATCH_PARENT, 
		    			0,
		    			1.0f));
		    	
		    	for (int currentCol = 1; currentCol <= columns; currentCol++) {
					// Cards are taken row by row in shuffled order, so the list must hold at least
					// rows * columns entries.
					final MemoryCard memoryCard = memoryCards.get(currentMemoryCard++);
			    	final FlipImageView fiv = new FlipImageView(getActivity());
			    	
			    	fiv.setDrawable(resources.getDrawable(R.drawable.question_mark));
			    	fiv.setFlippedDrawable(resources.getDrawable(memoryCard.imageResourceId));
			    	
			    	fiv.setFlipped(false);
			    	// The id is the row digit followed by the column digit, e.g. row 3 column 2
			    	// gives 32; with at most 8 rows and 6 columns each id is unique and never 0.
			    	fiv.setId(Integer.parseInt("" + currentRow + currentCol));
			    	fiv.setTag(memoryCard);
			    	// Found pairs are stored by image, so both cards of a found pair stay hidden
			    	// after a restore.
			    	if (foundImageResourceIds.contains(memoryCard.imageResourceId))
			    		fiv.setVisibility(View.INVISIBLE);
    	
			    	fiv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View clickedView) {
							
							final FlipImageView currentFlipView = (FlipImageView) clickedView;

							// Ignores clicks while a pair is being judged, and a second click on
							// the card already turned up.
							if (imageClickAllowed && lastSelectedImageViewId != currentFlipView.getId()) {
								
								final MemoryCard currentMemoryCard = (MemoryCard) currentFlipView.getTag();
								
								currentFlipView.toggleFlip();
								currentFlipView.setRotationReversed(true);
								
								// A stored id means this is the second card of a try; otherwise
								// the click only records this card and waits.
								if (lastSelectedImageViewId != 0) {
									final FlipImageView lastSelectedFlipView = getView().findViewById(lastSelectedImageViewId);
									final MemoryCard lastSelectedMemoryCard = (MemoryCard) lastSelectedFlipView.getTag();

									imageClickAllowed = false;
									
									// The one-second delay keeps both faces showing before they
									// are judged; the runnable holds both views and is removed in
									// onDestroyView along with the board.
									handler.postDelayed(new Runnable() {
									    public void run() {

									    	// Cards match when they show the same image resource,
									    	// not when they are the same object.
									    	if (currentMemoryCard.imageResourceId == lastSelectedMemoryCard.imageResourceId) {
												Sound.playCorrectSound(getActivity());

									    		numberOfPairsFound++;
									    		foundImageResourceIds.add(currentMemoryCard.imageResourceId);
									    		mCallback.correctTry();


												lastSelectedFlipView.clearAnimation();
												lastSelectedFlipView.setVisibility(View.INVISIBLE);
												currentFlipView.clearAnimation();
												currentFlipView.setVisibility(View.INVISIBLE);
									    	} else {

                                                Sound.playWrongSound(getActivity());

												incorrectTries++;
												mCallback.incorrectTry();
												currentFlipView.setFlipped(false);
												lastSelectedFlipView.setFlipped(false);
											}

									    	// Input is unlocked and the selection cleared for both
									    	// outcomes, before the end check, so the next try
									    	// starts clean.
									    	imageClickAllowed = true;
									    	lastSelectedImageViewId = 0;
									    	
									    	// E.g. a 3x4 grid ends after its 6th match.
									    	if (numberOfPairsFound >= rows * columns / 2) {
												mCallback.finishedLevel();
											}
       
									    }
									}, 1000); 

							    } else {
							    	lastSelectedImageViewId = currentFlipView.getId();
							    }
						    }
						}
						
			    	});
			    	
			    	fiv.setLayoutParams(new LinearLayout.LayoutParams(
			    			0,
			    			LinearLayout.LayoutParams.MATCH_PARENT,
			    			1f));
			    	
			    	currentRowLayout.addView(fiv);
				}
		    	
		    	memoryCardContainer.addView(currentRowLayout);
		    }
    
		} 
		catch (Exception e) {
			Log.e("ERROR-onViewCreated", "error: " + e.getMessage());
		}
		
		// The host's labels read this board's counters, which a re-created board restores only here.
		mCallback.updateUi(false);
	}
	
	/**
	 * Returns a new shuffled ArrayList holding each given card twice; the given list is not
	 * changed, and the ArrayList type is what onSaveInstanceState casts to.
	 */
	private List<MemoryCard> arrangeCards(List<MemoryCard> memoryCards) {
		
		// Copy the list and add the same memory cards once more, to make a pair game
		List<MemoryCard> sameMemoryCards = new ArrayList<MemoryCard>(memoryCards);
		
		sameMemoryCards.addAll(memoryCards);
		Collections.shuffle(sameMemoryCards);
		
		return sameMemoryCards;
	}
	
	@Override
	public void onDestroyView() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	/**
	 * Counts pairs found, not individual correct clicks.
	 */
	public int getCorrectTries() {
		return numberOfPairsFound;
	}
	
	public int getIncorrectTries() {
		return incorrectTries;
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("rows", rows);
        savedInstanceState.putInt("columns", columns);

        savedInstanceState.putInt("cardType", cardType);
        savedInstanceState.putInt("difficulty", difficulty);

        savedInstanceState.putInt("lastSelectedImageViewId", lastSelectedImageViewId);
        savedInstanceState.putInt("numberOfPairsFound", numberOfPairsFound);
        savedInstanceState.putInt("incorrectTries", incorrectTries);
        // Saves the dealt order so a restored board deals nothing new; the cast holds for lists
        // built by arrangeCards or read back from this key.
        savedInstanceState.putSerializable("memoryCards", (ArrayList<MemoryCard>) memoryCards);
        savedInstanceState.putIntegerArrayList("foundImageResourceIds", foundImageResourceIds);
    }
}
