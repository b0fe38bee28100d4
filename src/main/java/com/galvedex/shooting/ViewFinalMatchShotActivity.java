/*
 * Shows one player's shots from the pending final match: it draws them as markers on a target
 * picture and lists them, with any tie-breaker shots, in a table. onCreate loads the discipline,
 * the player name and both shot lists, and derives the ring count from the weakest shot. Drawing
 * waits for onWindowFocusChanged, because the target frame's width is only known after layout. The
 * fields hold the loaded lists and views that the drawing and table-building methods read later,
 * so onCreate must run first.
 */
package com.galvedex.shooting;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.data.TieBrokerRepository;
import com.galvedex.shooting.data.TieBrokerStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series2;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.UiUtils;
import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.galvedex.target_lib.model.Point2;

import java.util.List;

public class ViewFinalMatchShotActivity extends DatabaseSetupActivity
{
	private ImageView targetImage;
	private Discipline matchTarget;
	private FrameLayout targetParent;
	private List<ShotDetail> shots;
	private List<Series2> tieShots;
	private TableLayout detailsTable;
	private CircleOverlay targetView;
	
	/**
	 * Kept at 6 when no player id is passed. Otherwise it is replaced by computeRingCount and
	 * handed to setCenter on the chosen target view.
	 */
	private int ringCount = 6;
	
	/**
	 * Each store is built at field initialisation with this activity as its argument. They are
	 * used only from onCreate onward.
	 */
	private DisciplineStore disciplineRepo = new DisciplineRepository(this);
	private PlayerStore playerRepo = new PlayerRepository(this);
	private FinalMatchShotStore shotRepo = new FinalMatchShotRepository(this);
	private TieBrokerStore tieShotRepo = new TieBrokerRepository(this);
	
	public ViewFinalMatchShotActivity()
	{
		// The layout resource is handed to the superclass, which is expected to set up the content
		// view before onCreate looks views up.
		super(R.layout.activity_view_final_match_shot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Toolbar tbTitle = (Toolbar)findViewById(R.id.toolbar_view_final_match_shot);
        TextView tvTitle = (TextView)tbTitle.findViewById(R.id.tv_toolbar_title);
        
        setSupportActionBar(tbTitle);
        
        ImageView ivClose = (ImageView)tbTitle.findViewById(R.id.iv_close);
        ivClose.setImageDrawable(this.getResources().getDrawable(R.drawable.action_bar_back_btn));
        ivClose.setOnClickListener(new ShotBackClickListener(this));
        
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
    	{
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }
        
        // The discipline comes from the static pendingMatch on FinalMatchListActivity, not from
        // the intent, so that match must already be set.
        matchTarget = disciplineRepo.findById(FinalMatchListActivity.pendingMatch.getDisciplineId());
		
		// A missing extra gives 0, which skips loading. shots and tieShots then stay null and
		// ringCount stays 6.
		long playerId = this.getIntent().getLongExtra("player_id", 0);
		if (playerId > 0)
		{
			Equipment player = playerRepo.findById(playerId);
			// Each part is trimmed and the joined result trimmed again, so an empty last name
			// leaves no trailing space.
			String playerName = (player.getFirstName().trim() + " " + player.getLastName().trim()).trim();
			
			this.shots = this.shotRepo.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getMatchId(), playerId);
			this.tieShots = this.tieShotRepo.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getMatchId(), playerId);
			
			ringCount = computeRingCount();
			tvTitle.setText(playerName.trim());
		}
		
		bindViews();
	}
 
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_shot, menu);
		
		// The graph action shared through the view_shot menu is hidden on this screen.
		MenuItem menuGraph = menu.findItem(R.id.action_show_graph);
		menuGraph.setVisible(false);
		
		return true;
    }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle presses on the action bar items
        switch (item.getItemId()) 
        {
	        // Consumed with no action, so the press does not fall through to the superclass.
	        case R.id.action_show_graph:
	        {
	        	return true;
	        }
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Cell weights are 0.15 (number), 0.35 (score), 0.15 (direction icon) and 0.35 (time). They
     * add up to the row weight sum of 1.0. Cells are created in a different order from the order
     * they are added: number, score, direction, time.
     */
    private TableRow createShotRow(ShotDetail detail, int resColor)
    {
		TextView shotNumber = createCell(Long.toString(detail.getShotNo()), 0.15f, true);
		// Only shots with a non-empty comment get an underlined, clickable number.
		if (detail.getComment() != null && !detail.getComment().isEmpty())
		{
			shotNumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			shotNumber.setOnClickListener(new FinalMatchShotClickListener(this, detail));
		}
		
		TextView shotTime = createCell(detail.getShotTime(), 0.35f, false);
		
		// Scores above 10.9 are capped before display, so 10.95 shows as 10.9. A score of 9.87 is
		// rounded to one decimal and shows as 9.9.
		double distance = (detail.getPoints() > 10.9) ? 10.9 : detail.getPoints();
		TextView shotReal = createCell(Double.toString(UiUtils.roundToDecimals(distance, 1)), 0.35f, false);
		LinearLayout shotDirection = createIconCell(UiUtils.getDirectionIconRes(detail.getAngle(), true));
		
		TableRow row = new TableRow(this);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params);
		row.setBackgroundResource(resColor);
		int padding = (int)UiUtils.dpToPixels(this, 10);
		row.setPadding(padding, padding, padding, padding);
		row.setWeightSum(1.0f);
		
		row.addView(shotNumber);
		row.addView(shotReal);
		row.addView(shotDirection);
		row.addView(shotTime);
		
		return row;
	}
    
    /**
     * Builds the same four columns as createShotRow, with no comment handling. The first cell
     * holds the tie shot number and series number on two lines, for example "Tie Shot No-2" above
     * "Series No-1".
     */
    private TableRow createTieShotRow(Series2 tieShot, int resColor)
    {
		TextView shotNumber = createCell("Tie Shot No-" + tieShot.getShotNo() + "\n" + "Series No-" + tieShot.getSeriesNo(), 0.15f, true);		
		TextView shotTime = createCell(tieShot.getShotTime(), 0.35f, false);
		
		double distance = (tieShot.getPoints() > 10.9) ? 10.9 : tieShot.getPoints();
		TextView shotReal = createCell(Double.toString(UiUtils.roundToDecimals(distance, 1)), 0.35f, false);
		LinearLayout shotDirection = createIconCell(UiUtils.getDirectionIconRes(tieShot.getAngle(), true));
		
		TableRow row = new TableRow(this);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params);
		row.setBackgroundResource(resColor);
		int padding = (int)UiUtils.dpToPixels(this, 10);
		row.setPadding(padding, padding, padding, padding);
		row.setWeightSum(1.0f);
		
		row.addView(shotNumber);
		row.addView(shotReal);
		row.addView(shotDirection);
		row.addView(shotTime);
		
		return row;
	}
    
    private TextView createCell(String text, float weight, boolean wrap)
    {
    	TextView cell = new TextView(this);
    	
    	// A width of 0 with a weight makes the row share its width by weight instead of by text
    	// length.
    	TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
    	// The font is loaded from assets again for every cell created.
    	Typeface font = Typeface.createFromAsset(this.getAssets(), "open_sans_reg.ttf");
    	
    	cell.setLayoutParams(params);
    	cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    	
    	int padding = (int)UiUtils.dpToPixels(this, 2);
    	cell.setPadding(padding, padding, padding, padding);
    	
    	cell.setTypeface(font);
    	cell.setTextColor(this.getResources().getColor(R.color.font_gray));
    	cell.setTextSize(14f);
    	// The text is trimmed, so the text argument must not be null.
    	cell.setText(text.trim());
    	
    	return cell;
    }
    
    private LinearLayout createIconCell(int resIcon)
    {
    	LinearLayout layout = new LinearLayout(this);
    	
    	TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.15f);
    	// Negative 2dp top and left margins pull the icon cell slightly up and to the left of its
    	// slot.
    	params.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, this.getResources().getDisplayMetrics());
    	params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, this.getResources().getDisplayMetrics());
    	
    	layout.setLayoutParams(params);
    	layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    	
    	int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics());
    	layout.setPadding(padding, padding, padding, padding);
    	
    	ImageView icon = new ImageView(this);
    	// The variable is reused here as the icon's side length: a 15dp square.
    	padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.getResources().getDisplayMetrics());
    	icon.setLayoutParams(new LinearLayout.LayoutParams(padding, padding));
    	
    	icon.setBackgroundResource(android.R.color.transparent);
    	
    	// A resource id of 0 or less leaves the icon empty instead of loading a drawable.
    	Drawable d = (resIcon > 0) ? this.getResources().getDrawable(resIcon) : null;
    	icon.setImageDrawable(d);
    	
    	layout.addView(icon);
    	
    	return layout;
    }
    
    private int computeRingCount()
    {
    	// Starts at the 10.9 cap. Only scores above 0 and below the current minimum lower it, so
    	// zero scores are ignored.
    	double distance = 10.9;
    	int rCount = 0;
    	
    	if (shots == null || shots.isEmpty())
    	{
    		return rCount;
    	}
    	
    	for (ShotDetail s : shots)
    	{
    		if ((s.getPoints() > 0) && (s.getPoints() < distance))
    		{
    			distance = s.getPoints();
    		}
    	}
    	
    	//determine ring count from the lowest scored shot
    	if (distance >= 10.0)
    	{
    		// Example: if every scored shot is at least 10.0, or every score is 0 or at least
    		// 10.9, the minimum stays 10.0 or above and 7 rings are used. A lowest shot of 8.4
    		// gives 5 rings. A lowest shot below 4.0 matches no branch and returns 0.
    		rCount = 7;
    	}
    	else if (distance < 10.0 && distance >= 9.0)
    	{
    		rCount = 6;
    	}
    	else if (distance < 9.0 && distance >= 8.0)
    	{
    		rCount = 5;
    	}
    	else if (distance < 8.0 && distance >= 7.0)
    	{
    		rCount = 4;
    	}
    	else if (distance < 7.0 && distance >= 6.0)
    	{
    		rCount = 3;
    	}
    	else if (distance < 6.0 && distance >= 5.0)
    	{
    		rCount = 2;
    	}
    	else if (distance < 5.0 && distance >= 4.0)
    	{
    		rCount = 1;
    	}
    	
    	return rCount;
    }

	private void bindViews()
	{
		targetImage = (ImageView)findViewById(R.id.iv_final_target);
		targetParent = (FrameLayout)findViewById(R.id.fl_preview_final_match_target_parent);
		
		detailsTable = (TableLayout)findViewById(R.id.tbl_final_match_shot_details);
	}
	
	private void drawShotMarkers()
	{
		// getWidth returns 0 before layout. That is why this runs from onWindowFocusChanged and
		// not from onCreate.
		int pSize = (int)targetParent.getWidth();
		
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pSize, pSize);
		// Sets the frame's height to its width, so the target area is square.
		targetParent.setLayoutParams(params);
		
		// The view class is chosen by matching the discipline name, ignoring case and surrounding
		// spaces, against the first four entries of arr_wds_target_type. Index 0 selects the
		// archery view, index 1 RingTarget, and index 2 or 3 RingTargetView.
		if (matchTarget.getName().trim().equalsIgnoreCase(this.getResources().getStringArray(R.array.arr_wds_target_type)[0].trim()))
		{
			targetView = new ArcheryTargetView(this, targetParent, targetImage);
		}
		else if (matchTarget.getName().trim().equalsIgnoreCase(this.getResources().getStringArray(R.array.arr_wds_target_type)[1].trim()))
		{
			targetView = new RingTarget(this, targetParent, targetImage);
		}
		else if (matchTarget.getName().trim().equalsIgnoreCase(this.getResources().getStringArray(R.array.arr_wds_target_type)[2].trim()) ||
				matchTarget.getName().trim().equalsIgnoreCase(this.getResources().getStringArray(R.array.arr_wds_target_type)[3].trim()))
		{
			targetView = new RingTargetView(this, targetParent, targetImage);
		}
		
		// The square's side and the ring count are passed in before any shot is converted to a
		// point.
		targetView.setCenter(pSize, ringCount);
		targetView.setRotation(pSize);
		
		for (ShotDetail s : shots)
		{
			// Each shot's score and angle are converted to a position on the target in polar form.
			Point2 coord = targetView.polarToPoint(s.getPoints(), s.getAngle());
			// A miss (score below 1, e.g. a padded missing shot) is not on the target.
			if (coord != null && s.getPoints() >= 1)
			{
				// the last shot is highlighted in red
				if (s.getShotNo() == (shots.get(shots.size() - 1).getShotNo()))
				{
					targetView.addMarker(coord.getX(), coord.getY(), s.isWindOn(), s.getWindFlagAngle(), this, new ImageView(this), Color.RED);
				}
				else
				{
					targetView.addMarker(coord.getX(), coord.getY(), s.isWindOn(), s.getWindFlagAngle(), this, new ImageView(this), this.getResources().getColor(R.color.color_button_back_light));
				}
			}
		}
	}
	
	private void populateDetails()
	{
		// Clearing first keeps rows from piling up, since this runs on every focus change.
		detailsTable.removeAllViews();
		
		if (shots != null && !shots.isEmpty())
		{
			// Regular shots are listed first, in repository order, and tie shots follow after
			// them.
			for (int i = 0; i < shots.size(); i++)
			{
				ShotDetail st = shots.get(i);
				TableRow row = createShotRow(st, R.drawable.tbl_row_details_bg);
				detailsTable.addView(row);
			}
		}
		
		if (tieShots != null && !tieShots.isEmpty())
		{
			for (int i = 0; i < tieShots.size(); i++)
			{
				Series2 st = tieShots.get(i);
				TableRow row = createTieShotRow(st, R.drawable.tbl_row_details_bg);
				detailsTable.addView(row);
			}
		}
	}
	
	@Override 
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// Runs on both gaining and losing focus. The marker view is built again each time from the
		// current frame width.
		drawShotMarkers();
		populateDetails();
	}
}
