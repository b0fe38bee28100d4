/*
 * Scores a final match on a touch target: a touch places a translucent marker above the finger, a
 * drag moves it, and the drop stores the shot for the lane whose player id is in
 * FinalMatchShootingActivity.firstSeriesId. Mostly static state, shared with the listeners, the
 * activity and the tie-break screen, decides what a touch may do: currentShot, currentSeriesNo,
 * expectedShot, seriesType and editMode. onCreateView must run first; it binds views and loads
 * progress through refreshScreen, then computeExpectedShot. A visible switch-position button
 * selects a 45-shot layout, otherwise 20 shots; refreshShotList pads missing shots, eliminates the
 * lowest lane or opens TieBrokerActivity.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.DatabaseSetupActivity;
import com.galvedex.shooting.FinalMatch3PSighterActivity;
import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.FinalMatchShootingActivity;
import com.galvedex.shooting.TieBrokerActivity;
import com.galvedex.shooting.ViewFinalMatchSeriesActivity;
import com.galvedex.shooting.adapters.ShotAdapter;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchStore;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.data.FinalMatchSeriesRepository;
import com.galvedex.shooting.data.FinalMatchSeriesStore;
import com.galvedex.shooting.datepicker.WindPopup;
import com.galvedex.shooting.datepicker.ZoomPopup;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Round;
import com.galvedex.shooting.model.ShootingCache;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;
import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.Chronometer;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.model.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the menu buttons and lane labels wired in bindViews. Touch and drag handling
 * lives in static methods reached through the two nested static listeners, so it works from the
 * static fields rather than from this instance.
 */
public class FinalMatchShootingFragment extends Fragment implements View.OnClickListener {

    /**
     * Static so the static touch, drag and refresh methods can reach the host; set by the
     * activity-taking constructor and, after a no-argument creation, by onCreateView.
     */
    public static FinalMatchShootingActivity activity;
    /**
     * Upper bound for the finger-to-point offset chosen on each ACTION_DOWN; it starts at 200 and
     * is replaced by targetView.getOpacity() whenever initTargetView builds a target.
     */
    private static int dragThreshold = 200;
    /**
     * Vertical distance between the finger and the scored point, recomputed on each ACTION_DOWN
     * and subtracted from every later touch and drag y, so the shot is read above the finger
     * rather than under it.
     */
    private static int targetOffsetY = 200;
    /**
     * Target drawing for the current targetType, rebuilt by initTargetView; it keeps its previous
     * value when targetType matches none of the three target classes.
     */
    private static CircleOverlay targetView;
    /**
     * Layout created on each ACTION_DOWN, used as drag shadow and local state on ACTION_MOVE, and
     * repositioned by layoutShotMarker when the zoom ring changes.
     */
    private static LinearLayout shotMarkerLayout;
    /**
     * The shot, match and series stores are built only by the activity-taking constructor;
     * onCreateView rebuilds just the discipline and player stores, so these statics carry over
     * from that constructor call.
     */
    static FinalMatchShotStore shotStore;
    private static FinalMatchStore matchStore;
    private static ImageView targetImage;
    static ImageView directionImage;
    static FrameLayout targetParent;
    static TextView pointsLabel;
    private static TextView seriesNumberLabel;
    private static TextView matchTotalLabel;
    private static TextView seriesTotalLabel;
    static TextView shotNumberLabel;
    private static TableLayout rankTable;
    private static SeekBar zoomSeekBar;
    public static Animation blinkAnimation;
    private static Chronometer shotTimer;
    public static Chronometer seriesTimer;
    /**
     * Ring index handed to getReading, drawRing and setZoom: 0 shows the whole target, 1 to 7 a
     * zoomed ring. bindViews resets it to 7, and handleTouch and handleDrag drop it to 0 when the
     * point scores nothing.
     */
    static int selectedRing = 7;
    /**
     * Last zoom seek-bar value, which picks the case in handleDrag deciding when to zoom back in;
     * it stays 7 until setupZoomBar has created the seek bar.
     */
    private static int zoomLevel = 7;
    static ImageView shotImage;
    public static ImageButton editShotButton;
    public static ImageButton nextSeriesButton;
    public static ImageButton stubToggleButton;
    public static ImageButton commentButton;
    private static View stubView;
    private static RelativeLayout stubContainer;
    private static TableRow stubMenuRow;
    public static ImageButton switchPositionButton;
    private static FinalMatchSeriesStore seriesStore;
    private DisciplineStore targetTypeStore;
    private PlayerStore playerStore;
    private Discipline matchInfo;
    private static TargetType targetType;
    /**
     * Id of the Round most recently inserted by recordShot; addMissingShot files padded shots
     * under it and openTieBroker passes it on. When recordShot reuses an existing Round, this
     * value is left unchanged.
     */
    private static long currentSeriesId;
    /**
     * Built up by computeExpectedShot; handleTouch opens the series view only when it equals 340
     * after the 45th shot or 127 after the 20th, the values computeExpectedShot sets for series 13
     * and for series 15 and above.
     */
    private static long matchEndMarker;
    /**
     * Set when ACTION_MOVE starts a drag and cleared on each ACTION_DOWN; ACTION_UP records a shot
     * only while it is true.
     */
    private static volatile boolean dragging;
    private static View.DragShadowBuilder dragShadow;
    /**
     * Wind flag angle for the next shot, changed through the flag panel listeners, stored with
     * each shot and reset to 0 at the end of recordShot.
     */
    static int angle;
    /**
     * Whether the next shot is stored with wind on; setupFlagPanel loads it from the stored shot
     * for currentShot, false when there is none.
     */
    static boolean isFlagged;
    /**
     * Derived from currentShot by updateSeriesNumber; 0 while no shot exists and for shot numbers
     * outside the layout's range.
     */
    static long currentSeriesNo;
    /**
     * When true at the end of recordShot, the next-series button is enabled and starts blinking
     * and the flag is cleared; while it is true, refreshScreen keeps the button disabled.
     */
    static boolean nextSeriesPending;
    /**
     * Singleton through which hasTie hands tied lane ids and sums to refreshShotList and
     * openTieBroker.
     */
    private ShootingCache shootingCache = ShootingCache.getInstance();
    /**
     * Last shot number of the current series, from computeExpectedShot or updateExpectedShot; once
     * a touch finds currentShot equal to it, the touch is refused and the menu is opened instead.
     */
    static long expectedShot;
    /**
     * True from picking edit until the edited shot is stored; while true, recordShot updates the
     * stored shot for currentShot instead of inserting, and handleTouch skips its shot-number
     * checks.
     */
    static boolean editMode;
    private ViewStub stubHolder;
    private ImageButton flagButton;
    private ImageButton zoomButton;
    private ImageButton previewButton;
    private TextView directionLabel;
    private TextView seriesTimeLabel;
    private TextView laneALabel;
    private TextView laneBLabel;
    private TextView laneCLabel;
    private TextView laneDLabel;
    private TextView laneELabel;
    private TextView laneFLabel;
    private TextView laneGLabel;
    private TextView laneHLabel;
    private TextView shotTimeLabel;
    /**
     * Position code stored on each Round and shot: 2 kneeling, 3 prone, 1 standing, matching the
     * icons set with it. This class sets it only to 2 when the switch-position button is hidden.
     */
    static int seriesType;
    /**
     * Rebuilt by each hasTie call that takes the series-8 branch; the same ids also go into
     * shootingCache.
     */
    private ArrayList<Long> tieBreakIds = new ArrayList<>();
    AlertDialog editShotDialog;
    /**
     * Number of the shot being entered. refreshScreen sets it to the last stored shot number, or 0
     * with none, and the next touch advances it to that number plus one.
     */
    static long currentShot;
    /**
     * Static, so it keeps its value across screens unless the intent extras carry is_from_sighter.
     */
    static boolean fromSighter;

    /**
     * Used when the system recreates the fragment; the static stores keep what an earlier
     * constructor call put there, and onCreateView fills in the activity and the instance stores.
     */
    public FinalMatchShootingFragment() {
    }

    /**
     * Also sets the static activity used by the static handlers, so the last fragment built this
     * way decides it.
     */
    @SuppressLint("ValidFragment")
    public FinalMatchShootingFragment(FinalMatchShootingActivity activityReference) {

        activity = activityReference;
        seriesStore = new FinalMatchSeriesRepository(activity.getApplicationContext());
        shotStore = new FinalMatchShotRepository(activity.getApplicationContext());
        matchStore = new FinalMatchRepository(activity.getApplicationContext());
        targetTypeStore = new DisciplineRepository(activity.getApplicationContext());
        playerStore = new PlayerRepository(activity.getApplicationContext());
    }

    /**
     * Maps currentShot to currentSeriesNo. With the switch-position button shown, shots 1 to 40
     * form eight series of five, so shot 12 gives series 3, and shots 41 to 45 are series 9 to 13
     * one shot each. Shot 0 gives series 0 in both layouts, and so does any shot past 45 in the
     * 45-shot layout.
     */
    private static void updateSeriesNumber() {

        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            currentSeriesNo = 0L;

            if (currentShot > 0 && currentShot <= 5) {
                currentSeriesNo = 1;
            } else if (currentShot > 5 && currentShot <= 10) {
                currentSeriesNo = 2L;
            } else if (currentShot > 10 && currentShot <= 15) {
                currentSeriesNo = 3L;
            } else if (currentShot > 15 && currentShot <= 20) {
                currentSeriesNo = 4L;
            } else if (currentShot > 20 && currentShot <= 25) {
                currentSeriesNo = 5L;
            } else if (currentShot > 25 && currentShot <= 30) {
                currentSeriesNo = 6L;
            } else if (currentShot > 30 && currentShot <= 35) {
                currentSeriesNo = 7L;
            } else if (currentShot > 35 && currentShot <= 40) {
                currentSeriesNo = 8L;
            } else if (currentShot > 40 && currentShot <= 45) {

                if (currentShot == 41) {
                    currentSeriesNo = 9L;
                } else if (currentShot == 42) {
                    currentSeriesNo = 10L;
                } else if (currentShot == 43) {
                    currentSeriesNo = 11L;
                } else if (currentShot == 44) {
                    currentSeriesNo = 12L;
                } else if (currentShot == 45) {
                    currentSeriesNo = 13L;
                }
            }
        } else {
            currentSeriesNo = 0L;

            // Shot 7 gives series 3 and shot 20 gives series 16, the values computeExpectedShot
            // and onResume test for the end of the 20-shot layout.
            if (currentShot > 0 && currentShot <= 3) {
                currentSeriesNo = 1L;
            } else if (currentShot > 3 && currentShot <= 6) {
                currentSeriesNo = 2L;
            } else if (currentShot > 6) {
                // every shot after the sixth is a series of its own
                currentSeriesNo = currentShot - 6 + 2;
            }
        }
    }

    /**
     * Shows a non-cancellable, title-less confirmation whose message is the lane summary from
     * buildSummaryText; OK goes to ShotModeConfirmListener and Cancel to
     * DialogEnableClickListener, each given this fragment and the dialog.
     */
    private void showNextSeriesDialog() {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View dialogLayout = inflater.inflate(R.layout.dialog_confirmation_view, null);
        UiUtils.applyFontRecursively(activity, dialogLayout, "open_sans_reg.ttf".trim());
        dialog.setContentView(dialogLayout);

        TextView titleView = (TextView) dialog.findViewById(R.id.tv_conf_dialog_title);
        TextView messageText = (TextView) dialog.findViewById(R.id.tv_confirmation_msg);

        Button negativeButton = (Button) dialog.findViewById(R.id.btn_negative_res);
        Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive_res);

        titleView.setText("Player Sequence");
        messageText.setText(buildSummaryText());

        positiveButton.setText(R.string.btn_ok);
        positiveButton.setOnClickListener(new ShotModeConfirmListener(this, dialog));

        negativeButton.setText(R.string.btn_cancel);
        negativeButton.setOnClickListener(new DialogEnableClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Match status 1 resumes the series timer from the match's stored elapsed time, parsed to
     * seconds; otherwise the series timer is started only in edit mode. The shot timer restarts in
     * every case.
     */
    private static void refreshTimers() {

        if (FinalMatchListActivity.pendingMatch.getStatus() == 1)
            seriesTimer.startFrom(UiUtils.parseDurationSeconds(FinalMatchListActivity.pendingMatch.getElapsedTime()));
        else if (editMode)
            seriesTimer.start();

        shotTimer.start();
    }

    /**
     * Sends the current position code as the series_type string to FinalMatch3PSighterActivity and
     * finishes the host activity.
     */
    final void returnToSighter() {

        Bundle extras = new Bundle();
        extras.putString("series_type", String.valueOf(seriesType));

        UiUtils.startActivityWith(getActivity(), FinalMatch3PSighterActivity.class, extras, 0, -1);

        getActivity().finish();
    }

    /**
     * The title is the first and last name of the selected lane's player, trimmed. A missing player,
     * or a blank first and last name, gives the default title.
     */
    private void updateTitle() {

        // The title follows the lane being scored, since onClick changes firstSeriesId before
        // calling this.
        Equipment player = playerStore.findById(FinalMatchShootingActivity.firstSeriesId);

        if (player != null) {
            String title = "";

            if (player.getFirstName() != null && !player.getFirstName().trim().isEmpty())
                title = player.getFirstName().trim();

            if (player.getLastName() != null && !player.getLastName().trim().isEmpty())
                title = title + " " + player.getLastName().trim();

            // Joining adds a leading space when only the last name is set, e.g. an empty first
            // name and "Last" give " Last", which the trim below removes.
            if (title != null && !title.trim().isEmpty())
                activity.titleView.setText(title.trim());
            else
                activity.titleView.setText(R.string.title_activity_final_match);
        } else {
            activity.titleView.setText(R.string.title_activity_final_match);
        }
    }

    /**
     * Reads the score at (x, y) with the current ring and shows it capped at 10.9, so a 10.95
     * reading shows 10.9, with the matching direction arrow. It returns a Target built from the
     * uncapped value and the level, or null when the target gives no reading, leaving the labels
     * unchanged.
     */
    private static Target scoreAt(final int x, final int y, Context activity) {

        Target target = null;
        Reading result = targetView.getReading(x, y, selectedRing);

        if (result != null) {
            pointsLabel.setText("Points : " + Double.toString(result.getValue() > 10.9 ? 10.9 : result.getValue()));
            int direction = result.getLevel();
            // A non-positive resource id clears the arrow.
            int arrowId = UiUtils.getDirectionIconRes(result.getLevel(), true);

            if (arrowId > 0)
                directionImage.setImageDrawable(activity.getResources().getDrawable(arrowId));
            else
                directionImage.setImageDrawable(null);

            target = new Target(result.getValue(), direction);
        }

        return target;
    }

    /**
     * Returns a LinkedHashMap holding the entries in the order ValueComparator sorts them; hasTie
     * reads its first two values.
     */
    public static Map sortByValue(Map unsortedMap) {
        List list = new LinkedList(unsortedMap.entrySet());

        Collections.sort(list, new ValueComparator());

        Map sortedMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Turns a drop at (x, y) into a stored shot. Outside the target it clears the points, arrow
     * and preview; inside, it draws a permanent marker and either inserts a new shot with its
     * Round or, in edit mode, overwrites the stored shot for currentShot. Both paths end by
     * rebuilding the target and refreshing the match and series totals.
     */
    private static void recordShot(final int x, final int y) {

        if (targetView.isVisibleAt(x, y)) {
            boolean hit = isFlagged;
            // The flag state and angle are read before anything changes them, so the permanent
            // marker matches what gets stored.
            long order = angle;

            // At least one shot now exists, so editing becomes possible.
            editShotButton.setEnabled(true);
            shotImage = new ImageView(activity);

            int color = activity.getResources().getColor(R.color.color_button_back_light);
            targetView.addMarker(x, y, hit, order, activity, shotImage, color);

            Target target = scoreAt(x, y, activity);

            // Stopping the shot timer fixes the time stored with this shot; it restarts after the
            // insert for the next shot, whether or not a shot was stored.
            if (!editMode) {
                shotTimer.stop();
                // A missing reading or a negative value stores nothing.
                if (target != null && target.getDistance() >= 0) {
                    Round series = new Round();
                    Round existing;

                    series.setMatchId(FinalMatchListActivity.pendingMatch.getId());
                    series.setSeriesNo(currentSeriesNo);
                    series.setPlayerId(FinalMatchShootingActivity.firstSeriesId);
                    series.setSeriesType(seriesType);
                    series.setFinished(false);
                    series.setSighter(false);

                    ShotDetail shot = new ShotDetail();
                    shot.setSeriesNo(currentSeriesNo);
                    shot.setPlayerId(FinalMatchShootingActivity.firstSeriesId);
                    shot.setShotNo(currentShot);
                    shot.setAngle(target.getBearing());
                    shot.setWindOn(hit);
                    // The comment typed before the shot is consumed and cleared, so it is not
                    // attached to the following shot too.
                    shot.setComment(Dialogs.lastInput);
                    Dialogs.lastInput = "";
                    shot.setWindFlagAngle(angle);
                    // Points are capped at 10.9, as on the label.
                    shot.setPoints(target.getDistance() > 10.9 ? 10.9 : target.getDistance());
                    shot.setSeriesType(String.valueOf(seriesType));
                    shot.setShotTime(UiUtils.formatMillisAsTime(shotTimer.getSeconds()));
                    shot.setElapsedTime(UiUtils.formatMillisAsTime(seriesTimer.getSeconds()));

                    // If a series already exists for this match, series number and lane, it is
                    // reused and its id becomes the shot's series id. Otherwise the new
                    // series is written and its id is kept in currentSeriesId.
                    existing = seriesStore.findByMatchSeriesNoAndPlayer(FinalMatchListActivity.pendingMatch.getId(), currentSeriesNo, FinalMatchShootingActivity.firstSeriesId);

                    if (existing != null && existing.getSeriesNo() == currentSeriesNo && FinalMatchShootingActivity.firstSeriesId == existing.getPlayerId()) {
                        seriesStore.update(series);
                        series = existing;
                    } else {
                        seriesStore.save(series);
                        currentSeriesId = series.getId();
                    }

                    shot.setSeriesId(series.getId());

                    // Inserts only when the lane's last stored shot has a different shot number,
                    // so a second drop or release for shot 7 after shot 7 was stored adds nothing;
                    // with no stored shots it always inserts.
                    List<ShotDetail> shots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);

                    if (shots.size() > 0) {
                        ShotDetail lastShot = shots.get(shots.size() - 1);

                        if (shot.getShotNo() != lastShot.getShotNo())
                            shotStore.save(shot);
                    } else
                        shotStore.save(shot);

                    // Only when the shot carries a positive id is the running series time copied
                    // into the pending match and handed to a new FinalMatchRepository.
                    if (shot.getId() > 0L) {
                        String totalTime = UiUtils.formatMillisAsTime(seriesTimer.getSeconds());
                        FinalMatchListActivity.pendingMatch.setElapsedTime(totalTime);

                        new FinalMatchRepository(activity).update(FinalMatchListActivity.pendingMatch);
                    }
                }
                shotTimer.start();
            } else {
                // Edit mode expects a stored shot numbered currentShot and a reading; it rewrites
                // score, angle, wind state, flag angle and shot time, keeping the old comment
                // unless a new one was typed.
                ShotDetail shot = shotStore.findByMatchPlayerAndShotNo(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId, currentShot);
                shot.setPoints(target.getDistance() > 10.9 ? 10.9 : target.getDistance());
                shot.setAngle(target.getBearing());
                shot.setWindOn(isFlagged);
                shot.setWindFlagAngle(angle);

                if (!Dialogs.lastInput.equalsIgnoreCase(""))
                    shot.setComment(Dialogs.lastInput);
                shot.setShotTime(UiUtils.formatMillisAsTime(shotTimer.getSeconds()));

                // Edit mode ends only when the update succeeds; refreshScreen then reloads labels
                // and timers either way.
                if (shotStore.update(shot)) {
                    editMode = false;
                    Toast.makeText(activity, "Shot edited", Toast.LENGTH_LONG).show();
                }

                refreshScreen();
            }
        } else {
            // A drop outside the target shows 0 points and removes the preview, so no stale marker
            // stays.
            pointsLabel.setText("Points : " + Double.toString(0D));
            directionImage.setImageDrawable(null);

            if (shotImage != null) {
                targetView.getContainer().removeView(shotImage);
                shotImage = null;
            }
        }

        // Rebuilding clears the drawn markers and refreshes the result table, after both stored
        // and rejected drops.
        initTargetView();

        // Match total is the lane's sum over all stored shots rounded to one decimal; the series
        // total comes from seriesTotal.
        double matchAverage = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
        matchAverage = UiUtils.roundToDecimals(matchAverage, 1);
        matchTotalLabel.setText("Match total : " + Double.toString(matchAverage));
        seriesTotalLabel.setText("Series total : " + Double.toString(UiUtils.roundToDecimals(seriesTotal(), 1)));

        angle = 0;

        if (nextSeriesPending) {
            nextSeriesButton.setEnabled(true);
            UiUtils.startAnimation(blinkAnimation, nextSeriesButton);
            nextSeriesPending = false;
        }
    }

    /**
     * Stores a zero-point placeholder for shotNo when lane workId has no shot with that number,
     * filed under the current series and carrying the current flag state; e.g. a lane holding
     * shots 1 to 4 padded up to 5 gets shot 5 with 0 points. Stored shots are only read, never
     * changed.
     */
    private void addMissingShot(int shotNo, long workId) {

        List<ShotDetail> shots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), workId);
        boolean holesExist = false;

        for (ShotDetail shot : shots) {
            if (shot.getShotNo() == shotNo) {
                holesExist = true;
                break;
            }
        }

        if (!holesExist) {
            ShotDetail shot = new ShotDetail();
            shot.setSeriesId(currentSeriesId);
            shot.setSeriesNo(currentSeriesNo);
            shot.setPlayerId(workId);
            shot.setShotNo(shotNo);
            shot.setAngle(0L);
            shot.setDirection(0L);
            shot.setWindFlagAngle(angle);
            shot.setPoints(0D);
            shot.setSeriesType(String.valueOf(seriesType));
            shot.setWindOn(isFlagged);
            shot.setShotTime(UiUtils.formatMillisAsTime(0));
            shotStore.save(shot);
        }
    }

    /**
     * The non-cancellable dialog is kept in the package-visible editShotDialog field.
     */
    private void showEditDialog(Context context, List<ShotDetail> shots) {

        AlertDialog.Builder editPanelBuilder = new AlertDialog.Builder(context);
        editPanelBuilder.setView(buildEditView(context, shots)).setCancelable(false);
        editShotDialog = editPanelBuilder.create();
        editShotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editShotDialog.show();
    }

    /**
     * Opens the wind popup for the shot being entered: wind state comes from that stored shot, off
     * when none, the angle bar starts enabled only with wind on, and the 500 ms redraw loop starts
     * on the preview before the popup shows.
     */
    private void setupFlagPanel(View view) {

        WindPopup windPopup = new WindPopup(view);
        final ImageView flagPreview = windPopup.getFlagImage();
        final Switch windToggle = windPopup.getWindSwitch();
        final SeekBar angleBar = windPopup.getAngleSeekBar();
        final TextView angleValueText = windPopup.getAngleText();

        ShotDetail shot = shotStore.findByMatchPlayerAndShotNo(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId, currentShot);
        isFlagged = shot != null ? shot.isWindOn() : false;

        windToggle.setOnCheckedChangeListener(new AngleCheckedListener(this, angleBar, angleValueText));
        angleBar.setOnSeekBarChangeListener(new AngleSeekBarListener(this, angleValueText, flagPreview));
        angleBar.setEnabled(isFlagged);
        windToggle.setChecked(isFlagged);

        startBlink(flagPreview);

        String angleText = Integer.toString(angle);
        angleValueText.setText("Angle : " + angleText + "\u00b0");
        windPopup.show();
    }

    /**
     * Posts the flag redraw on a handler of the calling thread after 500 ms. The runnable reposts
     * itself while the preview is shown, which keeps the loop going.
     */
    private void startBlink(ImageView flagPreview) {

        Handler handler = new Handler();
        int delay = 500;
        Runnable runnable = new TargetDrawRunnable(this, flagPreview);
        handler.postDelayed(runnable, delay);
    }

    /**
     * Draws the hand at the new angle on the popup's preview at once, while the preview still shows
     * the flag and so has a size; the flag loop empties it once the flag is off.
     */
    void drawTarget(ImageView flagPreview) {
        new com.galvedex.shooting.ui.TargetDrawRunnable(this, flagPreview).run();
    }

    /**
     * Paints the label of the first lane, A to H, whose player id equals laneRefId; an id in no
     * lane is ignored. Nothing in this class resets the colour.
     */
    private void highlightLane(Long laneRefId) {

        TextView label;

        if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneAPlayerId()))
            label = laneALabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneBPlayerId()))
            label = laneBLabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneCPlayerId()))
            label = laneCLabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneDPlayerId()))
            label = laneDLabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneEPlayerId()))
            label = laneELabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneFPlayerId()))
            label = laneFLabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneGPlayerId()))
            label = laneGLabel;
        else if (laneRefId.equals(FinalMatchListActivity.pendingMatch.getLaneHPlayerId()))
            label = laneHLabel;
        else
            return;

        label.setBackgroundColor(getResources().getColor(R.color.app_maroon));
    }

    /**
     * ids must hold at least one id, since the match total shown is the sum for ids.get(0). The
     * ids are written to the cache only when there are two or more, otherwise the cache keeps what
     * hasTie left there.
     */
    private void openTieBroker(ArrayList<Long> ids) {

        ShootingCache cache = ShootingCache.getInstance();

        if (!ids.isEmpty() && ids.size() >= 2)
            cache.setLongValues(ids);

        Bundle extras = new Bundle();
        extras.putLong("currentSeriesNo", currentSeriesNo);
        extras.putLong("currentSeriesId", currentSeriesId);
        extras.putString("series_type", String.valueOf(seriesType));
        double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), ids.get(0));
        extras.putString("matchTotal", "Match total : " + Double.toString(UiUtils.roundToDecimals(average, 1)));

        // Each tie break counts its shots from 1, with no scores left from one that the menu
        // finished; a restart after another tie goes on counting.
        TieBrokerFragment.shotNo = 1;
        TieBrokerFragment.shotScores.clear();
        UiUtils.startActivityWith(activity, TieBrokerActivity.class, extras, 0, -1);
    }

    /**
     * For each shot number, pads every lane that isn't eliminated, going lane A to H, so all
     * active lanes hold every shot up to the series end before a lowest lane is chosen.
     */
    private void addMissingShots(List<Integer> indexList) {

        for (Integer index : indexList) {
            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneAPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneAPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneBPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneBPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneCPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneCPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneDPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneDPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneEPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneEPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneFPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneFPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneGPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneGPlayerId());

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneHPlayerId()))
                addMissingShot(index, FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
        }
    }

    /**
     * Lists the given shots in a spinner through ShotAdapter; OK goes to TargetSelectListener with
     * the spinner and Cancel to StartTimerListener, each given this fragment.
     */
    private View buildEditView(Context context, List<ShotDetail> shots) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_edit_series_shot, null);

        UiUtils.applyFontRecursively(context, dialogLayout, "open_sans_reg.ttf");

        TextView titleView = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
        titleView.setText("Select shot to edit");

        Spinner shotChooser = (Spinner) dialogLayout.findViewById(R.id.spn_shots_in_series);
        shotChooser.setAdapter(new ShotAdapter(context, R.layout.row_spinner, shots));

        Button negativeButton = (Button) dialogLayout.findViewById(R.id.btn_negative);
        Button positiveButton = (Button) dialogLayout.findViewById(R.id.btn_positive);

        positiveButton.setText(R.string.btn_ok);
        positiveButton.setOnClickListener(new TargetSelectListener(this, shotChooser));

        negativeButton.setText(R.string.btn_cancel);
        negativeButton.setOnClickListener(new StartTimerListener(this));

        return dialogLayout;
    }

    /**
     * Moves the marker layout so the scored point, y less targetOffsetY, sits radius r from its
     * left and top edges, with a size of 2r by 2(r + offset). With r 100, offset 200, x 300 and y
     * 500 the point is (300, 300), the margins are 200 and 200 and the size is 200 by 600. The
     * layout params are changed in place.
     */
    private static Point2 layoutShotMarker(int x, int y) {

        Point2 point2 = new Point2();
        int size = targetView.getRadius();
        y = y - targetOffsetY;
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) shotMarkerLayout.getLayoutParams();

        frameParams.width = size * 2;
        frameParams.height = (size + targetOffsetY) * 2;
        frameParams.setMargins(x - size, y - size, 0, 0);

        point2.setX(x);
        point2.setY(y);

        return point2;
    }

    /**
     * Looks up the discipline, binds the labels, inflates the menu stub and, from the discipline
     * name, sets the flag and switch-position buttons, the target type and the menu weights. The
     * switch-position button's visibility set here is the test every other method uses to pick the
     * 45-shot layout.
     */
    private void bindViews(View view) {

        matchInfo = targetTypeStore.findById(FinalMatchListActivity.pendingMatch.getDisciplineId());
        selectedRing = 7;
        targetImage = (ImageView) view.findViewById(R.id.iv_final_target);
        directionImage = (ImageView) view.findViewById(R.id.iv_final_direction);
        targetParent = (FrameLayout) view.findViewById(R.id.fl_final_target_parent);
        rankTable = (TableLayout) view.findViewById(R.id.tbl_rank);
        directionLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_direction);
        pointsLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_point);
        seriesNumberLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_series_no);
        seriesTimeLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_series_time);
        seriesTotalLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_series_total);
        matchTotalLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_session_total);
        shotNumberLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_shot_no);
        shotTimeLabel = (TextView) view.findViewById(R.id.tv_lbl_final_shoot_shot_timing);
        laneALabel = (TextView) view.findViewById(R.id.tv_lane_a);
        laneBLabel = (TextView) view.findViewById(R.id.tv_lane_b);
        laneCLabel = (TextView) view.findViewById(R.id.tv_lane_c);
        laneDLabel = (TextView) view.findViewById(R.id.tv_lane_d);
        laneELabel = (TextView) view.findViewById(R.id.tv_lane_e);
        laneFLabel = (TextView) view.findViewById(R.id.tv_lane_f);
        laneGLabel = (TextView) view.findViewById(R.id.tv_lane_g);
        laneHLabel = (TextView) view.findViewById(R.id.tv_lane_h);

        stubHolder = (ViewStub) view.findViewById(R.id.vs_stub_final_match);
        stubHolder.setLayoutResource(R.layout.view_common_stub);
        stubView = stubHolder.inflate();

        // Scales from 0.6 to full size anchored at the view's bottom-left corner; the same
        // animation is started and stopped on the next-series button.
        blinkAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        stubToggleButton = (ImageButton) view.findViewById(R.id.imb_stub);
        stubContainer = (RelativeLayout) stubView.findViewById(R.id.rl_stub_container);
        stubMenuRow = (TableRow) stubView.findViewById(R.id.tr_menu_stub);

        // The menu starts hidden, and the toggle below is set to its closed look to match.
        stubContainer.setVisibility(View.GONE);
        stubMenuRow.setVisibility(View.GONE);

        nextSeriesButton = (ImageButton) stubView.findViewById(R.id.btn_next_series);
        nextSeriesButton.setVisibility(View.VISIBLE);
        previewButton = (ImageButton) stubView.findViewById(R.id.btn_preview);
        zoomButton = (ImageButton) stubView.findViewById(R.id.btn_zoom_control);
        switchPositionButton = (ImageButton) stubView.findViewById(R.id.btn_switch_position);
        flagButton = (ImageButton) stubView.findViewById(R.id.btn_flag);
        commentButton = (ImageButton) stubView.findViewById(R.id.btn_comment);
        editShotButton = (ImageButton) stubView.findViewById(R.id.btn_edit_shot);

        // Editing starts disabled for a match with no stored shots in any lane.
        int size = shotStore.findByMatchId(FinalMatchListActivity.pendingMatch.getId()).size();
        if (size == 0)
            editShotButton.setEnabled(false);

        shotTimer = (Chronometer) view.findViewById(R.id.chronometer_final_shot);
        seriesTimer = (Chronometer) view.findViewById(R.id.chronometer_final_series);

        directionLabel.setText("Direction : ");
        seriesNumberLabel.setText("Series number : ");
        seriesTimeLabel.setText("Series time : ");
        seriesTotalLabel.setText("Series total : ");
        matchTotalLabel.setText("Match total : ");
        shotNumberLabel.setText("Shot number : ");
        shotTimeLabel.setText("Shot time : ");

        stubToggleButton.setOnClickListener(this);
        stubToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
        stubToggleButton.setRotation(180F);

        switchPositionButton.setOnClickListener(this);
        nextSeriesButton.setOnClickListener(this);
        nextSeriesButton.setEnabled(true);
        editShotButton.setOnClickListener(this);
        flagButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // Entry 0 of arr_wds_target_type hides the flag; entry 3 shows the switch-position button,
        // disabled, with its icon showing the position code.
        if (matchInfo.getName().trim().equals(getResources().getStringArray(R.array.arr_wds_target_type)[0].trim()))
            flagButton.setVisibility(View.GONE);
        else
            flagButton.setVisibility(View.VISIBLE);

        if (matchInfo.getName() != null && matchInfo.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3])) {
            switchPositionButton.setVisibility(View.VISIBLE);
            switchPositionButton.setEnabled(false);
        } else
            switchPositionButton.setVisibility(View.GONE);

        // Entry 0 maps to AirRifle10M, 1 to AirPistol10M, 2 and 3 to Rifle50M; any other name
        // leaves the static targetType as it was.
        if (matchInfo.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[0].trim()))
            targetType = TargetType.AirRifle10M;
        else if (matchInfo.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[1].trim()))
            targetType = TargetType.AirPistol10M;
        else if (matchInfo.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[2].trim())
                || matchInfo.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3].trim()))
            targetType = TargetType.Rifle50M;

        // The weight sum is 4 plus one each for a shown flag and switch-position button, and each
        // shown button gets weight 1 so they share the row equally.
        TableRow.LayoutParams buttonLayoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);

        if (flagButton.getVisibility() != View.VISIBLE)
            stubMenuRow.setWeightSum(4);
        else if (switchPositionButton.getVisibility() != View.VISIBLE) {
            stubMenuRow.setWeightSum(5);
            flagButton.setLayoutParams(buttonLayoutParams);
        } else {
            stubMenuRow.setWeightSum(6);
            flagButton.setLayoutParams(buttonLayoutParams);
            switchPositionButton.setLayoutParams(buttonLayoutParams);
        }

        previewButton.setLayoutParams(buttonLayoutParams);
        zoomButton.setLayoutParams(buttonLayoutParams);
        commentButton.setLayoutParams(buttonLayoutParams);
        editShotButton.setLayoutParams(buttonLayoutParams);

        laneALabel.setOnClickListener(this);
        laneBLabel.setOnClickListener(this);
        laneCLabel.setOnClickListener(this);
        laneDLabel.setOnClickListener(this);
        laneELabel.setOnClickListener(this);
        laneFLabel.setOnClickListener(this);
        laneGLabel.setOnClickListener(this);
        laneHLabel.setOnClickListener(this);
    }

    /*
     * Drag event handler
     */
    static boolean handleDrag(View view, DragEvent dragEvent) {

        // DRAG_LOCATION rescores the point under the marker on every move and zooms out or back
        // in; DROP hands the point to recordShot. The scored y is the event y less targetOffsetY,
        // while rawY is kept for layoutShotMarker, which subtracts the offset itself.
        int touchAction = dragEvent.getAction();
        int x = (int) dragEvent.getX();
        int rawY = (int) dragEvent.getY();
        int y = rawY - targetOffsetY;

        switch (touchAction) {
            case DragEvent.ACTION_DRAG_LOCATION:

                // Scoring on every move keeps the points label and arrow live while dragging.
                Target target = scoreAt(x, y, activity);

                Point2 point2 = new Point2();
                point2.setX(x);
                point2.setY(y);

                if (target != null) {
                    // The level comes from the seek bar once the zoom popup has been opened.
                    if (zoomSeekBar != null)
                        zoomLevel = zoomSeekBar.getProgress();

                    // For zoom level z from 1 to 7, a reading of 0 switches to the whole target
                    // (ring 0) and a reading above z + 2 switches back to ring z, e.g. level 7
                    // returns to ring 7 past 9. Otherwise the ring stays and the case breaks;
                    // other levels never change the ring.
                    switch (zoomLevel) {
                        case 7:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 9) {
                                selectedRing = 7;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                        case 6:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 8) {
                                selectedRing = 6;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                        case 5:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 7) {
                                selectedRing = 5;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                        case 4:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 6) {
                                selectedRing = 4;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                        case 3:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 5) {
                                selectedRing = 3;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                        case 2:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 4) {
                                selectedRing = 2;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                        case 1:
                            if (selectedRing > 0 && target.getDistance() == 0) {
                                selectedRing = 0;
                            } else if (selectedRing == 0 && target.getDistance() > 3) {
                                selectedRing = 1;
                            } else
                                break;

                            targetView.drawRing(selectedRing);
                            point2 = layoutShotMarker(x, rawY);
                            break;
                    }

                    // Each move replaces the translucent preview marker at the current point.
                    targetParent.removeView(shotImage);
                    shotImage = new ImageView(activity);
                    targetView.addMarker(point2.getX(), point2.getY(), isFlagged, angle, activity, shotImage, Color.parseColor("#80DEDEDE"));
                }
                break;
            // The preview is removed before recording so only the permanent marker remains.
            case DragEvent.ACTION_DROP:
                targetParent.removeView(shotImage);
                recordShot(x, y);
                break;
            default:
                break;
        }

        // Returning true for every event keeps the frame receiving the rest of the drag.
        return true;
    }

    /*
     * Touch event handler
     */
    static boolean handleTouch(View view, MotionEvent event) {

        // ACTION_DOWN picks the offset, checks whether this lane may shoot, settles currentShot,
        // series number and position and lays out the marker; ACTION_MOVE starts a system drag of
        // that marker; ACTION_UP after a drag records the shot. Returning false on ACTION_DOWN
        // stops the rest of that gesture reaching this handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            commentButton.setEnabled(true);
            dragging = false;
            int x, y;
            if (shotImage != null) {
                targetView.getContainer().removeView(shotImage);
                shotImage = null;
            }
            x = (int) event.getX();
            y = (int) event.getY();

            int size = targetView.getRadius();

            // The offset is capped at dragThreshold; nearer the top, the point lands at y equal to
            // the radius. With radius 150 and threshold 200, a touch at y 500 gives offset 200 and
            // point y 300, while a touch at y 250 gives offset 100 and point y 150.
            if (y > size + dragThreshold)
                targetOffsetY = dragThreshold;
            else
                targetOffsetY = y - size;

            y = y - targetOffsetY;

            // A reading of 0 or less zooms out to the whole target before the visibility check.
            Reading result = targetView.getReading(x, y, selectedRing);
            double points = result.getValue();

            if (points <= 0) {
                selectedRing = 0;
                targetView.drawRing(selectedRing);
                size = targetView.getRadius();
                y = (int) event.getY() - targetOffsetY;
            }

            if (targetView.isVisibleAt(x, y)) {

                // Outside edit mode the stored shot numbered currentShot decides: an eliminated
                // lane, a full series or a finished lane refuses the touch, and otherwise
                // currentShot moves one past it. With no such shot and an empty lane it starts at
                // 1; with no such shot but other shots stored, it stays.
                if (!editMode) {
                    ShotDetail shotDetail = shotStore.findByMatchPlayerAndShotNo(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId, currentShot);
                    if (shotDetail != null) {
                        // A lane whose stored shot is flagged by isEliminated has been eliminated,
                        // and no further shot is accepted for it.
                        if (shotDetail.isEliminated()) {
                            Dialogs.showMessageDialog(activity, "Eliminated Player", "The player is already eliminated");
                            return false;
                        }
                        // In the 45-shot layout a series is full when currentShot equals
                        // expectedShot; for series 1 to 3 the menu is toggled, from series 4 on it
                        // is only opened when hidden, and the touch is refused.
                        if (switchPositionButton.getVisibility() == View.VISIBLE) {
                            if (currentSeriesNo < 3) {
                                if (currentShot == expectedShot) {
                                    toggleStubMenu();
                                    return false;
                                }
                            } else if (currentSeriesNo == 3) {
                                if (currentShot == expectedShot) {
                                    toggleStubMenu();
                                    return false;
                                }
                            } else if (currentSeriesNo > 3 && currentSeriesNo < 6) {
                                if (currentShot == expectedShot) {
                                    if (!stubMenuRow.isShown())
                                        toggleStubMenu();
                                    return false;
                                }
                            } else if (currentSeriesNo == 6) {
                                if (currentShot == expectedShot) {
                                    if (!stubMenuRow.isShown())
                                        toggleStubMenu();
                                    return false;
                                }
                            } else if (currentSeriesNo > 6 && currentSeriesNo <= 13) {
                                // From series 7 on, a stored shot 45 means the lane is done:
                                // expectedShot is recomputed, and when that sets matchEndMarker to
                                // 340 the series view opens and this screen finishes.
                                if (shotDetail.getShotNo() == 45) {
                                    Dialogs.showMessageDialog(activity, "Completed", "The player has already played his 45 shots");
                                    computeExpectedShot();
                                    if (shotDetail.getShotNo() == 45 && matchEndMarker == 340) {
                                        Intent outbound = new Intent(activity.getApplicationContext(), ViewFinalMatchSeriesActivity.class);
                                        activity.startActivity(outbound);
                                        activity.finish();
                                        FinalMatchShootingActivity.updateSeriesState(true);
                                    }
                                    return false;
                                }
                                if (currentShot == expectedShot) {
                                    if (!stubMenuRow.isShown())
                                        toggleStubMenu();
                                    return false;
                                }
                            }
                        } else {
                            // The 20-shot layout ends the same way after shot 20, with
                            // matchEndMarker 127.
                            if (shotDetail.getShotNo() == 20) {
                                Dialogs.showMessageDialog(activity, "Completed", "The player has already played his 20 shots");
                                computeExpectedShot();
                                if (shotDetail.getShotNo() == 20 && matchEndMarker == 127) {
                                    Intent outbound = new Intent(activity.getApplicationContext(), ViewFinalMatchSeriesActivity.class);
                                    activity.startActivity(outbound);
                                    activity.finish();
                                    FinalMatchShootingActivity.updateSeriesState(true);
                                }
                                return false;
                            } else {
                                if (currentShot == expectedShot) {
                                    if (!stubMenuRow.isShown())
                                        toggleStubMenu();
                                    return false;
                                }
                            }
                        }
                        currentShot = shotDetail.getShotNo() + 1;
                    } else if (shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId).isEmpty())
                        currentShot = 1;
                }

                // x and y become the top-left of the marker area, one radius up and left of the
                // point, and the preview is drawn back at the point itself.
                x -= size;
                y -= size;
                shotMarkerLayout = new LinearLayout(activity);

                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(size * 2, (size + targetOffsetY) * 2);
                frameParams.setMargins(x, y, 0, 0);

                if (shotImage != null) {
                    try {
                        targetParent.removeView(shotImage);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }

                shotImage = new ImageView(activity);
                targetView.addMarker(x + size, y + size, isFlagged, angle, activity, shotImage, Color.parseColor("#80DEDEDE"));

                targetParent.addView(shotMarkerLayout, frameParams);

                // Series number and then position follow the new currentShot: series 4 to 6 switch
                // to prone (3) and series 7 on to standing (1), while series 1 to 3 keep the
                // current type.
                updateSeriesNumber();

                if (switchPositionButton.getVisibility() == View.VISIBLE) {
                    if (currentSeriesNo >= 4 && currentSeriesNo <= 6) {
                        // prone
                        seriesType = 3;
                        switchPositionButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_prone_position));
                    } else if (currentSeriesNo > 6) {
                        // standing
                        seriesType = 1;
                        switchPositionButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_standing_position));
                    }
                }

                // The series timer starts on shots 1 and 4 and on every shot past 6, the first
                // shot of each series in the 20-shot layout; the same test runs in the 45-shot
                // layout.
                if (currentShot == 1 || currentShot == 4 || currentShot > 6)
                    seriesTimer.start();

                seriesNumberLabel.setText("Series number : " + Long.toString(currentSeriesNo));
                shotNumberLabel.setText("Shot number : " + Long.toString(currentShot));

                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Starts a system drag with the marker layout as shadow and local state, after which
            // positions arrive through handleDrag; without a marker from ACTION_DOWN the move is
            // ignored.
            if (shotMarkerLayout != null) {

                dragShadow = new View.DragShadowBuilder(shotMarkerLayout);
                shotMarkerLayout.startDrag(null, dragShadow, shotMarkerLayout, 0);
                dragging = true;
                return true;
            } else {
                dragging = false;
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Records only when a drag was started; the check in recordShot on the last stored
            // shot number keeps a release after a drop for the same shot from inserting twice.
            if (dragging) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                y = y - targetOffsetY;

                targetParent.removeView(shotImage);
                recordShot(x, y);
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the zoom popup at the current level; the seek bar is kept in the static field so
     * handleDrag reads its progress on every move, and ZoomSeekBarListener gets this fragment.
     */
    private void setupZoomBar(View fromView) {

        ZoomPopup zoomPopup = new ZoomPopup(fromView);
        zoomSeekBar = zoomPopup.getZoomSeekBar();
        zoomSeekBar.setProgress(zoomLevel);
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        zoomPopup.show();
    }

    /*
     * Resets target view layout
     */
    public static void initTargetView() {

        // Builds the target class for targetType over the same frame and image, applies
        // selectedRing as zoom, takes its getOpacity value as the new dragThreshold and clears it.
        // The result table is refilled even when no target could be built.
        if (targetType == TargetType.Rifle50M)
            targetView = new RingTargetView(activity, targetParent, targetImage);
        else if (targetType == TargetType.AirRifle10M)
            targetView = new ArcheryTargetView(activity, targetParent, targetImage);
        else if (targetType == TargetType.AirPistol10M)
            targetView = new RingTarget(activity, targetParent, targetImage);

        if (targetView != null) {
            targetView.setZoom(selectedRing);
            dragThreshold = targetView.getOpacity();
            targetView.clear();

            // New listener objects replace the previous ones on every rebuild.
            targetParent.setOnTouchListener(new TargetTouchListener());
            targetParent.setOnDragListener(new TargetDragListener());
        }

        FinalMatchShootingActivity.fillResultTable(activity, rankTable);
    }

    /**
     * Uses isShown to decide: a shown menu slides out with its container and toggle and the toggle
     * arrow turns to 180 degrees; a hidden one slides in and the arrow returns to 0.
     */
    public static void toggleStubMenu() {

        if (stubMenuRow.isShown()) {
            Dialogs.slideOutView(activity, stubMenuRow);
            Dialogs.slideOutView(activity, stubContainer);
            Dialogs.slideOutView(activity, stubToggleButton);

            stubToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
            stubToggleButton.setRotation(180F);
        } else {
            Dialogs.slideInView(activity, stubMenuRow);
            Dialogs.slideInView(activity, stubContainer);
            Dialogs.slideInView(activity, stubToggleButton);

            stubToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
            stubToggleButton.setRotation(0F);
        }
    }

    /**
     * With currentShot 0 it passes a blank shot as new with number 1. Otherwise it compares the
     * stored shot for currentShot with the number after the colon on the shot label; e.g. label 7
     * and stored shot 6 pass shot 7 as new. It relies on the label keeping the "Shot number : n"
     * form.
     */
    private void showComment() {

        if (currentShot != 0) {
            ShotDetail shotDetail = shotStore.findByMatchPlayerAndShotNo(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId, currentShot);
            if (shotDetail == null)
                shotDetail = new ShotDetail();
            String[] numberParts = shotNumberLabel.getText().toString().split(":");
            boolean isDifferent = shotDetail.getShotNo() != Long.parseLong(numberParts[1].trim());
            long shotValue;

            if (isDifferent)
                shotValue = Long.parseLong(numberParts[1].trim());
            else
                shotValue = shotDetail.getShotNo();

            Dialogs.showCommentDialog(activity, shotDetail, isDifferent, shotValue);
        } else {
            ShotDetail shotDetail = new ShotDetail();
            Dialogs.showCommentDialog(activity, shotDetail, true, 1L);
        }
    }

    /**
     * After a series ends, pads every active lane's missing shots up to the series end, then
     * eliminates a lane or opens the tie-break screen. Only when the final series has no tie does
     * it reach saveAndOpenSeries; in the 45-shot layout series 1 to 7 only pad.
     */
    final void refreshShotList() {

        List<Integer> indexList = new ArrayList<Integer>();
        List<Long> laneList = shotStore.findEliminatedPlayerIds(FinalMatchListActivity.pendingMatch.getId());

        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            if (currentSeriesNo <= 8) {
                // Series n pads shots 1 to 5n, e.g. series 3 pads shots 1 to 15.
                for (int i = 0; i < currentSeriesNo * 5; i++) {
                    indexList.add(i + 1);
                }

                addMissingShots(indexList);

                // At series 8 the cached sums are sorted and lanes matching the lowest or the
                // second value are collected, along with lanes scoring 0. Two or more zero lanes
                // are all eliminated; exactly two collected lanes are both eliminated; otherwise
                // the ids are sorted, the first is eliminated when the first two collected scores
                // differ, and the rest go to the tie break.
                if (currentSeriesNo == 8 && hasTie()) {
                    double minScore = Collections.min(shootingCache.getDoubleValues());
                    ArrayList<Long> tieList = new ArrayList<>();
                    ArrayList<Double> tieScore = new ArrayList<>();
                    ArrayList<Long> deadList = new ArrayList<>();
                    Collections.sort(shootingCache.getDoubleValues());

                    for (int i = 0; i < shootingCache.getDoubleValues().size(); i++) {
                        if (shootingCache.getDoubleValues().get(i) == 0D)
                            deadList.add(shootingCache.getLongValues().get(i));

                        if (minScore == shootingCache.getDoubleValues().get(i)) {
                            tieList.add(shootingCache.getLongValues().get(i));
                            tieScore.add(shootingCache.getDoubleValues().get(i));
                        } else if (shootingCache.getDoubleValues().get(1).equals(shootingCache.getDoubleValues().get(i))) {
                            tieList.add(shootingCache.getLongValues().get(i));
                            tieScore.add(shootingCache.getDoubleValues().get(i));
                        }
                    }
                    if (deadList.size() >= 2) {
                        for (Long deadId : deadList) {
                            checkSeries(deadId);
                        }
                    } else {
                        if (tieList.size() == 2) {
                            checkSeries(tieList.get(0));
                            checkSeries(tieList.get(1));
                        } else {
                            Collections.sort(tieList);

                            if (!tieScore.get(0).equals(tieScore.get(1))) {
                                checkSeries(tieList.get(0));
                                tieList.remove(0);
                            }
                            openTieBroker(tieList);
                        }
                    }
                }
                return;
            } else if (currentSeriesNo == 9) {
                // From series 9 on, each series is a single shot and one lane is eliminated per
                // series. The early return skips elimination while findEliminatedPlayerIds still returns
                // more ids than the threshold for that shot.
                if (currentShot == 41 && laneList.size() > 2)
                    return;

                for (int i = 1; i <= 41; i++) {
                    indexList.add(i);
                }

                addMissingShots(indexList);

                // Single-shot series 9 to 11 eliminate the lowest-sum lane unless hasTie finds two
                // or more lanes sharing the lowest sum, in which case those go to the tie break.
                long lowestLane = findLowestLane();

                if (!hasTie())
                    checkSeries(lowestLane);
                else
                    openTieBroker(shootingCache.getLongValues());
                return;
            } else if (currentSeriesNo == 10) {
                if (currentShot == 42 && laneList.size() > 3)
                    return;

                for (int i = 1; i <= 42; i++) {
                    indexList.add(i);
                }

                addMissingShots(indexList);

                long lowestLane = findLowestLane();

                if (!hasTie())
                    checkSeries(lowestLane);
                else
                    openTieBroker(shootingCache.getLongValues());
                return;
            } else if (currentSeriesNo == 11) {
                if (currentShot == 43 && laneList.size() > 4)
                    return;

                for (int i = 1; i <= 43; i++) {
                    indexList.add(i);
                }

                addMissingShots(indexList);

                long lowestLane = findLowestLane();

                if (!hasTie())
                    checkSeries(lowestLane);
                else
                    openTieBroker(shootingCache.getLongValues());
                return;
            } else if (currentSeriesNo == 12) {
                if (currentShot == 44 && laneList.size() > 5)
                    return;

                for (int i = 1; i <= 44; i++) {
                    indexList.add(i);
                }

                addMissingShots(indexList);

                // Series 12 eliminates the lowest lane without a tie check.
                long lowestLane = findLowestLane();
                checkSeries(lowestLane);
                return;
            } else if (currentSeriesNo == 13) {
                // Series 13 ends the match: a tie opens the tie break, otherwise control falls
                // through to saveAndOpenSeries. Series beyond 13 return without action.
                if (hasTie()) {
                    openTieBroker(shootingCache.getLongValues());
                    return;
                }
            } else
                return;
        } else {
            // In the 20-shot layout series 1 and 2 pad shots 1 to 3 or 1 to 6 and stop there;
            // series 0 pads nothing.
            if (currentSeriesNo < 3) {
                for (int i = 0; i < currentSeriesNo * 3; i++) {
                    indexList.add(i + 1);
                }

                addMissingShots(indexList);
                return;
            } else if (currentSeriesNo >= 3 && currentSeriesNo < 16) {
                // Series n from 3 to 15 ends at shot n + 4, so series 5 pads shots 1 to 9.
                for (int i = 0; i < currentSeriesNo + 4; i++) {
                    indexList.add(i + 1);
                }
                addMissingShots(indexList);

                // Elimination runs only after even series 4 to 14, that is after shots 8, 10 and
                // so on up to 18.
                if (currentSeriesNo > 3 && currentSeriesNo % 2 == 0) {
                    long lowestLane = findLowestLane();
                    // the lane count checks fall through on purpose
                    switch ((int) currentShot) {
                        // Shot 10 is skipped when more than 1 lane is already eliminated, shot 12
                        // with more than 2, up to shot 18 with more than 5; shot 8 goes straight
                        // to the default.
                        case 10:
                            if (laneList.size() > 1)
                                return;
                        case 12:
                            if (laneList.size() > 2)
                                return;
                        case 14:
                            if (laneList.size() > 3)
                                return;
                        case 16:
                            if (laneList.size() > 4)
                                return;
                        case 18:
                            if (laneList.size() > 5)
                                return;
                        default:
                            // Without a tie the lowest lane goes; with a tie, tied lanes whose sum
                            // is 0 are all eliminated when there are two or more, otherwise all
                            // tied lanes go to the tie break.
                            if (!hasTie())
                                checkSeries(lowestLane);
                            else {
                                List<Long> deadList = new ArrayList<>();
                                for (Long laneId : shootingCache.getLongValues()) {
                                    double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), laneId);

                                    if (average == 0D)
                                        deadList.add(laneId);
                                }
                                if (deadList.size() > 1) {
                                    for (Long laneId : deadList) {
                                        checkSeries(laneId);
                                    }
                                } else
                                    openTieBroker(shootingCache.getLongValues());
                            }
                            break;
                    }
                }
                return;
            } else {
                // From series 16, reached at shot 20, a tie opens the tie break and otherwise the
                // match is saved.
                if (hasTie()) {
                    openTieBroker(shootingCache.getLongValues());
                    return;
                }
            }
        }

        FinalMatchShootingActivity.saveAndOpenSeries(activity);
    }

    /**
     * Sets expectedShot to the last shot of the current series. In the 45-shot layout that is 5
     * before any shot, 5n for series 1 to 8 and 41 to 45 for series 9 to 13, where series 13 also
     * sets matchEndMarker to 340.
     */
    private static void computeExpectedShot() {

        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            long markerShot;
            if (currentSeriesNo == 0) {
                expectedShot = 5;
            } else if (currentSeriesNo <= 8)
                expectedShot = currentSeriesNo * 5;
            else if (currentSeriesNo > 8 && currentSeriesNo <= 13) {
                if (currentSeriesNo == 9)
                    expectedShot = 41;
                else if (currentSeriesNo == 10)
                    expectedShot = 42;
                else if (currentSeriesNo == 11)
                    expectedShot = 43;
                else if (currentSeriesNo == 12)
                    expectedShot = 44;
                else if (currentSeriesNo == 13) {
                    markerShot = 45;
                    expectedShot = markerShot;
                    matchEndMarker = 340;
                }
            }
        } else {
            // In the 20-shot layout series 1 and 2 end at 3n, and matchEndMarker restarts as that
            // times the count of lanes not active, e.g. series 2 with 6 active lanes gives 6 × 2 =
            // 12. Later series n end at n + 4 and add that times the active count.
            int totalOpen = countActiveLanes();

            if (currentSeriesNo == 0) {
                expectedShot = 3;
            } else if (currentSeriesNo <= 2) {
                expectedShot = currentSeriesNo * 3;
                matchEndMarker = expectedShot * (8 - countActiveLanes());
            } else if (currentSeriesNo > 2) {
                expectedShot = currentSeriesNo + 4;

                if (totalOpen == 8)
                    matchEndMarker = matchEndMarker + (expectedShot * 8);
                else
                    matchEndMarker = matchEndMarker + (expectedShot * totalOpen);

                // From series 15 the end is shot 20 (19 plus one) and matchEndMarker becomes 127.
                // Before that, the end moves one past the series shot when currentShot is that
                // shot and n / 2 − 1, in integer division, equals the active lane count, e.g.
                // series 5 at shot 9 with one active lane gives 10.
                if (currentSeriesNo >= 15) {
                    matchEndMarker = 127;
                    expectedShot++;
                } else if (currentSeriesNo < 15 && currentShot == currentSeriesNo + 4 && (currentSeriesNo / 2) - 1 == totalOpen)
                    expectedShot++;
            }
        }
    }

    /**
     * Toggles edit mode. Entering it stops the shot timer and offers the shots from the current
     * series' first list position to the end, treating position i as shot i + 1; single-shot
     * series in the 45-shot layout cannot be edited and leave edit mode at once. Leaving it shows
     * a toast and refreshes the screen.
     */
    private void editShot() {

        if (!editMode) {
            editMode = true;
            shotTimer.stop();
            if (switchPositionButton.getVisibility() == View.VISIBLE) {
                List<ShotDetail> shots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
                // Kneeling series 1, 2 and 3 start at positions 0, 5 and 10; prone series 4, 5 and
                // 6 at 15, 20 and 25, any other prone series at 0; standing series 7 and 8 at 30
                // and 35.
                List<ShotDetail> editSeries = new ArrayList<>();

                // kneeling
                if (seriesType == 2 && currentSeriesNo > 0) {
                    int counter = 0;
                    if (currentSeriesNo == 2)
                        counter = 5;
                    else if (currentSeriesNo == 3)
                        counter = 10;

                    while (counter < shots.size()) {
                        ShotDetail item = shots.get(counter);
                        editSeries.add(item);
                        counter++;
                    }
                // prone
                } else if (seriesType == 3) {
                    int counter = 0;
                    if (currentSeriesNo == 4)
                        counter = 15;
                    else if (currentSeriesNo == 5)
                        counter = 20;
                    else if (currentSeriesNo == 6)
                        counter = 25;

                    while (counter < shots.size()) {
                        ShotDetail item = shots.get(counter);
                        editSeries.add(item);
                        counter++;
                    }
                // standing
                } else if (seriesType == 1) {
                    int counter;
                    if (currentSeriesNo == 7)
                        counter = 30;
                    else if (currentSeriesNo == 8)
                        counter = 35;
                    else {
                        editMode = false;
                        shotTimer.start();
                        return;
                    }

                    while (counter < shots.size()) {
                        ShotDetail item = shots.get(counter);
                        editSeries.add(item);
                        counter++;
                    }
                } else {
                    editMode = false;
                    shotTimer.start();
                    return;
                }

                showEditDialog(activity, editSeries);
            } else {
                // In the 20-shot layout series 2 starts at position 3 and every other series at 0,
                // so single-shot series list all stored shots.
                List<ShotDetail> shots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
                List<ShotDetail> editable = new ArrayList<>();
                int counter = 0;

                if (currentSeriesNo == 2)
                    counter = 3;

                while (counter < shots.size()) {
                    editable.add(shots.get(counter));
                    counter++;
                }

                showEditDialog(activity, editable);
            }
        } else {
            Toast.makeText(activity, "Edit Mode Disabled", Toast.LENGTH_LONG).show();
            refreshScreen();
            editMode = false;
        }
    }

    /**
     * Returns the player id of the lane with the lowest sum among lanes with a positive id that
     * aren't eliminated, checked A to H so the earlier lane wins an exact tie. The search starts
     * from 220, or 495 with the switch-position button shown, so a lane must score below that; 0
     * is returned when none does.
     */
    private long findLowestLane() {

        double result = 220D;
        long shortest = 0L;
        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            result = 495D;
        }
        double average = 0;
        if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId()) && average < result) {
                result = average;
                shortest = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0L) {
            average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());

            if (!shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId()) && average < result) {
                shortest = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
            }
        }

        return shortest;
    }

    /**
     * Builds the text for the next-series dialog. It has one line per lane with a positive id, in
     * the form "Lane X - firstName lastName - average", followed by the top player.
     */
    private String buildSummaryText() {

        // Any exception, such as one from a lane whose player record is missing, stops the text
        // where it is, and it is returned as built so far, null if nothing was built yet.
        String summaryText = null;
        HashMap<String, Double> unsorted = new HashMap<>();

        try {

            //iterate over players and compute respective performances
            long targetDef = FinalMatchListActivity.pendingMatch.getId();
            long reference = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
            double average;
            String weaponDefText;

            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane A" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText = weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                // Keys include the lane prefix, so two players with the same name both stay in the
                // map.
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane B" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane C" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane D" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane E" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane F" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane G" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            reference = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
            if (reference > 0L) {
                Equipment weaponDef = playerStore.findById(reference);
                average = shotStore.sumPoints(targetDef, reference);
                weaponDefText = "Lane H" + " - " + weaponDef.getFirstName().trim() + " " + weaponDef.getLastName().trim();
                summaryText += weaponDefText + " - " + Double.toString(UiUtils.roundToDecimals(average, 1)) + "\n";
                unsorted.put(weaponDefText, average);
            }

            //sort the score board and take the first entry as the top player
            LinkedHashMap<String, Double> sorted = UiUtils.sortMapByValue(unsorted);
            List<String> keyList = new ArrayList<>(sorted.keySet());
            String highest = keyList.get(0).trim();
            summaryText += "\n\n Top Player is " + highest;

        } catch (Exception error) {
            error.printStackTrace();
        }

        return summaryText;
    }

    /**
     * Counts lanes with a positive player id that isn't eliminated, 0 to 8; computeExpectedShot
     * uses it for the 20-shot layout.
     */
    private static int countActiveLanes() {

        int count = 0;

        if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId()) ? ++count : count;

        if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0L)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId()) ? ++count : count;

        if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0L)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId()) ? ++count : count;

        if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0L)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId()) ? ++count : count;

        if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0L)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId()) ? ++count : count;

        if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0L)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId()) ? ++count : count;

        if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0L)
            count = !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId()) ? ++count : count;

        count = FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0L && !shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId()) ? ++count : count;

        return count;
    }

    /**
     * Sums the lane's points for the current series by list position. In the 45-shot layout series
     * n from 1 to 8 covers positions 5(n − 1) to 5n − 1, so series 3 is shots 11 to 15, cut short
     * at the list end; in the 20-shot layout series 1 and 2 cover positions 0 to 2 and 3 to 5.
     * Single-shot series give the last shot's points only when currentShot equals the stored
     * count, else 0; no shots give 0.
     */
    private static double seriesTotal() {

        List<ShotDetail> shots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
        double result = 0D;

        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            if (shots == null || shots.isEmpty())
                return result;

            if (currentSeriesNo <= 8) {
                for (int i = ((int) currentSeriesNo - 1) * 5; i < currentSeriesNo * 5 && i < shots.size(); i++) {
                    ShotDetail item = shots.get(i);
                    result += item.getPoints();
                }
            } else if (currentSeriesNo > 8) {
                if (currentShot == shots.size()) {
                    ShotDetail item = shots.get((int) currentShot - 1);
                    result = item.getPoints();
                }
            }
        } else {
            if (shots == null || shots.isEmpty())
                return result;

            if (currentSeriesNo == 1) {
                for (int i = 0; i < 3; i++) {
                    if (i < shots.size()) {
                        ShotDetail shotDetail = shots.get(i);
                        result += shotDetail.getPoints();
                    }
                }
            } else if (currentSeriesNo == 2) {
                for (int i = 3; i < 6; i++) {
                    if (i < shots.size()) {
                        ShotDetail shotDetail = shots.get(i);
                        result += shotDetail.getPoints();
                    }
                }
            } else if (currentSeriesNo > 2) {
                if (currentShot == shots.size()) {
                    ShotDetail shotDetail = shots.get((int) currentShot - 1);
                    result = shotDetail.getPoints();
                }
            }
        }
        return result;
    }

    /**
     * Hands every old series to seriesStore.moveOldToNew before the first refresh.
     */
    private void deleteAllSeries() {

        List<Round> allSeries = seriesStore.findAllOld();

        if (allSeries.size() > 0) {
            for (Round series : allSeries) {
                seriesStore.moveOldToNew(series);
            }
        }
    }

    /**
     * Reloads the current lane's state: next-series button, currentShot from the last stored shot,
     * points and arrow, series and shot labels, totals and timers. Before any shot it shows series
     * 1 and shot 1 although both values stay 0.
     */
    static void refreshScreen() {

        List<ShotDetail> wip = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
        boolean currentComplete = shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);

        // An eliminated lane disables the button; a pending next series disables it and stops the
        // blinking; otherwise it is enabled and blinks.
        if (currentComplete) {
            nextSeriesButton.setEnabled(!currentComplete);
        } else if (nextSeriesPending) {
            nextSeriesButton.setEnabled(false);
            UiUtils.stopAnimation(blinkAnimation, nextSeriesButton);
        } else {
            nextSeriesButton.setEnabled(true);
            UiUtils.startAnimation(blinkAnimation, nextSeriesButton);
        }

        if (wip == null || wip.isEmpty()) {
            currentShot = 0;
            pointsLabel.setText("Points : ");
            directionImage.setImageDrawable(null);
        } else {
            // The last stored shot is taken as the current one, so the next touch's lookup finds
            // it and moves to the number after it.
            ShotDetail shot = wip.get(wip.size() - 1);
            currentShot = shot.getShotNo();
            pointsLabel.setText("Points : " + Double.toString(shot.getPoints() > 10.9 ? 10.9 : shot.getPoints()));
            directionImage.setImageResource(UiUtils.getDirectionIconRes(shot.getAngle(), true));
        }

        updateSeriesNumber();

        if (currentSeriesNo == 0 && currentShot == 0) {
            seriesNumberLabel.setText("Series number : 1" );
            shotNumberLabel.setText("Shot number : 1");
        } else {
            seriesNumberLabel.setText("Series number : " + Long.toString(currentSeriesNo));
            shotNumberLabel.setText("Shot number : " + Long.toString(currentShot));
        }

        double matchAverage = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
        // The total is rounded to two decimals and then to one for the label.
        matchAverage = UiUtils.roundToDecimals(matchAverage, 2);
        matchTotalLabel.setText("Match total : " + Double.toString(UiUtils.roundToDecimals(matchAverage, 1)));
        seriesTotalLabel.setText("Series total : " + Double.toString(UiUtils.roundToDecimals(seriesTotal(), 1)));

        refreshTimers();
    }

    /**
     * Opens the activity's drawer from the start edge and selects the first entry of its position
     * spinner.
     */
    private void scrollToTop() {
        FinalMatchShootingActivity.drawerLayout.openDrawer(Gravity.START);
        FinalMatchShootingActivity.positionSpinner.setSelection(0);
    }

    /**
     * Marks the lane's last stored shot as eliminated and refills the result table in the given
     * activity, without lane highlights; the lane must have at least one shot.
     */
    public void onSeriesComplete(long id, Activity appView) {

        List<ShotDetail> roundShots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), id);
        ShotDetail shot = roundShots.get(roundShots.size() - 1);

        if (shotStore.setShotEliminated(shot.getId(), true))
            FinalMatchShootingActivity.fillResultTable(appView, rankTable);
    }

    /**
     * Marks the last stored shot of the lane as eliminated. The lane must have at least one shot.
     * On success, the result table and the lane highlights are refreshed.
     */
    public void checkSeries(long id) {

        List<ShotDetail> roundShots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), id);
        ShotDetail shot = roundShots.get(roundShots.size() - 1);

        if (shotStore.setShotEliminated(shot.getId(), true)){
            FinalMatchShootingActivity.fillResultTable(activity, rankTable);
            // All eliminated lanes are highlighted again, not only this one.
            List<Long> laneList = shotStore.findEliminatedPlayerIds(FinalMatchListActivity.pendingMatch.getId());
            for(Long laneId : laneList)
             highlightLane(laneId);
        }
    }

    /**
     * A lane counts as done once the store reports its player eliminated in this match.
     */
    public boolean isLaneDone(long laneId) {
        return shotStore.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), laneId);
    }

    /**
     * Sets expectedShot to the end of the series after the current one, always using the 45-shot
     * numbering: series 0 gives 5, series n from 1 to 7 gives 5(n + 1), so series 3 gives 20,
     * series 8 to 11 give 41 to 44 and anything later 45.
     */
    public void updateExpectedShot() {

        if (currentSeriesNo == 0) {
            expectedShot = 5;
        } else if (currentSeriesNo < 8)
            expectedShot = (currentSeriesNo + 1) * 5;
        else if (currentSeriesNo == 8)
            expectedShot = 41;
        else if (currentSeriesNo == 9)
            expectedShot = 42;
        else if (currentSeriesNo == 10)
            expectedShot = 43;
        else if (currentSeriesNo == 11) {
            expectedShot = 44;
        } else
            expectedShot = 45;
    }

    /**
     * Reports whether two or more active lanes share a deciding sum and caches their ids in
     * shootingCache. At series 8 of the 45-shot layout it takes every lane whose sum equals the
     * first or second value in sortByValue's order, so two or more active lanes always give true,
     * and the sums are cached too. Otherwise it takes lanes equal to the lowest sum, e.g. sums
     * 95.2, 95.2 and 97.0 cache the two 95.2 lanes.
     */
    @SuppressLint("UseSparseArrays")
    public boolean hasTie() {

        Map<Long, Double> laneScore = new HashMap<>();

        if (switchPositionButton.getVisibility() == View.VISIBLE && currentSeriesNo == 8) {
            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneAPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneAPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneBPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneBPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneCPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneCPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneDPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneDPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneEPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneEPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneFPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneFPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneGPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneGPlayerId(), average);
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneHPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
                laneScore.put(FinalMatchListActivity.pendingMatch.getLaneHPlayerId(), average);
            }

            ArrayList<Double> neededAvgs = new ArrayList<>();
            tieBreakIds = new ArrayList<>();
            Map sorted = sortByValue(laneScore);

            for (Object entry : sorted.entrySet()) {
                Map.Entry castedEntry = (Map.Entry) entry;

                // The map must hold at least two lanes, since the second value is read for every
                // entry.
                if (castedEntry.getValue().equals(sorted.values().toArray()[0]) || castedEntry.getValue().equals(sorted.values().toArray()[1])) {
                    tieBreakIds.add((Long) castedEntry.getKey());
                    neededAvgs.add((Double) castedEntry.getValue());
                }
            }

            if (!tieBreakIds.isEmpty() && tieBreakIds.size() >= 2) {
                shootingCache.setLongValues(tieBreakIds);
                shootingCache.setDoubleValues(neededAvgs);
                return true;
            } else
                return false;
        } else {
            ArrayList<Long> tieBreakList = new ArrayList<>();
            ArrayList<Long> tiedList = new ArrayList<>();
            ArrayList<Double> tieBreakAvgs = new ArrayList<>();

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneAPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneBPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneCPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneDPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneEPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneFPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneGPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
            }

            if (!isLaneDone(FinalMatchListActivity.pendingMatch.getLaneHPlayerId())) {
                double average = shotStore.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
                tieBreakAvgs.add(average);
                tieBreakList.add(FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
            }

            // Collections.min runs before the emptiness check, so at least one lane must be active
            // here.
            double lowestScore = Collections.min(tieBreakAvgs);

            if (!tieBreakAvgs.isEmpty() && !tieBreakList.isEmpty()) {
                for (int i = 0; i < tieBreakAvgs.size(); i++) {
                    if (lowestScore == tieBreakAvgs.get(i)) {
                        tiedList.add(tieBreakList.get(i));
                    }
                }

                if (!tiedList.isEmpty() & tiedList.size() >= 2) {
                    shootingCache.setLongValues(tiedList);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Menu buttons act and return. A label for another lane closes the menu, removes the preview,
     * makes that lane current and then refreshes title, screen and target in that order, so
     * currentShot and the labels belong to the new lane before the target and result table are
     * rebuilt; a tap on the current lane does nothing.
     */
    @Override
    public void onClick(View view) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000) {
            return;
        }
        // The last-click time is a static on DatabaseSetupActivity, so the 1000 ms gap also counts
        // clicks made on other screens.
        DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
        long selection = 0;
        switch (view.getId()) {
            case R.id.btn_edit_shot:
                editShot();
                return;
            // Toggles the menu, disables the button and stops its blinking before showing the lane
            // summary.
            case R.id.btn_next_series:
                toggleStubMenu();
                nextSeriesButton.setEnabled(false);
                UiUtils.stopAnimation(blinkAnimation, nextSeriesButton);

                showNextSeriesDialog();
                return;
            case R.id.btn_flag:
                setupFlagPanel(view);
                return;
            case R.id.btn_comment:
                showComment();
                return;
            case R.id.btn_zoom_control:
                setupZoomBar(view);
                return;
            case R.id.btn_preview:
                scrollToTop();
                return;
            // The switch-position button does nothing on click.
            case R.id.btn_switch_position:
                return;
            case R.id.imb_stub:
                toggleStubMenu();
                return;
            case R.id.tv_lane_a:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneAPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_b:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneBPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_c:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneCPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_d:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneDPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_e:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneEPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_f:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneFPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_g:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneGPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
                    break;
                } else
                    return;
            case R.id.tv_lane_h:
                if (FinalMatchShootingActivity.firstSeriesId != FinalMatchListActivity.pendingMatch.getLaneHPlayerId()) {
                    Dialogs.slideOutView(activity, stubMenuRow);
                    Dialogs.slideOutView(activity, stubContainer);
                    Dialogs.slideOutView(activity, stubToggleButton);
                    targetView.getContainer().removeView(shotImage);
                    selection = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
                    break;
                } else
                    return;
            default:
                return;
        }
        FinalMatchShootingActivity.firstSeriesId = selection;
        updateTitle();
        refreshScreen();
        initTargetView();
    }

    /**
     * After a no-argument creation playerStore is null, so the activity and the two instance
     * stores are rebuilt here, but not the static stores. Views are bound before the position is
     * chosen, and refreshScreen must run before computeExpectedShot, which reads the
     * currentSeriesNo it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (playerStore == null) {
            activity = (FinalMatchShootingActivity) getActivity();
            targetTypeStore = new DisciplineRepository(activity.getApplicationContext());
            playerStore = new PlayerRepository(activity.getApplicationContext());
        }
        View fragmentView = inflater.inflate(R.layout.activity_final_match_shooting, container, false);
        UiUtils.applyFontRecursively(activity, fragmentView, "open_sans_reg.ttf");

        updateTitle();

        bindViews(fragmentView);

        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            //choose the shooting position from the number of shots already fired
            List<ShotDetail> shots = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), FinalMatchShootingActivity.firstSeriesId);
            Bundle extras = activity.getIntent().getExtras();

            if (extras != null)
                fromSighter = extras.getBoolean("is_from_sighter");

            // Coming from the sighter, the stored shot count (0, 15 or 30) picks the position; 0 clears
            // the sighter flag.
            if (fromSighter) {
                // Other stored counts keep whatever seriesType was set before.
                if (shots != null) {
                    //kneeling
                    if (shots.size() == 0) {
                        seriesType = 2;
                        switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_kneeling_position));
                        fromSighter = false;
                    }
                    //prone
                    else if (shots.size() == 15) {
                        seriesType = 3;
                        switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_prone_position));
                    }
                    //standing
                    else if (shots.size() == 30) {
                        seriesType = 1;
                        switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_standing_position));
                    }
                }
            } else {
                // Without the sighter flag, 0 to 15 stored shots mean kneeling, 16 to 30 prone and
                // more standing, e.g. 22 shots give prone.
                if (shots == null || shots.isEmpty() || (shots.size() >= 1 && shots.size() <= 15)) {
                    seriesType = 2;
                    switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_kneeling_position));
                } else if (shots.size() > 15 && shots.size() <= 30) {
                    seriesType = 3;
                    switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_prone_position));
                } else {
                    seriesType = 1;
                    switchPositionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_standing_position));
                }
            }
        } else
            seriesType = 2;

        // Old series are moved before the first refresh reads the shots.
        deleteAllSeries();
        refreshScreen();
        computeExpectedShot();

        return fragmentView;
    }

    /**
     * Redraws the wind flag on the target every 500 ms while the flag panel is in use: it draws
     * the flag when flagged and clears it otherwise. It reposts itself through startBlink while the
     * preview is shown.
     * getFlagId must return a numeric string.
     */
    private class TargetDrawRunnable implements Runnable {

        final FinalMatchShootingFragment shootingFragment;
        private final ImageView flagPreview;

        public TargetDrawRunnable(FinalMatchShootingFragment shootingFragment, ImageView flagPreview) {
            this.shootingFragment=shootingFragment;
            this.flagPreview = flagPreview;
        }

        @Override
        public void run() {
            // getFlagId turns the angle into a drawable id as text; a value of 0 or less means no
            // icon.
            int flagId = Integer.parseInt(UiUtils.getFlagId(angle, true));
            Drawable flag;

            if (isFlagged) {
                if (flagId <= 0 && flagPreview != null)
                    flagPreview.setImageDrawable(null);
                else {
                    flag = shootingFragment.getResources().getDrawable(flagId);
                    flagPreview.setImageDrawable(flag);
                }

                // The preview marker is removed before the flag is drawn on the target.
                if (targetView != null) {
                    targetView.getContainer().removeView(shotImage);
                    targetView.drawFlag(activity, flagId);
                }
            } else {
                if (targetView != null) {
                    targetView.getContainer().removeView(shotImage);
                    targetView.clearFlag();
                }

                if (flagPreview != null)
                    flagPreview.setImageDrawable(null);
            }
            if (flagPreview != null && flagPreview.isShown())
                shootingFragment.startBlink(flagPreview);
        }
    }

    /**
     * Static so it holds no fragment reference; it forwards to handleDrag, which works from the
     * static fields.
     */
    private static class TargetDragListener implements View.OnDragListener {

        public TargetDragListener() {
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            return handleDrag(v, event);
        }
    }

    /**
     * Forwards touches the same way to the static handleTouch.
     */
    private static class TargetTouchListener implements View.OnTouchListener {

        public TargetTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouch(v, event);
        }
    }

    /**
     * Runs on each return, e.g. from the tie break: at the last shot of either layout, shot 45 in
     * series 13 or shot 20 in series 16, the next-series button is enabled and blinks, and every
     * eliminated lane is highlighted again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("FMSF", "onResume of fragment is called after finishing of tie brocker");

        if ((currentSeriesNo == 13 && currentShot == 45) || (currentShot == 20 && currentSeriesNo == 16)) {
            nextSeriesButton.setEnabled(true);
            UiUtils.startAnimation(blinkAnimation, nextSeriesButton);
        }

        List<Long> laneList = shotStore.findEliminatedPlayerIds(FinalMatchListActivity.pendingMatch.getId());

        for(Long laneId:laneList)
            highlightLane(laneId);
    }
}
