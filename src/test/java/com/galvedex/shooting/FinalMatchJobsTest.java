package com.galvedex.shooting;

import static com.galvedex.shooting.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.SeriesResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Final matches: list, add, edit, delete; shooting, eliminations, tie breaks, 3P sighters. */
@RunWith(RobolectricTestRunner.class)
public class FinalMatchJobsTest {
	static final int[] LANES = {R.id.spn_lane_a_player, R.id.spn_lane_b_player, R.id.spn_lane_c_player, R.id.spn_lane_d_player,
			R.id.spn_lane_e_player, R.id.spn_lane_f_player, R.id.spn_lane_g_player, R.id.spn_lane_h_player};

	/**
	 * Home -> Final match -> the list, with n players stored the way the player screen stores them and, for a
	 * discipline above 0, a match of it with players 1..8 on lanes A..H stored the way the add screen does.
	 */
	static FinalMatchListActivity openList(int n, long discipline) throws Exception {
		Activity home = StartApp.launch().get();
		PlayerRepository players = new PlayerRepository(home);
		for (int i = 1; i <= n; i++) {
			Equipment p = new Equipment();
			p.setFirstName("Player");
			p.setLastName("No" + i);
			p.setGender("Male");
			players.save(p);
		}
		if (discipline > 0) {
			SeriesResult m = new SeriesResult();
			m.setName("Cup");
			m.setDate("2024-05-01");
			m.setDisciplineId(discipline);
			m.setLaneAPlayerId(1); m.setLaneBPlayerId(2); m.setLaneCPlayerId(3); m.setLaneDPlayerId(4);
			m.setLaneEPlayerId(5); m.setLaneFPlayerId(6); m.setLaneGPlayerId(7); m.setLaneHPlayerId(8);
			new FinalMatchRepository(home).save(m);
		}
		tap(home.findViewById(R.id.tv_final_match));
		FinalMatchListActivity list = StartApp.follow(home, FinalMatchListActivity.class);
		idle();
		return list;
	}

	/** Sets the form's spinners: discipline position, then one player position per lane. */
	static void fill(Activity form, String tag, int discipline, int... lanes) {
		((TextView) form.findViewById(R.id.et_match_tag)).setText(tag);
		((Spinner) form.findViewById(R.id.spn_match_dicipline)).setSelection(discipline);
		for (int i = 0; i < lanes.length; i++) {
			((Spinner) form.findViewById(LANES[i])).setSelection(lanes[i]);
			idle();
		}
	}

	/** Ends the form as the system would: its result goes back to the list, which shows again. */
	static void back(FinalMatchListActivity list, Activity form) {
		assertTrue(form.isFinishing());
		shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
		idle();
	}

	static List<SeriesResult> matches() {
		return new FinalMatchRepository(RuntimeEnvironment.getApplication()).findAll();
	}

	@Test
	public void createEditDelete() throws Exception {
		FinalMatchListActivity list = openList(7, 0);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		ActivityController<AddFinalMatchActivity> formRun = SessionJobsTest.open(list, AddFinalMatchActivity.class);
		Activity form = formRun.get();
		fill(form, "Cup", 1, 1, 2, 3, 4, 5, 6, 7);
		// the date picked stays when the form is paused and resumed
		((TextView) form.findViewById(R.id.et_match_date)).setText("01-Jun-2024");
		formRun.pause().resume();
		idle();
		// the eighth player is added from the form, which comes back with its choices kept
		form.findViewById(R.id.btn_add_player).performClick();
		formRun.pause();
		Activity player = StartApp.follow(form, AddPlayerActivity.class);
		idle();
		((TextView) player.findViewById(R.id.et_first_name)).setText("Hanna");
		((TextView) player.findViewById(R.id.et_last_name)).setText("Berg");
		((Spinner) player.findViewById(R.id.spn_gender)).setSelection(1);
		player.findViewById(R.id.ibtn_save_player).performClick();
		assertTrue(player.isFinishing());
		shadowOf(form).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), null);
		formRun.resume();
		idle();
		((Spinner) form.findViewById(LANES[7])).setSelection(8);
		idle();
		form.findViewById(R.id.ibtn_save_match).performClick();
		back(list, form);
		SeriesResult m = matches().get(0);
		assertEquals("Cup", m.getName());
		assertEquals("2024-06-01", m.getDate());
		assertEquals(1, m.getDisciplineId());
		assertEquals(8, m.getLaneHPlayerId()); // lane H: the added player
		ListView rows = list.findViewById(R.id.lv_final_matches);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("No of players : 8", ((TextView) row.findViewById(R.id.tv_no_of_players)).getText().toString());

		// edit: long press -> Edit -> the form in edit mode -> saved back
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_edit).performClick();
		form = StartApp.follow(list, AddFinalMatchActivity.class);
		idle();
		((TextView) form.findViewById(R.id.et_match_tag)).setText("Final");
		form.findViewById(R.id.ibtn_save_match).performClick();
		back(list, form);
		assertEquals("Final", matches().get(0).getName());
		assertEquals(1, matches().size());

		// delete
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res).performClick();
		idle();
		assertTrue(matches().isEmpty());
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_final_match_list_empty).getVisibility());
	}

	@Test
	public void refusesRepeatedPlayerAndMissingLane() throws Exception {
		FinalMatchListActivity list = openList(8, 0);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Activity form = StartApp.follow(list, AddFinalMatchActivity.class);
		idle();
		fill(form, "Cup", 1, 1, 1);
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("Duplicate player error", ((TextView) refused.findViewById(R.id.tv_disp_dialog_title)).getText().toString());
		assertEquals(0, ((Spinner) form.findViewById(LANES[1])).getSelectedItemPosition());
		fill(form, "Cup", 1, 1, 2, 3, 4, 5, 6, 7); // lane H left empty
		form.findViewById(R.id.ibtn_save_match).performClick();
		assertFalse(form.isFinishing());
		assertTrue(matches().isEmpty());
	}

	static final int[] LANE_TABS = {R.id.tv_lane_a, R.id.tv_lane_b, R.id.tv_lane_c, R.id.tv_lane_d, R.id.tv_lane_e, R.id.tv_lane_f, R.id.tv_lane_g, R.id.tv_lane_h};

	/** Touches the target at (x, y) and drags a little: the shot is scored where it is let go. */
	static void shoot(View target, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the marker is laid out
		target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Taps the list's first row and follows to the screen it opens, which then gets the window focus. */
	static <T extends Activity> T openRow(FinalMatchListActivity list, Class<T> screen) {
		ListView rows = list.findViewById(R.id.lv_final_matches);
		int newest = rows.getAdapter().getCount() - 1;
		rows.performItemClick(rows.getAdapter().getView(newest, null, rows), newest, newest);
		T shown = StartApp.follow(list, screen);
		shown.onWindowFocusChanged(true); // as the system does once the screen shows
		idle();
		return shown;
	}

	/** Next series -> the Player Sequence dialog -> OK; returns the dialog's message. */
	static String nextSeries(Activity shooting) {
		tap(shooting.findViewById(R.id.btn_next_series));
		Dialog sequence = ShadowDialog.getLatestDialog();
		assertEquals("Player Sequence", ((TextView) sequence.findViewById(R.id.tv_conf_dialog_title)).getText().toString());
		String message = ((TextView) sequence.findViewById(R.id.tv_confirmation_msg)).getText().toString();
		sequence.findViewById(R.id.btn_positive_res).performClick();
		idle();
		return message;
	}

	/** Series 1 with the given lanes wide of the others, then lane A alone to shot 8 (series 4); each next series
	 * pads the other lanes with misses. */
	static FinalMatchShootingActivity shootToShot8(FinalMatchListActivity list, int... wide) {
		FinalMatchShootingActivity shooting = openRow(list, FinalMatchShootingActivity.class);
		View target = shooting.findViewById(R.id.fl_final_target_parent);
		for (int lane = 0; lane < 8; lane++) {
			tap(shooting.findViewById(LANE_TABS[lane]));
			shoot(target, java.util.Arrays.binarySearch(wide, lane) >= 0 ? 215 : 160, 122);
		}
		assertEquals("Shot number : 1", text(shooting, R.id.tv_lbl_final_shoot_shot_no));
		assertEquals(8, new FinalMatchShotRepository(shooting).findByMatchId(matches().get(matches().size() - 1).getMatchId()).size());
		assertTrue(nextSeries(shooting).contains("Top Player is Lane"));
		tap(shooting.findViewById(LANE_TABS[0]));
		for (int shot = 0; shot < 3; shot++) {
			shoot(target, 160, 122);
			nextSeries(shooting);
		}
		return shooting;
	}

	@Test
	public void shootEightLanesAndEliminate() throws Exception {
		FinalMatchListActivity list = openList(8, 1);
		FinalMatchShootingActivity shooting = shootToShot8(list, 2); // series 4 (shot 8) eliminates the lowest lane, C
		long id = matches().get(0).getMatchId();
		FinalMatchShotRepository shots = new FinalMatchShotRepository(shooting);
		assertEquals("Series number : 4", text(shooting, R.id.tv_lbl_final_shoot_series_no));
		assertEquals(java.util.Arrays.asList(3L), shots.findEliminatedPlayerIds(id));
		assertEquals(8 * 8, shots.findByMatchId(id).size());
		TableLayout rank = shooting.findViewById(R.id.tbl_rank);
		assertEquals("A", ((TextView) ((TableRow) rank.getChildAt(0)).getChildAt(0)).getText().toString());

		// Back pauses; the paused match opens again and the menu finishes it
		shooting.onBackPressed();
		assertEquals(1, matches().get(0).getStatus());
		shooting = openRow(list, FinalMatchShootingActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		shooting.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish_final_match));
		assertEquals(2, matches().get(0).getStatus());
		assertEquals(8, shots.findEliminatedPlayerIds(id).size()); // lanes short of 20 shots are out
		StartApp.follow(shooting, ViewFinalMatchSeriesActivity.class);
	}

	/** In the tie break: each given lane shoots at its x; then next series -> OK. */
	static void tieRound(Activity tie, int... xs) {
		View target = tie.findViewById(R.id.fl_tie_broker_target_parent);
		for (int lane = 1; lane <= 2; lane++) {
			tap(tie.findViewById(LANE_TABS[lane]));
			shoot(target, xs[lane - 1], 122);
		}
		tap(tie.findViewById(R.id.btn_next_series));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res).performClick();
		idle();
	}

	@Test
	public void tieBreak() throws Exception {
		FinalMatchListActivity list = openList(8, 1);
		FinalMatchShootingActivity shooting = shootToShot8(list, 1, 2); // B and C tie lowest at series 4
		long id = matches().get(0).getMatchId();
		FinalMatchShotRepository shots = new FinalMatchShotRepository(shooting);
		assertTrue(shots.findEliminatedPlayerIds(id).isEmpty());
		TieBrokerActivity tie = StartApp.follow(shooting, TieBrokerActivity.class);
		tie.onWindowFocusChanged(true);
		idle();
		tap(tie.findViewById(LANE_TABS[1]));
		tap(tie.findViewById(R.id.btn_edit_shot)); // B has no tie shot to edit: its next shot is a new one
		tieRound(tie, 160, 160); // tied again: the tie break starts over for B and C
		assertTrue(tie.isFinishing());
		tie = StartApp.follow(tie, TieBrokerActivity.class);
		tie.onWindowFocusChanged(true);
		idle();
		assertEquals("Shot number : 2", text(tie, R.id.tv_lbl_tie_borker_shoot_shot_no));
		// B shoots lowest (8.8), then its shot is edited above C's 8.9 (Back leaves the choice open): C is out
		View tieTarget = tie.findViewById(R.id.fl_tie_broker_target_parent);
		tap(tie.findViewById(LANE_TABS[1]));
		shoot(tieTarget, 215, 122);
		tap(tie.findViewById(LANE_TABS[2]));
		shoot(tieTarget, 205, 122);
		tap(tie.findViewById(LANE_TABS[1]));
		tap(tie.findViewById(R.id.btn_edit_shot));
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.onBackPressed();
		assertTrue(choose.isShowing());
		((Spinner) choose.findViewById(R.id.spn_shots_in_series)).setSelection(1); // this tie break's shot, after shot 1
		choose.findViewById(R.id.btn_positive).performClick();
		shoot(tieTarget, 160, 122);
		tap(tie.findViewById(R.id.btn_next_series));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res).performClick();
		idle();
		assertTrue(tie.isFinishing());
		assertEquals(java.util.Arrays.asList(3L), shots.findEliminatedPlayerIds(id));

		// lane A goes on: shot 10 puts B out, at shot 12 the five others tie lowest; the tie break's menu
		// finishes the match
		tap(shooting.findViewById(LANE_TABS[0]));
		for (int shot = 0; shot < 4; shot++) {
			shoot(shooting.findViewById(R.id.fl_final_target_parent), 160, 122);
			nextSeries(shooting);
		}
		tie = StartApp.follow(shooting, TieBrokerActivity.class);
		assertEquals("Shot number : 1", text(tie, R.id.tv_lbl_tie_borker_shoot_shot_no)); // a new tie break counts from 1
		tie.onWindowFocusChanged(true);
		idle();
		tap(tie.findViewById(LANE_TABS[3])); // D shoots its tie shot before the menu finishes
		shoot(tie.findViewById(R.id.fl_tie_broker_target_parent), 160, 122);
		tie.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish_final_match));
		assertEquals(8, shots.findEliminatedPlayerIds(id).size());
		assertEquals(2, matches().get(0).getStatus());
		StartApp.follow(tie, ViewFinalMatchSeriesActivity.class);

		// the next final with the same players: D's score from that tie break does not count in this one
		FinalMatchShootingActivity next = shootToShot8(openList(0, 1), 1, 2);
		tie = StartApp.follow(next, TieBrokerActivity.class);
		tie.onWindowFocusChanged(true);
		idle();
		tieRound(tie, 160, 215);
		assertTrue(tie.isFinishing());
	}

	@Test
	public void threePositionSightersThenFinal() throws Exception {
		FinalMatchListActivity list = openList(8, 4);
		FinalMatch3PSighterActivity sighter = openRow(list, FinalMatch3PSighterActivity.class);
		View target = sighter.findViewById(R.id.fl_sighter_target_parent);
		for (int lane = 0; lane < 8; lane++) {
			tap(sighter.findViewById(LANE_TABS[lane]));
			shoot(target, 160, 122);
		}
		assertEquals(8, FinalMatch3PSighterActivity.shotRecords.size());
		long id = matches().get(0).getMatchId();
		FinalMatchShotRepository shots = new FinalMatchShotRepository(sighter);
		assertTrue(shots.findByMatchId(id).isEmpty()); // sighter shots are not stored
		FinalMatchShootingActivity shooting = finishSighter(sighter);

		// lane A: shot 1, shot 6, shots 11 to 15 (the rest padded); after shot 15 the sighter comes back
		target = shooting.findViewById(R.id.fl_final_target_parent);
		tap(shooting.findViewById(LANE_TABS[0]));
		for (int count : new int[] {1, 1, 5}) {
			for (int i = 0; i < count; i++) shoot(target, 160, 122);
			nextSeries(shooting);
		}
		assertEquals(15, shots.findByMatchAndPlayer(id, 1).size());
		assertEquals(15 * 8, shots.findByMatchId(id).size());
		assertTrue(shooting.isFinishing());
		// the sighter again, then the final goes on in the prone position (series type 3)
		shooting = finishSighter(StartApp.follow(shooting, FinalMatch3PSighterActivity.class));
		nextSeries(shooting);
		tap(shooting.findViewById(LANE_TABS[0]));
		shoot(shooting.findViewById(R.id.fl_final_target_parent), 160, 122);
		assertEquals(3, new com.galvedex.shooting.data.FinalMatchSeriesRepository(shooting).findByMatchSeriesNoAndPlayer(id, 4, 1).getSeriesType()); // shot 16: series 4
	}

	/** The sighter's menu -> Finish -> Yes: the final's shooting screen opens. */
	static FinalMatchShootingActivity finishSighter(FinalMatch3PSighterActivity sighter) {
		sighter.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish_sighter));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res).performClick();
		FinalMatchShootingActivity shooting = StartApp.follow(sighter, FinalMatchShootingActivity.class);
		shooting.onWindowFocusChanged(true);
		idle();
		return shooting;
	}

	@Test
	public void eliminationRules() throws Exception {
		// lane A shoots alone: at shot 8 the seven lanes with only padded misses go out together; from
		// then on nobody else goes out, and shot 20 ends the match
		FinalMatchShootingActivity shooting = openRow(openList(8, 1), FinalMatchShootingActivity.class);
		long id = matches().get(0).getMatchId();
		FinalMatchShotRepository shots = new FinalMatchShotRepository(shooting);
		tap(shooting.findViewById(LANE_TABS[0]));
		for (int shot : new int[] {1, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20}) {
			shoot(shooting.findViewById(R.id.fl_final_target_parent), 160, 122);
			assertEquals("Shot number : " + shot, text(shooting, R.id.tv_lbl_final_shoot_shot_no));
			nextSeries(shooting);
			assertEquals(shot < 8 ? 0 : 7, shots.findEliminatedPlayerIds(id).size());
		}
		assertEquals(2, matches().get(0).getStatus());
		StartApp.follow(shooting, ViewFinalMatchSeriesActivity.class);
	}

	@Test
	public void shotSideJobs() throws Exception {
		FinalMatchShootingActivity shooting = openRow(openList(8, 1), FinalMatchShootingActivity.class);
		long id = matches().get(0).getMatchId();
		FinalMatchShotRepository shots = new FinalMatchShotRepository(shooting);
		View target = shooting.findViewById(R.id.fl_final_target_parent);
		tap(shooting.findViewById(LANE_TABS[0]));
		shoot(target, 160, 122);
		tap(shooting.findViewById(R.id.btn_comment));
		Dialog comment = ShadowDialog.getLatestDialog();
		((TextView) comment.findViewById(R.id.et_input_name)).setText("Wind");
		comment.findViewById(R.id.btn_positive).performClick();
		assertEquals("Wind", shots.findByMatchPlayerAndShotNo(id, 1, 1).getComment());
		// edit shot, cancelled: the series timer goes on from the time saved with the shot (a few seconds)
		tap(shooting.findViewById(R.id.btn_edit_shot));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		int seriesMillis = ((com.lorvivia.target_lib.Chronometer) shooting.findViewById(R.id.chronometer_final_series)).getSeconds();
		assertTrue(seriesMillis + " ms", seriesMillis > 0 && seriesMillis < 10000);
		// edit shot: pick shot 1, then the next placement replaces its score
		double before = shots.findByMatchPlayerAndShotNo(id, 1, 1).getPoints();
		tap(shooting.findViewById(R.id.btn_edit_shot));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		shoot(target, 215, 122);
		assertEquals(1, shots.findByMatchAndPlayer(id, 1).size());
		assertTrue(shots.findByMatchPlayerAndShotNo(id, 1, 1).getPoints() < before);
		// the wind flag on: it shows on the target and in the popup's preview; moved, then off: both clear
		tap(shooting.findViewById(R.id.btn_flag));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((Switch) popup.findViewById(R.id.swt_wind_on_off)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		int withFlag = ((ViewGroup) target).getChildCount();
		assertNotNull(((ImageView) popup.findViewById(R.id.iv_flag)).getDrawable());
		((android.widget.SeekBar) popup.findViewById(R.id.sb_flag_angle)).setProgress(150); // 60°
		((Switch) popup.findViewById(R.id.swt_wind_on_off)).setChecked(false);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals(withFlag - 1, ((ViewGroup) target).getChildCount());
		assertNull(((ImageView) popup.findViewById(R.id.iv_flag)).getDrawable());
		tap(shooting.findViewById(R.id.btn_zoom_control));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// a touch lifted without a drag moves on to shot 2, not stored yet: its comment opens blank
		long t = android.os.SystemClock.uptimeMillis();
		target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 160, 122, 0));
		target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 160, 122, 0));
		idle();
		tap(shooting.findViewById(R.id.btn_comment));
		assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_name)).getText().toString());
	}

	/** Three positions, series 8: the lowest lane, B, goes out, and the tie break of C, D and E for second-lowest puts out only C. */
	@Test
	public void threePositionSeries8PutsTwoOut() throws Exception {
		FinalMatchShootingActivity shooting = finishSighter(openRow(openList(8, 4), FinalMatch3PSighterActivity.class));
		long id = matches().get(0).getMatchId();
		View target = shooting.findViewById(R.id.fl_final_target_parent);
		// series 1, the lower lanes last: B lowest, C, D and E tied above it
		int[] xs = {160, 205, 185, 185, 185, 160, 160, 160};
		for (int lane : new int[] {0, 5, 6, 7, 2, 3, 4, 1}) {
			tap(shooting.findViewById(LANE_TABS[lane]));
			shoot(target, xs[lane], 122);
		}
		nextSeries(shooting);
		// lane A alone on to shot 40, with the sighters between the positions
		tap(shooting.findViewById(LANE_TABS[0]));
		int[][] positions = {{1, 5}, {0, 1, 1, 5}, {0, 1, 5}};
		for (int p = 0; p < positions.length; p++) {
			if (p > 0) {
				shooting = finishSighter(StartApp.follow(shooting, FinalMatch3PSighterActivity.class));
				target = shooting.findViewById(R.id.fl_final_target_parent);
				tap(shooting.findViewById(LANE_TABS[0]));
			}
			for (int count : positions[p]) {
				for (int i = 0; i < count; i++) shoot(target, 160, 122);
				nextSeries(shooting);
			}
		}
		FinalMatchShotRepository shots = new FinalMatchShotRepository(shooting);
		assertEquals(java.util.Arrays.asList(2L), shots.findEliminatedPlayerIds(id));
		TieBrokerActivity tie = StartApp.follow(shooting, TieBrokerActivity.class);
		tie.onWindowFocusChanged(true);
		idle();
		View tieTarget = tie.findViewById(R.id.fl_tie_broker_target_parent);
		int[] tieXs = {205, 185, 160}; // C lowest, then D, then E
		for (int lane = 2; lane <= 4; lane++) {
			tap(tie.findViewById(LANE_TABS[lane]));
			shoot(tieTarget, tieXs[lane - 2], 122);
		}
		tap(tie.findViewById(R.id.btn_next_series));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res).performClick();
		idle();
		assertTrue(tie.isFinishing());
		assertNull(shadowOf(tie).getNextStartedActivity());
		assertEquals(java.util.Arrays.asList(2L, 3L), shots.findEliminatedPlayerIds(id));
	}
}
