/*
 * Tests the session screens under Robolectric: building a session on the add form, with a player
 * and an equipment type created from inside the form, the form's refusals, and the path from list
 * to details to edit to delete. Screens are opened through an ActivityController, so a test can
 * pause and resume them around child screens and around rows stored behind their back.
 * storedSession writes a player and a session straight through the repositories, so the list tests
 * start from known rows without using the form. ShootingJobsTest imports these helpers statically.
 */
package com.galvedex.shooting;

import static com.galvedex.shooting.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.EquipmentType;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.model.Shots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Create, list, show, edit and delete a training session through the screens. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
	/** Like StartApp.follow, but hands back the controller, for screens that are paused and resumed. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		// Takes and consumes the intent that from started most recently, checks its target class,
		// and builds the activity with that same intent so any extras reach it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
		idle();
		return screen;
	}

	/**
	 * Hands back the controller so that callers can pause and resume the list.
	 */
	static ActivityController<SessionListActivity> sessionList() throws Exception {
		Activity home = StartApp.launch().get();
		tap(home.findViewById(R.id.tv_session));
		return open(home, SessionListActivity.class);
	}

	@Test
	public void createSessionWithLookupsAddedFromTheForm() throws Exception {
		SessionListActivity list = sessionList().get();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		ActivityController<AddSessionActivity> formScreen = open(list, AddSessionActivity.class);
		AddSessionActivity form = formScreen.get();
		((EditText) form.findViewById(R.id.et_session_name)).setText("Morning");
		// the date, through the picker
		EditText date = form.findViewById(R.id.et_session_date);
		// The date field opens its picker on a touch whose action is ACTION_UP, not on a click.
		date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2023);
		((NumberPicker) picker.findViewById(R.id.np_month)).setValue(3);
		((NumberPicker) picker.findViewById(R.id.np_day)).setValue(9);
		picker.findViewById(R.id.btn_set).performClick();
		// Year 2023, month 3 and day 9 are shown as "09-Mar-2023", so the month picker counts from
		// 1. The same date is stored as "2023-03-09".
		assertEquals("09-Mar-2023", date.getText().toString());
		// a player, added from the form on the add-player screen
		tap(form.findViewById(R.id.ibtn_add_player));
		// The form is paused by hand before the player screen is built, and resumed after the
		// player is saved. The session name typed earlier must survive this.
		formScreen.pause();
		AddPlayerActivity player = open(form, AddPlayerActivity.class).get();
		((EditText) player.findViewById(R.id.et_first_name)).setText("Ann");
		((EditText) player.findViewById(R.id.et_last_name)).setText("Shot");
		((Spinner) player.findViewById(R.id.spn_gender)).setSelection(2);
		tap(player.findViewById(R.id.ibtn_save_player));
		assertTrue(player.isFinishing());
		formScreen.resume();
		idle();
		assertEquals("Morning", ((EditText) form.findViewById(R.id.et_session_name)).getText().toString());
		// an equipment type, added from the form through the name dialog, comes back selected
		tap(form.findViewById(R.id.ibtn_add_equipment));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_name)).setText("Rifle");
		// Confirming the name dialog adds the type, and the spinner then selects it without any
		// setSelection call.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
		Spinner equipment = form.findViewById(R.id.spn_equipment);
		assertEquals("Rifle", ((EquipmentType) equipment.getSelectedItem()).getName());
		((Spinner) form.findViewById(R.id.spn_player)).setSelection(1);
		((Spinner) form.findViewById(R.id.spn_session_type)).setSelection(1);
		((Spinner) form.findViewById(R.id.spn_dicipline)).setSelection(1);
		tap(form.findViewById(R.id.ibtn_save));
		assertTrue(form.isFinishing());
		List<Session> rows = new SessionRepository(form).findAll();
		assertEquals(1, rows.size());
		Session s = rows.get(0);
		assertEquals("Morning", s.getName());
		assertEquals("2023-03-09", s.getDate());
		// Session-type position 1 is stored as 1, and the details screen shows it as "Practice".
		assertEquals(1, s.getSessionType());
		assertEquals(((EquipmentType) equipment.getSelectedItem()).getId(), s.getEquipmentTypeId());
		assertTrue(s.getPlayerId() > 0 && s.getDisciplineId() > 0);
	}

	@Test
	public void formRefusesAnEmptyNameDateAndChoices() throws Exception {
		SessionListActivity list = sessionList().get();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddSessionActivity form = open(list, AddSessionActivity.class).get();
		EditText name = form.findViewById(R.id.et_session_name), date = form.findViewById(R.id.et_session_date);
		// A name of spaces only and an empty date are refused in one save, with an error on each
		// field, and no row is written.
		name.setText("  ");
		date.setText("");
		tap(form.findViewById(R.id.ibtn_save));
		assertFalse(form.isFinishing());
		assertEquals(form.getString(R.string.err_empty_session_name), name.getError().toString());
		assertEquals(form.getString(R.string.err_pick_session_date), date.getError().toString());
		assertEquals(form.getString(R.string.hint_player),
				((TextView) ((Spinner) form.findViewById(R.id.spn_player)).getChildAt(0)).getText().toString());
		assertTrue(new SessionRepository(form).findAll().isEmpty());
	}

	/** A player and a session as the form stores them, for the jobs that start from a stored session. */
	static Session storedSession(Context context, String discipline) {
		// The discipline id is found by matching a name among the stored disciplines; if no name
		// matches, it is left unset. The ids that save assigns are used afterwards, for the player
		// link and by callers.
		Equipment player = new Equipment();
		player.setFirstName("Ann");
		player.setLastName("Shot");
		player.setGender("Female");
		new PlayerRepository(context).save(player);
		Session session = new Session();
		session.setName("Morning");
		session.setDate("2024-05-06");
		session.setSessionType(1);
		session.setPlayerId(player.getId());
		for (Discipline d : new DisciplineRepository(context).findAll())
			if (d.getName().equals(discipline)) session.setDisciplineId(d.getId());
		session.setTimerOn(true);
		new SessionRepository(context).save(session);
		return session;
	}

	@Test
	public void listShowsEditsAndDeletesASession() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<SessionListActivity> listScreen = sessionList();
		Session stored = storedSession(app, "10m Air Rifle");
		// The session is stored after the list opened, so the list is paused and resumed before
		// its rows are counted.
		listScreen.pause().resume();
		idle();
		ListView rows = listScreen.get().findViewById(R.id.lv_sessions);
		assertEquals(1, rows.getAdapter().getCount());
		// tap -> details with the stored fields
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		ActivityController<SessionDetailsActivity> detailsScreen = open(listScreen.get(), SessionDetailsActivity.class);
		SessionDetailsActivity details = detailsScreen.get();
		assertEquals("Morning", text(details, R.id.tv_lbl_session_name));
		assertEquals("Ann Shot", text(details, R.id.tv_lbl_player));
		// The stored "2024-05-06" is shown as "06-May-2024".
		assertEquals("06-May-2024", text(details, R.id.tv_lbl_date));
		assertEquals("Practice", text(details, R.id.tv_lbl_session_type));
		assertEquals("10m Air Rifle", text(details, R.id.tv_lbl_dicipline));
		// edit -> the form in edit mode, saved back
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		details.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_session));
		// The intent is only peeked, so open() below can still consume it, and receiveResult can
		// later be matched to it.
		Intent edit = shadowOf(details).peekNextStartedActivityForResult().intent;
		AddSessionActivity form = open(details, AddSessionActivity.class).get();
		assertEquals("Edit Session", text(form, R.id.tv_toolbar_title));
		EditText name = form.findViewById(R.id.et_session_name);
		assertEquals("Morning", name.getText().toString());
		name.setText("Evening");
		((Spinner) form.findViewById(R.id.spn_session_type)).setSelection(2);
		tap(form.findViewById(R.id.ibtn_save));
		assertEquals(200, shadowOf(form).getResultCode());
		// The form and the details screen are separate controllers, so the 200 result is handed
		// back by hand, and details is then resumed to show the new values.
		shadowOf(details).receiveResult(edit, 200, null);
		detailsScreen.pause().resume();
		idle();
		assertEquals("Evening", text(details, R.id.tv_lbl_session_name));
		// Session-type position 2 is shown as "Live".
		assertEquals("Live", text(details, R.id.tv_lbl_session_type));
		assertEquals(1, new SessionRepository(app).findAll().size());
		// long press -> delete, with the session's series and shots
		Series series = new Series();
		series.setSessionId(stored.getId());
		series.setSeriesNo(1);
		new SeriesRepository(app).save(series);
		Shots shot = new Shots();
		shot.setSeriesId(series.getId());
		shot.setShotNo(1);
		new ShotsRepository(app).save(shot);
		assertEquals(1, new ShotsRepository(app).findForSession(stored.getId()).size());
		listScreen.pause().resume();
		idle();
		rows = listScreen.get().findViewById(R.id.lv_sessions);
		// The long press goes straight to the listener with a null view.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res));
		assertTrue(new SessionRepository(app).findAll().isEmpty());
		assertTrue(new SeriesRepository(app).findBySession(stored.getId()).isEmpty());
		assertTrue(new ShotsRepository(app).findForSession(stored.getId()).isEmpty());
		assertEquals(View.VISIBLE, listScreen.get().findViewById(R.id.tv_session_list_empty).getVisibility());
	}
}
