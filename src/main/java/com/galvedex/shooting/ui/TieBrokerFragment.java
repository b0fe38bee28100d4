/*
 * Runs the tie-break shot for the lanes whose ids are in the ShootingCache list. The user picks a
 * lane, touches the target and drags a marker that floats above the finger; the drop point is
 * scored, saved as a Series2 row and recorded in shotScores and shotPlayed. onCreateView binds the
 * views, picks the target type and makes the first cached id current. createTarget builds the
 * target and installs the listeners that feed handleTouch, handleDrag and onShot. Most state is
 * static, so instances share it. In edit mode the next drop re-scores a chosen saved shot instead
 * of adding one.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.FinalMatchShootingActivity;
import com.galvedex.shooting.TieBrokerActivity;
import com.galvedex.shooting.adapters.TieShotAdapter;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.data.TieBrokerRepository;
import com.galvedex.shooting.data.TieBrokerStore;
import com.galvedex.shooting.datepicker.WindPopup;
import com.galvedex.shooting.datepicker.ZoomPopup;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series2;
import com.galvedex.shooting.model.ShootingCache;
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
import java.util.HashMap;
import java.util.List;

/**
 * Almost every field is static, so a new instance sees the target, the bound views, the zoom
 * level, the edit flag and the per-lane maps left by the previous one until bindViews and
 * createTarget overwrite them.
 */
@SuppressLint("UseSparseArrays")
public class TieBrokerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Its getLongValues list holds the lane ids taking part in the tie. bindViews and
	 * updateLaneButtons both read element 0, so the list must not be empty when the view is
	 * created.
	 */
	static ShootingCache laneHolder = ShootingCache.getInstance();

	/**
	 * Lane id to whether its tie shot is done. updateLaneButtons resets every cached id to false,
	 * and onShot sets it only for a score above 0. handleTouch unboxes the entry for the current
	 * lane, so that lane must have one.
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap<Long, Boolean> shotPlayed = new HashMap<>();
	/**
	 * Lane id to the raw tie shot score, not capped at 10.9. It is written by onShot and read by
	 * buildSequenceText for the player sequence dialog.
	 */
	static HashMap<Long, Double> shotScores = new HashMap<>();

	private ArrayList<Long> laneIds = new ArrayList<>();

	/**
	 * Set by bindViews from the discipline name. createTarget chooses the target view class from
	 * it and builds nothing when it is null.
	 */
	private static TargetType targetType;

	private DisciplineStore disciplineStore;
	private PlayerStore playerStore;
	/**
	 * Static and created only by the constructor that takes the activity; onCreateView does not
	 * rebuild it.
	 */
	private static TieBrokerStore shotStore;

	private Discipline seriesInfo;
	private static TableLayout rankTable;

	/**
	 * Wind flag state from the angle popup. angle is reset to 0 after each shot and whenever the
	 * switch is turned off, while angleEnabled keeps its value.
	 */
	static boolean angleEnabled;
	static int angle;
	static long seriesNo;
	/**
	 * Tie shot number written to each new row and shown by loadExtras as "Shot number : N", the
	 * label showComment parses.
	 */
	static long shotNo = 1;
	private static long seriesId;
	/**
	 * Last zoom bar progress. handleDrag only acts on values 1 to 7, and 7 is also the start value
	 * when the zoom popup has never been opened.
	 */
	private static int seekProgress = 7;
	/**
	 * Zoom level passed to getReading, drawRing and setZoom. bindViews resets it to 7, and
	 * handleDrag and handleTouch drop it to 0 when a reading scores 0.
	 */
	static int targetRing = 7;
	/**
	 * Id of the saved row that the next drop overwrites while editMode is true.
	 */
	static long editShotId;
	private static CircleOverlay target;
	/**
	 * Used here for its isLaneDone check in updateLaneButtons.
	 */
	static FinalMatchShootingFragment sessionState;
	private static ImageView targetView;
	static ImageView shotView, directionView;
	static TextView shotNoView, pointsView;
	private static View stubView;
	private ImageButton stubToggleButton, previewButton, zoomButton, switchButton, flagButton,
			commentButton;

	private static ImageButton editShotButton;
	static ImageButton nextSeriesButton;

	private static TextView seriesNoView;
	private TextView seriesTimeView;
	private static TextView seriesTotalView;
	private static TextView matchTotalView;
	private TextView shotTimeView;
	public static Chronometer seriesTimer;
	private static Chronometer shotTimer;
	private TextView laneAView;
	private TextView laneBView;
	private TextView laneCView;
	private TextView laneDView;
	private TextView laneEView;
	private TextView laneFView;
	private TextView laneGView;
	private TextView laneHView;
	private TextView directionLabel;
	private static SeekBar angleBar;
	private static FinalMatchShotStore totalsStore;
	private ViewStub menuStub;
	private RelativeLayout stubContainer;
	private TableRow menuRow;

	/**
	 * No-argument constructor, which the platform uses when it recreates the fragment. The stores
	 * stay null until onCreateView fills two of them.
	 */
	public TieBrokerFragment() {
	}

	/**
	 * Stores the activity in the static field and opens the four stores on its application
	 * context. sessionState is built from the static activity of FinalMatchShootingFragment, not
	 * from this one.
	 */
	public TieBrokerFragment(TieBrokerActivity context) {
		activity = context;
		shotStore = new TieBrokerRepository(context.getApplicationContext());
		disciplineStore = new DisciplineRepository(activity.getApplicationContext());
		playerStore = new PlayerRepository(activity.getApplicationContext());
		totalsStore = new FinalMatchShotRepository(activity.getApplicationContext());
		sessionState = new FinalMatchShootingFragment(FinalMatchShootingFragment.activity);
	}

	/**
	 * Read from the intent extras by loadExtras and saved on every new row.
	 */
	private static String seriesType = "";
	/**
	 * Frame holding the target image, the marker views and the drag layout; createTarget attaches
	 * the touch and drag listeners to it.
	 */
	static FrameLayout targetParent;

	public static TieBrokerActivity activity;

	static boolean editMode;
	/**
	 * dragLayout is an empty LinearLayout sized around the marker, and its drag shadow is what the
	 * user moves.
	 */
	private static View.DragShadowBuilder dragShadow;
	private static LinearLayout dragLayout;

	AlertDialog confirmDialog, editShotDialog;

	/**
	 * Set when a move starts a drag and read on ACTION_UP to decide whether that lift scores a
	 * shot.
	 */
	private static volatile boolean dragging = false;

	/**
	 * Reads the score at the point for the current zoom level and shows it, capped at 10.9, as
	 * both the points and the series total, since the tie has one shot. A raw 10.95 shows as
	 * "Points : 10.9". The direction icon comes from the reading's level, with no image when the
	 * lookup gives 0 or less. It returns null when getReading gives null; callers then use
	 * getDistance as the points and getBearing as the angle.
	 */
	private Target scoreShot(int shotx, int shoty, Context context) {
		Target shot = null;

		Reading shotScore = target.getReading(shotx, shoty, targetRing);
		if (shotScore != null) {
			pointsView.setText("Points : " + Double.toString((shotScore.getValue() > 10.9 ? 10.9 : shotScore.getValue())));
			seriesTotalView.setText("Series total : " + Double.toString((shotScore.getValue() > 10.9 ? 10.9 : shotScore.getValue())));
			int diff = shotScore.getLevel();
			int dResId = UiUtils.getDirectionIconRes(shotScore.getLevel(), true);
			if (dResId > 0) {
				directionView.setImageDrawable(context.getResources().getDrawable(
						dResId));
			} else {
				directionView.setImageDrawable(null);
			}

			shot = new Target(shotScore.getValue(), diff);
		}

		return shot;
	}

	/**
	 * The built dialog is kept in editShotDialog. requestWindowFeature is called before show,
	 * while the dialog's content is not yet set up.
	 */
	private void showEditDialog(final Context ctx, final List<Series2> shots) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		View view = buildEditView(ctx, shots);
		builder.setView(view);
		// Only the two buttons close it, so Cancel is what leaves edit mode.
		builder.setCancelable(false);
		editShotDialog = builder.create();
		editShotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		editShotDialog.show();
	}

	/**
	 * Opens the wind popup with the last switch and angle values. The switch enables the bar and
	 * zeroes the angle when turned off, and each bar change stores the angle and schedules a flag
	 * rotation.
	 */
	private void setupAnglePanel(View view) {
		final WindPopup windPopup = new WindPopup(view);
		final ImageView flagIcon = windPopup.getFlagImage();
		final Switch angleSwitch = windPopup.getWindSwitch();
		final SeekBar angleSeekBar = windPopup.getAngleSeekBar();
		final TextView angleView = windPopup.getAngleText();

		angleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				angleEnabled = isChecked;
				angleSeekBar.setEnabled(isChecked);
				if (!isChecked) {
					angle = 0;
					angleView.setText("Angle : 0°");
				}
			}
		});

		angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				angleView.setText("Angle : " + progress + "°");
				angle = progress;
				flashHighlight(flagIcon);

			}
		});
		angleSeekBar.setEnabled(angleEnabled);
		angleSwitch.setChecked(angleEnabled);
		flashHighlight(flagIcon);
		angleView.setText("Angle : " + angle + "°");
		windPopup.show();
	}

	/**
	 * The rotation runs 500 ms later on a Handler tied to the calling thread. It reads
	 * angleEnabled and angle when it runs, not when it is posted, so the last value wins after
	 * fast bar moves.
	 */
	void flashHighlight(final ImageView flagIcon) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				flagIcon.setRotation(angleEnabled ? angle : 0);
			}
		}, 500L);
	}

	/**
	 * maxOffsetY caps how far the marker is lifted above the finger and is replaced by
	 * target.getOpacity() in createTarget. dragOffsetY is the lift chosen on the last ACTION_DOWN.
	 */
	private static int maxOffsetY = 200;
	private static int dragOffsetY = 200;

	/**
	 * Location events score the lifted point, may switch the zoom level, and move the preview
	 * marker. A drop removes the preview and hands the lifted point to onShot. Every event returns
	 * true, so the frame keeps getting drag events.
	 */
	boolean handleDrag(View view, DragEvent event) {
		int position = event.getAction();
		int dx = (int) event.getX();
		int rawY = (int) event.getY();
		int dy = rawY - dragOffsetY;

		switch (position) {
		case DragEvent.ACTION_DRAG_LOCATION:

			// Scores the point dragOffsetY above the finger, where the marker sits, not the finger
			// itself.
			final Target shotScore = scoreShot(dx, dy, activity);
			// The preview stays at the lifted point unless a zoom switch below moves the drag
			// layout and returns a new point.
			Point2 prevShot = new Point2();
			prevShot.setX(dx);
			prevShot.setY(dy);

			if (shotScore != null) {
				// The bar exists only after the zoom popup has been opened; until then the stored
				// progress is used.
				SeekBar sBar = angleBar;
				if (sBar != null) {
					seekProgress = sBar.getProgress();
				}
				// the zoom level decides at which score the magnified rings are swapped in or out
				switch (seekProgress) {
				// Each case follows the same rule with threshold progress + 2. For progress 3: a
				// score of 0 drops the level to 0; at level 0 a score above 5, say 5.2, restores
				// level 3; a score from 0 to 5 at level 0 hits the inner break, which leaves the
				// switch without redrawing or moving the shadow.
				case 1:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 3) {
							targetRing = 1;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					// Gets the raw y because positionDragShadow subtracts dragOffsetY itself, so
					// the returned point equals the lifted point computed above.
					prevShot = positionDragShadow(dx, rawY);
					break;
				case 2:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 4) {
							targetRing = 2;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					prevShot = positionDragShadow(dx, rawY);
					break;
				case 3:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 5) {
							targetRing = 3;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					prevShot = positionDragShadow(dx, rawY);
					break;
				case 4:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 6) {
							targetRing = 4;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					prevShot = positionDragShadow(dx, rawY);
					break;
				case 5:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 7) {
							targetRing = 5;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					prevShot = positionDragShadow(dx, rawY);
					break;
				case 6:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 8) {
							targetRing = 6;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					prevShot = positionDragShadow(dx, rawY);
					break;
				case 7:
					if (targetRing > 0 && shotScore.getDistance() == 0) {
						targetRing = 0;
					} else {
						if (targetRing == 0 && shotScore.getDistance() > 9) {
							targetRing = 7;
						} else {
							break;
						}
					}
					target.drawRing(targetRing);
					prevShot = positionDragShadow(dx, rawY);
					break;
				default:
					break;
				}
				// The preview marker is replaced on every location event: the old view is removed,
				// and addMarker is given a fresh view and the fixed preview color.
				targetParent.removeView(shotView);
				shotView = new ImageView(activity);
				target.addMarker(prevShot.getX(), prevShot.getY(),
						angleEnabled, angle, activity, shotView,
						Color.parseColor("#80DEDEDE"));

			}
			break;
		// The preview is removed before onShot draws the final marker at the same lifted point.
		case DragEvent.ACTION_DROP:
			targetParent.removeView(shotView);
			onShot(dx, dy);

			break;
		}
		return true;
	}

	/**
	 * Resizes the drag layout to 2r wide and 2(offset + r) high and puts its top-left corner r
	 * left of and r above the lifted point. With r 100, offset 200 and a touch at (300, 500), the
	 * lifted point is (300, 300) and the layout is 200 by 600 at margins (200, 200). The lifted
	 * point is returned.
	 */
	private static Point2 positionDragShadow(int sx, int sy) {
		Point2 prevShot = new Point2();
		int radius = target.getRadius();
		sy = sy - dragOffsetY;
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) dragLayout
				.getLayoutParams();
		layout.width = radius * 2;
		layout.height = (dragOffsetY + radius) * 2;
		layout.setMargins((sx - radius), (sy - radius), 0, 0);
		prevShot.setX(sx);
		prevShot.setY(sy);
		return prevShot;
	}

	/**
	 * Down checks where the touch lands and builds the drag layout. Move starts the platform drag,
	 * whose events go to handleDrag, and up after a drag scores the lift. Returning false on down
	 * ends this gesture for the frame.
	 */
	boolean handleTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = false;
			if (shotView != null) {
				target.getContainer().removeView(shotView);
				shotView = null;
			}
			int sx = (int) event.getX();
			int sy = (int) event.getY();
			int radius = target.getRadius();
			// the marker is drawn above the finger, at most maxOffsetY away
			dragOffsetY = sy <= maxOffsetY + radius ? sy - radius : maxOffsetY;
			// With maxOffsetY 200 and radius 100, a touch at y 250 gives offset 150 and a lifted y
			// of 100, so the marker stays on screen; a touch at y 500 gives offset 200 and a
			// lifted y of 300.
			int shotY = sy - dragOffsetY;

			Reading shotScore = target
					.getReading(sx, shotY, targetRing);

			// The reading is dereferenced, so getReading must return an object here. A score of 0
			// or less drops to level 0 and redraws; the radius is read again because the drawing
			// changed.
			if (shotScore.getValue() <= 0) {
				targetRing = 0;
				target.drawRing(targetRing);
				radius = target.getRadius();
				shotY = sy - dragOffsetY;
			}
			// Touches whose lifted point is off the visible target are refused.
			if (target.isVisibleAt(sx, shotY)) {
				// A lane that has played its shot may only be touched again in edit mode.
				if (shotPlayed.get(TieBrokerActivity.currentMatchId)
						&& editMode == false) {
					Dialogs.showMessageDialog(activity, "Completed",
							"The player has already played his shot");
					return false;
				} else {
					// Margins that put the layout's top-left corner one radius left of and above
					// the lifted point, as positionDragShadow does.
					int actualx = sx - radius;
					int actualy = sy - dragOffsetY - radius;
					dragLayout = new LinearLayout(activity);
					FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
							radius * 2, (dragOffsetY + radius) * 2);
					layout.setMargins(actualx, actualy, 0, 0);
					if (shotView != null) {
						try {
							targetParent.removeView(shotView);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					shotView = new ImageView(activity);
					target.addMarker(sx, shotY, angleEnabled, angle,
							activity, shotView, Color.parseColor("#80DEDEDE"));
					// The layout is added to the frame with these parameters, and the next move
					// event drags it.
					targetParent.addView(dragLayout, layout);
					return true;
				}

			} else {
				return false;
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Every move while the drag layout exists starts a drag with a new shadow. drag events
			// are then delivered to handleDrag through the listener from createTarget.
			if (dragLayout != null) {
				dragShadow = new View.DragShadowBuilder(dragLayout);
				dragLayout.startDrag(null, dragShadow, dragLayout, 0);
				dragging = true;
				return true;
			} else {
				dragging = false;
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A lift without a drag scores nothing; after a drag the lifted point is scored
			// directly.
			if (dragging) {
				int sx = (int) event.getX();
				int sy = (int) event.getY();
				sy = sy - dragOffsetY;
				targetParent.removeView(shotView);
				onShot(sx, sy);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A point on the visible target gets a final marker in the button color and is scored. In
	 * normal mode a new row is saved; in edit mode the chosen row is rewritten. A point off the
	 * target clears the labels and the marker. Either way the target is rebuilt and the wind angle
	 * reset.
	 */
	private void onShot(int x, int y) {
		if (target.isVisibleAt(x, y)) {

			shotView = new ImageView(activity);
			target.addMarker(x, y, angleEnabled, angle, activity, shotView,
					activity.getResources().getColor(R.color.color_button_back_light));
			final Target shot = scoreShot(x, y, activity);

			// Each value goes to the Series2 setter shown: the lane id to
			// setPlayerId, the shot number to setShotNo and the bearing to setAngle.
			// showComment reads the shot number back through getShotNo, so the two must stay in
			// step.
			if (editMode == false) {
				if (shot != null) {
					Series2 series = new Series2();
					// Match and discipline come from the pending match chosen in the match list.
					series.setMatchId(FinalMatchListActivity.pendingMatch.getMatchId());
					series.setSeriesId(seriesId);
					series.setSeriesNo(seriesNo);
					series.setPlayerId(TieBrokerActivity.currentMatchId);
					series.setDisciplineId(FinalMatchListActivity.pendingMatch.getDisciplineId());
					series.setShotNo(shotNo);
					// The comment is the last text entered in a comment dialog.
					series.setComment(Dialogs.lastInput);
					series.setAngle(shot.getBearing());
					series.setWindFlagAngle(angle);
					series.setSeriesType(seriesType);
					series.setShotTime(UiUtils.formatMillisAsTime(shotTimer
							.getSeconds()));
					// Points are capped at 10.9, so a raw 10.95 is stored as 10.9.
					series.setPoints((shot.getDistance() > 10.9 ? 10.9 : shot.getDistance()));
					// The average field gets the lane's match total from the totals store, rounded
					// to one decimal.
					series.setAverage(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1));

					shotStore.save(series);
					// The score is recorded only when the current lane id is one of the cached tie
					// lanes.
					for (int j = 0; j < laneHolder.getLongValues().size(); j++) {
						if (TieBrokerActivity.currentMatchId == laneHolder.getLongValues().get(j)) {
							shotScores.put(TieBrokerActivity.currentMatchId, shot.getDistance());
						}
					}
				}
				// A score of 0 leaves the lane open, so a miss can be shot again.
				if (shot != null && shot.getDistance() > 0) {
					shotPlayed.put(TieBrokerActivity.currentMatchId , true);
				}
				// The shot time saved above is read before the timer stops; toggleEditMode
				// restarts it when edit mode is entered.
				shotTimer.stop();
			} else {
				Series2 shotToEdit = shotStore.findById(TieBrokerFragment.editShotId);

				shotToEdit.setPoints((shot.getDistance() > 10.9 ? 10.9 : shot.getDistance()));
				shotToEdit.setAngle(shot.getBearing());
				shotToEdit.setWindFlagAngle(angle);
				shotToEdit.setComment(Dialogs.lastInput);
				shotToEdit.setShotTime(UiUtils.formatMillisAsTime(shotTimer
						.getSeconds()));
				// Only a successful update clears edit mode, so after a failed update the next
				// drop retries the same row.
				if (shotStore.update(shotToEdit)) {
					// An edited shot of this tie shot number also changes the score that decides it.
					if (shotToEdit.getShotNo() == shotNo && shotScores.containsKey(shotToEdit.getPlayerId())) {
						shotScores.put(shotToEdit.getPlayerId(), shot.getDistance());
					}
					editMode = false;
					Toast.makeText(activity,
							"Shot edited", Toast.LENGTH_LONG)
							.show();
				}

				// Labels are refilled from the intent extras whether or not the update succeeded.
				loadExtras();
			}

		} else {
			// A point off the target shows zero points and no direction.
			pointsView.setText("Points : " + Double.toString(0.0));
			seriesTotalView.setText("Series total : " + Double.toString(0.0));
			directionView.setImageDrawable(null);
			if (shotView != null) {
				target.getContainer().removeView(shotView);
				shotView = null;
			}
		}
		// The target is rebuilt after every shot or miss, which also reinstalls the listeners, and
		// the wind angle is reset to 0 for the next shot.
		createTarget();
		angle = 0;
	}

	/**
	 * With a nonzero shot number, the comment dialog opens for the last row the store returns for
	 * this lane, and an empty result opens nothing. With shot number 0, it opens for a blank row
	 * with number 1. If the last row has number 2 and the label shows 1, nextShot is true and 1 is
	 * passed.
	 */
	private void showComment() {
		if (shotNo != 0) {
			List<Series2> shots = shotStore.findByMatchAndPlayer(
					FinalMatchListActivity.pendingMatch.getMatchId(), TieBrokerActivity.currentMatchId);
			if (shots != null && !shots.isEmpty()) {
				Series2 toUpdate = shots.get(shots.size() - 1);
				// The shot number is read back from the label, so the label must keep the "Shot
				// number : N" form that loadExtras writes: one colon with a number after it.
				// nextShot is true when the last stored shot for this lane has a different shot
				// number, and the dialog then targets the displayed number.
				String[] shotTokens = shotNoView.getText().toString().split(":");
				boolean nextShot = toUpdate.getShotNo() != Long
						.parseLong(shotTokens[1].trim());
				long seqNumber = nextShot ? Long.parseLong(shotTokens[1].trim())
						: toUpdate.getShotNo();
				Dialogs.showCommentDialog(activity, toUpdate, nextShot, seqNumber);
			}
		} else {
			Series2 toUpdate = new Series2();
			Dialogs.showCommentDialog(activity, toUpdate, true, 1L);
		}

	}

	/**
	 * The first press enters edit mode, restarts the shot timer and lists this lane's saved shots.
	 * A press while in edit mode refills the labels and leaves edit mode.
	 */
	private void toggleEditMode() {
		if (editMode == false) {
			editMode = true;
			shotTimer.start();

			List<Series2> shotList = shotStore.findByMatchAndPlayer(
					FinalMatchListActivity.pendingMatch.getMatchId(), TieBrokerActivity.currentMatchId);

			if (shotList != null && !shotList.isEmpty()) {
				showEditDialog(activity, shotList);
			} else {
				// With no shot of this lane to edit, the next shot is a new one.
				editMode = false;
			}
		} else {
			loadExtras();
			editMode = false;
		}
	}

	/**
	 * Inflates the edit dialog with a spinner over the lane's saved shots. OK goes to an
	 * EditShotClickListener that gets the spinner, and Cancel goes to a CountdownStartListener.
	 */
	private View buildEditView(final Context ctx, List<Series2> shots) {
		LayoutInflater builder = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = builder.inflate(R.layout.dialog_edit_series_shot, null);
		UiUtils.applyFontRecursively(ctx, view, "open_sans_reg.ttf");

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		tvTitle.setText("Select shot to edit");

		final Spinner spShots = (Spinner) view.findViewById(R.id.spn_shots_in_series);
		final TieShotAdapter adapter = new TieShotAdapter(ctx, shots);
		spShots.setAdapter(adapter);
		Button bNegRes = (Button) view.findViewById(R.id.btn_negative);
		Button bPosRes = (Button) view.findViewById(R.id.btn_positive);

		bPosRes.setText(R.string.btn_ok);
		bPosRes.setOnClickListener(new EditShotClickListener(this, spShots));

		bNegRes.setText(R.string.btn_cancel);
		bNegRes.setOnClickListener(new CountdownStartListener(this));

		return view;
	}

	/**
	 * The popup's bar is kept in the static angleBar so that handleDrag can read its progress; it
	 * opens at the stored progress.
	 */
	private void setupSeekBar(View view) {
		ZoomPopup zoomPopup = new ZoomPopup(view);
		angleBar = zoomPopup.getZoomSeekBar();
		angleBar.setProgress(seekProgress);
		angleBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
		zoomPopup.show();
	}

	// one line per tied player: lane, equipment and the tie shot score
	private String buildSequenceText() {
		// Lines follow the order of the cached ids. Each id is checked against lanes A to H and
		// gets a blank line after it. The long lane value makes == compare numbers, not Long
		// objects. An exception for one id is logged and the loop moves on to the next id.
		String content = null;
		String sLane;
		String sSection;
		for (int i = 0; i < laneHolder.getLongValues().size(); i++) {
			long lane;
			Equipment specs;
			try {
				lane = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane A" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				lane = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane B" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				lane = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane C" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				lane = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane D" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				lane = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane E" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}

				}
				lane = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane F" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				lane = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane G" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				lane = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
				if (laneHolder.getLongValues().get(i) == lane) {
					specs = playerStore.findById(lane);
					sLane = "Lane H" + " - ";
					sSection = specs.getFirstName().trim() + " "
							+ specs.getLastName().trim();
					sLane = sLane + sSection;
					sLane = sLane + " - "
							+ Double.toString(UiUtils.roundToDecimals(shotScores.get(lane), 1))
							+ "\n";
					if (content != null) {
						content = content + sLane;
					} else {
						content = sLane;
					}
				}
				content = content + "\n";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return content;
	}


	@SuppressLint("RtlHardcoded")
	private View buildConfirmView() {
		LayoutInflater builder = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = builder.inflate(R.layout.dialog_confirmation_view, null);
		String fontStyle = "open_sans_reg.ttf".trim();

		UiUtils.applyFontRecursively(activity, view, fontStyle);

		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_conf_dialog_title);
		TextView tvContent = (TextView) view
				.findViewById(R.id.tv_confirmation_msg);

		tvContent.setGravity(Gravity.CENTER);
		tvContent.setText(buildSequenceText());

		Button bNegRes = (Button) view.findViewById(R.id.btn_negative_res);
		Button bPosRes = (Button) view.findViewById(R.id.btn_positive_res);

		tvTitle.setText("Player Sequence");

		tvContent.setText(buildSequenceText());

		bPosRes.setText(R.string.btn_ok);
		bPosRes.setOnClickListener(new TieBreakClickListener(this));

		bNegRes.setText(R.string.btn_cancel);
		bNegRes.setOnClickListener(new TieBreakCancelClickListener(this));

		return view;
	}

	/**
	 * isShown decides the direction: a visible menu row slides out with the arrow turned 180
	 * degrees, and a hidden one slides in with the arrow at 0.
	 */
	private void toggleStub() {
		if (menuRow.isShown()) {
			Dialogs.slideOutView(activity, menuRow);
			Dialogs.slideOutView(activity, (View) stubContainer);
			Dialogs.slideOutView(activity, (View) stubToggleButton);
			stubToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			stubToggleButton.setRotation(180);

		} else {
			Dialogs.slideInView(activity, menuRow);
			Dialogs.slideInView(activity, (View) stubContainer);
			Dialogs.slideInView(activity, (View) stubToggleButton);
			stubToggleButton.setImageResource(R.drawable.ic_spn_dropdown);
			stubToggleButton.setRotation(0);
		}
	}

	/**
	 * getExtras must be non-null, as it is dereferenced. The match total label shows the extra
	 * text as it is, while the shot label keeps the "Shot number : N" form that showComment
	 * parses.
	 */
	final void loadExtras() {
		Bundle extras = activity.getIntent().getExtras();
		seriesNo = extras.getLong("currentSeriesNo");
		seriesId = extras.getLong("currentSeriesId");
		seriesType = extras.getString("series_type");
		shotNoView.setText("Shot number : " + Long.toString(shotNo));
		seriesNoView.setText("Series number : " + Long.toString(seriesNo));
		matchTotalView.setText(extras.getString("matchTotal"));
	}

	private void openDrawer() {
		TieBrokerActivity.drawerLayout.openDrawer(Gravity.START);
	}

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it.
	 */
	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = buildConfirmView();
		builder.setView(view).setCancelable(false);

		confirmDialog = builder.create();

		confirmDialog.show();

	}

	/**
	 * The last click time is a static field of another activity, so the one-second window spans
	 * screens. An ignored tap does not move the window: after a tap at 5000 ms, one at 5600 is
	 * dropped and one at 6100 passes.
	 */
	@Override
	public void onClick(View clicked) {
		// ignore taps that follow the previous one within a second
		if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000L) {
			return;
		}
		DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
		int id = clicked.getId();
		switch (id) {
		// The switch button has no action on this screen.
		case R.id.btn_switch_position:
			break;
		case R.id.btn_edit_shot:
			toggleEditMode();
			break;
		case R.id.btn_next_series:
			// The button is disabled and its blinking stopped before the sequence dialog opens;
			// nothing here turns it back on.
			nextSeriesButton.setEnabled(false);
			UiUtils.stopAnimation(FinalMatchShootingFragment.blinkAnimation, nextSeriesButton);

			showConfirmDialog();
			break;
		case R.id.btn_preview:
			openDrawer();
			break;

		case R.id.btn_zoom_control:
			setupSeekBar(clicked);
			break;
		case R.id.btn_comment:
			showComment();
			break;
		case R.id.btn_flag:
			setupAnglePanel(clicked);
			break;
		case R.id.imb_stub:
			toggleStub();
			break;

		case R.id.tv_lane_a:
			// A lane tap acts only when it switches to another lane. The old marker is removed,
			// the lane becomes current, and the title, its match total and the target are rebuilt.
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneAPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;
		// Lanes B to H follow the same steps as lane A, each with its own lane player id.
		case R.id.tv_lane_b:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneBPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;
		case R.id.tv_lane_c:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneCPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;
		case R.id.tv_lane_d:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneDPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;
		case R.id.tv_lane_e:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneEPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();

			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}

			break;
		case R.id.tv_lane_f:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneFPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;
		case R.id.tv_lane_g:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneGPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;
		case R.id.tv_lane_h:
			if(TieBrokerActivity.currentMatchId != FinalMatchListActivity.pendingMatch.getLaneHPlayerId()){
			target.getContainer().removeView(shotView);
			TieBrokerActivity.currentMatchId = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
			matchTotalView.setText("Match total : "
					+ Double.toString(UiUtils.roundToDecimals(
							totalsStore.sumPoints(
									FinalMatchListActivity.pendingMatch.getMatchId(),
									TieBrokerActivity.currentMatchId), 1)));
			updateTitle();
			createTarget();
			}
			break;

		}
	}

	/**
	 * A null playerStore means the no-argument constructor ran, so the activity and two stores are
	 * taken from the host. The order matters: bindViews sets the current lane and binds the views
	 * that updateLaneButtons, updateTitle and loadExtras then write to. Inflating without
	 * attaching leaves the fragment manager to add the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		if (playerStore == null) {
			activity = (TieBrokerActivity) getActivity();
			disciplineStore = new DisciplineRepository(activity.getApplicationContext());
			playerStore = new PlayerRepository(activity.getApplicationContext());
		}
		View view = inflater.inflate(R.layout.fragment_final_match_tie,
				viewGroup, false);
		UiUtils.applyFontRecursively(activity, view,
				"open_sans_reg.ttf");

		bindViews(view);

		updateLaneButtons();

		updateTitle();
		loadExtras();

		return view;
	}

	/**
	 * The title shows the trimmed first and last name of the current lane's equipment. The default
	 * title is used when there is no row or both fields are blank.
	 */
	private void updateTitle() {
		Equipment lane = playerStore.findById(TieBrokerActivity.currentMatchId);
		if (lane != null) {
			// A first name of "A " with a blank last name gives "Tie Match\nA"; a blank first name
			// with last name "B" gives " B", which the trim before display turns into "B".
			String sLaneName = (lane.getFirstName() != null && !lane.getFirstName().trim().isEmpty() ? lane
					.getFirstName().trim() : "");
			if (lane.getLastName() != null && !lane.getLastName().trim().isEmpty()) {
				sLaneName = sLaneName + " " + lane.getLastName().trim();
			}
			if (sLaneName != null && !sLaneName.trim().isEmpty()) {
				activity.titleText.setText("Tie Match\n" + sLaneName.trim());
				return;
			}
		}
		activity.titleText.setText(R.string.title_activity_final_match);
	}

	/**
	 * For each cached id: shotPlayed is reset to false, any lane whose player id equals it is
	 * shown grey and enabled, and any other lane that isLaneDone reports as done turns red and
	 * disabled. Lanes matching no id and not done stay disabled, as bindViews left them.
	 */
	public void updateLaneButtons() {
		if (laneHolder.getLongValues().size() > 0) {
			for (int i = 0; i < laneHolder.getLongValues().size(); i++) {
				shotPlayed.put(laneHolder.getLongValues().get(i), false);

				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneAPlayerId()) {
					laneAView.setBackgroundColor(Color.GRAY);
					laneAView.setEnabled(true);
				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneAPlayerId())) {
						laneAView.setBackgroundColor(Color.RED);
						if (laneAView.isEnabled()) {
							laneAView.setEnabled(false);

						}
					}
				}

				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneBPlayerId()) {
					laneBView.setBackgroundColor(Color.GRAY);
					laneBView.setEnabled(true);
				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneBPlayerId())) {
						laneBView.setBackgroundColor(Color.RED);
						if (laneBView.isEnabled()) {
							laneBView.setEnabled(false);

						}
					}
				}
				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneCPlayerId()) {
					laneCView.setBackgroundColor(Color.GRAY);
					laneCView.setEnabled(true);

				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneCPlayerId())) {
						laneCView.setBackgroundColor(Color.RED);
						if (laneCView.isEnabled()) {
							laneCView.setEnabled(false);

						}
					}
				}
				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneDPlayerId()) {
					laneDView.setBackgroundColor(Color.GRAY);
					laneDView.setEnabled(true);
				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneDPlayerId())) {
						laneDView.setBackgroundColor(Color.RED);
						if (laneDView.isEnabled()) {
							laneDView.setEnabled(false);

						}
					}
				}
				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneEPlayerId()) {
					laneEView.setBackgroundColor(Color.GRAY);
					laneEView.setEnabled(true);

				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneEPlayerId())) {
						laneEView.setBackgroundColor(Color.RED);
						if (laneEView.isEnabled()) {
							laneEView.setEnabled(false);

						}
					}
				}
				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneFPlayerId()) {
					laneFView.setBackgroundColor(Color.GRAY);
					laneFView.setEnabled(true);
				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneFPlayerId())) {
						laneFView.setBackgroundColor(Color.RED);
						if (laneFView.isEnabled()) {
							laneFView.setEnabled(false);

						}
					}
				}
				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneGPlayerId()) {
					laneGView.setBackgroundColor(Color.GRAY);
					laneGView.setEnabled(true);

				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneGPlayerId())) {
						laneGView.setBackgroundColor(Color.RED);
						if (laneGView.isEnabled()) {
							laneGView.setEnabled(false);

						}
					}
				}
				if (laneHolder.getLongValues().get(i) == FinalMatchListActivity.pendingMatch.getLaneHPlayerId()) {
					laneHView.setBackgroundColor(Color.GRAY);
					laneHView.setEnabled(true);
				} else {
					if (sessionState.isLaneDone(FinalMatchListActivity.pendingMatch.getLaneHPlayerId())) {
						laneHView.setBackgroundColor(Color.RED);
						if (laneHView.isEnabled()) {
							laneHView.setEnabled(false);

						}
					}
				}

			}
		}
		// The first cached id is published as firstSeriesId, which needs a non-empty list.
		FinalMatchShootingActivity.firstSeriesId = laneHolder.getLongValues().get(0);
	}

	/**
	 * Rifle50M gets a RingTargetView, AirRifle10M an ArcheryTargetView and AirPistol10M a
	 * RingTarget. Any other type keeps the previous target, and the setup below runs only if a
	 * target exists. Each call reapplies the zoom level, takes the lift limit from getOpacity,
	 * clears the drawing and replaces both listeners.
	 */
	public void createTarget() {
		if (targetType == TargetType.Rifle50M) {
			target = new RingTargetView(activity, targetParent, targetView);
		} else if (targetType == TargetType.AirRifle10M) {
			target = new ArcheryTargetView(activity, targetParent, targetView);
		} else if (targetType == TargetType.AirPistol10M) {
			target = new RingTarget(activity, targetParent, targetView);
		}
		if (target != null) {
			target.setZoom(targetRing);
			maxOffsetY = target.getOpacity();
			target.clear();
			targetParent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return handleTouch(v, event);
				}
			});

			targetParent.setOnDragListener(new View.OnDragListener() {

				@Override
				public boolean onDrag(View view, DragEvent event) {
					return handleDrag(view, event);
				}
			});
		}
	}

	private void bindViews(View view) {
		seriesInfo = disciplineStore.findById(FinalMatchListActivity.pendingMatch.getDisciplineId());
		// Every new view starts at zoom level 7, whatever the previous instance used.
		targetRing = 7;
		targetView = (ImageView) view
				.findViewById(R.id.iv_tie_broker_target);
		directionView = (ImageView) view
				.findViewById(R.id.iv_tie_broker_direction);
		targetParent = (FrameLayout) view
				.findViewById(R.id.fl_tie_broker_target_parent);
		rankTable = (TableLayout) view.findViewById(R.id.tbl_rank);
		directionLabel = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_direction);
		pointsView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_point);
		seriesNoView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_series_no);
		seriesTimeView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_series_time);
		seriesTotalView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_series_total);
		matchTotalView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_session_total);
		shotNoView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_borker_shoot_shot_no);
		shotTimeView = (TextView) view
				.findViewById(R.id.tv_lbl_tie_broker_shoot_shot_timing);
		laneAView = (TextView) view.findViewById(R.id.tv_lane_a);
		laneBView = (TextView) view.findViewById(R.id.tv_lane_b);
		laneCView = (TextView) view.findViewById(R.id.tv_lane_c);
		laneDView = (TextView) view.findViewById(R.id.tv_lane_d);
		laneEView = (TextView) view.findViewById(R.id.tv_lane_e);
		laneFView = (TextView) view.findViewById(R.id.tv_lane_f);
		laneGView = (TextView) view.findViewById(R.id.tv_lane_g);
		laneHView = (TextView) view.findViewById(R.id.tv_lane_h);

		// Lanes start disabled, and updateLaneButtons enables the tied ones.
		laneAView.setEnabled(false);
		laneBView.setEnabled(false);
		laneCView.setEnabled(false);
		laneDView.setEnabled(false);
		laneEView.setEnabled(false);
		laneFView.setEnabled(false);
		laneGView.setEnabled(false);
		laneHView.setEnabled(false);

		menuStub = (ViewStub) view.findViewById(R.id.vs_tie_broker_stub);

		menuStub.setLayoutResource(R.layout.view_common_stub);

		// A ViewStub can be inflated only once; the inflated menu takes its place and is searched
		// for the menu buttons below.
		stubView = menuStub.inflate();

		stubToggleButton = (ImageButton) stubView
				.findViewById(R.id.imb_stub);
		stubContainer = (RelativeLayout) stubView
				.findViewById(R.id.rl_stub_container);

		menuRow = (TableRow) stubView
				.findViewById(R.id.tr_menu_stub);
		nextSeriesButton = (ImageButton) stubView
				.findViewById(R.id.btn_next_series);
		nextSeriesButton.setVisibility(View.VISIBLE);
		previewButton = (ImageButton) stubView
				.findViewById(R.id.btn_preview);
		zoomButton = (ImageButton) stubView
				.findViewById(R.id.btn_zoom_control);
		switchButton = (ImageButton) stubView
				.findViewById(R.id.btn_switch_position);
		flagButton = (ImageButton) stubView
				.findViewById(R.id.btn_flag);
		commentButton = (ImageButton) stubView
				.findViewById(R.id.btn_comment);
		editShotButton = (ImageButton) stubView
				.findViewById(R.id.btn_edit_shot);
		shotTimer = (Chronometer) view
				.findViewById(R.id.chronometer_tie_broker_shot);
		seriesTimer = (Chronometer) view
				.findViewById(R.id.chronometer_tie_broker_series);

		directionLabel.setText("Direction : ");
		seriesNoView.setText("Series number : ");
		seriesTimeView.setText("Series time : ");
		seriesTotalView.setText("Series total : ");
		matchTotalView.setText("Match total : ");
		shotNoView.setText("Shot number : ");
		shotTimeView.setText("Shot time : ");

		stubToggleButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		nextSeriesButton.setOnClickListener(this);
		nextSeriesButton.setEnabled(true);
		editShotButton.setOnClickListener(this);
		flagButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);

		UiUtils.startAnimation(FinalMatchShootingFragment.blinkAnimation, nextSeriesButton);

		// Entry 3 of the target type array is the only discipline that shows the flag button and
		// the switch button, and the switch is shown disabled.
		if (!seriesInfo.getName().trim()
				.equals((getResources().getStringArray(R.array.arr_wds_target_type)[3]).trim())) {
			flagButton.setVisibility(View.GONE);
		} else {
			flagButton.setVisibility(View.VISIBLE);
		}

		if (seriesInfo.getName() != null && seriesInfo.getName().trim()
				.equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3])) {
			switchButton.setVisibility(View.VISIBLE);
			switchButton.setEnabled(false);
		} else {
			switchButton.setVisibility(View.GONE);
		}

		// Entry 0 maps to AirRifle10M and entry 1 to AirPistol10M, while entries 2 and 3 both map
		// to Rifle50M. A name matching none leaves targetType unchanged.
		if (seriesInfo.getName().trim()
				.equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[0].trim())) {
			targetType = TargetType.AirRifle10M;
		} else if (seriesInfo.getName().trim()
				.equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[1].trim())) {
			targetType = TargetType.AirPistol10M;
		} else if (seriesInfo.getName().trim()
				.equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[2].trim())) {
			targetType = TargetType.Rifle50M;
		} else if (seriesInfo.getName().trim()
				.equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3].trim())) {
			targetType = TargetType.Rifle50M;
		}

		TableRow.LayoutParams params = new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);

		// The weight sum counts the weight-1 buttons given these params: the four set below, plus
		// flag and switch when shown. A visible flag with a hidden switch gives 5.
		if (flagButton.getVisibility() != View.VISIBLE) {
			menuRow.setWeightSum(4.0f);
		} else if (switchButton.getVisibility() != View.VISIBLE) {
			menuRow.setWeightSum(5.0f);
			flagButton.setLayoutParams(params);
		} else {
			menuRow.setWeightSum(6.0f);
			flagButton.setLayoutParams(params);
			switchButton.setLayoutParams(params);
		}

		previewButton.setLayoutParams(params);
		zoomButton.setLayoutParams(params);
		commentButton.setLayoutParams(params);
		editShotButton.setLayoutParams(params);

		laneAView.setOnClickListener(this);
		laneBView.setOnClickListener(this);
		laneCView.setOnClickListener(this);
		laneDView.setOnClickListener(this);
		laneEView.setOnClickListener(this);
		laneFView.setOnClickListener(this);
		laneGView.setOnClickListener(this);
		laneHView.setOnClickListener(this);

		// The first cached id becomes the current lane, which updateTitle and the touch gate read.
		TieBrokerActivity.currentMatchId = laneHolder
				.getLongValues().get(0);

	}
}
