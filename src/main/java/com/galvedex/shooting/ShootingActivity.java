/*
 * Runs a live scoring session on a shooting target: touches and drags on the target view place a
 * marker, the renderer's reading at that point becomes a shot score capped at 10.9, and each shot
 * is stored through the repositories into numbered series of ten. The discipline name picks the
 * target renderer, the drawer adapters, the series counts and whether positions (standing,
 * kneeling, prone) rotate. Shared state ties the steps together: sessionShots holds stored Series
 * rows with the current one last, seriesList holds in-memory groups with the current one first,
 * and the canDraw, pendingNextShot and isEditingShot flags gate what a touch does. onCreate must
 * load targetType and run loadTargetSettings before the drawer and layout code, which read both.
 * Three chronometers time the session, the series and the current shot.
 */
package com.galvedex.shooting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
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
import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.Chronometer;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.lorvivia.target_lib.TargetView2;
import com.lorvivia.target_lib.TargetView3;
import com.galvedex.target_lib.adapter.SeriesAdapter;
import com.galvedex.target_lib.adapter.ShotAdapter;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.model.Target;
import com.galvedex.target_lib.model.TargetGroup;
import com.galvedex.target_lib.view.RadarView;
import com.galvedex.shooting.adapters.ShotSpinnerAdapter;
import com.galvedex.shooting.adapters.StringListAdapter;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.datepicker.RadioGroupPopup;
import com.galvedex.shooting.datepicker.WindPopup;
import com.galvedex.shooting.datepicker.ZoomPopup;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.ui.ShootingFragment;
import com.galvedex.shooting.util.AppPreferences;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as touch and drag listener of targetParent; configureTarget registers both once a
 * renderer exists.
 */
public class ShootingActivity extends DatabaseSetupActivity
		implements View.OnTouchListener, View.OnDragListener {

	/**
	 * Stays null until showZoomPopup runs; until then onDrag uses zoomLevel as last stored.
	 */
	private SeekBar zoomSeekBar;
	/**
	 * Built by configureTarget from the discipline name and replaced on every call; a name it does
	 * not list leaves the previous renderer in place, null on the first call.
	 */
	private CircleOverlay targetRenderer;
	/**
	 * Ring level passed to the renderer for zoom and readings; 0 means no ring. initializeLayout
	 * resets it to 7, and onDrag and onTouch switch it between 0 and the zoom level.
	 */
	int currentRingValue;
	TextView tvPoints;
	ImageButton timerImg;
	private ViewStub vsStub;
	private RelativeLayout rlStubContainer;

	private PlayerStore profileRepo;

	private ShotsStore shotRepo;

	private SeriesStore seriesRepo;
	private SessionStore sessionRepo;
	ImageButton btnNextShot;

	/**
	 * The stored shot picked for editing; while isEditingShot is set, the next scored touch
	 * overwrites this row instead of adding a shot.
	 */
	Shots editingShot = null;
	/**
	 * Wind flag angle given to the next shot; onTargetTouched resets it to 0, so a set angle
	 * applies to one shot only.
	 */
	int shotAngle;
	private TableRow trMenuStub;
	private Spinner drawerSpinner;
	private DrawerLayout drawerLayout;
	private ListView drawerList;

	private RelativeLayout drawerContainer;
	private TextView emptyPreviewView;
	private Equipment shooterProfile;
	RadioGroupPopup radioGroupHelper;

	/**
	 * Stored series rows of the session, current series last. recordShot appends an entry for
	 * every recorded shot, so the last entry always describes the series of the latest shot.
	 */
	private List<Series> sessionShots;
	/**
	 * Only when this and pendingNextShot are both true does onTouch start drawing a marker.
	 */
	boolean canDraw;
	boolean isEditingShot;
	private boolean isSessionResumed;
	/**
	 * Spinner labels: "Current Series" and "All Series", with past series labels inserted between
	 * them by buildSeriesNames.
	 */
	ArrayList<String> seriesNames;
	/**
	 * In-memory groups, newest first: index 0 is the series being shot. Each group's start time
	 * holds the series number and its end time the position code.
	 */
	ArrayList<TargetGroup> seriesList;
	/**
	 * Wind-on state for the next shot; showFlagPopup copies it from the last stored shot.
	 */
	boolean isAimAssisted;
	/**
	 * Pixels the marker is lifted above the finger; onTouch recomputes it on each press.
	 */
	private int offsetY;
	private Discipline targetType;
	private boolean useSeriesTiming;
	private DisciplineStore targetTypeRepo;
	/**
	 * Compared with series numbers, not points: the session completes when series number maxScore
	 * gets its tenth shot.
	 */
	private int maxScore = 0;
	/**
	 * Series per position block; used as the modulus that decides when a three-position session
	 * changes position. loadTargetSettings sets it to 4, 6 or 100.
	 */
	private int seriesSize = 0;
	private boolean isThreePositionTarget;
	/**
	 * Zoom seek bar progress, 1 to 7 in the cases onDrag handles; any other value leaves the ring
	 * unchanged.
	 */
	private int zoomLevel;
	private ImageView targetImage;
	Chronometer sessionChronometer;
	Chronometer seriesChronometer;
	Chronometer actualChronometer;
	private TextView seriesTotalLabel;
	private TextView sessionTotalLabel;
	ImageView directionImage;
	private TextView actualTimeLabel;
	private ImageButton flagButton;
	ImageButton editShotButton;
	private ImageButton previewButton;
	private ImageButton commentButton;
	private ImageButton menuToggleButton;
	private ImageButton zoomButton;
	Animation scaleAnimation;
	private View stubView;
	private TextView seriesNumberLabel;
	private LinearLayout drawLayout;
	private TextView seriesTimeLabel;
	private TextView directionLabel;
	private TextView sessionTimeLabel;
	TextView shotNumberLabel;
	boolean isSessionComplete;

	FrameLayout targetParent;
	ImageView shotMarkerView;

	/**
	 * Static, so shared by all instances; configureTarget refreshes it from the renderer, and
	 * onTouch uses it as the preferred marker lift.
	 */
	private static int ringRadius = 50;

	/**
	 * Current position code: 1 standing, 2 kneeling, 3 prone; recordShot also keeps a stored 0 for
	 * later series.
	 */
	int seriesType = 2;

	View.OnClickListener clickListener;
	private ImageButton positionButton;

	/**
	 * The repositories get the activity as context here, before onCreate, so every method may use
	 * them.
	 */
	public ShootingActivity() {
		super(R.layout.activity_drawer);
		maxScore = 0;
		seriesSize = 0;
		isEditingShot = false;
		seriesType = 2;
		canDraw = true;
		pendingNextShot = false;
		currentRingValue = 7;
		clickListener = new ShootingButtonClickListener(this);
		shotAngle = 0;
		offsetY = 50;
		targetTypeRepo = new DisciplineRepository(this);
		seriesRepo = new SeriesRepository(this);
		sessionRepo = new SessionRepository(this);
		profileRepo = new PlayerRepository(this);
		shotRepo = new ShotsRepository(this);
		zoomLevel = 7;
	}

	/**
	 * Binds the side drawer. seriesList may still be null when this first runs, so the spinner can
	 * start with only the two fixed labels.
	 */
	private void setupDrawer() {
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerList = findViewById(R.id.left_drawer);
		drawerContainer = findViewById(R.id.rl_left_drawer);
		drawerSpinner = findViewById(R.id.spn_left_drawer);
		emptyPreviewView = findViewById(R.id.tv_empty_preview_list);

		drawerContainer.setOnTouchListener(new ConsumeTouchListener(this));
		buildSeriesNames();
		drawerSpinner.setOnItemSelectedListener(new SeriesSelectedListener(
				this));
		drawerLayout
				.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		DrawerToggleListener toggle = new DrawerToggleListener(
				this);
		drawerLayout.setDrawerListener(toggle);
		// Locked closed, so the user cannot swipe it open; reloadSeriesList opens it from code.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Maps the discipline name to an index and the index to a renderer in two steps; several
	 * pistol and rifle names share one renderer class. Every call builds a fresh renderer and
	 * clears it, so whatever the old one had drawn is dropped.
	 */
	final void configureTarget() {
		int targetIndex;
		switch (targetType.getName().trim()) {
			case "25m Precision":
				targetIndex = 2;
				break;
			case "50m Free Pistol":
				targetIndex = 4;
				break;
			case "25m Rapid Fire Pistol":
				targetIndex = 3;
				break;
			case "10m Air Rifle":
				targetIndex = 0;
				break;
			case "10m Air Pistol":
				targetIndex = 1;
				break;
			case "50m Rifle Prone":
				targetIndex = 5;
				break;
			case "50m Rifle 3 Position":
				targetIndex = 6;
				break;
			case "300m Rifle Prone":
				targetIndex = 7;
				break;
			case "300m Rifle 3 Position":
				targetIndex = 8;
				break;
			default:
				targetIndex = -1;
		}

		// targetIndex -1 matches no case, leaving targetRenderer unchanged.
		switch (targetIndex) {
			case 2:
				targetRenderer = new TargetView2(this, targetParent, targetImage);
				break;
			case 3:
				targetRenderer = new TargetView3(this, targetParent, targetImage);
				break;
			case 4:
				targetRenderer = new TargetView2(this, targetParent, targetImage);
				break;
			case 0:
				targetRenderer = new ArcheryTargetView(this, targetParent,
						targetImage);
				break;
			case 1:
				targetRenderer = new RingTarget(this, targetParent, targetImage);
				break;
			case 5:
				targetRenderer = new RingTargetView(this, targetParent,
						targetImage);
				break;
			case 6:
				targetRenderer = new RingTargetView(this, targetParent,
						targetImage);
				break;
			case 7:
				targetRenderer = new RingTargetView(this, targetParent,
						targetImage);
				break;
			case 8:
				targetRenderer = new RingTargetView(this, targetParent,
						targetImage);
				break;
		}
		RadarView targetView = targetRenderer;
		if (targetView != null) {
			targetView.setZoom(currentRingValue);
			// The value the renderer returns here becomes the preferred marker lift in onTouch.
			ringRadius = targetRenderer.getOpacity();
			targetRenderer.clear();
			targetParent.setOnTouchListener(this);
			targetParent.setOnDragListener(this);
		}
	}

	/**
	 * Fills the drawer list with every series that has at least one shot above 1 point, using the
	 * adapter type for the discipline; both 25m pistol names share one type, and all four rifle
	 * prone and three-position names share another. An empty or null list, or an unlisted name,
	 * shows the empty view instead.
	 */
	final void setupSeriesDrawer() {
		if (seriesList != null && !seriesList.isEmpty()) {
			// A group whose shots are all 1 point or less drops out here, so the drawer can show
			// fewer series than seriesList holds.
			ArrayList<TargetGroup> targets = filterGroups(seriesList);
			SeriesAdapter adapter = null;
			switch (targetType.getName().trim()) {
				case "25m Precision":
					adapter = new SeriesAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, targets);
					break;
				case "50m Free Pistol":
					adapter = new SeriesAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, targets);
					break;
				case "25m Rapid Fire Pistol":
					adapter = new SeriesAdapter(this, TargetType.RapidFirePistol25M, R.layout.row_drawer_item, targets);
					break;
				case "10m Air Rifle":
					adapter = new SeriesAdapter(this, TargetType.AirRifle10M, R.layout.row_drawer_item, targets);
					break;
				case "10m Air Pistol":
					adapter = new SeriesAdapter(this, TargetType.AirPistol10M, R.layout.row_drawer_item, targets);
					break;
				case "50m Rifle Prone":
					adapter = new SeriesAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, targets);
					break;
				case "50m Rifle 3 Position":
					adapter = new SeriesAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, targets);
					break;
				case "300m Rifle Prone":
					adapter = new SeriesAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, targets);
					break;
				case "300m Rifle 3 Position":
					adapter = new SeriesAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, targets);
					break;
			}
			if (adapter != null) {
				adapter.setSeriesCount(seriesSize);
				drawerList.setAdapter(adapter);
				emptyPreviewView.setVisibility(View.GONE);
				drawerList.setVisibility(View.VISIBLE);
				return;
			}
		}

		emptyPreviewView.setVisibility(View.VISIBLE);
		drawerList.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the spinner labels from seriesList. The loop stops before index 0, the series being
	 * shot, which the fixed "Current Series" entry covers. Each label is inserted at its series
	 * number, which keeps "All Series" last: with series 3, 2, 1 at indices 0 to 2, series 1 goes
	 * in at 1 and series 2 at 2, giving Current, Series 1, Series 2, All Series. The insert needs
	 * series numbers running up from 1 with no gaps, or add is out of bounds.
	 */
	private void buildSeriesNames() {
		seriesNames = new ArrayList<>();
		seriesNames.add("Current Series");
		seriesNames.add("All Series");
		String sType, seriesName;
		if (seriesList != null && seriesList.size() > 1) {
			for (int i = seriesList.size() - 1; i > 0; i--) {
				TargetGroup temp = seriesList.get(i);
				// Position 0 labels by the plain series number; other positions number series
				// within their block.
				if (temp.getEndTime() == 0) {
					seriesName = "Series " + Long.toString(temp.getStartTime());
				}
				else {
					// With seriesSize 4, series 6 becomes "Series 2", and series 8 gives remainder
					// 0 and becomes "Series 4".
					long remainder = temp.getStartTime() % seriesSize;
					if (remainder == 0) {
						seriesName = "Series " + Long.toString(seriesSize);
					}
					else {
						seriesName = "Series " + Long.toString(remainder);
					}
					String targetType = this.targetType.getName();
					// The position suffix is added only for the two three-position disciplines;
					// other names get the bare label.
					switch ((int) temp.getEndTime()) {
						case 1:
							sType = " (Standing)";
							seriesName = seriesName.trim();
							if (targetType.equals("50m Rifle 3 Position")
									|| targetType.equals("300m Rifle 3 Position"))
								seriesName += sType;
							break;
						case 2:
							sType = " (Kneeling)";
							seriesName = seriesName.trim();
							if (targetType.equals("50m Rifle 3 Position")
									|| targetType.equals("300m Rifle 3 Position"))
								seriesName += sType;
							break;
						case 3:
							sType = " (Prone)";
							seriesName = seriesName.trim();
							if (targetType.equals("50m Rifle 3 Position")
									|| targetType.equals("300m Rifle 3 Position"))
								seriesName += sType;
							break;
					}
				}

				int position = (int) temp.getStartTime();
				seriesNames.add(position, seriesName.trim());
			}
		}
		StringListAdapter adapter = new StringListAdapter(this,
				R.layout.row_spinner, seriesNames);
		drawerSpinner.setAdapter(adapter);
	}

	/**
	 * Rebuilds seriesList from the database for the current session. Each series row is pushed to
	 * the front and each of its shots too, so the newest series sits at index 0 and its last shot
	 * first. A shot's points, angle, number, wind flag and wind angle go into the target's
	 * distance, bearing, ident, visible flag and timestamp. Rows with no shot result are skipped.
	 */
	private void loadSeriesList() {
		seriesList = new ArrayList<>();
		List<Series> seriesSet = seriesRepo
				.findBySession(SessionListActivity.currentSession.getId());
		TargetGroup record;
		if (seriesSet != null && !seriesSet.isEmpty()) {
			for (Series temp : seriesSet) {
				Shots targetSeries = shotRepo.findFirstWithSeriesShots(
						SessionListActivity.currentSession.getId(),
						temp.getSeriesNo());
				if (targetSeries != null) {
					record = new TargetGroup(temp.getSeriesNo(),
							temp.getSeriesType());
					record.setEndTime(temp.getSeriesType());
					for (Shots tempShot : targetSeries.getLstSeries()) {
						Target t = new Target(tempShot.getShotPoints(),
								(int) tempShot.getAngle());
						t.setIdent(tempShot.getShotNo());
						t.setVisible(tempShot.isWindOn());
						t.setTimestamp(tempShot.getWindFlagAngle());
						record.getTargets().add(0, t);
					}
					seriesList.add(0, record);
				}
			}
		}
		buildSeriesNames();
	}

	/**
	 * Resets the session's sighter-finish flag and returns whether the stored row was updated;
	 * openSighter moves on only when it was.
	 */
	private boolean clearSession() {
		SessionListActivity.currentSession.setSighterFinish(false);
		return sessionRepo.updateSighterFinish(SessionListActivity.currentSession);
	}

	/**
	 * Called at the end of initializeLayout, after isSessionResumed is set.
	 */
	final void updateTimers() {
		int count;
		if (isSessionResumed) {
			count = shotRepo.sumElapsedTimeBySession(SessionListActivity.currentSession.getId());
			// A resumed session restarts the session and series chronometers from the stored
			// session time (milliseconds, as the chronometers count). The actual-time one times
			// the next shot, from zero.
			sessionChronometer.startFrom(count);
			seriesChronometer.startFrom(count);
			actualChronometer.start();
		}
		else {
			sessionChronometer.start();
			seriesChronometer.start();
			actualChronometer.start();
		}
	}

	/**
	 * Leaves for the sighter screen with the current position as a string extra; initializeLayout
	 * parses that same extra when the intent carries is_from_sighter. Any failed save keeps the
	 * user on this screen.
	 */
	private void openSighter() {
		if (saveSessionState(false)) {
			if (clearSession()) {
				Bundle extras = new Bundle();
				extras.putString("series_type", String.valueOf(seriesType));
				UiUtils.startActivityWith(this,
						SighterActivity.class, extras, 0, -1);
				finish();
			}
		}
	}

	/**
	 * Scores a touch at x, y. A point outside the target clears the points and direction display.
	 * Inside it, the reading either opens or extends a series and stores a new shot, or, in edit
	 * mode, overwrites editingShot. Afterwards it checks for the end of the session or of a
	 * position block, arms the next-shot button and stops the shot timer.
	 */
	private void onTargetTouched(int x, int y) {

		if (targetRenderer.isVisibleAt(x, y)) {
			shotMarkerView = new ImageView(this);
			targetRenderer.addMarker(x, y, isAimAssisted, shotAngle, this,
					shotMarkerView, getResources().getColor(
							R.color.color_button_back_light));

			// Rebuilds and clears the renderer before the reading is taken.
			configureTarget();
			Target t = lookupPoints(x, y);
			if (!isEditingShot) {
				if (t != null) {
					if (seriesList == null) {
						seriesList = new ArrayList<>();
					}
					int size = seriesList.size();
					// A new group is opened when there is none yet or the head group already holds
					// ten shots; its series number is the group count plus one.
					if (size == 0
							|| seriesList.get(0).getTargets().size() == 10) {
						TargetGroup tg = new TargetGroup(size + 1, seriesType);
						if (!seriesList.isEmpty()) {
							long remainder;
							// The new group's position follows the finished one: 0 and 1 stay put;
							// kneeling stays kneeling unless its series number is a multiple of
							// seriesSize, then prone; prone goes to standing on such a multiple.
							// With seriesSize 4, full kneeling series 4 leads to prone series 5.
							switch ((int) seriesList.get(0).getEndTime()) {
								case 0:
									tg.setEndTime(0);
									break;
								case 1:
									tg.setEndTime(1);
									break;
								case 2:
									remainder = seriesList.get(0)
											.getStartTime() % seriesSize;
									if (remainder != 0) {
										tg.setEndTime(2);
									}
									else {
										tg.setEndTime(3);
									}
									break;
								case 3:
									remainder = seriesList.get(0)
											.getStartTime() % seriesSize;
									if (remainder == 0) {
										tg.setEndTime(1);
									}
									else {
										tg.setEndTime(3);
									}
									break;
							}
						}
						else {
							tg.setEndTime(seriesType);
						}
						seriesList.add(0, tg);
						// The first group lands at index 0, which buildSeriesNames skips, so
						// labels only need rebuilding once an older group exists.
						if (size > 0) {
							buildSeriesNames();
						}
					}

					ArrayList<Target> hits = seriesList.get(0).getTargets();
					// Shots are numbered from the group's count before the add, 1 to 10, and
					// stored newest first.
					t.setIdent(hits.size() + 1);
					t.setVisible(isAimAssisted);
					t.setTimestamp(shotAngle);
					hits.add(0, t);
					recordShot(t);
					updateTotals();
					btnNextShot.setEnabled(true);
					UiUtils.startAnimation(
							scaleAnimation, btnNextShot);

				}
			}
			else {
				if (editingShot != null) {
					// The edit is dropped from edit mode only when the update succeeds; on failure
					// the next touch edits the same shot again.
					editingShot.setShotPoints(t.getDistance());
					editingShot.setAngle(t.getBearing());
					editingShot.setWindFlagAngle(shotAngle);
					editingShot.setDirection(UiUtils.getDirectionIconRes(t.getBearing(), true));
					editingShot.setWindOn(isAimAssisted);
					if (shotRepo.update(editingShot)) {
						isEditingShot = false;
						Toast.makeText(this, "Shot edited", Toast.LENGTH_LONG).show();
						editShotButton.setEnabled(true);
						editShotButton.setBackgroundColor(getResources().getColor(R.color.trans_black));
						editingShot = null;
					}
				}
				updateTotals();
			}
		}
		else {
			// Touch outside the visible target: nothing is stored, and the display and marker are
			// cleared.
			tvPoints.setText("Points : " + Double.toString(0.0));
			directionImage.setImageDrawable(null);
			if (shotMarkerView != null) {
				targetRenderer.getContainer().removeView(shotMarkerView);
				shotMarkerView = null;
			}
		}

		// Checks the latest stored shot against the session's end. With timing on and three
		// positions, maxScore is 12, so the tenth shot of series 12 saves the session as complete
		// and opens the series view. isSessionComplete is set even when that save fails, so later
		// touches show the completed dialog.
		if (sessionShots != null && !sessionShots.isEmpty()) {
			Series series = sessionShots.get(sessionShots.size() - 1);
			List<Shots> shots = shotRepo.findBySeriesId(series
					.getId());
			Shots lastShot = shots.get(shots.size() - 1);
			lastShot = shotRepo.findBySessionSeriesNoAndShotNo(
					SessionListActivity.currentSession.getId(),
					series.getSeriesNo(),
					lastShot.getShotNo());
			if (series.getSeriesNo() == maxScore && lastShot.getShotNo() == 10) {
				if (saveSessionState(true)) {
					UiUtils.startActivityWith(
							this, ViewSeriesActivity.class, null,
							0, -1);
					AppPreferences.saveSeriesType(this, "2");
					finish();
				}
				isSessionComplete = true;
			}
			else {
				// after the last series of a position, switch to the next position
				if (isThreePositionTarget
						&& series.getSeriesNo() % seriesSize == 0
						&& lastShot.getShotNo() == 10) {
					// Kneeling goes to prone and prone to standing; a standing block leaves
					// seriesType as it is. The new position is stored before the sighter opens.
					switch ((int) series.getSeriesType()) {
						case 2:
							seriesType = 3;
							break;
						case 3:
							seriesType = 1;
							break;
					}
					AppPreferences.saveSeriesType(this,
							String.valueOf(seriesType));
					openSighter();
				}
			}
		}

		// Runs after every touch, on or off the target: the next-shot button is armed, the shot
		// timer button disabled, editing re-enabled.
		btnNextShot.setEnabled(true);
		UiUtils.startAnimation(
				scaleAnimation, btnNextShot);
		timerImg.setEnabled(false);
		editShotButton.setEnabled(true);
		editShotButton.setBackgroundColor(getResources().getColor(R.color.trans_black));

		actualChronometer.stop();
		// Resetting here limits a set wind angle to a single shot.
		shotAngle = 0;
	}

	/**
	 * Opens a dialog listing the stored shots of the series shown in the series label, for
	 * choosing the shot to edit.
	 */
	private void showEditShotDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_edit_series_shot,
				null);
		UiUtils.applyFontRecursively(context, dialogView,
				"open_sans_reg.ttf");

		dialog.setContentView(dialogView);
		// Only the two buttons close it, so Cancel is what leaves edit mode.
		dialog.setCancelable(false);

		TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
		tvTitle.setText("Select shot to edit");

		Spinner spnShots = dialogView.findViewById(R.id.spn_shots_in_series);

		// Takes the text after the colon, so "Series number : 3" yields "3" once trimmed;
		// startEditing sets the label in this form before calling.
		String seriesNo = seriesNumberLabel.getText().toString().split(":")[1];
		Series record = seriesRepo.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), Long.parseLong(seriesNo.trim()));

		Shots series = shotRepo.findFirstWithSeriesShots(record.getSessionId(), record.getSeriesNo());
		List<Shots> shots = series.getLstSeries();
		spnShots.setAdapter(new ShotSpinnerAdapter(context, shots));

		Button btnNegative = dialogView
				.findViewById(R.id.btn_negative);
		Button btnPositive = dialogView
				.findViewById(R.id.btn_positive);

		btnPositive.setText(R.string.btn_ok);
		btnPositive
				.setOnClickListener(new SpinnerConfirmClickListener(this, spnShots, dialog));

		btnNegative.setText(R.string.btn_cancel);
		btnNegative.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.show();
	}

	/**
	 * Runs TargetImageRunnable half a second later on the looper of the calling thread, not at
	 * once.
	 */
	void refreshTargetImage(ImageView view) {
		Handler handler = new Handler();
		handler.postDelayed(new TargetImageRunnable(this, view), 500);
	}

	private void attachRadioListener(RadioGroup radioGroup) {
		radioGroup.setOnCheckedChangeListener(new PositionRadioListener(this));
	}

	/**
	 * Stores shot t. With no stored series yet it creates series 1 at the current position;
	 * otherwise it reads the last stored shot of the current series and either appends the next
	 * shot number or, after shot 10, creates the next series. Shots with points below 0 are not
	 * saved, yet sessionShots still gets an entry. The session is saved as in progress at the end.
	 */
	private void recordShot(Target t) {
		if (sessionShots != null && !sessionShots.isEmpty()) {
			Series series = sessionShots.get(sessionShots.size() - 1);
			List<Shots> shots = shotRepo.findBySeriesId(series
					.getId());
			Shots lastShot = shots.get(shots.size() - 1);
			lastShot = shotRepo.findBySessionSeriesNoAndShotNo(
					SessionListActivity.currentSession.getId(),
					series.getSeriesNo(),
					lastShot.getShotNo());

			// A tenth stored shot closes the series. This shot opens series n + 1 as shot 1, in
			// the series row stored first.
			if (lastShot.getShotNo() == 10) {
				Series editedSeries = new Series();

				editedSeries.setSessionId(series.getSessionId());
				editedSeries.setSeriesNo(series.getSeriesNo() + 1);
				Shots editedShot = new Shots();

				editedShot.setShotNo(1);
				editedShot.setComment(Dialogs.lastInput);

				// Position of the new series: 0 stays 0. With timing off it takes seriesType as
				// chosen by the user; with timing on it repeats the rotation in onTargetTouched,
				// e.g. prone series 8 with seriesSize 4 gives standing.
				switch ((int) series.getSeriesType()) {
					case 0:
						editedSeries.setSeriesType(0);
						break;
					case 1:
						if (!useSeriesTiming) {
							editedSeries.setSeriesType(seriesType);
						}
						else {
							editedSeries.setSeriesType(1);
						}
						break;
					case 2:
						if (!useSeriesTiming) {
							editedSeries.setSeriesType(seriesType);
						}
						else {
							if (series.getSeriesNo() % seriesSize != 0) {
								editedSeries.setSeriesType(2);
							}
							else {
								editedSeries.setSeriesType(3);
							}
						}
						break;
					case 3:
						if (!useSeriesTiming) {
							editedSeries.setSeriesType(seriesType);
						}
						else {
							if (series.getSeriesNo() % seriesSize == 0) {
								editedSeries.setSeriesType(1);
							}
							else {
								editedSeries.setSeriesType(3);
							}
						}
						break;
				}
				editedShot.setShotPoints(t.getDistance());
				editedShot.setAngle(t.getBearing());
				editedShot.setWindFlagAngle(t.getTimestamp());
				editedShot.setWindOn(t.isVisible());
				editedShot.setDirection(UiUtils.getDirectionIconRes(t.getBearing(), true));
				editedShot.setActualTime(actualChronometer.getSeconds());
				if (t.getDistance() >= 0) {
					// The series row is saved first so its id exists for the shot's series link.
					seriesRepo.save(editedSeries);
					editedShot.setSeriesId(editedSeries.getId());
					shotRepo.save(editedShot);
				}
				sessionShots.add(editedSeries);
			}
			else {
				// Same series: the shot number follows the last stored one, so shot 4 is followed
				// by shot 5, and the series row is rewritten with the current position.
				Series editedSeries = new Series();

				editedSeries.setId(series.getId());
				editedSeries.setSessionId(series.getSessionId());
				editedSeries.setSeriesNo(series.getSeriesNo());
				editedSeries.setSeriesType(seriesType);
				Shots editedShot = new Shots();

				editedShot.setSeriesId(series.getId());
				editedShot.setShotNo(lastShot.getShotNo() + 1);
				editedShot.setShotPoints(t.getDistance());
				editedShot.setAngle(t.getBearing());
				editedShot.setComment(Dialogs.lastInput);
				editedShot.setWindFlagAngle(t.getTimestamp());
				editedShot.setWindOn(t.isVisible());
				editedShot.setDirection(UiUtils.getDirectionIconRes(t.getBearing(), true));
				editedShot.setActualTime(actualChronometer.getSeconds());
				if (t.getDistance() >= 0) {
					shotRepo.save(editedShot);
					if (seriesRepo.update(editedSeries)) {
						Log.e("saveShots", "series updated");
					}
				}
				sessionShots.add(editedSeries);
			}

		}
		else {
			// First shot of the session marks it in progress, opening series 1 with shot 1.
			SessionListActivity.currentSession.setSessionStatus(1);
			Series startedSeries = new Series();

			startedSeries.setSessionId(SessionListActivity.currentSession.getId());
			startedSeries.setSeriesNo(1);
			startedSeries.setSeriesType(seriesType);
			Shots startedSeriesShot = new Shots();

			startedSeriesShot.setShotNo(1);
			startedSeriesShot.setShotPoints(t.getDistance());
			startedSeriesShot.setAngle(t.getBearing());
			startedSeriesShot.setComment(Dialogs.lastInput);
			startedSeriesShot.setWindFlagAngle(t.getTimestamp());
			startedSeriesShot.setWindOn(t.isVisible());
			startedSeriesShot.setDirection(UiUtils.getDirectionIconRes(t.getBearing(), true));
			startedSeriesShot.setActualTime(actualChronometer.getSeconds());
			if (t.getDistance() >= 0) {
				seriesRepo.save(startedSeries);
				startedSeriesShot.setSeriesId(startedSeries.getId());
				shotRepo.save(startedSeriesShot);
			}
			if (sessionShots == null) {
				sessionShots = new ArrayList<>();
			}
			sessionShots.add(startedSeries);
		}

		// The session row is saved after every shot, so a resumed session sees it as in progress.
		saveSessionState(false);
	}

	/**
	 * Same discipline-to-adapter mapping as setupSeriesDrawer, but lists single shots; shots of 1
	 * point or less are left out, and an empty result shows the empty view.
	 */
	void populateShotList(ArrayList<Target> shots) {
		if (shots != null && !shots.isEmpty()) {
			shots = filterValidShots(shots);
			ShotAdapter adapter = null;
			switch (targetType.getName().trim()) {
				case "25m Precision":
					adapter = new ShotAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, shots);
					break;
				case "50m Free Pistol":
					adapter = new ShotAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, shots);
					break;
				case "25m Rapid Fire Pistol":
					adapter = new ShotAdapter(this, TargetType.RapidFirePistol25M, R.layout.row_drawer_item, shots);
					break;
				case "10m Air Rifle":
					adapter = new ShotAdapter(this, TargetType.AirRifle10M, R.layout.row_drawer_item, shots);
					break;
				case "10m Air Pistol":
					adapter = new ShotAdapter(this, TargetType.AirPistol10M, R.layout.row_drawer_item, shots);
					break;
				case "50m Rifle Prone":
					adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shots);
					break;
				case "50m Rifle 3 Position":
					adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shots);
					break;
				case "300m Rifle Prone":
					adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shots);
					break;
				case "300m Rifle 3 Position":
					adapter = new ShotAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shots);
					break;
			}
			if (adapter != null) {
				drawerList.setAdapter(adapter);
				emptyPreviewView.setVisibility(View.GONE);
				drawerList.setVisibility(View.VISIBLE);
				return;
			}
		}

		emptyPreviewView.setVisibility(View.VISIBLE);
		drawerList.setVisibility(View.GONE);
	}

	/**
	 * Sets the session status to 2 when complete, else 1, and returns whether the session row was
	 * updated; callers leave the screen only on true.
	 */
	private boolean saveSessionState(boolean complete) {
		if (complete) {
			SessionListActivity.currentSession.setSessionStatus(2);
		}
		else {
			SessionListActivity.currentSession.setSessionStatus(1);
		}
		sessionChronometer.getSeconds();
		if (sessionShots != null && !sessionShots.isEmpty()) {
			Series series = sessionShots.get(sessionShots.size() - 1);
			List<Shots> shots = shotRepo
					.findBySessionAndSeriesNo(series.getSessionId(), series.getId());
			for (Shots tempShot : shots) {
				if (tempShot.getShotPoints() > 10.9) {
					continue;
				}
				tempShot.getShotPoints();
			}
			for (Shots tempShot : shotRepo.findForSession(series.getSessionId())) {
				tempShot.getShotPoints();
			}
		}

		return sessionRepo.update(SessionListActivity.currentSession);
	}

	/**
	 * Asks the renderer for a reading at x, y under the current ring and shows its capped points
	 * and direction icon. The reading's level is both the direction code for the icon and the
	 * bearing stored in the new target. A null reading returns null and leaves the display
	 * unchanged.
	 */
	@SuppressLint("SetTextI18n")
	private Target lookupPoints(int x, int y) {
		Reading r = targetRenderer.getReading(x, y, currentRingValue);
		Target t = null;
		if (r != null) {
			// Points are capped at 10.9: a reading of 11.2 shows and is stored as 10.9.
			tvPoints.setText("Points : "
					+ Double.toString(r.getValue() > 10.9 ? 10.9 : r.getValue()));
			int directionIcon = r.getLevel();
			int iconLevel = UiUtils.getDirectionIconRes(directionIcon, true);
			// An icon id of 0 or below means no icon, so the image is cleared.
			if (iconLevel > 0) {
				directionImage.setImageDrawable(getResources().getDrawable(iconLevel));
			}
			else {
				directionImage.setImageDrawable(null);
			}

			t = new Target(r.getValue() > 10.9 ? 10.9 : r.getValue(), directionIcon);
		}
		return t;
	}

	/**
	 * Keeps only shots strictly above 1 point: 1.0 drops out, 1.1 stays. Returns an empty list,
	 * never null, for null or empty input.
	 */
	private ArrayList<Target> filterValidShots(ArrayList<Target> shots) {
		ArrayList<Target> validShots = new ArrayList<>();
		if (shots != null && !shots.isEmpty()) {
			for (Target tempShot : shots) {
				if (tempShot.getDistance() > 1) {
					validShots.add(tempShot);
				}
			}
		}
		return validShots;
	}

	/**
	 * Resizes and moves drawLayout around the lifted point by changing its current layout params
	 * object. With radius 60, offsetY 50 and touch at (200, 300): lifted y is 250, size 120 by
	 * 220, margins 140 and 190. Returns (x, lifted y); drawLayout must already exist, as onTouch
	 * creates it on press.
	 */
	private Point2 positionMarker(int x, int y) {
		Point2 operationalCoords = new Point2();
		int radius = targetRenderer.getRadius();
		int ytemp = y - offsetY;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) drawLayout
				.getLayoutParams();
		layoutParams.width = radius * 2;
		layoutParams.height = (offsetY + radius) * 2;
		layoutParams.setMargins(x - radius, ytemp - radius, 0, 0);
		operationalCoords.setX(x);
		operationalCoords.setY(ytemp);
		return operationalCoords;
	}

	/**
	 * Copies each group's series number and position with only its shots above 1 point; groups
	 * left empty are omitted.
	 */
	private ArrayList<TargetGroup> filterGroups(ArrayList<TargetGroup> groups) {
		ArrayList<TargetGroup> newGroups = new ArrayList<>();
		if (groups != null && !groups.isEmpty()) {
			for (TargetGroup tempGroup : groups) {
				if (tempGroup.getTargets() != null
						&& !tempGroup.getTargets().isEmpty()) {
					ArrayList<Target> newShots = filterValidShots(tempGroup
							.getTargets());
					if (newShots != null && !newShots.isEmpty()) {
						TargetGroup temp = new TargetGroup(
								tempGroup.getStartTime(),
								tempGroup.getEndTime());
						temp.setEndTime(tempGroup.getEndTime());
						temp.setTargets(newShots);
						newGroups.add(temp);
					}
				}
			}
		}
		return newGroups;
	}

	/**
	 * Codes 1 to 3 pick standing, kneeling or prone; any other code, such as 0, leaves the icon as
	 * it was.
	 */
	void updatePositionIcon(int position) {
		int positionIcon;
		switch (position) {
			case 1:
				positionIcon = R.drawable.ic_standing_position;
				positionButton
						.setImageDrawable(getResources().getDrawable(positionIcon));
				break;
			case 2:
				positionIcon = R.drawable.ic_kneeling_position;
				positionButton
						.setImageDrawable(getResources().getDrawable(positionIcon));
				break;
			case 3:
				positionIcon = R.drawable.ic_prone_position;
				positionButton
						.setImageDrawable(getResources().getDrawable(positionIcon));
				break;
		}
	}

	@SuppressLint("SetTextI18n")
	private void updateTotals() {
		if (sessionShots != null && !sessionShots.isEmpty()) {
			Series series = sessionShots.get(sessionShots.size() - 1);
			List<Shots> shots = new ArrayList<>();
			shots = shotRepo.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(),
					series.getSeriesNo());
			double totalPoints = 0;
			for (Shots tempShot : shots) {
				totalPoints += tempShot.getShotPoints();
			}
			if (series != null) {
				seriesRepo.update(series);
			}
			seriesTotalLabel.setText("Series total : "
					+ Double.toString(UiUtils.roundToDecimals(totalPoints, 1)));
			double sessionPoints = shotRepo.sumPointsBySession(SessionListActivity.currentSession.getId());
			sessionTotalLabel.setText("Session total : "
					+ Double.toString(UiUtils.roundToDecimals(sessionPoints, 1)));
		}
	}

	/**
	 * Reads the session's timing mode and, for three-position disciplines, the position of the
	 * last stored series, defaulting to kneeling. Sets the sizes: timing with three positions
	 * gives 4 series per position and 12 in all; timing otherwise 6; no timing gives 100 and 100,
	 * or 4 per position and 400 for three positions.
	 */
	private void loadTargetSettings() {
		useSeriesTiming = SessionListActivity.currentSession.getSessionType() != 1;
		long type = 2;
		List<Series> series = seriesRepo.findBySession(SessionListActivity.currentSession.getId());
		if (series != null && !series.isEmpty()) {
			type = series.get(series.size() - 1).getSeriesType();
		}
		// The discipline counts as three-position when its name matches entry 3 of the array,
		// compared untrimmed and ignoring case, or entry 8, compared trimmed and ignoring case.
		if (targetType.getName().equalsIgnoreCase(
				getResources().getStringArray(R.array.arr_wds_target_type)[3])
				|| targetType.getName().trim()
				.equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[8])) {
			seriesType = (int) type;
			isThreePositionTarget = true;
		}
		else {
			isThreePositionTarget = false;
		}

		if (useSeriesTiming) {
			if (isThreePositionTarget) {
				seriesSize = 4;
				maxScore = seriesSize * 3;
			}
			else {
				seriesSize = 6;
				maxScore = 6;
			}
		}
		else {
			if (!isThreePositionTarget) {
				maxScore = 100;
				seriesSize = 100;
				return;
			}
			seriesSize = 4;
			maxScore = seriesSize * 100;
		}
	}

	@SuppressLint("SetTextI18n")
	public void initializeLayout(View rootView) {
		targetImage = rootView.findViewById(R.id.iv_target);
		directionImage = rootView.findViewById(R.id.iv_direction);
		targetParent = rootView.findViewById(R.id.fl_target_parent);
		directionLabel = rootView.findViewById(R.id.tv_lbl_shoot_direction);
		tvPoints = rootView.findViewById(R.id.tv_lbl_shoot_point);
		seriesNumberLabel = rootView.findViewById(R.id.tv_lbl_shoot_series_no);
		seriesTimeLabel = rootView.findViewById(R.id.tv_lbl_shoot_series_time);
		seriesTotalLabel = rootView.findViewById(R.id.tv_lbl_shoot_series_total);
		sessionTimeLabel = rootView
				.findViewById(R.id.tv_lbl_shoot_session_time);
		sessionTotalLabel = rootView
				.findViewById(R.id.tv_lbl_shoot_session_total);
		shotNumberLabel = rootView.findViewById(R.id.tv_lbl_shoot_shot_no);
		actualTimeLabel = rootView.findViewById(R.id.tv_lbl_shoot_actual);

		directionLabel.setText("Direction : ");
		seriesNumberLabel.setText("Series number : ");
		seriesTimeLabel.setText("Series time : ");
		seriesTotalLabel.setText("Series total : " + Double.toString(0));
		sessionTimeLabel.setText("Session time : ");
		sessionTotalLabel.setText("Session total : " + Double.toString(0));
		shotNumberLabel.setText("Shot number : ");
		actualTimeLabel.setText("Actual time : ");

		vsStub = rootView.findViewById(R.id.vs_shooting_stub);
		vsStub.setLayoutResource(R.layout.view_common_stub);
		stubView = vsStub.inflate();
		rlStubContainer = stubView.findViewById(R.id.rl_stub_container);
		rlStubContainer.setVisibility(View.GONE);
		trMenuStub = stubView.findViewById(R.id.tr_menu_stub);
		menuToggleButton = stubView.findViewById(R.id.imb_stub);
		previewButton = stubView.findViewById(R.id.btn_preview);
		zoomButton = stubView.findViewById(R.id.btn_zoom_control);
		positionButton = stubView.findViewById(R.id.btn_switch_position);
		flagButton = stubView.findViewById(R.id.btn_flag);
		commentButton = stubView.findViewById(R.id.btn_comment);
		editShotButton = stubView.findViewById(R.id.btn_edit_shot);
		btnNextShot = stubView.findViewById(R.id.btn_next_shot);
		timerImg = stubView.findViewById(R.id.btn_timer);
		btnNextShot.setVisibility(View.VISIBLE);
		timerImg.setVisibility(View.VISIBLE);
		if (trMenuStub.getVisibility() == View.VISIBLE) {
			menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			menuToggleButton.setRotation(0.0F);
		}
		Dialogs.slideOutView(this, trMenuStub);
		// Grows from 60% to full size in both axes, pivoting on the view's left edge and bottom.
		scaleAnimation = new ScaleAnimation(0.6F, 1F, 0.6F, 1F,
				Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF,
				1F);
		UiUtils.startAnimation(scaleAnimation, btnNextShot);
		menuToggleButton.setOnClickListener(clickListener);
		positionButton.setOnClickListener(clickListener);
		editShotButton.setOnClickListener(clickListener);
		flagButton.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		btnNextShot.setOnClickListener(clickListener);
		timerImg.setOnClickListener(clickListener);
		zoomButton.setOnClickListener(clickListener);
		timerImg.setEnabled(false);
		currentRingValue = 7;
		sessionChronometer = rootView
				.findViewById(R.id.chronometer_session);
		seriesChronometer = rootView
				.findViewById(R.id.chronometer_series);
		actualChronometer = rootView
				.findViewById(R.id.chronometer_actual);
		// The flag button is shown only for names equal, once trimmed, to entries 2, 3, 7 or 8 of
		// the array.
		boolean hasSeriesFlags = targetType.getName().trim()
				.equals(getResources()
						.getStringArray(R.array.arr_wds_target_type)[2].trim())
				|| targetType
				.getName()
				.trim()
				.equals(getResources().getStringArray(
						R.array.arr_wds_target_type)[3].trim())
				|| targetType
				.getName()
				.trim()
				.equals(getResources().getStringArray(
						R.array.arr_wds_target_type)[7].trim())
				|| targetType
				.getName()
				.trim()
				.equals(getResources().getStringArray(
						R.array.arr_wds_target_type)[8].trim());

		if (!hasSeriesFlags) {
			flagButton.setVisibility(View.GONE);
		}
		else {
			flagButton.setVisibility(View.VISIBLE);
		}

		seriesList = new ArrayList<>();
		isEditingShot = false;

		// Status 1 marks a session in progress. Its position is restored and the labels show the
		// last stored series, shot, points, totals and direction.
		if (SessionListActivity.currentSession.getSessionStatus() == 1) {
			isSessionResumed = true;
			sessionShots = seriesRepo.findBySession(SessionListActivity.currentSession.getId());
			if (sessionShots != null && !sessionShots.isEmpty()) {
				Series series = sessionShots.get(sessionShots.size() - 1);
				long seriesId = series.getId();
				List<Shots> shots = shotRepo.findBySeriesId(seriesId);
				if (shots != null && !shots.isEmpty()) {
					Shots lastShot = shots.get(shots.size() - 1);
					lastShot = shotRepo.findBySessionSeriesNoAndShotNo(
							SessionListActivity.currentSession.getId(),
							series.getSeriesNo(),
							lastShot.getShotNo());

					// On a three-position discipline, without a sighter return, a position block
					// that closed on shot 10 moves on: kneeling to prone, prone and standing to
					// standing. Coming from the sighter, the position passed as the series_type
					// extra wins.
					if (isThreePositionTarget) {
						if (!getIntent().getBooleanExtra("is_from_sighter",
								false)) {
							if (series.getSeriesNo() % seriesSize == 0
									&& lastShot.getShotNo() == 10) {
								switch ((int) series.getSeriesType()) {
									case 1:
										seriesType = 1;
										break;
									case 2:
										seriesType = 3;
										break;
									case 3:
										seriesType = 1;
										break;
								}
								AppPreferences.saveSeriesType(this,
										String.valueOf(seriesType));
							}

						}
						else {
							seriesType = Integer.parseInt(getIntent()
									.getStringExtra("series_type"));
							AppPreferences.saveSeriesType(this,
									String.valueOf(seriesType));
						}
					}
					else {
						seriesType = (int) series.getSeriesType();
						AppPreferences.saveSeriesType(this,
								String.valueOf(seriesType));
					}

					seriesNumberLabel.setText("Series number : " + series.getSeriesNo());
					shotNumberLabel.setText("Shot number : " + lastShot.getShotNo());
					double points = lastShot.getShotPoints();
					tvPoints.setText("Points : "
							+ Double.toString(points > 10.9 ? 10.9 : points));
					double totalSeriesPoints = shotRepo.sumPointsBySeries(series.getId());
					double totalSessionPoints = shotRepo.sumPointsBySession(SessionListActivity.currentSession.getId());
					seriesTotalLabel.setText("Series total : "
							+ Double.toString(UiUtils.roundToDecimals(
							totalSeriesPoints, 1)));
					sessionTotalLabel.setText("Session total : "
							+ Double.toString(UiUtils.roundToDecimals(
							totalSessionPoints, 1)));
					int iconLevel = UiUtils.getDirectionIconRes(lastShot.getAngle(), true);
					if (iconLevel > 0) {
						directionImage.setImageDrawable(getResources()
								.getDrawable(iconLevel));
					}
					else {
						directionImage.setImageDrawable(null);
					}

					loadSeriesList();
				}
			}
			else {
				tvPoints.setText("Points : 0");
				seriesNumberLabel.setText("Series number : 1");
				shotNumberLabel.setText("Shot number : 1");
				seriesType = 2;
				AppPreferences.saveSeriesType(this,
						String.valueOf(seriesType));
			}
		}
		else {
			// Any other status starts fresh in kneeling, status set to 0 in memory only.
			seriesType = 2;
			AppPreferences.saveSeriesType(this, String.valueOf(seriesType));
			isSessionResumed = false;
			SessionListActivity.currentSession.setSessionStatus(0);
			tvPoints.setText("Points : 0");
			seriesNumberLabel.setText("Series number : 1");
			shotNumberLabel.setText("Shot number : 1");
		}

		if (isThreePositionTarget) {
			// Positions can be switched by hand only when timing is off; otherwise the rotation
			// chooses them.
			positionButton.setEnabled(!useSeriesTiming);
			updatePositionIcon(seriesType);
			positionButton.setVisibility(View.VISIBLE);
		}
		else {
			positionButton.setVisibility(View.GONE);
		}

		final TableRow.LayoutParams lpButtonMenu = new TableRow.LayoutParams(0,
				TableRow.LayoutParams.WRAP_CONTENT, 1.0F);
		// The weight sum equals the visible menu buttons: four fixed ones, plus flag, plus
		// position.
		if (flagButton.getVisibility() != View.VISIBLE) {
			trMenuStub.setWeightSum(4);
		}
		else if (positionButton.getVisibility() != View.VISIBLE) {
			trMenuStub.setWeightSum(5);
			flagButton.setLayoutParams(lpButtonMenu);
		}
		else {
			trMenuStub.setWeightSum(6);
			flagButton.setLayoutParams(lpButtonMenu);
			positionButton.setLayoutParams(lpButtonMenu);
		}

		previewButton.setLayoutParams(lpButtonMenu);
		zoomButton.setLayoutParams(lpButtonMenu);
		commentButton.setLayoutParams(lpButtonMenu);
		editShotButton.setLayoutParams(lpButtonMenu);
		// Editing is offered only when stored shots may exist, i.e. on resume; a new session
		// enables it after its first shot.
		if (isSessionResumed) {
			editShotButton.setEnabled(true);
			editShotButton.setBackgroundColor(getResources().getColor(R.color.trans_black));
		}
		else {
			editShotButton.setBackgroundColor(getResources().getColor(R.color.font_gray));
			editShotButton.setEnabled(false);
		}
		updateTimers();
	}

	@Override
	public void onBackPressed() {
		if (saveSessionState(false)) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toolbar toolbar = findViewById(R.id.toolbar_drawer);
		TextView tvToolbarTitle = toolbar
				.findViewById(R.id.tv_toolbar_title);
		setSupportActionBar(toolbar);
		tvToolbarTitle.setText("Shooting Session");
		ImageView ivCloseIcon = toolbar
				.findViewById(R.id.iv_close);
		ivCloseIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.action_bar_back_btn));
		ivCloseIcon.setOnClickListener(new ShootingBackClickListener(this));
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(R.color.black));
		}

		// A comment left from another screen's shot does not go to this session's first shot; one
		// typed here before a turn of the screen stays.
		if (savedInstanceState == null) {
			Dialogs.lastInput = "";
		}
		targetType = targetTypeRepo.findById(SessionListActivity.currentSession.getDisciplineId());
		shooterProfile = profileRepo.findById(SessionListActivity.currentSession
				.getPlayerId());
		loadTargetSettings();
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle(targetType.getName().trim());
		}

		setupDrawer();
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		fragmentManager.replace(R.id.content_frame,
				new ShootingFragment(this));
		fragmentManager.commit();
		drawerLayout.closeDrawer(drawerContainer);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.shooting_session, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		int ytemp = y - offsetY;
		Target currentPosition;
		Point2 coordinates;
		switch (action) {
			case DragEvent.ACTION_DRAG_EXITED:
				Log.e("OnDrag", "ACTION_DRAG_EXITED");
				// A first exit only turns the ring off and blocks drawing; canDraw goes back to
				// true through resetShotState on the next touch.
				if (currentRingValue != 0) {
					targetRenderer.getContainer().removeView(shotMarkerView);
					currentRingValue = 0;
					targetRenderer.drawRing(currentRingValue);
					positionMarker(x, y);
					canDraw = false;
					btnNextShot.setEnabled(true);
					UiUtils.startAnimation(
							scaleAnimation, btnNextShot);
					Log.e("OnDrag", "ACTION_DRAG_EXITED - default call");
				}
				else {
					// Scored at the unlifted y, unlike a drop.
					onTargetTouched(x, y);
				}
				break;
			case DragEvent.ACTION_DROP:
				targetParent.removeView(shotMarkerView);

				// A drop scores at the point the marker was lifted to, not under the finger.
				onTargetTouched(x, ytemp);
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				currentPosition = lookupPoints(x, ytemp);
				coordinates = new Point2();
				coordinates.setX(x);
				coordinates.setY(ytemp);

				if (currentPosition != null) {
					if (zoomSeekBar != null)
						zoomLevel = zoomSeekBar.getProgress();
					// the ring is only redrawn when the zoom state changes
					ringChange:
					{
						// At zoom level k, the ring goes off when the reading is exactly 0 and
						// comes back as k when the reading rises above k + 2. At level 3 with ring
						// 0, a reading of 5.5 sets ring 3; a reading of 5 leaves it off.
						switch (zoomLevel) {
							case 1:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 3) {
									currentRingValue = 1;
									break;
								}
								break ringChange;
							case 2:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 4) {
									currentRingValue = 2;
									break;
								}
								break ringChange;
							case 3:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 5) {
									currentRingValue = 3;
									break;
								}
								break ringChange;
							case 4:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 6) {
									currentRingValue = 4;
									break;
								}
								break ringChange;
							case 5:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 7) {
									currentRingValue = 5;
									break;
								}
								break ringChange;
							case 6:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 8) {
									currentRingValue = 6;
									break;
								}
								break ringChange;
							case 7:
								if (currentRingValue > 0
										&& currentPosition.getDistance() == 0.0) {
									currentRingValue = 0;
									break;
								}
								if (currentRingValue == 0
										&& currentPosition.getDistance() > 9) {
									currentRingValue = 7;
									break;
								}
								break ringChange;
							default:
								break ringChange;
						}
						targetRenderer.drawRing(currentRingValue);
						coordinates = positionMarker(x, y);
					}
					// The marker is redrawn on every move, at the point positionMarker returned
					// after a ring change, else at the lifted point.
					targetParent.removeView(shotMarkerView);
					shotMarkerView = new ImageView(this);
					targetRenderer.addMarker(coordinates.getX(),
							coordinates.getY(), isAimAssisted, shotAngle, this,
							shotMarkerView, Color.parseColor("#80DEDEDE"));
				}
				break;

			default:
				break;
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_finish_session:
				if (saveSessionState(true)) {
					UiUtils.startActivityWith(
							this, ViewSeriesActivity.class, null,
							0, -1);
					AppPreferences.saveSeriesType(this, "2");
					finish();
					return true;
				}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Armed by resetShotState; with canDraw it lets the next press start a marker.
	 */
	boolean pendingNextShot = false;

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		advanceToNextShot();

		if (canDraw && pendingNextShot) {
			int action = e.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				Log.e("OT", "MotionEvent.ACTION_DOWN");
				if (shotMarkerView != null) {
					targetRenderer.getContainer().removeView(shotMarkerView);
					shotMarkerView = null;
				}

				// After completion the press only shows a message and stops all three timers.
				if (isSessionComplete) {
					String title = "Completed";
					String message = "You had already played all your series";

					Dialogs.showMessageDialog(this, title, message);
					actualChronometer.stop();
					seriesChronometer.stop();
					sessionChronometer.stop();
					btnNextShot.setEnabled(false);
					return false;
				}
				int x = (int) e.getX();
				int y = (int) e.getY();

				int radius = targetRenderer.getRadius();

				// keep the marker above the finger, but never above the top edge
				if (y > radius + ringRadius)
					offsetY = ringRadius;
				else
					offsetY = y - radius;

				int ytemp = y - offsetY;
				Reading temp = targetRenderer.getReading(x, ytemp,
						currentRingValue);

				// A reading of 0 or below turns the ring off and takes the radius again from the
				// redrawn target.
				if (temp.getValue() <= 0) {
					currentRingValue = 0;
					targetRenderer.drawRing(currentRingValue);
					radius = targetRenderer.getRadius();
					ytemp = y - offsetY;
				}

				boolean isVisible = targetRenderer
						.isVisibleAt(x, ytemp);
				if (isVisible) {

					ytemp = y - offsetY;

					ytemp -= radius;
					drawLayout = new LinearLayout(this);

					// The frame is 2r wide and 2(offsetY + r) high, its top-left at x − r and the
					// lifted y minus r; positionMarker keeps it in this shape.
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							2 * radius, (offsetY + radius) * 2);

					lp.setMargins(x - radius, ytemp, 0, 0);

					if (shotMarkerView != null) {
						try {
							targetParent.removeView(shotMarkerView);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
					shotMarkerView = new ImageView(this);
					targetRenderer.addMarker(x, ytemp + radius, isAimAssisted,
							shotAngle, this, shotMarkerView,
							Color.parseColor("#80DEDEDE"));

					targetParent.addView(drawLayout, lp);
					if (sessionShots != null) {
						sessionShots.isEmpty();
					}
					// True keeps the move events of this gesture coming.
					return true;
				}
				else {
					return false;
				}
			}
			else if (action == MotionEvent.ACTION_MOVE) {
				Log.e("OT", "MotionEvent.ACTION_MOVE");
				// A move without a frame from a press inside the target cannot start a drag.
				if (drawLayout == null) {
					String rList = "isDrawComplete = " + false;
					Log.e("OT", rList);
					return false;
				}
				// The drag carries no clip data and passes drawLayout as local state; the tiny
				// shadow keeps the activity's own marker the only thing drawn.
				View.DragShadowBuilder shadowBuilder = new DragShadow();

				drawLayout.startDrag(null, shadowBuilder, drawLayout, 0);
				String rList = "isDrawComplete = " + true;
				Log.e("OT", rList);
				return true;
			}
			else if (action == MotionEvent.ACTION_UP) {
				Log.e("OT", "MotionEvent.ACTION_UP");
				return true;
			}
			else {
				// Any other action, such as a cancel, ends drawing until resetShotState runs.
				canDraw = false;
				return false;
			}

		}
		else {
			// With no armed shot, the touch is declined by returning false.
			if (!timerImg.isEnabled()) {
				trMenuStub.isShown();
			}
			else {
				trMenuStub.isShown();
			}
			return false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			configureTarget();
		}

	}

	/**
	 * Opens the comment dialog for the shot in question: the shot being edited, else the last
	 * stored shot of the current series, else a new shot numbered 1 when the session has none.
	 */
	public void onCommentClicked() {
		Shots shot = editingShot;
		long shotNumber;
		if (shot != null) {
			shotNumber = shot.getShotNo();
		}
		else {
			if (sessionShots != null && !sessionShots.isEmpty()) {
				Series series = sessionShots.get(sessionShots.size() - 1);
				List<Shots> shots = shotRepo.findBySeriesId(series
						.getId());
				if (shots != null && !shots.isEmpty()) {
					Shots lastShot = shots.get(shots.size() - 1);
					lastShot = shotRepo.findBySessionSeriesNoAndShotNo(
							SessionListActivity.currentSession.getId(),
							series.getSeriesNo(),
							lastShot.getShotNo());

					String[] seriesText = shotNumberLabel.getText().toString()
							.split(":");

					// An edit when the shot label has moved past the last stored shot: with label
					// "Shot number : 5" and shot 4 stored last, isEdit is true and the comment
					// goes with number 5.
					boolean isEdit = lastShot.getShotNo() != Long
							.parseLong(seriesText[1].trim());
					Dialogs.showCommentDialog(this, lastShot, isEdit,
							isEdit ? Long.parseLong(seriesText[1].trim()) : lastShot.getShotNo());
				}
				return;
			}
			shot = new Shots();
			shotNumber = 1;
		}
		Dialogs.showCommentDialog(this, shot, true, shotNumber);
	}

	/**
	 * Opens the position chooser with the current position checked; code 0 leaves none checked.
	 */
	public void showPositionPopup() {
		radioGroupHelper = new RadioGroupPopup(positionButton);
		RadioGroup rgPositions = radioGroupHelper.getRadioGroup();
		if (seriesType == 2) {
			rgPositions.check(R.id.rad_kneeling);
		}
		else if (seriesType == 3) {
			rgPositions.check(R.id.rad_prone);
		}
		else if (seriesType == 1) {
			rgPositions.check(R.id.rad_standing);
		}
		attachRadioListener(rgPositions);
		radioGroupHelper.show();
	}

	@SuppressLint("SetTextI18n")
	public void advanceToNextShot() {
		SessionListActivity.currentSession.isTimerOn();
		try {
			commentButton.setEnabled(true);
			Series series;
			targetRenderer.getContainer().removeView(shotMarkerView);
			// Before the first shot sessionShots is null, so this throws and the catch block runs
			// instead, keeping a comment typed for the first shot. That path still resets the
			// shot state and restarts the actual-time chronometer.
			series = sessionShots.get(sessionShots.size() - 1);
			// The stored comment is cleared only once a current series exists, after the previous
			// shot has taken it.
			Dialogs.lastInput = "";
			List<Shots> shots = shotRepo.findBySeriesId(series.getId());
			Shots lastShot = shots.get(shots.size() - 1);
			lastShot = shotRepo.findBySessionSeriesNoAndShotNo(
					SessionListActivity.currentSession.getId(),
					series.getSeriesNo(),
					lastShot.getShotNo());
			if (!isEditingShot) {
				if (lastShot.getShotNo() == 10) {

					seriesChronometer.stop();
					seriesNumberLabel.setText("Series number : "
							+ Long.toString(series.getSeriesNo() + 1));
					int shotNo = 1;
					shotNumberLabel.setText("Shot number : "
							+ Integer.toString(shotNo));
					seriesChronometer.start();
				}
				else {
					seriesNumberLabel.setText("Series number : "
							+ Long.toString(series.getSeriesNo()));
					shotNumberLabel.setText("Shot number : "
							+ Long.toString(lastShot.getShotNo() + 1));
				}
			}
			else {

				seriesNumberLabel.setText("Series number : "
						+ Long.toString(series.getSeriesNo()));

				shotNumberLabel.setText("Shot number : "
						+ Long.toString(editingShot.getShotNo()));

				isEditingShot = true;
			}
			resetShotState();

			actualChronometer.start();
		}
		catch (Exception e) {
			Log.e("onClickOfNextShot", "onClickOfNextShot-" + e.getMessage());
			UiUtils.stopAnimation(scaleAnimation, btnNextShot);

			// Labels still at 0 from an empty session are set to series 1, shot 1.
			if (seriesNumberLabel.getText().toString()
					.equalsIgnoreCase("Series number : 0")
					&& shotNumberLabel.getText().toString().equalsIgnoreCase("Shot number : 0")) {
				seriesNumberLabel.setText("Series number : 1");
				shotNumberLabel.setText("Shot number : 1");
			}
			resetShotState();

			actualChronometer.start();
		}
	}

	/**
	 * Toggles the button menu, sliding the row and the toggle button together and turning the
	 * arrow 180 degrees when hidden.
	 */
	public void toggleMenu() {
		if (trMenuStub.isShown()) {
			Dialogs.slideOutView(this, trMenuStub);
			Dialogs.slideOutView(this, menuToggleButton);
			menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			menuToggleButton.setRotation(180.0F);

		}
		else {
			Dialogs.slideInView(this, trMenuStub);
			Dialogs.slideInView(this, menuToggleButton);
			menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			menuToggleButton.setRotation(0.0F);
		}
	}

	/**
	 * Outside edit mode, an armed canDraw arms pendingNextShot; a canDraw cleared by a drag exit
	 * is set again and the next-shot button disabled. In edit mode both flags are set so the next
	 * touch can place the edited shot.
	 */
	public void resetShotState() {
		if (!isEditingShot) {
			isEditingShot = false;
			timerImg.setEnabled(false);
			if (canDraw) {
				pendingNextShot = true;
			}
			else {
				canDraw = true;
				btnNextShot.setEnabled(false);
			}
		}
		else {
			canDraw = true;
			pendingNextShot = true;
			timerImg.setEnabled(false);
		}

		stubView.isShown();
		UiUtils.stopAnimation(scaleAnimation,
				timerImg);
	}

	@SuppressLint("SetTextI18n")
	public void startEditing() {
		isEditingShot = sessionShots != null && !sessionShots.isEmpty();
		if (isEditingShot) {
			Series series = sessionShots.get(sessionShots.size() - 1);
			if (series != null) {
				seriesNumberLabel.setText("Series number : "
						+ Long.toString(series.getSeriesNo()));
				showEditShotDialog(this);

			}
		}
	}

	@SuppressLint("SetTextI18n")
	public void showFlagPopup() {
		WindPopup windPopup = new WindPopup(flagButton);
		ImageView imgFlag = windPopup.getFlagImage();
		Switch toggleWind = windPopup.getWindSwitch();
		SeekBar sbAngle = windPopup.getAngleSeekBar();
		TextView tvAngle = windPopup.getAngleText();
		boolean isAngeld = false;
		if (sessionShots != null && !sessionShots.isEmpty()) {
			Series series = sessionShots.get(sessionShots.size() - 1);
			Shots shot = new Shots();
			// The last stored shot of the series: its number is the series' shot count.
			shot = shotRepo.findBySessionSeriesNoAndShotNo(SessionListActivity.currentSession.getId(),
					series.getSeriesNo(), shotRepo.findBySeriesId(series.getId()).size());
			if (shot != null && shot.isWindOn()) {
				isAngeld = true;
			}
		}
		// Overwrites any state set before, so with no stored shot wind starts off.
		isAimAssisted = isAngeld;
		toggleWind.setOnCheckedChangeListener(new AngleCheckedChangeListener(
				this, sbAngle, tvAngle));

		sbAngle.setOnSeekBarChangeListener(new AngleSeekBarListener(
				this, tvAngle, imgFlag));

		sbAngle.setEnabled(isAimAssisted);
		toggleWind.setChecked(isAimAssisted);
		refreshTargetImage(imgFlag);
		// Shows the current angle, such as "Angle : 30" with a degree sign.
		tvAngle.setText("Angle : " + shotAngle + "\u00b0");
		windPopup.show();
	}

	/**
	 * Reloads the series from the database, selects "Current Series", lists the newest series'
	 * shots and opens the drawer from code.
	 */
	public void reloadSeriesList() {
		loadSeriesList();
		ArrayList<Target> targets = null;
		if (seriesList != null && !seriesList.isEmpty()) {
			targets = seriesList.get(0).getTargets();
		}
		drawerSpinner.setSelection(0);
		populateShotList(targets);
		drawerLayout.openDrawer(drawerContainer);
	}

	/**
	 * Keeps the seek bar so onDrag reads zoom from it, starting at the last zoom level.
	 */
	public void showZoomPopup() {
		ZoomPopup zoomPopup = new ZoomPopup(
				zoomButton);
		zoomSeekBar = zoomPopup.getZoomSeekBar();
		zoomSeekBar.setProgress(zoomLevel);
		zoomSeekBar
				.setOnSeekBarChangeListener(new ViewSeekBarListener(this));
		zoomPopup.show();
	}

	/**
	 * A 1 by 1 shadow touched at its corner, so the system draws almost nothing while onDrag draws
	 * the marker.
	 */
	public class DragShadow extends View.DragShadowBuilder {
		@Override
		public void onProvideShadowMetrics(Point size, Point touch) {
			size.set(1, 1);
			touch.set(0, 0);
		}
	}
}
