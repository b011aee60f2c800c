/*
 * Builds the rows of a level list from Level.LevelItem entries, each showing the level number,
 * either a lock or the points earned, and zero to three stars. A level counts as unlocked when it
 * is the first or the level before it has at least 10 points. Star thresholds come from the
 * level's grid size, fetched from MemoryActivity.getRowsAndColsForLevel, so a larger grid needs
 * more points for each star.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdadex.kids.memory.game.MemoryActivity;
import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.model.Level;
import com.valdadex.kids.memory.game.util.Fonts;

import java.util.HashMap;
import java.util.List;

public class LevelListAdapter extends BaseAdapter {

    private Context context;
    private List<Level.LevelItem> data;
    /**
     * The inflater is static and reassigned in each constructor, so every instance uses the one
     * from the most recently created adapter.
     */
    private static LayoutInflater inflater=null;
    
    public LevelListAdapter(Activity a, List<Level.LevelItem> levels) {
        context = a;
        data = levels;
        inflater = (LayoutInflater)a.
        		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the LevelItem, so callers that need the level must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isUnlocked(int position) {
        // Position 0 returns true before the list is read, which also keeps data.get from being
        // called with -1.
        return position == 0 || data.get(position-1).points >= 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as it is; a new row is inflated only when convertView is null.
        if (convertView==null)
            vi = inflater.inflate(R.layout.list_row_level, null);
        
        TextView level = vi.findViewById(R.id.level);
        TextView levelNumber = vi.findViewById(R.id.level_number);
        TextView pointsNumber = vi.findViewById(R.id.points_number);
        
        // Set Font
        Fonts.setFontRobotoRegular(context, level);
        Fonts.setFontRobotoMedium(context, levelNumber);
        Fonts.setFontRobotoThin(context, pointsNumber);
        
        ImageView lockImage = 
        		vi.findViewById(R.id.lock);
        ImageView starImage1 = 
        		vi.findViewById(R.id.star1);
        ImageView starImage2 = 
        		vi.findViewById(R.id.star2);
        ImageView starImage3 = 
        		vi.findViewById(R.id.star3);

        Level.LevelItem levelItem = data.get(position);
        
        levelNumber.setText(Integer.toString(levelItem.number));
        
        if (isUnlocked(position))
        {
        	// only unlock level if the user has 
        	// already completed the previous level
        	// with a minimum of 10 points
        	lockImage.setVisibility(ImageView.GONE);
        	pointsNumber.setVisibility(TextView.VISIBLE);
        	pointsNumber.setText(Integer.toString(
        			levelItem.points) + " pts");
        }
        else
        {
        	pointsNumber.setVisibility(TextView.GONE);
        	lockImage.setVisibility(ImageView.VISIBLE);
        }
        
        HashMap<String, Integer> rowsAndCols = 
	    		MemoryActivity.getRowsAndColsForLevel(levelItem.number);
        int rows = rowsAndCols.get("rows");
        int cols = rowsAndCols.get("columns");
        // For a 4 by 4 grid this gives 4*4*10/2 = 80; for 3 by 3 the integer division gives 90/2 =
        // 45.
        int maxScore = rows * cols * 10 / 2;  
        
        // With maxScore 80 the first star needs 20 and the second 40; with 45 they need 11 and 22.
        int firstStarMod = maxScore / 4;
        int secondStarMod = maxScore / 2;
        // The third star needs a score within 4 of maxScore, so 76 for maxScore 80 and 41 for 45.
        int thirdStarMod = maxScore - 4;
        
        // Rows are recycled, so every star is set explicitly
        if (levelItem.points >= thirdStarMod)        		
        {
        	starImage1.setImageResource(R.drawable.star_full);
        	starImage2.setImageResource(R.drawable.star_full);
        	starImage3.setImageResource(R.drawable.star_full);
        }
        else if (levelItem.points >= secondStarMod)
    	{
    		starImage1.setImageResource(R.drawable.star_full);
        	starImage2.setImageResource(R.drawable.star_full);
        	starImage3.setImageResource(R.drawable.star_empty);
    	}
    	else if (levelItem.points >= firstStarMod)
    	{
    		starImage1.setImageResource(R.drawable.star_full);
        	starImage2.setImageResource(R.drawable.star_empty);
        	starImage3.setImageResource(R.drawable.star_empty);
    	}
    	else
    	{
    		starImage1.setImageResource(R.drawable.star_empty);
        	starImage2.setImageResource(R.drawable.star_empty);
        	starImage3.setImageResource(R.drawable.star_empty);
    	}
        return vi; 
    }
}
