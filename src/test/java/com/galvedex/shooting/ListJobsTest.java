/*
 * Drives the player, equipment-type, ammunition and discipline list screens under Robolectric.
 * Each test reaches a list screen from home, through the session list and the menu overlay, then
 * adds, edits and deletes rows using the screen's menu, name dialog and list clicks. It then
 * checks both the rows the adapter builds and what the repositories return. Most helpers that act
 * on a screen idle the main looper afterwards, so the next assertion sees the screen after its
 * posted work has run. The refusal test chains list screens through the overlay and stores a
 * session that points at each table's first row, so that every delete is then refused.
 */
package com.galvedex.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galvedex.shooting.StartApp.idle;
import static com.galvedex.shooting.StartApp.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.AmmunitionRepository;
import com.galvedex.shooting.data.EquipmentRepository;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.model.Session;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Players, equipment types, ammunition and disciplines, reached from the menu overlay. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
	/** Home → session list → menu overlay → the icon's list screen. */
	static <T extends AppCompatActivity> T open(int icon, Class<T> screen) throws Exception {
		Activity home = StartApp.launch().get();
		tap(home.findViewById(R.id.tv_session));
		// The overlay is opened on the session list built from the intent that home started, not
		// on home itself.
		return via(StartApp.follow(home, SessionListActivity.class), icon, screen);
	}

	/**
	 * Moves the main looper's clock two seconds ahead before selecting the item, so any work the
	 * screen posted with a delay up to then has run. The item is delivered by calling
	 * onOptionsItemSelected with a fake item rather than through a real menu.
	 */
	static void menu(AppCompatActivity activity, int item) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.onOptionsItemSelected(new RoboMenuItem(item));
		idle();
	}

	/**
	 * Builds the row afresh from the adapter with no recycled view, so it reads what the adapter
	 * shows even if the ListView never laid out its children. A textId of 0 means the row view is
	 * itself the TextView, as in the name-only and discipline lists.
	 */
	static String row(Activity activity, int listId, int position, int textId) {
		ListView list = activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString();
	}

	/**
	 * Both paths pass a null row view and an id of 0, so the screen's click handlers must work
	 * from the position alone.
	 */
	static void click(Activity activity, int listId, int position, boolean longPress) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView list = activity.findViewById(listId);
		if (longPress)
			list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		else
			list.performItemClick(null, position, 0);
		idle();
	}

	/** Types into the open name dialog and taps OK; returns the dialog. */
	static Dialog name(String text) {
		// Acts on the most recently shown dialog, so it must be called while the name dialog is
		// the latest one. The dialog is returned so a caller can check that it stayed open after a
		// refused name.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input_name)).setText(text);
		dialog.findViewById(R.id.btn_positive).performClick();
		idle();
		return dialog;
	}

	static String message() {
		// Reads the alert text of the most recently shown dialog, so it must come right after the
		// step that raised the alert.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString();
	}

	/**
	 * Follows the add-player screen that the list just started. The gender is a spinner position:
	 * position 2 is shown in the row as "(Female)".
	 */
	static AddPlayerActivity savePlayer(Activity list, String first, String last, int gender) {
		AddPlayerActivity form = StartApp.follow(list, AddPlayerActivity.class);
		((EditText) form.findViewById(R.id.et_first_name)).setText(first);
		((EditText) form.findViewById(R.id.et_last_name)).setText(last);
		((Spinner) form.findViewById(R.id.spn_gender)).setSelection(gender);
		tap(form.findViewById(R.id.ibtn_save_player));
		return form;
	}

	/**
	 * Pauses and then resumes the screen through instrumentation before its rows are read again
	 * after another screen changed the table.
	 */
	static void resume(Activity activity) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		idle();
	}

	@Test
	public void playersAreAddedListedEditedAndDeleted() throws Exception {
		PlayerListActivity list = open(R.id.imv_player, PlayerListActivity.class);
		// The empty label is shown at start because each test begins with no player rows.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_player_list_empty).getVisibility());
		menu(list, R.id.action_add);
		AddPlayerActivity form = savePlayer(list, "Anna", "Berg", 2);
		// The form finishing is how an accepted save shows itself.
		assertTrue(form.isFinishing());
		resume(list);
		assertEquals("Anna Berg", row(list, R.id.lv_players, 0, R.id.tv_player_name));
		assertEquals("(Female)", row(list, R.id.lv_players, 0, R.id.tv_gender));
		click(list, R.id.lv_players, 0, false);
		// A short tap on the row starts the add-player screen again, filled from the stored
		// player.
		AddPlayerActivity edit = StartApp.follow(list, AddPlayerActivity.class);
		assertEquals("Anna", ((EditText) edit.findViewById(R.id.et_first_name)).getText().toString());
		((EditText) edit.findViewById(R.id.et_last_name)).setText("Lind");
		tap(edit.findViewById(R.id.ibtn_save_player));
		// A save in edit mode ends with result code 200; the list is then resumed to read the
		// changed name.
		assertEquals(200, shadowOf(edit).getResultCode());
		resume(list);
		assertEquals("Anna Lind", row(list, R.id.lv_players, 0, R.id.tv_player_name));
		click(list, R.id.lv_players, 0, true);
		// A long press opens a confirmation dialog, and btn_positive_res confirms it.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res));
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_player_list_empty).getVisibility());
		// The player is checked as gone both from the screen, through the empty label, and from
		// the table itself.
		assertTrue(new PlayerRepository(list).findAll().isEmpty());
	}

	/** Equipment types and ammunition are one flow over two tables: add, rename, delete through the name dialog. */
	static Activity namesAreAddedRenamedAndDeleted(int icon, Class<? extends AppCompatActivity> screen, int listId, int emptyId) throws Exception {
		// Returns the list activity so that the caller can open its own repository with it as
		// context.
		AppCompatActivity list = open(icon, screen);
		assertEquals(View.VISIBLE, list.findViewById(emptyId).getVisibility());
		menu(list, R.id.action_add);
		name("Rest");
		// Name-only rows are bare TextViews, hence the textId of 0.
		assertEquals("Rest", row(list, listId, 0, 0));
		click(list, listId, 0, false);
		// A tap reopens the name dialog filled with the current name. Typing over it renames the
		// same row instead of adding one, which is why row 0 reads "Bipod" afterwards.
		assertEquals("Rest", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_name)).getText().toString());
		name("Bipod");
		assertEquals("Bipod", row(list, listId, 0, 0));
		click(list, listId, 0, true);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res));
		assertEquals(View.VISIBLE, list.findViewById(emptyId).getVisibility());
		return list;
	}

	@Test
	public void equipmentTypesAreAddedRenamedAndDeleted() throws Exception {
		Activity list = namesAreAddedRenamedAndDeleted(R.id.imv_equipment, EquipmentListActivity.class, R.id.lv_equipments, R.id.tv_equipment_list_empty);
		assertTrue(new EquipmentRepository(list).findAll().isEmpty());
	}

	@Test
	public void ammunitionIsAddedRenamedAndDeleted() throws Exception {
		Activity list = namesAreAddedRenamedAndDeleted(R.id.imv_ammunition, AmunationListActivity.class, R.id.lv_amunation, R.id.tv_amunation_list_empty);
		assertTrue(new AmmunitionRepository(list).findAll().isEmpty());
	}

	@Test
	public void disciplinesListTheSeededOnes() throws Exception {
		DisciplineListActivity list = open(R.id.imv_discipline, DisciplineListActivity.class);
		// Nine rows are shown without any being added, and the first is "10m Air Rifle".
		assertEquals(9, ((ListView) list.findViewById(R.id.lv_discipline)).getAdapter().getCount());
		assertEquals("10m Air Rifle", row(list, R.id.lv_discipline, 0, 0));
	}

	/**
	 * Opens the overlay on from, which also asserts that it is showing, taps the icon, and builds
	 * the screen that from started. This lets one list screen lead straight to the next.
	 */
	static <T extends AppCompatActivity> T via(AppCompatActivity from, int icon, Class<T> screen) {
		ShellJobsTest.openMenu(from);
		tap(from.findViewById(icon));
		return StartApp.follow(from, screen);
	}

	/**
	 * Expects the list to hold exactly one row. The long press and confirmation must raise the
	 * given alert and leave that row in place.
	 */
	static void deleteRefused(Activity list, int listId, String why) {
		click(list, listId, 0, true);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_res));
		assertEquals(why, message());
		assertEquals(1, ((ListView) list.findViewById(listId)).getAdapter().getCount());
	}

	@Test
	public void blankDuplicateAndInUseAreRefused() throws Exception {
		PlayerListActivity players = open(R.id.imv_player, PlayerListActivity.class);
		menu(players, R.id.action_add);
		// A first name of a single space is refused: the form stays open and the field carries the
		// error.
		AddPlayerActivity form = savePlayer(players, " ", "Berg", 2);
		assertFalse(form.isFinishing());
		assertEquals("Please enter the first name", ((EditText) form.findViewById(R.id.et_first_name)).getError().toString());
		((EditText) form.findViewById(R.id.et_first_name)).setText("Anna");
		tap(form.findViewById(R.id.ibtn_save_player));
		assertTrue(form.isFinishing());
		menu(players, R.id.action_add);
		// The same first and last name with another gender position is still refused as a
		// duplicate.
		assertFalse(savePlayer(players, "Anna", "Berg", 1).isFinishing());
		assertEquals("Player already exists", message());

		EquipmentListActivity equipment = via(players, R.id.imv_equipment, EquipmentListActivity.class);
		menu(equipment, R.id.action_add);
		// A blank name keeps the dialog showing, with the error on its field; the next name() call
		// types into that same dialog.
		Dialog dialog = name(" ");
		assertTrue(dialog.isShowing());
		assertEquals("Please enter a name", ((EditText) dialog.findViewById(R.id.et_input_name)).getError().toString());
		name("Rest");
		menu(equipment, R.id.action_add);
		name("Rest");
		assertEquals("Equipment already exist", message());
		AmunationListActivity ammunition = via(equipment, R.id.imv_ammunition, AmunationListActivity.class);
		menu(ammunition, R.id.action_add);
		name("Lapua");
		menu(ammunition, R.id.action_add);
		name("Lapua");
		assertEquals("Ammunition already exist", message());

		// The session is stored straight through the repository and points at the first player,
		// equipment type and ammunition row, so each of them counts as in use.
		Session session = new Session();
		session.setPlayerId(new PlayerRepository(players).findAll().get(0).getId());
		session.setEquipmentTypeId(new EquipmentRepository(players).findAll().get(0).getId());
		session.setAmmunitionId(new AmmunitionRepository(players).findAll().get(0).getId());
		assertTrue(new SessionRepository(players).save(session).getId() > 0);
		deleteRefused(ammunition, R.id.lv_amunation, "Ammunition is may be added in session or final match.");
		// Each earlier list screen is paused and resumed before a delete is tried on it.
		resume(equipment);
		deleteRefused(equipment, R.id.lv_equipments, "Equipment is may be added in session or final match.");
		resume(players);
		deleteRefused(players, R.id.lv_players, "Player is may be added in session or final match.");
	}
}
