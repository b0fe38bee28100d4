/*
 * Records sighter shots on a target drawn for the session's discipline: a press places a grey
 * preview marker, dragging moves it, and releasing (touch up or drop) scores, shows and saves the
 * position as a sighter shot. onCreate loads the discipline and series type, and initializeLayout
 * and updateTargetView read them to build the menu, restore earlier sighters and create the target
 * renderer, with this activity as its touch and drag listener. onTouch starts a press and a system
 * drag, onDrag switches the renderer's ring value while dragging, and registerShot either adds a
 * shot through addShot or rewrites the newest one in edit mode. Shots are held twice: seriesShots
 * in firing order and the static shotList newest-first for the drawer. Each shot and each exit
 * writes the current session's sighter-finish flag, and the finish menu item writes it as done and
 * opens ShootingActivity.
 */
package com.galvedex.shooting;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.datepicker.RadioGroupPopup;
import com.galvedex.shooting.datepicker.WindPopup;
import com.galvedex.shooting.datepicker.ZoomPopup;
import com.galvedex.shooting.ui.SighterFragment;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.Chronometer;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.TargetView2;
import com.lorvivia.target_lib.TargetView3;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.galvedex.target_lib.adapter.ShotAdapter;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.model.Target;
import com.galvedex.target_lib.model.Point2;

import java.util.ArrayList;
import java.util.List;

public class SighterActivity extends DatabaseSetupActivity implements View.OnTouchListener, View.OnDragListener {
    /**
     * Set true only after a successful finish that opened ShootingActivity and false when that
     * save fails; static, so it outlives this activity.
     */
    public static boolean shootingLaunched;
    /**
     * Static upper bound for the touch offset above the finger, shared by all instances;
     * updateTargetView takes its value from the renderer's getOpacity().
     */
    private static int zoneLimit = 10;
    /**
     * Static, newest-first list of the sighters for the drawer; registerShot inserts at index 0
     * and copyShotsToList rebuilds it from seriesShots in reverse.
     */
    public static ArrayList<Target> shotList;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private RelativeLayout drawerContainer;
    private Spinner drawerSpinner;
    private TextView emptyPreviewView;
    private ViewStub stubViewStub;
    private View stubView;
    private RelativeLayout stubContainer;
    private TableRow menuRow;
    /**
     * Set on a press that lands on the target and cleared on a fresh ACTION_DOWN or on a move
     * without a drag container; it gates the ACTION_UP path in onTouch.
     */
    private volatile boolean dragActive;
    private ImageView targetImage;
    private ImageView directionImage;
    /**
     * Series type parsed from the series_type extra in onCreate; 1, 2 and 3 map to standing,
     * kneeling and prone in setPositionIcon and setupPositionPopup.
     */
    int seriesType;
    ImageView shotMarkerView;
    FrameLayout targetParent;
    private TextView shotNumberLabel;
    private TextView pointsLabel;
    private SeekBar zoomSeekBar;
    private CircleOverlay targetRenderer;
    private Chronometer actualChronometer;
    private Chronometer sessionChronometer;
    /**
     * Sighters of the current session in firing order; addShot, editing and the labels all treat
     * the last element as the newest shot.
     */
    private List<Shots> seriesShots;
    private Discipline discipline;
    private boolean hasSeries;
    private boolean restrictsShots;
    /**
     * Wind flag state applied to the next marker and shot; showWindPopup loads it from the newest
     * shot.
     */
    boolean windOn;
    /**
     * When true, the next registered position rewrites the newest shot instead of adding one; it
     * is cleared only when the store update succeeds.
     */
    private boolean isEditingShot;
    private ImageButton positionButton;
    private ImageButton editShotButton;
    private ImageButton flagButton;
    private ImageButton previewButton;
    private ImageButton commentButton;
    private ImageButton zoomButton;
    private ImageButton menuToggleButton;
    RadioGroupPopup positionPopup;
    private LinearLayout dragContainer;
    private View.DragShadowBuilder dragShadow;
    /**
     * Ring value passed to the renderer for readings and zoom; it starts at 7 and is set to 0 or
     * back to the zoom level while dragging.
     */
    int currentRingValue;
    private ArrayList<Shots> pendingShots;
    /**
     * Wind flag angle for the next shot; registerShot resets it to 0 after every attempt.
     */
    int angleValue;
    /**
     * Vertical distance in pixels between the finger and the scored point, so the marker sits
     * above the finger; recomputed on each ACTION_DOWN.
     */
    private int touchOffset;
    /**
     * Last zoom level read from the zoom seek bar, starting at 7; onDrag picks its ring-switching
     * threshold from it.
     */
    private int seekValue;
    /**
     * One listener instance shared by all menu buttons in the stub.
     */
    View.OnClickListener buttonClickListener;
    private SessionStore sessionStore;
    private ShotsStore shotsStore;
    private SeriesStore seriesStore;
    private DisciplineStore disciplineStore;

    /**
     * Passes the drawer layout to the superclass and creates each store with this activity; the
     * ring value and zoom level both start at 7 and the touch offset at 10.
     */
    public SighterActivity() {
        super(R.layout.activity_drawer);
        currentRingValue = 7;
        pendingShots = new ArrayList<>();
        angleValue = 0;
        touchOffset = 10;
        seekValue = 7;
        buttonClickListener = new SighterButtonClickListener(this);
        sessionStore = new SessionRepository(this);
        shotsStore = new ShotsRepository(this);
        seriesStore = new SeriesRepository(this);
        disciplineStore = new DisciplineRepository(this);
    }

    /**
     * Scores and records a released position. Off the target it resets the points label to 0.0,
     * clears the direction icon and removes the marker. On the target it draws a final marker,
     * then either adds a new shot or, in edit mode, overwrites the newest entries of shotList and
     * seriesShots and persists them with shotsStore.update.
     */
    @SuppressLint("SetTextI18n")
    private void registerShot(int x, int y) {
        actualChronometer.clear();
        if(targetRenderer.isVisibleAt(x,y)){
        shotMarkerView = new ImageView(this);
        targetRenderer.addMarker(x, y, windOn, angleValue, this, shotMarkerView, getResources().getColor(R.color.color_button_back_light));
        updateTargetView();
        Target t = findShotAt(x, y);
        if(!isEditingShot){
            actualChronometer.clear();
            if(t != null) {
                if(t.getDistance()>=0) {
                    if (shotList == null) {
                        shotList = new ArrayList<>();
                    }
                    // Ident counts from 1 in insertion order: with three shots listed, the new one
                    // gets 4. The Target's timestamp carries the wind flag angle and its visible
                    // flag carries windOn; addShot copies both into the Shots record.
                    t.setIdent(shotList.size() + 1);
                    t.setTimestamp(angleValue);
                    t.setVisible(windOn);
                    // Inserting at the front keeps shotList newest-first, the same order
                    // copyShotsToList builds.
                    shotList.add(0, t);
                    addShot(t);
                }
            }
        }else{
            if(shotList != null && !shotList.isEmpty()){
                if(shotList.get(0)!=null && shotList.get(0) != null){
                    // Index 0 of shotList and the last index of seriesShots both hold the newest
                    // shot, so both are rewritten to keep the drawer and the store in step.
                    shotList.get(0).setDistance(t.getDistance());
                    shotList.get(0).setBearing(t.getBearing());
                    shotList.get(0).setVisible(windOn);
                    shotList.get(0).setTimestamp(angleValue);

                }
            }
            if (seriesShots != null && !seriesShots.isEmpty()) {
                if (seriesShots.get(seriesShots.size() - 1) != null) {
                    // Points are capped at 10.9 before storing: a reading of 11.2 is saved as
                    // 10.9.
                    seriesShots.get(seriesShots.size() - 1).setShotPoints(t.getDistance()>10.9?10.9:t.getDistance());
                    seriesShots.get(seriesShots.size() - 1).setAngle(t.getBearing());
                    seriesShots.get(seriesShots.size() - 1).setDirection(com.galvedex.shooting.util.UiUtils.getDirectionIconRes(t.getBearing(),true));
                    seriesShots.get(seriesShots.size() - 1).setWindOn(windOn);
                    seriesShots.get(seriesShots.size() - 1).setWindFlagAngle(angleValue);
                    // Edit mode ends only when the update succeeds; after a failed update the next
                    // release edits the same shot again.
                    if (shotsStore.update(seriesShots.get(seriesShots.size() - 1))) {
                        isEditingShot = false;
                        Toast.makeText(this, "Shot edited", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        }else{
            pointsLabel.setText("Points : "+ Double.toString(0.0));
            directionImage.setImageDrawable(null);
            if (shotMarkerView != null){
            targetRenderer.getContainer().removeView(shotMarkerView);
            shotMarkerView = null;}
        }
        // Resetting here makes a wind angle chosen in the popup apply to a single shot.
        angleValue = 0;
    }

    /**
     * Posts a SighterPreviewRunnable for the given view to the current thread's looper, to run
     * after 500 ms.
     */
    void removeMarkerLater(ImageView shotMarkerView) {
        new Handler().postDelayed(new SighterPreviewRunnable(this, shotMarkerView), 500);
    }

    private void setupPositionListener(RadioGroup popupRadioGroup) {
        popupRadioGroup.setOnCheckedChangeListener(new SighterPositionListener(this));
    }

    /**
     * Builds a sighter Shots record from the scored Target and appends it to seriesShots. With
     * earlier shots it reuses the last shot's series id and numbers the new shot one higher when
     * the series_type extra equals seriesType, otherwise it restarts at 1; with none it uses
     * series id 0 and number 1. Only records with a non-negative distance are saved, and every
     * call ends by saving the sighter-finish flag as false.
     */
    private void addShot(Target t) {
        Shots newShot;
        if (seriesShots != null && !seriesShots.isEmpty()) {
            Shots last = seriesShots.get(seriesShots.size() - 1);
            // Re-reads the series_type extra on each shot; a missing or non-numeric extra makes
            // parseInt throw.
            int session = Integer.parseInt(getIntent().getStringExtra("series_type"));
            if (session == seriesType) {
                newShot = new Shots();
                newShot.setSeriesId(last.getSeriesId());
                // Numbering example: when the last shot is number 4, this one becomes 5.
                newShot.setShotNo(last.getShotNo() + 1);
                newShot.setShotPoints(t.getDistance()>10.9?10.9:t.getDistance());
                newShot.setAngle(t.getBearing());
                newShot.setSighter(true);
                newShot.setWindFlagAngle(t.getTimestamp());
                newShot.setWindOn(t.isVisible());
                newShot.setDirection(com.galvedex.shooting.util.UiUtils.getDirectionIconRes(t.getBearing(),true));
                // Shot time is the shot chronometer's seconds, formatted as a time string.
                newShot.setShotTime(com.galvedex.shooting.util.UiUtils.formatMillisAsTime(actualChronometer.getSeconds()));
                if(t.getDistance()>=0) {
                    shotsStore.save(newShot);
                }
            } else {
                newShot = new Shots();
                newShot.setSeriesId(last.getSeriesId());
                newShot.setShotNo(1);
                newShot.setShotPoints(t.getDistance()>10.9?10.9:t.getDistance());
                newShot.setAngle(t.getBearing());
                newShot.setSighter(true);
                newShot.setWindFlagAngle(t.getTimestamp());
                newShot.setWindOn(t.isVisible());
                newShot.setDirection(com.galvedex.shooting.util.UiUtils.getDirectionIconRes(t.getBearing(), true));
                newShot.setShotTime(com.galvedex.shooting.util.UiUtils.formatMillisAsTime(actualChronometer.getSeconds()));
                if(t.getDistance()>=0) {
                    shotsStore.save(newShot);
                }
            }
            // Appended whether or not it was saved, so the in-memory list can hold a record the
            // store does not.
            seriesShots.add(newShot);
        } else {
            newShot = new Shots();
            newShot.setSeriesId(0);
            newShot.setShotNo(1);
            newShot.setShotPoints(t.getDistance()>10.9?10.9:t.getDistance());
            newShot.setAngle(t.getBearing());
            newShot.setSighter(true);
            newShot.setWindFlagAngle(t.getTimestamp());
            newShot.setWindOn(t.isVisible());
            newShot.setDirection(com.galvedex.shooting.util.UiUtils.getDirectionIconRes(t.getBearing(), true));
            newShot.setShotTime(com.galvedex.shooting.util.UiUtils.formatMillisAsTime(actualChronometer.getSeconds()));

            if(t.getDistance()>=0) {
                shotsStore.save(newShot);
            }
            if (seriesShots == null) {
                seriesShots = new ArrayList<>();
            }
            seriesShots.add(newShot);
        }
        // Every added shot also writes the session's sighter-finish flag as not finished.
        finishSession(false);
    }

    /**
     * Chooses a ShotAdapter target type from the trimmed discipline name and shows the list. It
     * shows the empty-preview text instead when the list is null or empty or the name matches no
     * case. Several names share a type: 50m Free Pistol uses the 25m precision type, and all four
     * 50m and 300m rifle names use the 50m rifle type.
     */
    private void bindShotAdapter(ArrayList<Target> mShotList) {
        BaseAdapter adapter = null;
        if (mShotList != null && !mShotList.isEmpty()) {
            switch (discipline.getName().trim()) {
                case "10m Air Rifle":
                    adapter = new ShotAdapter(this, TargetType.AirRifle10M, R.layout.row_drawer_item, mShotList);
                    break;
                case "10m Air Pistol":
                    adapter = new ShotAdapter(this, TargetType.AirPistol10M, R.layout.row_drawer_item, mShotList);
                    break;
                case "25m Rapid Fire Pistol":
                    adapter = new ShotAdapter(this, TargetType.RapidFirePistol25M, R.layout.row_drawer_item, mShotList);
                    break;
                case "25m Precision":
                    adapter = new ShotAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, mShotList);
                    break;
                case "50m Free Pistol":
                    adapter = new ShotAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, mShotList);
                    break;
                case "50m Rifle Prone":
                    adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, mShotList);
                    break;
                case "50m Rifle 3 Position":
                    adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, mShotList);
                    break;
                case "300m Rifle Prone":
                    adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, mShotList);
                    break;
                case "300m Rifle 3 Position":
                    adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, mShotList);
                    break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            drawerList.invalidate();
            drawerList.requestLayout();
            // Setting the new adapter makes the list show the rebuilt rows; the empty text and the
            // list then swap visibility.
            drawerList.setAdapter(adapter);
            emptyPreviewView.setVisibility(View.GONE);
            drawerList.setVisibility(View.VISIBLE);
        } else {
            emptyPreviewView.setVisibility(View.VISIBLE);
            drawerList.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the completed flag into the static current session and persists it, returning the
     * store's result; callers use that result to decide whether to leave the screen.
     * SessionListActivity.currentSession must be set before this runs.
     */
    private boolean finishSession(boolean completed) {
        boolean saved;
        SessionListActivity.currentSession.setSighterFinish(completed);
        sessionChronometer.getSeconds();
        saved = sessionStore.updateSighterFinish(SessionListActivity.currentSession);
        return saved;
    }

    /**
     * Asks the renderer for a reading at the point with the current ring value. When there is one,
     * it updates the points label (capped at 10.9) and the direction icon, then wraps value and
     * level in a Target. It returns null when there is no reading, leaving the labels unchanged.
     */
    @SuppressLint("SetTextI18n")
    private Target findShotAt(int x, int y) {
        final Reading shotReading = targetRenderer.getReading(x, y, currentRingValue);
        Target shooting = null;
        if (shotReading != null) {
            pointsLabel.setText("Points : "+Double.toString(shotReading.getValue()>10.9?10.9:shotReading.getValue()));
            // The reading's level serves as the direction, both for the icon and as the Target's
            // bearing.
            int directionText = shotReading.getLevel();
            int direction = com.galvedex.shooting.util.UiUtils.getDirectionIconRes(shotReading.getLevel(), true);
            // A resource id of 0 or less means no icon, so the image is cleared.
            if (direction > 0) {
                directionImage.setImageDrawable(getResources().getDrawable(direction));
            } else {
                directionImage.setImageDrawable(null);
            }
            shooting = new Target(shotReading.getValue(), directionText);
        }

        return shooting;
    }

    /**
     * Moves the scored point up by touchOffset and resizes the drag container's layout params
     * around it, returning the shifted point. Example with x 200, y 300, offset 10 and radius 50:
     * y becomes 290, the container is 100 by 120 with margins 150 and 240, and the result is (200,
     * 290). dragContainer must already exist; onTouch's ACTION_DOWN creates it.
     */
    private Point2 toPoint(int x, int y) {
        Point2 stdPos = new Point2();
        int radius = targetRenderer.getRadius();
        y = y - touchOffset;
        FrameLayout.LayoutParams containerPrams = (FrameLayout.LayoutParams) dragContainer.getLayoutParams();
        containerPrams.width = 2 * radius;
        containerPrams.height = 2 * (touchOffset + radius);
        containerPrams.setMargins((x - radius), (y - radius), 0, 0);
        stdPos.setX(x);
        stdPos.setY(y);
        return stdPos;
    }

    /**
     * Shows the icon for position 3 (prone), 2 (kneeling) or 1 (standing); any other value leaves
     * the current icon.
     */
    final void setPositionIcon(int session) {
        switch (session) {
            case 3:
                positionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_prone_position));
                break;
            case 2:
                positionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_kneeling_position));
                break;
            case 1:
                positionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_standing_position));
                break;
        }
    }

    /**
     * Binds the drawer views after super.onCreate in onCreate. The drawer is locked closed against
     * swipes, so only refreshDrawer opens it, from code.
     */
    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerContainer = (RelativeLayout) findViewById(R.id.rl_left_drawer);
        drawerSpinner = (Spinner) findViewById(R.id.spn_left_drawer);
        emptyPreviewView = (TextView) findViewById(R.id.tv_empty_preview_list);
        drawerContainer.setOnTouchListener(new SighterConsumeTouchListener(this));
        // The drawer's spinner is hidden on this screen.
        drawerSpinner.setVisibility(View.GONE);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerLayout.setDrawerListener(new SighterDrawerListener(this));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Maps the trimmed discipline name to an index and creates the matching target renderer on
     * targetParent and targetImage, replacing any previous one. Only the 10m air rifle and air
     * pistol cases change touchOffset, and names outside the switch keep the previous renderer.
     * With a renderer present, it applies the current ring value as zoom, takes zoneLimit from it,
     * clears it, and registers this activity for touches and drags on the target parent.
     */
    final void updateTargetView() {
        int disciplineIndex = -1;
        switch (discipline.getName().trim()) {
            case "10m Air Rifle":
                disciplineIndex = 0;
                break;
            case "10m Air Pistol":
                disciplineIndex = 1;
                break;
            case "25m Precision":
                disciplineIndex = 2;
                break;
            case "25m Rapid Fire Pistol":
                disciplineIndex = 3;
                break;
            case "50m Free Pistol":
                disciplineIndex = 4;
                break;
            case "50m Rifle Prone":
                disciplineIndex = 5;
                break;
            case "50m Rifle 3 Position":
                disciplineIndex = 6;
                break;
            case "300m Rifle Prone":
                disciplineIndex = 7;
                break;
            case "300m Rifle 3 Position":
                disciplineIndex = 8;
                break;
        }
        switch (disciplineIndex) {
            case 0:
                touchOffset = 10;
                zoneLimit = 10;
                targetRenderer = new ArcheryTargetView(this, targetParent, targetImage);
                break;
            case 1:
                touchOffset = 100;
                zoneLimit = 100;
                targetRenderer = new RingTarget(this, targetParent, targetImage);
                break;
            case 2:
                targetRenderer = new TargetView2(this, targetParent, targetImage);
                break;
            case 3:
                targetRenderer = new TargetView3(this, targetParent, targetImage);
                break;
            case 4:
                targetRenderer = new TargetView2(this, targetParent, targetImage);
                break;
            case 5:
                targetRenderer = new RingTargetView(this, targetParent, targetImage);
                break;
            case 6:
                targetRenderer = new RingTargetView(this, targetParent, targetImage);
                break;
            case 7:
                targetRenderer = new RingTargetView(this, targetParent, targetImage);
                break;
            case 8:
                targetRenderer = new RingTargetView(this, targetParent, targetImage);
                break;
        }
        if (targetRenderer != null) {
            targetRenderer.setZoom(currentRingValue);
            // zoneLimit takes its value from the renderer here, after the switch.
            zoneLimit = targetRenderer.getOpacity();
            targetRenderer.clear();
            // Listeners are attached only once a renderer exists, since onTouch and onDrag call
            // into it.
            targetParent.setOnTouchListener(this);
            targetParent.setOnDragListener(this);
        }
    }


    /**
     * Rebuilds the static shotList from seriesShots in reverse, so the newest shot comes first.
     * Ident is the stored shot number, and the wind state and flag angle go into the visible and
     * timestamp fields. With no shots the list is left empty rather than null.
     */
    private void copyShotsToList() {
        shotList = new ArrayList<>();
        if (seriesShots != null && !seriesShots.isEmpty()) {
            for (Shots s : seriesShots) {
                Target t = new Target(s.getShotPoints(), s.getAngle());
                t.setIdent(s.getShotNo());
                t.setVisible(s.isWindOn());
                t.setTimestamp(s.getWindFlagAngle());
                shotList.add(0, t);
            }
        }
    }

    /**
     * Sets restrictsShots from the session type. For entries 2 and 7 of the target-type array,
     * type 1 allows and type 2 restricts; for entries 3 and 8, type 1 allows and type 0 restricts.
     * Other disciplines or session types leave the field unchanged, at its default of false.
     * discipline must be loaded first, as onCreate does.
     */
    private void updateRestrictions() {
        if (discipline.getName() != null && (discipline.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[2]) || discipline.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[7]))) {
            if (SessionListActivity.currentSession.getSessionType() == 1) {
                restrictsShots = false;
            } else if (SessionListActivity.currentSession.getSessionType() == 2) {
                restrictsShots = true;
            }
        } else if (discipline.getName() != null && (discipline.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3]) || discipline.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[8]))) {
            if (SessionListActivity.currentSession.getSessionType() == 1) {
                restrictsShots = false;
            } else if (SessionListActivity.currentSession.getSessionType() == 0) {
                restrictsShots = true;
            }
        }
    }

    /**
     * Binds the sighter views from the given root view, starts both chronometers, inflates the
     * menu stub and restores the newest sighter into the labels. It reads discipline and
     * seriesType, so it must run after onCreate has set them. It can run only once per root view,
     * because a ViewStub inflates only once.
     */
    @SuppressLint("SetTextI18n")
    public void initializeLayout(View rootView) {
        int session;
        targetImage = (ImageView) rootView.findViewById(R.id.iv_target);
        directionImage = (ImageView) rootView.findViewById(R.id.iv_sighter_direction);
        targetParent = (FrameLayout) rootView.findViewById(R.id.fl_sighter_target_parent);
        pointsLabel = (TextView) rootView.findViewById(R.id.tv_lbl_sighter_shot_point);
        shotNumberLabel = (TextView) rootView.findViewById(R.id.tv_lbl_sighter_shot_no);
        actualChronometer = (Chronometer) rootView.findViewById(R.id.chronometer_sighter_shot);
        sessionChronometer = (Chronometer) rootView.findViewById(R.id.chronometer_sighter);
        // Both the session and the per-shot chronometers start here; onTouch stops the shot
        // chronometer and registerShot clears it.
        sessionChronometer.start();
        actualChronometer.start();
        stubViewStub = (ViewStub) rootView.findViewById(R.id.vs_sighter_stub);
        stubViewStub.setLayoutResource(R.layout.view_common_stub);
        stubView = stubViewStub.inflate();
        stubContainer = (RelativeLayout) stubView.findViewById(R.id.rl_stub_container);
        // The stub container and menu row start hidden; toggleMenu slides them in.
        stubContainer.setVisibility(View.GONE);
        menuRow = (TableRow) stubView.findViewById(R.id.tr_menu_stub);
        menuRow.setVisibility(View.GONE);
        menuToggleButton = (ImageButton) stubView.findViewById(R.id.imb_stub);
        previewButton = (ImageButton) stubView.findViewById(R.id.btn_preview);
        zoomButton = (ImageButton) stubView.findViewById(R.id.btn_zoom_control);
        positionButton = (ImageButton) stubView.findViewById(R.id.btn_switch_position);
        flagButton = (ImageButton) stubView.findViewById(R.id.btn_flag);
        commentButton = (ImageButton) stubView.findViewById(R.id.btn_comment);
        editShotButton = (ImageButton) stubView.findViewById(R.id.btn_edit_shot);
        commentButton.setEnabled(false);
        editShotButton.setEnabled(false);
        positionButton.setOnClickListener(buttonClickListener);
        editShotButton.setOnClickListener(buttonClickListener);
        flagButton.setOnClickListener(buttonClickListener);
        previewButton.setOnClickListener(buttonClickListener);
        commentButton.setOnClickListener(buttonClickListener);
        zoomButton.setOnClickListener(buttonClickListener);
        menuToggleButton.setOnClickListener(buttonClickListener);
        shotNumberLabel.setText("Shot number : ");
        pointsLabel.setText("Points : " + 0.0);
        currentRingValue = 7;
        // The wind flag button is shown for the disciplines at entries 2, 3, 7 and 8 of the
        // target-type array.
        if (discipline.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[2].trim())
                ||
                discipline.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[3].trim())
                ||
                discipline.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[7].trim())
                ||
                discipline.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[8].trim())) {
            flagButton.setVisibility(View.VISIBLE);
        } else {
            flagButton.setVisibility(View.GONE);
        }
        isEditingShot = false;
        // A session id above zero means the session is stored, so its sighters are loaded;
        // otherwise numbering starts at 1.
        if (SessionListActivity.currentSession.getId() > 0) {
            hasSeries = true;
            List<Shots> shotsByWave = shotsStore.findSightersBySession(SessionListActivity.currentSession.getId());
            seriesShots = shotsByWave;
            if (seriesShots != null && !seriesShots.isEmpty()) {
                Shots lastShot = seriesShots.get(seriesShots.size() - 1);
                List<Series> seriesByWave = seriesStore.findBySession(SessionListActivity.currentSession.getId());
                // The series type comes from the session's last series, or 2 when it has none.
                session = seriesByWave != null && !seriesByWave.isEmpty() ? (int) seriesByWave.get(seriesByWave.size() - 1).getSeriesType() : 2;
                // Earlier sighters reach the labels and shotList only when that series type
                // matches seriesType; otherwise the label restarts at shot 1, but seriesShots
                // still holds the loaded shots.
                if (session == seriesType) {
                    shotNumberLabel.setText("Shot number : " + Long.toString(lastShot.getShotNo()));
                    pointsLabel.setText("Points : "+ Double.toString(lastShot.getShotPoints()>10.9?10.9:lastShot.getShotPoints()));
                    int direction = com.galvedex.shooting.util.UiUtils.getDirectionIconRes(lastShot.getAngle(), true);
                    if (direction > 0) {
                        directionImage.setImageDrawable(getResources().getDrawable(direction));
                    } else {
                        directionImage.setImageDrawable(null);
                    }
                    copyShotsToList();
                } else {
                    shotNumberLabel.setText("Shot number : " + Integer.toString(1));
                }
            } else {
                shotNumberLabel.setText("Shot number : " + Integer.toString(1));
            }
        } else {
            hasSeries = false;
            shotNumberLabel.setText("Shot number : " + Integer.toString(1));
        }
        // The position button appears, disabled, only for entries 3 and 8, showing the icon for
        // seriesType.
        if (discipline.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[3].trim())
                ||
                discipline.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[8].trim())) {
            positionButton.setEnabled(false);
            setPositionIcon(seriesType);
            positionButton.setVisibility(View.VISIBLE);
        } else {
            positionButton.setVisibility(View.GONE);
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0F);
        // Entries 3 and 8 are also flag disciplines, so a hidden flag implies a hidden position
        // button. Each visible button gets width 0 and weight 1: four base buttons give a sum of
        // 4, the flag makes 5 and the position button makes 6.
        if (flagButton.getVisibility() != View.VISIBLE) {
            menuRow.setWeightSum(4.0F);
        } else if (positionButton.getVisibility() != View.VISIBLE) {
            menuRow.setWeightSum(5.0F);
            flagButton.setLayoutParams(params);
        } else {
            menuRow.setWeightSum(6.0F);
            flagButton.setLayoutParams(params);
            positionButton.setLayoutParams(params);
        }
        // The menu row was hidden above, so the toggle starts as a dropdown arrow turned 180
        // degrees, the look toggleMenu gives a closed menu.
        if (menuRow.getVisibility() == View.GONE) {
            menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
            menuToggleButton.setRotation(180.0F);
        }
        previewButton.setLayoutParams(params);
        zoomButton.setLayoutParams(params);
        commentButton.setLayoutParams(params);
        editShotButton.setLayoutParams(params);
    }

    /**
     * Leaves the screen only when the sighter-finish flag is saved; a failed save keeps the user
     * here.
     */
    @Override
    public void onBackPressed() {
        if (finishSession(false)) {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the toolbar and back button, loads the discipline of the static current session and
     * reads the series type, then binds the drawer and places a SighterFragment built with this
     * activity in content_frame. updateRestrictions, initializeLayout and updateTargetView all
     * read discipline, so it is loaded before them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_drawer);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        ImageView closeButton = (ImageView) toolbar.findViewById(R.id.iv_close);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        closeButton.setOnClickListener(new SighterBackClickListener(this));
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        discipline = disciplineStore.findById(SessionListActivity.currentSession.getDisciplineId());
        // parseInt throws when the series_type extra is missing or not a number.
        seriesType = Integer.parseInt(getIntent().getStringExtra("series_type"));
        updateRestrictions();
        String title = "Sighter";
        tvTitle.setText(title);
        bindViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new SighterFragment(this));
        ft.commit();
        drawerLayout.closeDrawer(drawerContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sighter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the system drag started in onTouch. Location events (2) score the adjusted point,
     * may switch the ring value, and redraw the grey preview marker. A drop (3) records the shot,
     * and an exit (6) switches to ring value 0 and resizes the container. Returning true for every
     * event keeps this view receiving the drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int rawY = (int) event.getY();
        // The same touchOffset as the press is subtracted, so the scored point stays above the
        // finger.
        int y = rawY - touchOffset;
        Target shot;
        switch (action) {
            case 2:
                shot = findShotAt(x, y);
                Point2 marker = new Point2();
                marker.setX(x);
                marker.setY(y);
                if (shot != null) {
                    if (zoomSeekBar != null) {
                        seekValue = zoomSeekBar.getProgress();
                    }
                    // For zoom level n from 1 to 7: at a non-zero ring value, a reading of exactly
                    // 0 switches to ring value 0; at ring value 0, a reading above n + 2 switches
                    // back to n. Example at level 7: a reading of 9.5 at ring 0 restores ring
                    // value 7. Levels outside 1 to 7 never switch.
                    switch (seekValue) {
                        case 7:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                    // toPoint gets the raw y because it subtracts touchOffset
                                    // itself, so it yields the same point as marker while also
                                    // resizing the container.
                                    marker = toPoint(x,rawY);}
                            } else {
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 9){
                                        currentRingValue = 7;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x,rawY);
                                    }
                                }
                            }
                            break;
                        case 6:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                    marker = toPoint(x,rawY);}
                            } else{
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 8){
                                        currentRingValue = 6;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x, rawY);
                                    }
                                }
                            }
                            break;
                        case 5:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                marker = toPoint(x,rawY);}
                            } else{
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 7){
                                        currentRingValue = 5;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x, rawY);
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                    marker = toPoint(x,rawY);}
                            } else{
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 6){
                                        currentRingValue = 4;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x, rawY);
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                    marker = toPoint(x,rawY);}
                            } else{
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 5){
                                        currentRingValue = 3;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x, rawY);
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                    marker = toPoint(x,rawY);}
                            } else{
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 3){
                                        currentRingValue = 1;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x, rawY);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (currentRingValue > 0) {
                                if (shot.getDistance() == 0){
                                    currentRingValue = 0;
                                    targetRenderer.setRingValue(currentRingValue);
                                    marker = toPoint(x,rawY);}
                            } else{
                                if (currentRingValue == 0) {
                                    if (shot.getDistance() > 4){
                                        currentRingValue = 2;
                                        targetRenderer.setRingValue(currentRingValue);
                                        marker = toPoint(x, rawY);
                                    }
                                }
                            }
                            break;
                    }
                    // The old preview marker is replaced on each location event, so only one
                    // follows the drag.
                    targetParent.removeView(shotMarkerView);
                    shotMarkerView = new ImageView(this);
                    targetRenderer.addMarker(marker.getX(), marker.getY(), windOn, angleValue, this, shotMarkerView, Color.parseColor("#80DEDEDE"));
                }
                break;
            case 3:
                // On drop the preview marker is removed before registerShot draws the final one.
                targetParent.removeView(shotMarkerView);
                registerShot(x, y);
                break;
            case 6:
                currentRingValue = 0;
                targetRenderer.setRingValue(currentRingValue);
                toPoint(x, rawY);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Ignores a selection within 1000 ms of the last one, using the click time shared through
     * DatabaseSetupActivity. Home saves the flag and goes back. Finish saves the flag as
     * completed, opens ShootingActivity with the series type and an is_from_sighter flag, and
     * closes this screen. When the finish save fails, shootingLaunched is cleared and the item
     * passes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime) < 1000) {
            return false;
        }
            DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
        switch (item.getItemId()) {
            case android.R.id.home:
                if (finishSession(false)) {
                    // onBackPressed saves the flag again and leaves only when that second save
                    // also succeeds.
                    onBackPressed();
                    return true;
                }
                // a failed save keeps the screen open
                return true;
            case R.id.action_finish_sighter:
                if (finishSession(true)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("series_type", String.valueOf(seriesType));
                    bundle.putBoolean("is_from_sighter", true);
                    com.galvedex.shooting.util.UiUtils.startActivityWith(this, ShootingActivity.class, bundle, 0, -1);
                    finish();
                    shootingLaunched = true;
                    return true;
                }
                shootingLaunched = false;
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a shot. ACTION_DOWN computes the offset, places a grey preview marker and a drag
     * container sized to the renderer radius, and updates the shot number label. ACTION_MOVE turns
     * the container into a system drag handled by onDrag, and ACTION_UP after a press records the
     * shot. Returning true on the press keeps the rest of the gesture coming to this listener.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event stops the shot chronometer.
        actualChronometer.stop();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragActive = false;
            // A press also slides the menu row out when the stub is on screen.
            if (stubView.isShown()) {
                com.galvedex.shooting.util.Dialogs.slideOutView(this, menuRow);
            }
            int x;
            int y;
            int radius;
            if (shotMarkerView != null) {
                targetRenderer.getContainer().removeView(shotMarkerView);
                shotMarkerView = null;
            }
            x = (int) event.getX();
            int rawY = (int) event.getY();
            radius = targetRenderer.getRadius();
            // The offset is zoneLimit unless the finger is within radius + zoneLimit of the top;
            // then it is rawY - radius, which puts the scored y at exactly the radius. Example
            // with radius 150 and zoneLimit 10: rawY 400 gives offset 10 and y 390, while rawY 155
            // gives offset 5 and y 150.
            touchOffset = rawY > (radius + zoneLimit) ? zoneLimit : (rawY - radius);
            y = rawY - touchOffset;
            Reading reading = targetRenderer.getReading(x, y, currentRingValue);
            // A reading of 0 or less switches the renderer to ring value 0, and the radius is
            // re-read so the container is sized for it; the reading must not be null here.
            if (reading.getValue() <= 0){
                currentRingValue = 0;
                targetRenderer.setRingValue(currentRingValue);
                radius = targetRenderer.getRadius();
                y = rawY - touchOffset;
            }
            if (targetRenderer.isVisibleAt(x, y)) {
                // The container spans the marker circle plus the offset, with its top one radius
                // above the scored point.
                int top = rawY - touchOffset - radius;
                this.dragContainer = new LinearLayout(this);
                FrameLayout.LayoutParams containerPrams = new FrameLayout.LayoutParams(2 * radius, 2 * (touchOffset + radius));
                containerPrams.setMargins((x - radius), top, 0, 0);
                if (shotMarkerView != null) {
                    try {
                        targetParent.removeView(shotMarkerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                shotMarkerView = new ImageView(this);
                targetRenderer.addMarker(x, y, windOn, angleValue, this, shotMarkerView, Color.parseColor("#80DEDEDE"));
               targetParent.addView(this.dragContainer, containerPrams);
                // The label previews the number this shot will get: the last number plus one, the
                // last number itself when editing, or 1 with no shots.
                if (seriesShots != null && !seriesShots.isEmpty()) {
                    Shots lastShot = seriesShots.get(seriesShots.size() - 1);
                    if (!isEditingShot) {
                        shotNumberLabel.setText("Shot number : " + Long.toString(lastShot.getShotNo() + 1));
                    } else {
                        shotNumberLabel.setText("Shot number : " + Long.toString(lastShot.getShotNo()));
                    }
                } else {
                    shotNumberLabel.setText("Shot number : " + Integer.toString(1));
                }
                dragActive = true;
                return true;
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (this.dragContainer != null) {
                    // The drag uses the container both for the shadow and as local state; later
                    // positions arrive in onDrag instead of this listener.
                    dragShadow = new View.DragShadowBuilder(this.dragContainer);
                    this.dragContainer.startDrag(null, dragShadow, this.dragContainer, 0);
                    dragActive = true;
                    return true;
                }
                dragActive = false;
                // Without a container from a press on the target, moves are not handled and the
                // press no longer counts as active.
                return false;
            }
            // ACTION_UP after a press on the target records the shot at the lifted position.
            if (event.getAction() == MotionEvent.ACTION_UP && dragActive) {
                int dX = (int) event.getX();
                int dY = (int) event.getY() - touchOffset;
                targetParent.removeView(shotMarkerView);
                registerShot(dX, dY);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Rebuilds and clears the target renderer on every focus change, which needs discipline to
        // be loaded.
        updateTargetView();
    }

    public void onReady() {
    }

    /**
     * Opens the position popup on the position button and pre-selects the radio for seriesType 2,
     * 3 or 1. The listener is attached before check(), so that initial selection also reaches
     * SighterPositionListener.
     */
    public void setupPositionPopup() {
        this.positionPopup = new RadioGroupPopup(this.positionButton);
        RadioGroup popupRadioGroup = this.positionPopup.getRadioGroup();
        setupPositionListener(popupRadioGroup);
        if (this.seriesType == 2) {
            popupRadioGroup.check(R.id.rad_kneeling);
        } else if (this.seriesType == 3) {
            popupRadioGroup.check(R.id.rad_prone);
        } else if (this.seriesType == 1) {
            popupRadioGroup.check(R.id.rad_standing);
        }

        this.positionPopup.show();
    }

    /**
     * Turns on edit mode, so the next registered position overwrites the newest shot in place. The
     * label shows that shot's number, and the shot chronometer is cleared as for a new shot.
     */
    @SuppressLint("SetTextI18n")
    public void startEditing() {
        isEditingShot = true;
        Shots lastShot;
        if (this.seriesShots != null && !this.seriesShots.isEmpty()) {
            lastShot = this.seriesShots.get(this.seriesShots.size() - 1);
            if (lastShot != null) {
                this.shotNumberLabel.setText("Shot number : " + Long.toString(lastShot.getShotNo()));
            }
        }
        this.actualChronometer.clear();

    }

    /**
     * Opens the wind popup on the flag button, with windOn taken from the newest shot or false
     * when there are no shots. The angle seek bar is enabled only while wind is on. Listeners are
     * attached before setChecked, so a state change from that call reaches
     * SighterAngleCheckListener. The label shows angleValue, which is 0 after each registered
     * shot.
     */
    @SuppressLint("SetTextI18n")
    public void showWindPopup() {
        WindPopup windPopup = new WindPopup(this.flagButton);
        ImageView directionImage = windPopup.getFlagImage();
        Switch enableSwitch = windPopup.getWindSwitch();
        SeekBar angleBar = windPopup.getAngleSeekBar();
        TextView angleText = windPopup.getAngleText();
        Shots shot;
        if (this.seriesShots != null && !this.seriesShots.isEmpty()) {
            shot = this.seriesShots.get(this.seriesShots.size() - 1);
            if (shot != null) {
                this.windOn = shot.isWindOn();
            } else {
                this.windOn = false;
            }
        } else {
            this.windOn = false;
        }

        enableSwitch.setOnCheckedChangeListener(new SighterAngleCheckListener(this, angleBar, angleText));
        angleBar.setOnSeekBarChangeListener(new SighterSeekBarListener(this, angleText, directionImage));
        angleBar.setEnabled(this.windOn);
        enableSwitch.setChecked(this.windOn);
        // The popup's flag image goes to removeMarkerLater, which runs a SighterPreviewRunnable on
        // it after 500 ms.
        this.removeMarkerLater(directionImage);
        angleText.setText("Angle : " + this.angleValue + "°");
        windPopup.show();
    }

    /**
     * Rebuilds shotList from seriesShots, binds it to the drawer list and opens the drawer from
     * code.
     */
    public void refreshDrawer() {
        copyShotsToList();
        bindShotAdapter(shotList);
        drawerLayout.openDrawer(this.drawerContainer);
    }

    /**
     * Slides the menu row, stub container and toggle button out when the row is on screen,
     * otherwise in; the toggle arrow turns 180 degrees when closed and 0 when open.
     */
    public void toggleMenu() {
        if (menuRow.isShown()) {
            com.galvedex.shooting.util.Dialogs.slideOutView(this, menuRow);
            com.galvedex.shooting.util.Dialogs.slideOutView(this, stubContainer);
            com.galvedex.shooting.util.Dialogs.slideOutView(this, menuToggleButton);
            menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
            menuToggleButton.setRotation(180.0F);
        } else {
            com.galvedex.shooting.util.Dialogs.slideInView(this, menuRow);
            com.galvedex.shooting.util.Dialogs.slideInView(this, stubContainer);
            com.galvedex.shooting.util.Dialogs.slideInView(this, menuToggleButton);
            menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
            menuToggleButton.setRotation(0.0F);
        }

    }

    /** Comment on the last sighter shot; the comment button stays disabled on this screen. */
    public void showCommentDialog() {
        // Does nothing before the first sighter; the dialog gets the last element, which is the
        // newest shot.
        if (seriesShots != null && !seriesShots.isEmpty()) {
            Shots last = seriesShots.get(seriesShots.size() - 1);
            com.galvedex.shooting.util.Dialogs.showCommentDialog(this, last, true, last.getShotNo());
        }
    }

    /**
     * Keeps the zoom seek bar in a field so onDrag can read its progress, and seeds it with the
     * last zoom level.
     */
    public void showZoomPopup() {
        ZoomPopup zoomPopup = new ZoomPopup(this.zoomButton);
        zoomSeekBar = zoomPopup.getZoomSeekBar();
        zoomSeekBar.setProgress(this.seekValue);
        zoomSeekBar.setOnSeekBarChangeListener(new SighterZoomSeekListener(this));
        zoomPopup.show();
    }
}
