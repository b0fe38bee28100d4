/*
 * Builds one finished three-lane final in the app's repositories, opens it through the home screen
 * and the final-match list, and checks what the results screen, the per-player shot screen and the
 * shared PDF show. openResults saves three players, one series per lane with its shots, and a tie
 * shot for lane C, then walks the screens with StartApp. player and cell are small helpers: one
 * saves a named player and returns its id, the other reads the text of one table cell. Both tests
 * start from openResults, so each gets the same stored match.
 */
package com.galvedex.shooting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.TieBrokerRepository;
import com.galvedex.shooting.data.FinalMatchSeriesRepository;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Round;
import com.galvedex.shooting.model.Series2;
import com.galvedex.shooting.model.SeriesResult;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.UiUtils;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results of a finished final, one player's shots, and the shared PDF. */
@RunWith(RobolectricTestRunner.class)
public class FinalResultsJobsTest {

	/** Stores a complete 10m air rifle final as the shooting screens do (A 20 x 10.5, B 20 x 10.0, C 7 x 9.0 and a
	 * padded miss, out after shot 8, a commented shot and a tie shot), then taps it in the final-match list. */
	private ViewFinalMatchSeriesActivity openResults() throws Exception {
		// The repositories are built from the home activity, so the app must be launched before
		// anything is saved.
		Activity home = StartApp.launch().get();
		long[] players = { player(home, "Ann", "Lee"), player(home, "Bob", "Ray"), player(home, "Cy", "Oz") };
		SeriesResult match = new SeriesResult();
		match.setName("Cup");
		match.setDate("2024-05-01");
		match.setDisciplineId(1);
		match.setLaneAPlayerId(players[0]);
		match.setLaneBPlayerId(players[1]);
		match.setLaneCPlayerId(players[2]);
		match.setStatus(2);
		// Saving the match is what gives it the id that the series and the tie record reference
		// below.
		new FinalMatchRepository(home).save(match);
		FinalMatchShotRepository shots = new FinalMatchShotRepository(home);
		for (int lane = 0; lane < 3; lane++) {
			Round series = new Round();
			series.setMatchId(match.getMatchId());
			series.setSeriesNo(1);
			series.setPlayerId(players[lane]);
			new FinalMatchSeriesRepository(home).save(series);
			// Lanes A and B get 20 shots each and lane C only 8, so lane C ends after shot 8.
			for (int n = 1; n <= (lane == 2 ? 8 : 20); n++) {
				ShotDetail shot = new ShotDetail();
				shot.setSeriesId(series.getId());
				shot.setPlayerId(players[lane]);
				shot.setShotNo(n);
				shot.setAngle(45);
				// Lane C scores 9.0 on shots 1 to 7 and 0 on shot 8, giving 7 x 9.0 + 0 = 63.0,
				// while A gives 20 x 10.5 = 210.0 and B gives 20 x 10.0 = 200.0.
				shot.setPoints(lane == 0 ? 10.5 : lane == 1 ? 10.0 : n == 8 ? 0 : 9.0);
				// Each shot takes 30000 ms, so 20 shots show as 10:00:000 and lane C's 8 shots as
				// 04:00:000 in the results table.
				shot.setShotTime(UiUtils.formatMillisAsTime(30000));
				shot.setComment(n == 3 ? "wind gust" : "");
				shots.save(shot);
				// Marks lane C's last shot as eliminated, which the results table reports as
				// "After shot no : 8" instead of a medal.
				if (lane == 2 && n == 8) shots.setShotEliminated(shot.getId(), true);
			}
		}
		// The tie record carries no series number, and the shot screen later shows it as "Series
		// No-0".
		Series2 tie = new Series2();
		tie.setMatchId(match.getMatchId());
		tie.setPlayerId(players[2]);
		tie.setShotNo(1);
		tie.setPoints(10.2);
		new TieBrokerRepository(home).save(tie);

		StartApp.tap(home.findViewById(R.id.tv_final_match));
		// The list is opened from the home tile, and its first row is this match because it is the
		// only one saved.
		Activity list = StartApp.follow(home, FinalMatchListActivity.class);
		((ListView) list.findViewById(R.id.lv_final_matches)).performItemClick(null, 0, 0);
		return StartApp.follow(list, ViewFinalMatchSeriesActivity.class);
	}

	private long player(Activity home, String first, String last) {
		Equipment p = new Equipment();
		p.setFirstName(first);
		p.setLastName(last);
		new PlayerRepository(home).save(p);
		return p.getId();
	}

	/**
	 * Casts assume every row is a TableRow whose children are TextViews; row and col are
	 * zero-based.
	 */
	private static String cell(TableLayout table, int row, int col) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(col)).getText().toString();
	}

	@Test
	public void resultsAndSharedPdf() throws Exception {
		ViewFinalMatchSeriesActivity results = openResults();
		// The highest total is lane A's 20 x 10.5 = 210.0.
		assertEquals("210.0", ((TextView) results.findViewById(R.id.tv_lbl_highest_total_points)).getText().toString());
		assertEquals("Ann Lee (Lane - A)", ((TextView) results.findViewById(R.id.tv_lbl_high_scoring_player)).getText().toString());
		TableLayout table = results.findViewById(R.id.tbl_final_match_series_details);
		StringBuilder shown = new StringBuilder();
		for (int r = 0; r < table.getChildCount(); r++)
			for (int c = 0; c < 5; c++) shown.append(cell(table, r, c)).append('|');
		// Each row reads name with lane, a points value, total time, total points and the medal or
		// elimination note, in lane order A, B, C.
		assertEquals("Ann Lee (Lane - A)|10.5|10:00:000|210.0|Gold|Bob Ray (Lane - B)|10.0|10:00:000|200.0|Silver|"
				+ "Cy Oz (Lane - C)|9.0|04:00:000|63.0|After shot no : 8|", shown.toString());

		// Running AsyncTask work inline means the PDF is written before the share intent is
		// checked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		results.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		StartApp.idle();
		Intent chooser = shadowOf(results).getNextStartedActivity();
		// The chooser wraps the real send intent, and the file URI sits in that inner intent's
		// stream extra.
		Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.galvedex.app.shootingpro.fileprovider", uri.getAuthority());
		// The PDF is named after the match date in external storage, and try-with-resources closes
		// it after the text is read.
		try (PDDocument pdf = Loader.loadPDF(new File(Environment.getExternalStorageDirectory(), "2024-05-01.pdf"))) {
			String text = new PDFTextStripper().getText(pdf);
			for (String s : new String[] { "Ann Lee", "210.0", "Bob Ray", "200.0", "Cy Oz", "63.0" })
				assertTrue(s, text.contains(s));
		}
	}

	/** A player's shots (a miss off the target) and tie shot; a commented shot shows its comment. */
	@Test
	public void playerShots() throws Exception {
		ViewFinalMatchSeriesActivity results = openResults();
		TableLayout table = results.findViewById(R.id.tbl_final_match_series_details);
		((TableRow) table.getChildAt(2)).getChildAt(0).performClick();
		ViewFinalMatchShotActivity shots = StartApp.follow(results, ViewFinalMatchShotActivity.class);
		// Window focus is delivered by hand before the target preview's children are counted.
		shots.onWindowFocusChanged(true);
		TableLayout shotTable = shots.findViewById(R.id.tbl_final_match_shot_details);
		// Lane C's eight shots plus the one tie shot make nine rows.
		assertEquals(9, shotTable.getChildCount());
		assertEquals("9.0", cell(shotTable, 0, 1));
		assertEquals("0.0", cell(shotTable, 7, 1));
		assertEquals("Tie Shot No-1\nSeries No-0", cell(shotTable, 8, 0));
		assertEquals("10.2", cell(shotTable, 8, 1));
		// The expected count is one child plus one for each of the seven shots that scored 9.0.
		assertEquals(1 + 7, ((ViewGroup) shots.findViewById(R.id.fl_preview_final_match_target_parent)).getChildCount());
		((TableRow) shotTable.getChildAt(2)).getChildAt(0).performClick();
		// Row 2 is shot 3, the only shot saved with a comment, so the dialog shows that text.
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("wind gust", ((EditText) info.findViewById(R.id.et_input_name)).getText().toString());
	}
}
