/*
 * Shows one stored series of the current session. onCreate looks up the discipline and the series
 * row and, unless the intent marks a sighter, the series' shots, and from the lowest scored shot
 * works out maxRing. Drawing waits for window focus, once the target container has a width: a
 * target view chosen by discipline name gets a marker for each scored shot, the last shot's marker
 * in red, and the table is rebuilt with one row per shot. The shots list is filled in onCreate and
 * read by both drawing steps.
 */
package com.galvedex.shooting;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.lorvivia.target_lib.TargetView2;
import com.lorvivia.target_lib.TargetView3;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/**
 * SessionListActivity.currentSession must be set before this activity starts, since onCreate reads
 * its ids directly.
 */
public class ViewShotActivity extends DatabaseSetupActivity
{
    private           FrameLayout    targetParent;
    private           CircleOverlay  targetDrawer;
    private           ImageView      targetImage;
    private           Discipline     discipline;
    private           Series         session;
    private           TableLayout    shotTable;
    private           boolean        isSighter;
    /**
     * Starts at 3, but onCreate always replaces it with bestRing(shots), a value from 0 to 7.
     */
    private           int            maxRing    = 3;
    /**
     * Taken from the series_no intent extra; 0 when the extra is absent.
     */
    private           long           seriesNo;
    /**
     * Stays null for a sighter, because only the non-sighter branch of onCreate loads it.
     */
    private           List<Shots>    shots;
    /**
     * The repositories are built during construction with this activity passed in, and are queried
     * from onCreate on.
     */
    private SeriesStore seriesRepo = new SeriesRepository(this);
    private ShotsStore shotRepo = new ShotsRepository(this);
    private DisciplineStore disciplineRepo = new DisciplineRepository(this);
    
    public ViewShotActivity()
    {
        // Gives the layout id to DatabaseSetupActivity; bindViews later looks up views by id, so
        // they must exist in that layout.
        super(R.layout.activity_view_shot);
    }
    
    /**
     * Maps the lowest positive score to a ring value from 0 to 7, one step per whole point, from 4
     * (ring 1) up to 10 and above (ring 7). A null or empty list gives 0. A list with no positive
     * score keeps 10.9 and gives 7. Scores 9.8, 8.4 and 0.0 give a minimum of 8.4 and ring 5.
     */
    private int bestRing(final List<Shots> shots)
    {
        int ring = 0;
        
        if(shots != null && !shots.isEmpty())
        {
            // Starting at 10.9 means scores of 10.9 or more never lower the minimum.
            double minPoint = 10.9;
            
            for(Shots shot : shots)
            {
                // Scores of 0 or less are skipped.
                if(shot.getShotPoints() > 0.0 && shot.getShotPoints() < minPoint)
                {
                    minPoint = shot.getShotPoints();
                }
            }
            
            // A minimum below 4 matches no branch and leaves ring at 0.
            if(minPoint >= 10)
            {
                ring = 7;
            }
            else if(minPoint < 10 && minPoint >= 9)
            {
                ring = 6;
            }
            else if(minPoint < 9 && minPoint >= 8)
            {
                ring = 5;
            }
            else if(minPoint < 8 && minPoint >= 7)
            {
                ring = 4;
            }
            else if(minPoint < 7 && minPoint >= 6)
            {
                ring = 3;
            }
            else if(minPoint < 6 && minPoint >= 5)
            {
                ring = 2;
            }
            else if(minPoint < 5 && minPoint >= 4)
            {
                ring = 1;
            }
        }
        
        return ring;
    }
    
    /**
     * Create icon cell for shot detail table
     *
     * @param drawableId - image drawable resource id
     *
     * @return - linear layout object
     */
    private LinearLayout createIconCell(final long drawableId)
    {
        final LinearLayout cell = new LinearLayout(this);
        // Width 0 with weight .15 makes the row split its width by weight; height -1 is
        // MATCH_PARENT.
        final TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(0, -1, .15f);
        // applyDimension turns dp into pixels for this screen's density, so at density 3 these
        // -2dp margins become -6px and pull the cell up and left.
        cellLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2f, getResources().getDisplayMetrics());
        cellLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2f, getResources().getDisplayMetrics());
        cell.setLayoutParams(cellLayoutParams);
        cell.setGravity(Gravity.CENTER);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        cell.setPadding(px, px, px, px);
        final ImageView image = new ImageView(this);
        // px is reused: 2dp for the padding above, now 15dp for the square icon.
        px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(px, px);
        image.setLayoutParams(imageLayoutParams);
        image.setBackgroundResource(android.R.color.transparent);
        // An id of 0 or less sets no drawable and leaves the cell blank; the long is narrowed to
        // int for getDrawable.
        image.setImageDrawable(drawableId > 0 ? getResources().getDrawable((int) drawableId) : null);
        cell.addView(image);
        return cell;
    }
    
    /**
     * Creates a new row for shot details table
     *
     * @param shot     - shot object for which this method creates the table row
     * @param bgResourceId - row background resource id
     *
     * @return - table row object
     */
    private TableRow createShotRow(final Shots shot, final int bgResourceId)
    {
        // Row cells are weighted .15 for number, .35 for points, .15 for direction and .35 for
        // time.
        final TextView shotNo = createTextCell(Long.toString(shot.getShotNo()), .15f);
        Log.i("shots", "getRowView: " + shot);
        
        // Only shots with a non-empty comment get paint flag 8 and a click listener on the number
        // cell; the others stay plain.
        if(shot.getComment() != null && !shot.getComment().isEmpty())
        {
            shotNo.setPaintFlags(8);
            shotNo.setOnClickListener(new OtherMatchClickListener(this, shot));
        }
        
        final TextView shotTime = createTextCell(UiUtils.formatMillisAsTime(shot.getActualTime()), .35f);
        // Points above 10.9 are shown as 10.9, so a stored 11.2 reads 10.9, then the value is
        // rounded to one decimal.
        double roundedValue = shot.getShotPoints() > 10.9 ? 10.9 : shot.getShotPoints();
        roundedValue = UiUtils.roundToDecimals(roundedValue, 1);
        final TextView shotPoints = createTextCell(Double.toString(roundedValue), .35f);
        final LinearLayout shotDirection = createIconCell(shot.getDirection());
        final TableRow row = new TableRow(this);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        row.setBackgroundResource(bgResourceId);
        final int p = (int) UiUtils.dpToPixels(this, 10);
        row.setPadding(p, p, p, p);
        // The four cell weights add up to 1.0, matching this weight sum.
        row.setWeightSum(1.0f);
        // Cells are added as number, points, direction, time, so the time cell built first among
        // the values ends up last.
        row.addView(shotNo);
        row.addView(shotPoints);
        row.addView(shotDirection);
        row.addView(shotTime);
        return row;
    }
    
    /**
     * Creates a TextView cell for shot detail table
     *
     * @param content - cell content
     * @param weight  - cell weight
     *
     * @return - TextView object
     */
    private TextView createTextCell(final String content, final float weight)
    {
        final TextView cell = new TextView(this);
        final TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(0, -1, weight);
        // open_sans_reg.ttf must be in the app's assets, or createFromAsset throws.
        final Typeface typeface = Typeface.createFromAsset(this.getAssets(), "open_sans_reg.ttf");
        cell.setLayoutParams(cellLayoutParams);
        cell.setGravity(Gravity.CENTER);
        int px = (int) UiUtils.dpToPixels(this, 2);
        cell.setPadding(px, px, px, px);
        cell.setTypeface(typeface);
        cell.setTextColor(getResources().getColor(R.color.font_gray));
        // With no unit given, the size is in scaled pixels.
        cell.setTextSize(12);
        // content must be non-null, since trim is called on it; leading and trailing spaces are
        // dropped.
        cell.setText(content.trim());
        return cell;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_view_shot);
        final TextView title = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        ((ImageView) toolbar.findViewById(R.id.iv_close)).setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        toolbar.findViewById(R.id.iv_close).setOnClickListener(new ViewChartBackClickListener(this));
        
        // setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        
        // Running total of each shot's parsed duration, divided later for the average time.
        int shotTime = 0;
        // discipline is kept for drawShots, which picks the target kind from its name.
        discipline = disciplineRepo.findById(SessionListActivity.currentSession.getDisciplineId());
        // Missing extras fall back to series 0 and to a non-sighter view.
        seriesNo = getIntent().getLongExtra("series_no", 0);
        isSighter = getIntent().getBooleanExtra("is_sighter", false);
        String shotValue;
        
        // Both branches load the series row the same way; only the non-sighter branch loads shots,
        // so for a sighter shots stays null and maxRing comes out 0.
        if(isSighter)
        {
            session = seriesRepo.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), seriesNo);
        }
        else
        {
            session = seriesRepo.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), seriesNo);
            // Shots are found by the loaded series row's session id together with the series
            // number.
            shots = shotRepo.findBySessionAndSeriesNo(session.getSessionId(), seriesNo);
            double totalShotValues = 0.0;
            
            for(Shots shot : shots)
            {
                // Each score is capped at 10.9 before summing, as in the table rows.
                totalShotValues += shot.getShotPoints() > 10.9 ? 10.9 : shot.getShotPoints();
                shotTime += UiUtils.parseDurationSeconds(shot.getShotTime());
            }
            
            // The time average divides by at least 1, so an empty list gives 0. The points average
            // divides by shots.size() directly, and in double math that gives NaN for an empty
            // list. Scores 9.5, 10.2 and 11.0 sum to 9.5 + 10.2 + 10.9 = 30.6, an average of 10.2.
            shotValue = "Series no : " + seriesNo + ", Avg. Points - " + Double.toString(UiUtils.roundToDecimals(totalShotValues / shots.size(), 1)) + ", Avg. Time - " + UiUtils.formatMillisAsTime(shotTime / Math.max(1, shots.size()));
        }
        
        // Runs for both kinds of series; a null shots list gives 0.
        maxRing = bestRing(shots);
        title.setText("View Shot");
        // Views are bound only here, so drawShots and populateShotTable, which run later on focus
        // changes, find them set.
        bindViews();
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.view_shot, menu);
        // Hidden right after inflating, so the graph item does not show in this screen's menu.
        menu.findItem(R.id.action_show_graph).setVisible(false);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_show_graph:
                // The graph item is consumed with no further action.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * Bind views from layout
     */
    private void bindViews()
    {
        targetImage = (ImageView) findViewById(R.id.iv_target);
        targetParent = (FrameLayout) findViewById(R.id.fl_preview_target_parent);
        shotTable = (TableLayout) findViewById(R.id.tbl_shot_details);
    }
    
    /**
     * draw shots on the target according to the selected discipline
     */
    private void drawShots()
    {
        // The container width is known only after layout, which is why this runs from
        // onWindowFocusChanged and not from onCreate.
        final int width = targetParent.getWidth();
        String disciplineName = discipline.getName();
        // Trimming lets names with stray outer spaces match; case and inner spacing must still
        // match a label exactly.
        disciplineName = disciplineName.trim();
        // -1 stands for a name not in the list below.
        byte DISCIPLINE_KEY = -1;
        switch(disciplineName)
        {
            case "10m Air Rifle":
                DISCIPLINE_KEY = 0;
                break;
            case "10m Air Pistol":
                DISCIPLINE_KEY = 1;
                break;
            case "25m Precision":
                DISCIPLINE_KEY = 2;
                break;
            case "25m Rapid Fire Pistol":
                DISCIPLINE_KEY = 3;
                break;
            case "50m Free Pistol":
                DISCIPLINE_KEY = 4;
                break;
            case "50m Rifle Prone":
                DISCIPLINE_KEY = 5;
                break;
            case "50m Rifle 3 Position":
                DISCIPLINE_KEY = 6;
                break;
            case "300m Rifle Prone":
                DISCIPLINE_KEY = 7;
                break;
            case "300m Rifle 3 Position":
                DISCIPLINE_KEY = 8;
                break;
        }
        // Keys 2 and 4 share TargetView2 and keys 5 to 8 all use RingTargetView. Key -1 matches no
        // case and leaves targetDrawer as it was, so the discipline name must be one of the labels
        // above before setCenter is called.
        switch(DISCIPLINE_KEY)
        {
            case 0:
                targetDrawer = new ArcheryTargetView(this, targetParent, targetImage);
                break;
            case 1:
                targetDrawer = new RingTarget(this, targetParent, targetImage);
                break;
            case 2:
                targetDrawer = new TargetView2(this, targetParent, targetImage);
                break;
            case 3:
                targetDrawer = new TargetView3(this, targetParent, targetImage);
                break;
            case 4:
                targetDrawer = new TargetView2(this, targetParent, targetImage);
                break;
            case 5:
                targetDrawer = new RingTargetView(this, targetParent, targetImage);
                break;
            case 6:
                targetDrawer = new RingTargetView(this, targetParent, targetImage);
                break;
            case 7:
                targetDrawer = new RingTargetView(this, targetParent, targetImage);
                break;
            case 8:
                targetDrawer = new RingTargetView(this, targetParent, targetImage);
                break;
        }
        // Both calls get the container width, and setCenter also gets maxRing from bestRing.
        targetDrawer.setCenter(width, maxRing);
        targetDrawer.setRotation(width);
        
        // shots must be non-null here; shots with 0 or fewer points get no marker.
        for(Shots shot : shots)
        {
            if(shot.getShotPoints() > 0)
            {
                // polarToPoint may return null, and then the shot gets no marker.
                final Point2 point2 = targetDrawer.polarToPoint(shot.getShotPoints(), shot.getAngle());
                
                // Compares shot numbers, not list positions, so any shot whose number equals the
                // last shot's number is drawn red and the rest use the lighter button color.
                if(point2 != null && shot.getShotNo() != shots.get(shots.size() - 1).getShotNo())
                {
                    targetDrawer.addMarker(point2.getX(), point2.getY(), shot.isWindOn(), shot.getWindFlagAngle(), this, new ImageView(this), getResources().getColor(R.color.color_button_back_light));
                }
                else if(point2 != null)
                {
                    targetDrawer.addMarker(point2.getX(), point2.getY(), shot.isWindOn(), shot.getWindFlagAngle(), this, new ImageView(this), Color.RED);
                }
            }
        }
    }
    
    /**
     * Populates the table containing the shot details for the selected series
     */
    private void populateShotTable()
    {
        final boolean isMultiShot = isSighter;
        // The series row is loaded again each time the table is rebuilt.
        session = seriesRepo.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), seriesNo);
        // Clearing first stops repeated focus changes from stacking duplicate rows.
        shotTable.removeAllViews();
        
        // For a sighter shots is null, so the table stays empty.
        if(shots != null && !shots.isEmpty())
        {
            for(int i = 0; i < shots.size(); i++)
            {
                final Shots shot = shots.get(i);
                // Every row gets the same background.
                final TableRow row = createShotRow(shot, R.drawable.tbl_row_details_bg);
                shotTable.addView(row);
            }
        }
    }
    
    /**
     * Method to be called when window gains/loses focus. Draws the shots on the target and fills the shot table
     *
     * @param hasFocus - has the focus change occurred
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        // Runs on both gaining and losing focus, so the target is redrawn and the table rebuilt
        // each time.
        super.onWindowFocusChanged(hasFocus);
        drawShots();
        // The table is filled after the target so both show the same shots list.
        populateShotTable();
    }
}
