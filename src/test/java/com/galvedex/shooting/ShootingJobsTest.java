package com.galvedex.shooting;

import static com.galvedex.shooting.SessionJobsTest.*;
import static com.galvedex.shooting.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Sighter and match shots placed on the target, scored and stored. */
@RunWith(RobolectricTestRunner.class)
public class ShootingJobsTest {
	/** home -> session list -> the stored session's details. */
	static SessionDetailsActivity details(String discipline) throws Exception {
		ActivityController<SessionListActivity> list = sessionList();
		storedSession(RuntimeEnvironment.getApplication(), discipline);
		list.pause().resume();
		idle();
		ListView rows = list.get().findViewById(R.id.lv_sessions);
		int newest = rows.getAdapter().getCount() - 1;
		rows.performItemClick(rows.getAdapter().getView(newest, null, rows), newest, newest);
		return open(list.get(), SessionDetailsActivity.class).get();
	}

	/** A finger put down and lifted at (x, y) on the view. */
	static void shoot(View target, int x, int y) {
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void sighterShotIsScoredAndStored() throws Exception {
		SessionDetailsActivity details = details("50m Rifle Prone");
		tap(details.findViewById(R.id.btn_sighter));
		SighterActivity sighter = open(details, SighterActivity.class).windowFocusChanged(true).get();
		View target = sighter.findViewById(R.id.fl_sighter_target_parent);
		// wind on at -30 degrees for the shot
		tap(sighter.findViewById(R.id.btn_flag));
		// the session and shot timers have run since the screen opened
		assertNotEquals("00:00:000", text(sighter, R.id.chronometer_sighter));
		assertNotEquals("00:00:000", text(sighter, R.id.chronometer_sighter_shot));
		((Switch) popup().findViewById(R.id.swt_wind_on_off)).setChecked(true);
		((SeekBar) popup().findViewById(R.id.sb_flag_angle)).setProgress(60);
		shoot(target, 170, 240);
		List<Shots> shots = new ShotsRepository(sighter).findAll();
		assertEquals(1, shots.size());
		Shots shot = shots.get(0);
		assertTrue(shot.isSighter() && shot.isWindOn() && shot.getShotPoints() > 0);
		assertEquals(-30, shot.getWindFlagAngle());
		assertEquals("Points : " + shot.getShotPoints(), text(sighter, R.id.tv_lbl_sighter_shot_point));
		assertEquals(UiUtils.getDirectionIconRes(shot.getAngle(), true), shot.getDirection());
		// the same spot scores lower with the whole target in view (zoom 0)
		tap(sighter.findViewById(R.id.btn_zoom_control));
		((SeekBar) popup().findViewById(R.id.sb_max_zoom)).setProgress(0);
		shoot(target, 170, 240);
		shots = new ShotsRepository(sighter).findAll();
		assertTrue(shots.get(1).getShotPoints() < shot.getShotPoints());
		// the preview drawer lists both shots
		tap(sighter.findViewById(R.id.btn_preview));
		assertEquals(2, ((ListView) sighter.findViewById(R.id.left_drawer)).getAdapter().getCount());
		// finish sighter -> the match screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		sighter.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish_sighter));
		Intent match = shadowOf(sighter).getNextStartedActivity();
		assertEquals(ShootingActivity.class.getName(), match.getComponent().getClassName());
		assertTrue(match.getBooleanExtra("is_from_sighter", false));
		assertTrue(new SessionRepository(sighter).findById(SessionListActivity.currentSession.getId()).isSighterFinish());
	}

	/** A finger put down at (x, y), held two seconds, and the drag dropped there, as the system hands it to the screen. */
	static void place(ShootingActivity screen, View target, int x, int y) {
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		DragEvent drop = ReflectionHelpers.callConstructor(DragEvent.class);
		ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
		ReflectionHelpers.setField(drop, "mX", (float) x);
		ReflectionHelpers.setField(drop, "mY", (float) y);
		screen.onDrag(target, drop);
		idle();
	}

	static ShootingActivity match(String discipline) throws Exception {
		SessionDetailsActivity details = details(discipline);
		tap(details.findViewById(R.id.btn_match));
		return open(details, ShootingActivity.class).windowFocusChanged(true).get();
	}

	@Test
	public void threePositionSeriesTakesThePositionChosen() throws Exception {
		ShootingActivity shooting = match("50m Rifle 3 Position");
		tap(shooting.findViewById(R.id.btn_switch_position));
		((android.widget.RadioButton) popup().findViewById(R.id.rad_standing)).setChecked(true);
		place(shooting, shooting.findViewById(R.id.fl_target_parent), 160, 200);
		assertEquals(1, new SeriesRepository(shooting).findBySession(SessionListActivity.currentSession.getId()).get(0).getSeriesType());
	}

	@Test
	public void seriesOfTenIsScoredWithItsTotals() throws Exception {
		ShootingActivity shooting = match("50m Rifle Prone");
		View target = shooting.findViewById(R.id.fl_target_parent);
		ShotsRepository shots = new ShotsRepository(shooting);
		SeriesRepository series = new SeriesRepository(shooting);
		long id = SessionListActivity.currentSession.getId();
		// a comment typed before the first shot goes with it
		tap(shooting.findViewById(R.id.btn_comment));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_name)).setText("calm");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
		// wind on at 30 degrees; the popup opens again on the stored shot's flag
		tap(shooting.findViewById(R.id.btn_flag));
		((Switch) popup().findViewById(R.id.swt_wind_on_off)).setChecked(true);
		((SeekBar) popup().findViewById(R.id.sb_flag_angle)).setProgress(120);
		// the finger 50 px (ring radius) below the frame's centre: the marker sits on the drawn centre
		place(shooting, target, target.getWidth() / 2, target.getHeight() / 2 + 50);
		tap(shooting.findViewById(R.id.btn_flag));
		assertTrue(((Switch) popup().findViewById(R.id.swt_wind_on_off)).isChecked());
		// 4 px from the drawn centre reads above 10.9: it shows and is stored as 10.9
		place(shooting, target, target.getWidth() / 2 + 4, target.getHeight() / 2 + 50);
		assertEquals("Points : 10.9", text(shooting, R.id.tv_lbl_shoot_point));
		for (int i = 2; i < 10; i++) place(shooting, target, 160 + 2 * i, 200);
		List<Shots> first = shots.findBySessionAndSeriesNo(id, 1);
		assertEquals(10.9, first.get(1).getShotPoints(), 0);
		assertEquals(10, first.size());
		assertTrue(first.get(0).getShotPoints() >= 10);
		assertEquals("calm", first.get(0).getComment());
		assertTrue(first.get(0).isWindOn() && first.get(0).getWindFlagAngle() == 30);
		assertEquals(2000, first.get(1).getActualTime(), 50);
		double total = 0;
		for (Shots s : first) total += s.getShotPoints();
		assertEquals("Series total : " + UiUtils.roundToDecimals(total, 1), text(shooting, R.id.tv_lbl_shoot_series_total));
		// another session's series stored meanwhile does not take the eleventh shot
		Series other = new Series();
		other.setSessionId(id + 1);
		series.save(other);
		place(shooting, target, 160, 200);
		assertEquals(2, series.findBySession(id).size());
		assertEquals(1, shots.findBySessionAndSeriesNo(id, 2).size());
		assertEquals("Series number : 2", text(shooting, R.id.tv_lbl_shoot_series_no));
		double session = total + shots.findBySessionAndSeriesNo(id, 2).get(0).getShotPoints();
		assertEquals("Session total : " + UiUtils.roundToDecimals(session, 1), text(shooting, R.id.tv_lbl_shoot_session_total));
		// preview drawer: the current series, then all series
		tap(shooting.findViewById(R.id.btn_preview));
		ListView drawer = shooting.findViewById(R.id.left_drawer);
		assertEquals(1, drawer.getAdapter().getCount());
		((Spinner) shooting.findViewById(R.id.spn_left_drawer)).setSelection(2);
		idle();
		assertEquals(2, drawer.getAdapter().getCount());
		// a comment on the last shot, then finish -> view series
		tap(shooting.findViewById(R.id.btn_comment));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_name)).setText("gusty");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
		shooting.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish_session));
		assertEquals(ViewSeriesActivity.class.getName(), shadowOf(shooting).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, new SessionRepository(shooting).findById(id).getSessionStatus());
		// that comment stays with its shot, not with the next session's first one
		ShootingActivity next = match("50m Rifle Prone");
		place(next, next.findViewById(R.id.fl_target_parent), 160, 200);
		assertEquals("", shots.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), 1).get(0).getComment());
	}

	@Test
	public void editShotAndItsCancel() throws Exception {
		SessionDetailsActivity details = details("10m Air Rifle");
		tap(details.findViewById(R.id.btn_match));
		ShootingActivity shooting = open(details, ShootingActivity.class).windowFocusChanged(true).get();
		// back before the first shot and match again: Edit with no shot stored leaves the next shot a new one
		shooting.onBackPressed();
		tap(details.findViewById(R.id.btn_match));
		shooting = open(details, ShootingActivity.class).windowFocusChanged(true).get();
		tap(shooting.findViewById(R.id.btn_edit_shot));
		View target = shooting.findViewById(R.id.fl_target_parent);
		ShotsRepository shots = new ShotsRepository(shooting);
		long id = SessionListActivity.currentSession.getId();
		place(shooting, target, 160, 200);
		place(shooting, target, 160, 200);
		assertEquals(2, shots.findBySessionAndSeriesNo(id, 1).size());
		// Back leaves the choice open, and its cancel leaves edit mode: the next shot is a new one
		tap(shooting.findViewById(R.id.btn_edit_shot));
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.onBackPressed();
		assertTrue(choose.isShowing());
		tap(choose.findViewById(R.id.btn_negative));
		place(shooting, target, 160, 200);
		assertEquals(3, shots.findBySessionAndSeriesNo(id, 1).size());
		// edit shot 1: the next placement replaces its score
		double before = shots.findBySessionAndSeriesNo(id, 1).get(0).getShotPoints();
		tap(shooting.findViewById(R.id.btn_edit_shot));
		Dialog edit = ShadowDialog.getLatestDialog();
		((Spinner) edit.findViewById(R.id.spn_shots_in_series)).setSelection(1);
		tap(edit.findViewById(R.id.btn_positive));
		place(shooting, target, 175, 215);
		List<Shots> stored = shots.findBySessionAndSeriesNo(id, 1);
		assertEquals(3, stored.size());
		assertEquals("Shot edited", ShadowToast.getTextOfLatestToast());
		assertNotEquals(before, stored.get(0).getShotPoints(), 0.01);
		assertEquals("Points : " + stored.get(0).getShotPoints(), text(shooting, R.id.tv_lbl_shoot_point));
		// back, and match again: the session chronometer goes on from the stored session time
		shooting.onBackPressed();
		tap(details.findViewById(R.id.btn_match));
		ActivityController<ShootingActivity> again = open(details, ShootingActivity.class);
		ShootingActivity resumed = again.get();
		assertEquals(shots.sumElapsedTimeBySession(id), resumed.sessionChronometer.getSeconds(), 1500); // plus the screen's start
		assertEquals(0, resumed.actualChronometer.getSeconds(), 1500); // the next shot's own time starts afresh
		// turned sideways, the screen is made again with its target
		assertNotNull(again.recreate().get().findViewById(R.id.fl_target_parent));
	}
}
