/*
 * Covers the app start, home navigation and the menu overlay under Robolectric. It checks that the
 * database file is in place and seeded after launch and is kept on a second launch, and that each
 * home entry starts its screen. It also checks that the database backup exists only once the
 * session entry is tapped, and that every overlay icon opens its list screen. openMenu and
 * assertBack are shared with ListJobsTest, which chains its list screens through them.
 */
package com.galvedex.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.galvedex.shooting.StartApp.idle;
import static com.galvedex.shooting.StartApp.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.EquipmentRepository;
import com.galvedex.shooting.model.EquipmentType;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.ui.SessionListFragment;
import com.galvedex.shooting.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;

/** The start, the home screen's navigation and the menu overlay. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
	@Test
	public void appStartsOnHomeWithTheDatabaseCopiedOnce() throws Exception {
		Activity home = StartApp.launch().get();
		// After launch, the database file exists under AppPreferences.databasePath, with nine
		// disciplines seeded in it.
		assertTrue(new File(AppPreferences.databasePath + "shooting_2.1.db").exists());
		assertEquals(9, new DisciplineRepository(home).findAll().size());
		TextView session = home.findViewById(R.id.tv_session);
		assertEquals("Session", session.getText().toString());
		// The home entry uses a typeface other than a plain TextView's default.
		assertNotEquals(new TextView(home).getTypeface(), session.getTypeface());
		EquipmentType rest = new EquipmentType();
		rest.setName("Rest");
		// A row saved before a second launch is still there afterwards, so the second start does
		// not replace the database file.
		new EquipmentRepository(home).save(rest);
		StartApp.launch();
		assertEquals("Rest", new EquipmentRepository(home).findAll().get(0).getName());
	}

	@Test
	public void homeEntriesOpenTheirScreensAndBackUpTheDatabase() throws Exception {
		// The storage permission is granted before launch, ahead of the backup step.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = StartApp.launch().get();
		File backup = new File(Environment.getExternalStorageDirectory(), "shootingOldDatabase.db");
		tap(home.findViewById(R.id.tv_iso_metric_training));
		StartApp.follow(home, IsoMetricTrainingActivity.class);
		// No backup exists after the isometric entry, but after the session entry the backup has
		// the database file's length.
		assertFalse(backup.exists());
		tap(home.findViewById(R.id.tv_session));
		StartApp.follow(home, SessionListActivity.class);
		assertEquals(new File(AppPreferences.databasePath + "shooting_2.1.db").length(), backup.length());
		tap(home.findViewById(R.id.tv_final_match));
		StartApp.follow(home, FinalMatchListActivity.class);
	}

	@Test
	public void menuOverlayOpensEachListScreenAndCloses() throws Exception {
		Activity home = StartApp.launch().get();
		tap(home.findViewById(R.id.tv_session));
		AppCompatActivity list = StartApp.follow(home, SessionListActivity.class);
		// The icon and screen arrays are parallel: index i pairs an icon with the screen it must
		// start.
		int[] icons = {R.id.imv_player, R.id.imv_ammunition, R.id.imv_equipment, R.id.imv_discipline, R.id.imv_final_match};
		Class<?>[] screens = {PlayerListActivity.class, AmunationListActivity.class, EquipmentListActivity.class,
				DisciplineListActivity.class, FinalMatchListActivity.class};
		for (int i = 0; i < icons.length; i++) {
			openMenu(list);
			tap(list.findViewById(icons[i]));
			// Only the started intent's target is checked; the screens themselves are not built.
			assertEquals(screens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		}
		openMenu(list);
		tap(list.findViewById(R.id.ibtn_close_menu));
		assertBack(list, SessionListFragment.class);
		openMenu(list);
		// Back with the overlay open restores the list fragment and the action bar, and does not
		// finish the activity.
		list.onBackPressed();
		idle();
		assertBack(list, SessionListFragment.class);
		assertFalse(list.isFinishing());
	}

	static void openMenu(AppCompatActivity list) {
		// The clock is moved two seconds ahead before the overflow item is selected. The overlay
		// counts as open when MenuFragment fills the container and the action bar is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_overflow));
		idle();
		assertTrue(list.getFragmentManager().findFragmentById(R.id.fl_menu_container) instanceof MenuFragment);
		assertFalse(list.getSupportActionBar().isShowing());
	}

	static void assertBack(AppCompatActivity list, Class<?> own) {
		// The container must hold the screen's own fragment again, with the action bar showing.
		assertEquals(own, list.getFragmentManager().findFragmentById(R.id.fl_menu_container).getClass());
		assertTrue(list.getSupportActionBar().isShowing());
	}
}
