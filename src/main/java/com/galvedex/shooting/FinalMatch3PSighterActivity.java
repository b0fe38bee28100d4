/*
 * Runs a touch-driven sighter session for a final match with up to eight lanes: the user presses
 * on a ring target, drags a translucent marker and releases it to record a shot for the lane whose
 * shooter is selected. A touch-down builds a drag layer and a preview marker, a move starts a
 * platform drag, drag-location events re-score the spot and may switch the ring zoom, and a drop
 * or lift calls placeShot, which numbers the shot in the selected lane's list and appends a
 * Statistics record to the static shotRecords list. Lane label clicks change selectedShooterId and
 * rebuild the title, counter and target, while the preview button regroups shotRecords per lane
 * into Salvo objects for the drawer list. The handlers share selectedShooterId, sightLevel,
 * touchOffsetY, shotMarker and the one-shot wind values flagged and angle, and the views that
 * initializeLayout looks up must exist before touch or click handlers run.
 */
package com.galvedex.shooting;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.datepicker.WindPopup;
import com.galvedex.shooting.datepicker.ZoomPopup;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Statistics;
import com.galvedex.shooting.ui.FinalMatch3PSighterFragment;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;
import com.lorvivia.target_lib.Chronometer;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTargetView;
import com.galvedex.target_lib.adapter.LaneAdapter;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.model.Salvo;
import com.galvedex.target_lib.model.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Sighter screen of a three-position final match, keeping the sighter shots
 * of each lane (A to H) separately.
 */
public class FinalMatch3PSighterActivity extends DatabaseSetupActivity implements View.OnTouchListener, View.OnDragListener, View.OnClickListener {

	/**
	 * Vertical gap in pixels kept between the finger and the marker when the press is low enough
	 * on the target. initTarget overwrites it with the target's getOpacity value, and because it
	 * is static, the last value set by any instance is shared.
	 */
	private static int targetTopOffset = 50;

	/**
	 * Sighter records of every lane, appended by placeShot and read back by loadLaneShots, which
	 * filters them by session and shooter id. Being public and static, the list belongs to the
	 * class rather than to one activity instance and outlives that instance.
	 */
	public static ArrayList<Statistics> shotRecords = new ArrayList<Statistics>();
	private RelativeLayout drawerContent;
	private Spinner drawerSpinner;
	/**
	 * Time of the last accepted click in SystemClock.elapsedRealtime milliseconds; onClick drops
	 * any click that comes less than 1000 ms later.
	 */
	private long lastClickTime2;
	/**
	 * Set on a touch-down that lands on the target and on each move that starts a drag; onTouch
	 * places a shot on ACTION_UP only while this is true.
	 */
	private volatile boolean dragging;

	private ImageView targetImage;
	private ImageView directionImage;
	FrameLayout targetParent;
	private TextView shotNumberText;
	private TextView pointsText;
	private SeekBar zoomSeekBar;
	/**
	 * Marker view currently drawn on the target. Each touch-down, drag-location event and
	 * placement removes the old one and creates a new ImageView, so only the latest marker is
	 * tracked here.
	 */
	ImageView shotMarker;

	/**
	 * Number that assignShotNumber gave the most recent placed shot, stored as the record's shot
	 * id; it is 0 when the selected shooter matches no lane.
	 */
	private int shotNumber;

	private CircleOverlay target;

	/**
	 * Drag source created on touch-down, sized two radii wide and 2 × (touchOffsetY + radius) tall
	 * so it spans both the marker and the finger below it; positionMarker resizes it when the ring
	 * changes.
	 */
	private LinearLayout dragLayer;
	private View.DragShadowBuilder shadowBuilder;
	private ViewStub stub;
	private View stubView;
	private TableRow menuRow;
	private RelativeLayout stubContainer;

	private Chronometer sighterTimer;
	private Chronometer shotTimer;

	private ImageButton menuToggleButton;

	private ImageButton previewButton;
	private ImageButton zoomButton;
	private ImageButton switchPositionButton;
	private ImageButton flagButton;
	private ImageButton commentButton;
	private ImageButton editShotButton;

	private DrawerLayout drawerLayout;
	private ListView laneList;

	private TextView laneLabelA, laneLabelB, laneLabelC, laneLabelD, laneLabelE, laneLabelF, laneLabelG,
			laneLabelH;

	private int seriesType; // 2-kneeling, 3-prone, otherwise standing
	/**
	 * Progress of the zoom seek bar, 7 by default. onDrag picks the ring level and its switch-back
	 * threshold from it, and values outside 1 to 7 leave the ring unchanged.
	 */
	private int zoomLevel;

	/**
	 * Pixels between the finger and the marker centre, recomputed on every touch-down so the
	 * marker shows above the fingertip. Every marker y in this class is the touch y minus this
	 * value.
	 */
	private int touchOffsetY;

	/**
	 * Wind flag applied to the marker and stored as the next shot's visible flag. placeShot resets
	 * it and angle after each placement, and onFlagClick clears both when its popup opens.
	 */
	boolean flagged;
	/**
	 * Wind angle in degrees, shown in the flag popup and copied into the shot's timestamp by
	 * assignShotNumber.
	 */
	int angle;
	/**
	 * Ring level passed to getReading and drawRing. It is 7 at start and drops to 0 when a press
	 * scores 0 or less or a dragged point reaches distance 0; otherwise onDrag sets it from the
	 * zoom level.
	 */
	int sightLevel;


	private PlayerStore shooterRepository;
	private FinalMatchShotStore dataListener;

	/**
	 * Per-lane shot lists, kept newest first because shots are inserted at index 0. size() + 1
	 * gives the next shot number, and size() is the count refreshShotCount shows.
	 */
	private ArrayList<Target> shotsLaneA=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneB=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneC=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneD=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneE=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneF=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneG=new ArrayList<Target>();
	private ArrayList<Target> shotsLaneH=new ArrayList<Target>();
	/**
	 * Player id of the lane being shot. It starts at 1, and onCreate replaces it with the first
	 * lane whose id is above 0. Matching it against the lane ids from A to H decides which list a
	 * shot goes to and which count is shown.
	 */
	private long selectedShooterId=1;



	/**
	 * Holds the dialog most recently created by showFinishDialog.
	 */
	AlertDialog finishDialog;

	
	/**
	 * Passes the drawer layout to DatabaseSetupActivity and sets the defaults: ring level 7, angle
	 * 0, a 50 px finger offset, zoom 7 and no prior click. Both repositories are created here with
	 * this activity, before onCreate runs.
	 */
	public FinalMatch3PSighterActivity() {
		super(R.layout.activity_drawer);
		sightLevel = 7;
		angle = 0;


		touchOffsetY = 50;
		lastClickTime2 = 0;
		zoomLevel = 7;

		shooterRepository = new PlayerRepository(this);
		dataListener = new FinalMatchShotRepository(this);
	}

	/**
	 * Stops the shot and sighter chronometers. onTouch calls this at the start of every touch
	 * event, so both must already have been set by initializeLayout.
	 */
	private void stopTimers() {
		shotTimer.stop();
		sighterTimer.stop();
	}

	/**
	 * The title is "Sighter - " followed by the trimmed first and last name joined by a space; first name B
	 * and last name M give "Sighter - B M". When the shooter is unknown or both fields are blank, the
	 * title stays "Sighter - ".
	 */
	private void updateTitle() {
		ActionBar bar;

		// A null result from findById keeps the bare "Sighter - " title.
		Equipment shooterItem = shooterRepository.findById(selectedShooterId);
		String title = "Sighter - ";

		if (shooterItem != null) {
			String equipment = "";

			if (shooterItem.getFirstName() != null && !shooterItem.getFirstName().trim().isEmpty()) {
				equipment = shooterItem.getFirstName().trim();
			}

			if (shooterItem.getLastName() != null && !shooterItem.getLastName().trim().isEmpty()) {
				// With only a last name M, the text becomes " M"; the trim when the title is built
				// removes the leading space, giving "Sighter - M".
				equipment = equipment + " " + shooterItem.getLastName().trim();
			}

			if (equipment != null && !equipment.trim().isEmpty()) {
				bar = getSupportActionBar();
				title = title + equipment.trim();
			} else {
				bar = getSupportActionBar();

			}
		} else {
			bar = getSupportActionBar();
		}
		// getSupportActionBar is fetched in every branch, so setSupportActionBar must have been
		// called before this runs, as onCreate does.
		bar.setTitle(title);
	}

	/**
	 * Turns a stored record back into a Target: average and number feed the constructor, the shot
	 * id becomes the ident, points become the timestamp and validity becomes the visible flag. Any
	 * record marked complete marks the whole series complete, and nothing here unmarks it.
	 */
	private Target toShot(Statistics record, Salvo series) {
		Target shot = new Target(record.getAverage(), record.getNumber());

		shot.setIdent(record.getShotId());
		shot.setTimestamp(record.getPoints());
		shot.setVisible(record.isValid());

		if (record.isComplete()) {
			series.setComplete(true);
		}

		return shot;
	}

	/**
	 * Commits a shot at the marker position. Inside the visible target, a marker in the light
	 * button colour is added, the target is rebuilt by initTarget, and the point is scored; only a
	 * score with distance above 0 gets a number and a Statistics record in shotRecords. Outside
	 * the target, the readout is set to 0.0, the direction icon is cleared and the marker is
	 * removed. In both cases the wind flag and angle go back to off and 0, so they apply to one
	 * shot only.
	 */
	private void placeShot(int markerCenterX, int markerY) {
		if (target.isVisibleAt(markerCenterX, markerY)) {
			shotMarker = new ImageView(FinalMatch3PSighterActivity.this);

			target.addMarker(markerCenterX, markerY, flagged, angle, FinalMatch3PSighterActivity.this, shotMarker,
					getResources().getColor(R.color.color_button_back_light));

			initTarget();

			Target shot = scoreAt(markerCenterX, markerY);

			// The shot chronometer restarts on every placement inside the target, even when the
			// distance check below rejects the shot.
			shotTimer.start();

			if (shot != null && shot.getDistance() > 0) {
				assignShotNumber(shot);
				editShotButton.setEnabled(false);

				// Record fields: number and points both take the shot's bearing, average takes its
				// distance, the label is the series type as text, and session and series are the
				// pending match and the selected shooter.
				Statistics shotStat = new Statistics();
				shotStat.setNumber(shot.getBearing());
				shotStat.setComplete(false);
				shotStat.setPoints(shot.getBearing());
				shotStat.setSessionId(FinalMatchListActivity.pendingMatch.getMatchId());
				shotStat.setSeriesId(selectedShooterId);
				shotStat.setAverage(shot.getDistance());
				shotStat.setLabel(String.valueOf(seriesType));
				shotStat.setShotId(shotNumber);


				shotRecords.add(shotStat);
			}
		} else {
			pointsText.setText("Points : " + Double.toString(0.0));
			directionImage.setImageDrawable(null);

			if (shotMarker != null) {
				target.getContainer().removeView(shotMarker);
				shotMarker = null;
			}
		}

		angle = 0;
		flagged = false;
	}
	
	
	/**
	 * Collects the records whose session and series ids both match, keeping their order in
	 * shotRecords, and converts each one with toShot; with no match, the lane gets an empty list.
	 * The scan goes linearly over every record of every lane.
	 */
	private void loadLaneShots(long sessionId, long seriesId, Salvo laneObject) {
		ArrayList<Statistics> laneRecords = new ArrayList<Statistics>();
				
				for(int i = 0;i < shotRecords.size();i++) {
					if(sessionId == shotRecords.get(i).getSessionId() &&
							seriesId == shotRecords.get(i).getSeriesId()) {
					
						laneRecords.add(shotRecords.get(i));
					}
				}

		List<Target> laneShots = new ArrayList<Target>();


		if (laneRecords != null && !laneRecords.isEmpty()) {

			for (Statistics shotStat : laneRecords) {
				Target shot = toShot(shotStat, laneObject);
				laneShots.add(shot);
			}
		}

		laneObject.setTargets(laneShots);

	}

	/**
	 * Posts a FinalMatch3PPreviewRunnable for the given image 500 ms later on a Handler bound to
	 * the calling thread's Looper, so this must be called on a thread that has a Looper, such as
	 * the main thread.
	 */
	void hideAfterDelay(final ImageView angleImg) {
		Handler someHandler = new Handler();
		someHandler.postDelayed(new FinalMatch3PPreviewRunnable(FinalMatch3PSighterActivity.this, angleImg), 500);

	}

	
	/**
	 * Numbers the shot from the selected lane's list and stores it at the front. Lanes are tested
	 * from A to H, and the first whose player id equals selectedShooterId wins. Example: if lane C
	 * holds 2 shots, the new one gets number 3, the angle as timestamp and the flag as visibility,
	 * and lands at index 0. If no lane matches, the shot is stored nowhere and the label reads
	 * "Shot number : 0".
	 */
	private void assignShotNumber(Target shot) {
		shotNumber = 0;
		
		if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneAPlayerId()) {
			shotNumber = shotsLaneA.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneA.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneBPlayerId()){
			shotNumber = shotsLaneB.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneB.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneCPlayerId()){
			shotNumber = shotsLaneC.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneC.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneDPlayerId()){
			shotNumber = shotsLaneD.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneD.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneEPlayerId()){
			shotNumber = shotsLaneE.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneE.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneFPlayerId()){
			shotNumber = shotsLaneF.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneF.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneGPlayerId()){
			shotNumber = shotsLaneG.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneG.add(0,shot);
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneHPlayerId()){
			shotNumber = shotsLaneH.size() + 1;
			shot.setIdent(shotNumber);
			shot.setTimestamp(angle);
			shot.setVisible(flagged);
			shotsLaneH.add(0,shot);
		}

		shotNumberText.setText("Shot number : " + shotNumber);
	}
	
	/**
	 * A null or empty lane list leaves the drawer's current adapter in place.
	 */
	private void setLaneAdapter(List<Salvo> laneObjectlist) {
		if (laneObjectlist != null && !laneObjectlist.isEmpty()) {
			LaneAdapter adapter = new LaneAdapter(FinalMatch3PSighterActivity.this, TargetType.Rifle50M, R.layout.row_drawer_item,
					laneObjectlist);

			laneList.setAdapter(adapter);
		}
	}

	/**
	 * Reads the score at the marker point for the current ring level and updates the readout and
	 * direction icon. The displayed value is capped at 10.9, but the returned Target keeps the raw
	 * value: a reading of 11.2 shows "Points : 10.9" and returns 11.2. A null reading returns null
	 * and leaves the readout unchanged.
	 */
	private Target scoreAt(int markerX, int markerY) {
		Reading read = target.getReading(markerX, markerY, sightLevel);
		Target shot = null;

		if (read != null) {
			double value = read.getValue() > 10.9 ? 10.9 : read.getValue();
			pointsText.setText("Points : " + Double.toString(value));

			// The reading's level serves both as the second constructor value of the shot and as
			// the key for the direction icon; an icon id of 0 or less clears the image.
			int distance = read.getLevel();
			int angleResId = UiUtils.getDirectionIconRes(read.getLevel(), true);

			if (angleResId > 0) {
				directionImage.setImageDrawable(getResources().getDrawable(angleResId));
			} else {
				directionImage.setImageDrawable(null);
			}

			shot = new Target(read.getValue(), distance);
		}

		return shot;
	}

	/**
	 * Resizes the existing drag layer to the current ring radius and returns the marker point.
	 * With radius 20, offset 50 and a touch at (100, 200), the layer becomes 40 × 140 with margins
	 * (80, 130), and the point is (100, 150). Callers pass the raw touch y because the offset is
	 * subtracted here, and a touch-down must already have created dragLayer.
	 */
	private Point2 positionMarker(int touchX, int touchY) {
		int density = target.getRadius();
		Point2 point = new Point2();
		int yPos = touchY - touchOffsetY;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragLayer.getLayoutParams();

		layoutParams.width = density * 2;
		layoutParams.height = (touchOffsetY + density) * 2;

		layoutParams.setMargins(touchX - density, yPos - density, 0, 0);

		point.setX(touchX);
		point.setY(touchY - touchOffsetY);
		return point;
	}

	/**
	 * Builds the finish dialog body: it inflates the confirmation layout, applies the font to
	 * every view in it, sets the title and question, and gives the yes and no buttons separate
	 * listener objects that receive this activity.
	 */
	private View createConfirmationView() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View alertLayout = inflater.inflate(R.layout.dialog_confirmation_view, null);

		// Apply font to all views dynamically
		UiUtils.applyFontRecursively(FinalMatch3PSighterActivity.this, alertLayout, "open_sans_reg.ttf".trim());

		TextView title = (TextView) alertLayout.findViewById(R.id.tv_conf_dialog_title);
		TextView message = (TextView) alertLayout.findViewById(R.id.tv_confirmation_msg);

		Button negativeButton = (Button) alertLayout.findViewById(R.id.btn_negative_res);
		Button positiveButton = (Button) alertLayout.findViewById(R.id.btn_positive_res);

		title.setText("Finish Final Match Sighter");
		message.setText("Do you want to finish the sighter for all players");

		positiveButton.setText(R.string.btn_yes);
		positiveButton.setOnClickListener(new FinalMatch3PShootingClickListener(FinalMatch3PSighterActivity.this));

		negativeButton.setText(R.string.btn_no);
		negativeButton.setOnClickListener(new FinalMatch3PCancelClickListener(FinalMatch3PSighterActivity.this));

		return alertLayout;
	}

	/**
	 * One entry per lane with a shooter id above 0, in lane order A to H; empty lanes are left
	 * out. Each entry carries the lane letter, the shooter id and a "firstName lastName" label, and its
	 * shots come from shotRecords.
	 */
	private List<Salvo> buildLanes() {
		List<Salvo> laneObjectlist = new ArrayList<Salvo>();
		
		// Every lane uses the pending match id as its session, so only records from this match are
		// picked up.
		long sessionId = FinalMatchListActivity.pendingMatch.getMatchId();
		
		if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
			// Each lane with an id above 0 is assumed to resolve to a player with non-null first
			// and last names, because both are trimmed without a check.
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
			
			Salvo laneObject = new Salvo();
			laneObject.setNote("A");
			// The Salvo's time field carries the lane's player id.
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId,FinalMatchListActivity.pendingMatch.getLaneAPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneBPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("B");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneBPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneCPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("C");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneCPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneDPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("D");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneDPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneEPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("E");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneEPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneFPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("F");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneFPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneGPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("G");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneGPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}

		if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
			Equipment shooterItem = shooterRepository.findById(FinalMatchListActivity.pendingMatch.getLaneHPlayerId());

			Salvo laneObject = new Salvo();
			laneObject.setNote("H");
			laneObject.setTime(FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
			laneObject.setLabel(shooterItem.getFirstName().trim()+" "+shooterItem.getLastName().trim());
			loadLaneShots(sessionId, FinalMatchListActivity.pendingMatch.getLaneHPlayerId(),laneObject);
			laneObjectlist.add(laneObject);
		}
		

		return laneObjectlist;
	}

	/**
	 * Returns the player id of the first lane from A to H whose id is above 0, or 0 when every
	 * lane is empty. Example: with A and B at 0 and C at 17, it returns 17.
	 */
	private long firstActiveShooterId() {
		if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
		} else if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
			return FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
		}

		return 0;
	}

	/**
	 * Wires the drawer: a touch listener on its panel, a hidden spinner, a shadow at the start
	 * edge, a drawer listener, and a closed lock so users cannot swipe it open; onPreview still
	 * opens it from code.
	 */
	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		laneList = (ListView) findViewById(R.id.left_drawer);
		drawerContent = (RelativeLayout) findViewById(R.id.rl_left_drawer);
		drawerSpinner = (Spinner) findViewById(R.id.spn_left_drawer);

		drawerContent.setOnTouchListener(new FinalMatch3PTouchBlocker(FinalMatch3PSighterActivity.this));
		drawerSpinner.setVisibility(View.GONE);

		// set a custom shadow that overlays the main content when the drawer opens
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		drawerLayout.setDrawerListener(new FinalMatch3PDrawerListener(FinalMatch3PSighterActivity.this));

		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Creates a fresh RingTargetView on every call, applies the current ring level, takes its
	 * opacity value as targetTopOffset, clears it, and registers this activity again as the touch
	 * and drag listener. It runs on focus changes, lane switches and after each placement, so the
	 * target field always points to the newest instance.
	 */
	final void initTarget() {
		target = new RingTargetView(FinalMatch3PSighterActivity.this, targetParent, targetImage);

		if (target != null) {
			target.setZoom(sightLevel);
			targetTopOffset = target.getOpacity();

			target.clear();

			targetParent.setOnTouchListener(FinalMatch3PSighterActivity.this);
			targetParent.setOnDragListener(FinalMatch3PSighterActivity.this);
		}
	}

	/**
	 * Slides the menu row and its toggle out when the row is shown and in otherwise. The arrow is
	 * rotated 180° while the row is hidden and 0° while it is shown.
	 */
	private void toggleMenu() {
		if (menuRow.isShown()) {
			Dialogs.slideOutView(FinalMatch3PSighterActivity.this, menuRow);
			Dialogs.slideOutView(FinalMatch3PSighterActivity.this, menuToggleButton);
			menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			menuToggleButton.setRotation(180);
		} else {
			Dialogs.slideInView(FinalMatch3PSighterActivity.this, menuRow);
			Dialogs.slideInView(FinalMatch3PSighterActivity.this, menuToggleButton);
			menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			menuToggleButton.setRotation(0);
		}
	}
	
	/**
	 * Resets the readout for the newly selected lane: it removes the marker from the current
	 * target, stops the shot timer, blanks points and direction, and shows the lane's shot count,
	 * which equals its highest shot number because numbers run from 1 upward. An empty lane shows
	 * a blank number, and a shooter who matches no lane leaves the previous number on screen.
	 */
	private void refreshShotCount() {
		target.getContainer().removeView(shotMarker);
		shotTimer.stop();
		pointsText.setText("Points : ");
		directionImage.setImageDrawable(null);
		
		if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneAPlayerId()){
			if (shotsLaneA.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneA.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneBPlayerId()){
			if (shotsLaneB.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneB.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneCPlayerId()){
			if (shotsLaneC.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneC.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneDPlayerId()){
			if (shotsLaneD.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneD.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneEPlayerId()){
			if (shotsLaneE.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneE.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneFPlayerId()){
			if (shotsLaneF.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneF.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneGPlayerId()){
			if (shotsLaneG.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneG.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}else if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneHPlayerId()){
			if (shotsLaneH.size() > 0) {
				shotNumberText.setText("Shot number : " + shotsLaneH.size());
			} else {
				shotNumberText.setText("Shot number : ");
			}
		}
		
	}

	/**
	 * Shows the confirmation built by createConfirmationView. Because the dialog is not
	 * cancelable, back presses and taps outside it do not close it.
	 */
	private void showFinishDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FinalMatch3PSighterActivity.this);
		builder.setView(createConfirmationView());
		builder.setCancelable(false);

		finishDialog = builder.create();
		finishDialog.show();
	}

	/**
	 * Looks up the screen's views under root, inflates the menu stub, disables the
	 * switch-position, edit and comment buttons, routes the other buttons and the eight lane
	 * labels to onClick, and resets the readouts and ring level to their starting values. The
	 * position icon depends on seriesType, so seriesType must be set before this runs.
	 */
	public void initializeLayout(View root) {
		targetImage = (ImageView) root.findViewById(R.id.iv_target);
		directionImage = (ImageView) root.findViewById(R.id.iv_sighter_direction);
		targetParent = (FrameLayout) root.findViewById(R.id.fl_sighter_target_parent);
		pointsText = (TextView) root.findViewById(R.id.tv_lbl_sighter_shot_point);
		shotNumberText = (TextView) root.findViewById(R.id.tv_lbl_sighter_shot_no);
		shotTimer = (Chronometer) root.findViewById(R.id.chronometer_sighter_shot);
		sighterTimer = (Chronometer) root.findViewById(R.id.chronometer_sighter);
		
		stub = (ViewStub) root.findViewById(R.id.vs_stub_3p_sighter);
		stub.setLayoutResource(R.layout.view_common_stub);
		// A ViewStub can be inflated only once and then leaves the hierarchy, so this lookup works
		// once per view tree.
		stubView = stub.inflate();
		menuToggleButton = (ImageButton) stubView.findViewById(R.id.imb_stub);
		stubContainer = (RelativeLayout) stubView.findViewById(R.id.rl_stub_container);
		stubContainer.setVisibility(View.GONE);
		menuRow = (TableRow) stubView.findViewById(R.id.tr_menu_stub);
		menuRow.setVisibility(View.GONE);
		
		previewButton = (ImageButton) stubView.findViewById(R.id.btn_preview);
		zoomButton = (ImageButton) stubView.findViewById(R.id.btn_zoom_control);
		switchPositionButton = (ImageButton) stubView.findViewById(R.id.btn_switch_position);
		flagButton = (ImageButton) stubView.findViewById(R.id.btn_flag);
		commentButton = (ImageButton) stubView.findViewById(R.id.btn_comment);
		editShotButton = (ImageButton) stubView.findViewById(R.id.btn_edit_shot);

		switchPositionButton.setEnabled(false);
		editShotButton.setEnabled(false);
		commentButton.setEnabled(false);

		menuToggleButton.setOnClickListener(this);
		switchPositionButton.setOnClickListener(this);
		editShotButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);

		switchPositionButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		flagButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);

		if (seriesType == 2) {
			switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_kneeling_position));
		} else if (seriesType == 3) {
			switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_prone_position));
		} else {
			switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_standing_position));
		}

		// The row was just hidden, so this branch always runs and sets the collapsed arrow at
		// 180°.
		if (menuRow.getVisibility() == View.GONE) {
			menuToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			menuToggleButton.setRotation(180);
		}
		
		laneLabelA = (TextView)root.findViewById(R.id.tv_lane_a);
		laneLabelB = (TextView)root.findViewById(R.id.tv_lane_b);
		laneLabelC = (TextView)root.findViewById(R.id.tv_lane_c);
		laneLabelD = (TextView)root.findViewById(R.id.tv_lane_d);
		laneLabelE = (TextView)root.findViewById(R.id.tv_lane_e);
		laneLabelF = (TextView)root.findViewById(R.id.tv_lane_f);
		laneLabelG = (TextView)root.findViewById(R.id.tv_lane_g);
		laneLabelH = (TextView)root.findViewById(R.id.tv_lane_h);
		
		laneLabelA.setOnClickListener(this);
		laneLabelB.setOnClickListener(this);
		laneLabelC.setOnClickListener(this);
		laneLabelD.setOnClickListener(this);
		laneLabelE.setOnClickListener(this);
		laneLabelF.setOnClickListener(this);
		laneLabelG.setOnClickListener(this);
		laneLabelH.setOnClickListener(this);

		shotNumberText.setText("Shot number : 1");
		pointsText.setText("Points : 0.0");
		
		sightLevel = 7;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Every click passes through the one-second gate, including lane labels and buttons that have
	 * no case below. Clicking the label of the lane already selected does nothing. Another lane
	 * updates selectedShooterId, then the title, then the counter, which also removes the marker
	 * from the old target, and only then rebuilds the target.
	 */
	@Override
	public void onClick(View source) {
		// ignore clicks that follow the previous one within a second
		if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) {
			return;
		}

		lastClickTime2 = SystemClock.elapsedRealtime();

		switch (source.getId()) {
		case R.id.imb_stub:
			toggleMenu();
			break;
			
		case R.id.tv_lane_a:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneAPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
				
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_b:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneBPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_c:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneCPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_d:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneDPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_e:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneEPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_f:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneFPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_g:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneGPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
			
		case R.id.tv_lane_h:
			if(selectedShooterId== FinalMatchListActivity.pendingMatch.getLaneHPlayerId()){
				
			}else{
				selectedShooterId= FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
				updateTitle();
				refreshShotCount();
				initTarget();
			}
			break;
		case R.id.btn_zoom_control:
			onZoomClick(source);
			break;
		case R.id.btn_flag:
			onFlagClick(source);
			break;
		case R.id.btn_preview:
			onPreview(source);
			break;
		}
	}

	/**
	 * setSupportActionBar comes before updateTitle, which needs the action bar, and setupDrawer
	 * comes before the closeDrawer call at the end. The series_type extra must be a decimal
	 * string, since Integer.parseInt throws NumberFormatException otherwise. With no extras,
	 * seriesType stays 0 and the standing icon is used. The sighter fragment receives this
	 * activity and replaces the content frame.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_drawer);
		TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);

		setSupportActionBar(toolbar);

		toolbarTitle.setText("Sighter");

		ImageView homeButton = (ImageView) toolbar.findViewById(R.id.iv_close);
		homeButton.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));

		homeButton.setOnClickListener(new FinalMatch3PBackClickListener(FinalMatch3PSighterActivity.this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.black));
		}

		setupDrawer();
		
		selectedShooterId = firstActiveShooterId();
		updateTitle();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			seriesType = Integer.parseInt(extras.getString("series_type"));
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_frame, new FinalMatch3PSighterFragment(FinalMatch3PSighterActivity.this));
		transaction.commit();

		drawerLayout.closeDrawer(drawerContent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sighter, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returns true for every event, including ACTION_DRAG_STARTED, so the target keeps receiving
	 * the drag. Throughout, the marker y is the event y minus touchOffsetY. A drop removes the
	 * preview marker and commits the shot; location events re-score the point, may switch the ring
	 * and redraw a translucent marker.
	 */
	@Override
	public boolean onDrag(View view, DragEvent event) {
		final int action = event.getAction();
		final int touchX = (int) event.getX();
		final int touchY = (int) event.getY();
		int markerTouchY = touchY - touchOffsetY;

		// handle drag events
		switch (action) {
		case DragEvent.ACTION_DRAG_ENDED:
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			break;
		case DragEvent.ACTION_DROP:
			targetParent.removeView(shotMarker);

			placeShot(touchX, markerTouchY);

			break;
		case DragEvent.ACTION_DRAG_LOCATION:

			Target shot = scoreAt(touchX, markerTouchY);
			Point2 point = new Point2();

			point.setX(touchX);
			point.setY(markerTouchY);

			if (shot != null) {
				double distanceFromCenter = shot.getDistance();

				// zoomLevel follows the seek bar only after the zoom popup has been opened once;
				// before that, the default 7 is used.
				if (zoomSeekBar != null) {
					zoomLevel = zoomSeekBar.getProgress();
				}

				// For a zoom level z from 1 to 7, the ring drops to 0 when the drag reaches
				// distance 0 and returns to z only once the distance exceeds z + 2, so distances
				// from 1 up to z + 2 keep whichever ring is showing. Example at zoom 5: distance 0
				// switches to 0, distance 6 keeps 0, and distance 8 switches back to 5. Each
				// switch redraws the ring and resizes the drag layer through positionMarker with
				// the raw touch y.
				switch (zoomLevel) {
				case 7:

					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					} else if (sightLevel == 0 && distanceFromCenter > 9) {
						sightLevel = 7;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;

				case 6:

					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					else if (sightLevel == 0 && distanceFromCenter > 8) {
						sightLevel = 6;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;
				case 5:
					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					} else if (sightLevel == 0 && distanceFromCenter > 7) {
						sightLevel = 5;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;

				case 4:

					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					} else if (sightLevel == 0 && distanceFromCenter > 6) {
						sightLevel = 4;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;
				case 3:

					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					} else if (sightLevel == 0 && distanceFromCenter > 5) {
						sightLevel = 3;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;
				case 2:

					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					} else if (sightLevel == 0 && distanceFromCenter > 4) {
						sightLevel = 2;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;

				case 1:

					if (sightLevel > 0 && distanceFromCenter == 0) {
						sightLevel = 0;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					} else if (sightLevel == 0 && distanceFromCenter > 3) {
						sightLevel = 1;

						target.drawRing(sightLevel);

						point = positionMarker(touchX, touchY);
					}

					break;

				default:

					break;
				}

				// The preview marker is replaced on every location event, whether or not the ring
				// changed; the 0x80 alpha in the colour draws it half transparent.
				targetParent.removeView(shotMarker);

				shotMarker = new ImageView(FinalMatch3PSighterActivity.this);

				target.addMarker(point.getX(), point.getY(), flagged, angle, FinalMatch3PSighterActivity.this, shotMarker,
						Color.parseColor("#80DEDEDE"));

			}

			break;
		case DragEvent.ACTION_DRAG_STARTED:

			break;

		}
		return true;
	}

	/**
	 * Opens the wind popup with the flag off and the angle at 0, whatever was chosen before. The
	 * local angle variable is the popup's flag image and shadows the field, which is why the field
	 * is reached as this.angle; that image is passed to hideAfterDelay. The switch and seek bar
	 * listeners receive this activity together with the angle label and, for the seek bar, the
	 * flag image.
	 */
	public void onFlagClick(View flagButton) {
		WindPopup popup = new WindPopup(flagButton);
		ImageView angle = popup.getFlagImage();
		Switch mySwitch = popup.getWindSwitch();
		SeekBar angleBar = popup.getAngleSeekBar();
		TextView angleProgressLabel = popup.getAngleText();

		flagged = false;
		this.angle = 0;

		mySwitch.setOnCheckedChangeListener(new FinalMatch3PAngleCheckListener(FinalMatch3PSighterActivity.this, angleBar,
				angleProgressLabel));

		angleBar.setOnSeekBarChangeListener(new FinalMatch3PSeekBarListener(FinalMatch3PSighterActivity.this, angleProgressLabel,
				angle));

		// flagged was just cleared, so the angle bar always starts disabled and the switch
		// unchecked.
		angleBar.setEnabled(flagged);
		mySwitch.setChecked(flagged);

		hideAfterDelay(angle);

		angleProgressLabel.setText("Angle : " + this.angle + "\u00b0");

		popup.show();
	}

	/**
	 * The home item goes through onBackPressed and the finish item opens the confirmation dialog;
	 * any other item falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();

			return true;
		case R.id.action_finish_sighter:

			showFinishDialog();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rebuilds every lane's shots from shotRecords on each press and opens the drawer from code,
	 * which its closed lock mode still allows.
	 */
	public void onPreview(View view) {
		setLaneAdapter(buildLanes());
		drawerLayout.openDrawer(drawerContent);
	}

	/**
	 * Handles the press, drag and release gesture on the target; both chronometers stop on every
	 * event it receives.
	 */
	@Override
	public boolean onTouch(View tapView, MotionEvent motionEvent) {
		stopTimers();

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = false;

			if (shotMarker != null) {
				target.getContainer().removeView(shotMarker);
				shotMarker = null;
			}

			int touchX = (int) motionEvent.getX();
			int touchY = (int) motionEvent.getY();
			int density = target.getRadius();

			// Keeps the marker from rising above one radius from the top. With targetTopOffset 50
			// and radius 20, a touch at y 60 gives offset 40 and marker y 20, while a touch at y
			// 300 gives offset 50 and marker y 250. Any touch with y of 70 or less therefore puts
			// the marker at y 20.
			touchOffsetY = touchY <= targetTopOffset + density ? touchY - density : targetTopOffset;

			int markerTouchY = touchY - touchOffsetY;
			// The reading is used without a null check, so getReading must return a reading for
			// any point that can be touched in the parent.
			Reading read = target.getReading(touchX, markerTouchY, sightLevel);
			double shotPower = read.getValue();

			// A press that scores 0 or less drops the ring to level 0 and redraws it, and the
			// radius is then read again so the drag layer is sized to the redrawn ring.
			if (shotPower <= 0) {
				sightLevel = 0;

				target.drawRing(sightLevel);

				density = target.getRadius();
				markerTouchY = touchY - touchOffsetY;
			}

			// Returning false for a press outside the target tells Android that this view does not
			// want the rest of the gesture, so no move or up events follow for it.
			if (target.isVisibleAt(touchX, markerTouchY)) {
				int layerTop = touchY - touchOffsetY - density;

				dragLayer = new LinearLayout(FinalMatch3PSighterActivity.this);

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(density * 2,
						(touchOffsetY + density) * 2);

				layoutParams.setMargins(touchX - density, layerTop, 0, 0);

				if (shotMarker != null) {
					try {
						targetParent.removeView(shotMarker);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				shotMarker = new ImageView(FinalMatch3PSighterActivity.this);

				target.addMarker(touchX, markerTouchY, flagged, angle, FinalMatch3PSighterActivity.this, shotMarker,
						Color.parseColor("#80DEDEDE"));

				// The drag layer is added to the target parent and serves as the drag source for
				// later move events.
				targetParent.addView(dragLayer, layoutParams);

				dragging = true;
			} else {
				return false;
			}

			return true;
		}

		// Each move event that finds a drag layer starts a platform drag, using that layer as both
		// the shadow source and the local state; after that, positions arrive through onDrag.
		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (dragLayer != null) {
				shadowBuilder = new View.DragShadowBuilder(dragLayer);

				dragLayer.startDrag(null, shadowBuilder, dragLayer, 0);

				dragging = true;
			} else {
				dragging = false;

				return false;
			}

			return true;
		}

		// A lift after a successful press commits the shot at the finger position minus the
		// offset, the same point where the marker was drawn.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (dragging) {
				int x = (int) motionEvent.getX();
				int y = (int) motionEvent.getY() - touchOffsetY;

				targetParent.removeView(shotMarker);

				placeShot(x, y);
			} else {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Rebuilds the target each time the window gains or loses focus, which also registers the
	 * touch and drag listeners again; the layout views must exist by then.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		initTarget();
	}

	/**
	 * Opens the zoom popup at the current zoomLevel and keeps its seek bar in a field, so onDrag
	 * can read the chosen level during later drags.
	 */
	public void onZoomClick(View zoomButton) {
		ZoomPopup popup = new ZoomPopup(zoomButton);
		zoomSeekBar = popup.getZoomSeekBar();

		zoomSeekBar.setProgress(zoomLevel);

		zoomSeekBar.setOnSeekBarChangeListener(new FinalMatch3PZoomSeekListener(FinalMatch3PSighterActivity.this));

		popup.show();
	}
}
