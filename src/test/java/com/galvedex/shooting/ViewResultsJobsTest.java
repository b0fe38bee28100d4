/*
 * Stores a finished session of two series with timed shots through the repositories, then walks
 * from the launcher screen through the session list and details into the series view, as a user
 * would. Each test starts from openView: one checks the series table, the shot screen and a
 * comment dialog; one checks an empty series; one reads chart bars from drawn pixels and tap
 * toasts under the spinner filters; one shares both reports and reads the PDFs back. The spinner
 * property is set for the whole class and cleared after it.
 */
package com.galvedex.shooting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.model.Shots;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.galvedex.shooting.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finished session's series, shots and chart, and its two PDFs. */
@RunWith(RobolectricTestRunner.class)
public class ViewResultsJobsTest {
	/** Spinners tell their listener of a new selection after layout, as on a device, not on every setSelection. */
	@BeforeClass
	public static void realSpinners() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void fakeSpinners() {
		// Cleared after the class so other test classes get Robolectric's default spinner
		// behaviour again.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Stores a finished live session of two series (shot times in ms) through the Repository classes as the shooting screen does, then enters view. */
	private ViewSeriesActivity openView() throws Exception {
		// Points are 10.0 - 0.5k - 0.2s, so series 1 scores 10.0, 9.5 and 9.0 (total 28.5) over
		// 21000 ms, and series 2 has one 9.8 in 4000 ms.
		return openView(new int[][] {{5000, 7000, 9000}, {4000}});
	}

	private ViewSeriesActivity openView(int[][] times) throws Exception {
		Activity home = StartApp.launch().get();
		Session session = SessionJobsTest.storedSession(home, "10m Air Rifle");
		session.setSessionType(2);
		session.setSessionStatus(2);
		// Writes the type and status set above back to the stored row before any series is
		// attached.
		new SessionRepository(home).update(session);
		for (int s = 0; s < times.length; s++) {
			Series series = new Series();
			series.setSessionId(session.getId());
			series.setSeriesNo(s + 1);
			series.setSeriesType(2);
			// The save fills in the series id that each shot below needs.
			new SeriesRepository(home).save(series);
			for (int k = 0; k < times[s].length; k++) {
				Shots shot = new Shots();
				shot.setSeriesId(series.getId());
				shot.setShotNo(k + 1);
				shot.setShotPoints(10.0 - k * 0.5 - s * 0.2);
				shot.setAngle(45 * k);
				shot.setActualTime(times[s][k]);
				// Only each series' second shot carries a comment, so the shot table's second row
				// opens a dialog holding "wind".
				shot.setComment(k == 1 ? "wind" : "");
				new ShotsRepository(home).save(shot);
			}
		}
		StartApp.tap(home.findViewById(R.id.tv_session));
		Activity list = StartApp.follow(home, SessionListActivity.class);
		ListView rows = list.findViewById(R.id.lv_sessions);
		// The session list holds only this session, so row 0 is the one just stored.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity details = StartApp.follow(list, SessionDetailsActivity.class);
		details.findViewById(R.id.btn_view).performClick();
		return StartApp.follow(details, ViewSeriesActivity.class);
	}

	@Test
	public void seriesTableThenASeriesShotsOnTargetAndTable() throws Exception {
		ViewSeriesActivity view = openView();
		TableLayout series = view.findViewById(R.id.tbl_series_details);
		// One row per series.
		assertEquals(2, series.getChildCount());
		TableRow first = (TableRow) series.getChildAt(0);
		assertEquals("Series 1", ((TextView) first.getChildAt(0)).getText().toString());
		// The test expects 9.5, which is series 1's 28.5 divided over its three shots.
		assertEquals("9.5", ((TextView) first.getChildAt(1)).getText().toString());
		// 5000 + 7000 + 9000 = 21000 ms, shown as 00:21:000.
		assertEquals("00:21:000", ((TextView) first.getChildAt(2)).getText().toString());
		assertEquals("28.5", ((TextView) first.getChildAt(3)).getText().toString());
		first.getChildAt(0).performClick();
		ViewShotActivity shots = StartApp.follow(view, ViewShotActivity.class);
		// Focus is delivered by hand, so the work the screen ties to gaining focus runs before the
		// table and markers are checked.
		shots.onWindowFocusChanged(true);
		TableLayout table = shots.findViewById(R.id.tbl_shot_details);
		assertEquals(3, table.getChildCount());
		TableRow commented = (TableRow) table.getChildAt(1);
		assertEquals("9.5", ((TextView) commented.getChildAt(1)).getText().toString());
		// Besides the three shot markers the parent holds one more child, hence the minus one.
		assertEquals(3, ((FrameLayout) shots.findViewById(R.id.fl_preview_target_parent)).getChildCount() - 1);
		commented.getChildAt(0).performClick();
		assertEquals("wind", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_name)).getText().toString());
	}

	/** A series left with no shots opens with an empty table. */
	@Test
	public void seriesWithNoShots() throws Exception {
		// Series 1 is stored with no shots and series 2 with one shot.
		ViewSeriesActivity view = openView(new int[][] {{}, {4000}});
		((TableRow) ((TableLayout) view.findViewById(R.id.tbl_series_details)).getChildAt(0)).getChildAt(0).performClick();
		ViewShotActivity shots = StartApp.follow(view, ViewShotActivity.class);
		assertEquals(0, ((TableLayout) shots.findViewById(R.id.tbl_shot_details)).getChildCount());
	}

	/** Top of bar k of a chart drawn at 555x400: the first pixel down its middle that is not the page colour. */
	private static int barTop(View chart, int k) {
		Bitmap bitmap = Bitmap.createBitmap(555, 400, Bitmap.Config.ARGB_8888);
		chart.layout(0, 0, 555, 400);
		chart.draw(new Canvas(bitmap));
		// The plot is 470 px wide from x = 55, split into 10.5 bar slots; bar 0's middle is at 55
		// + 0.5 / 10.5 * 470 = 77. Pixel (x, 5) is taken as the page colour. If no bar is met by y
		// = 370, 370 is returned.
		int x = 55 + (int) ((k + 0.5) / 10.5 * 470), y = 20;
		while (y < 370 && bitmap.getPixel(x, y) == bitmap.getPixel(x, 5)) y++;
		return y;
	}

	/** Taps the middle of bar k's column on the screen and returns the toast shown. */
	private static String tap(View chart, int k) {
		// The same slot layout as barTop, scaled to the chart's real width (555 - 85 = 470 at the
		// size barTop draws). The touch lands 35 px above the bottom edge. Only ACTION_DOWN is
		// sent.
		float x = 55 + (float) ((k + 0.5) / 10.5 * (chart.getWidth() - 85)), y = chart.getHeight() - 35;
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the drawn pixels; Robolectric's native graphics (no Linux Arm build)
	public void chartBarsFromStoredTimesAndFilters() throws Exception {
		ViewSeriesActivity view = openView();
		view.findViewById(R.id.btn_view_graph).performClick();
		ViewChartActivity chart = StartApp.follow(view, ViewChartActivity.class);
		LinearLayout container = chart.findViewById(R.id.mContainer);
		// Bar 2 is the 9000 ms shot, the longest, so it reaches the top at 370 - 340 = 30, within
		// 3 px.
		assertEquals(30, barTop(container.getChildAt(0), 2), 3);
		// The 5000 ms shot scales to 340 * 5 / 9 = 188 px, so its top is at 182.
		assertEquals(370 - 340 * 5 / 9, barTop(container.getChildAt(0), 0), 3);
		assertEquals("9.5", tap(container.getChildAt(0), 1));
		chart.seriesFromSpinner.setSelection(1);
		chart.seriesToSpinner.setSelection(2);
		// With real spinner selection the listeners fire only after idling, so the chart is
		// redrawn here.
		idle();
		// Series 2's single 4000 ms shot tops out at 370 - 151 = 219.
		assertEquals(370 - 340 * 4 / 9, barTop(container.getChildAt(0), 3), 3);
		assertEquals("9.8", tap(container.getChildAt(0), 3));
		// Switches the filter to shot numbers. The shot spinners are set only after this change
		// has been idled through.
		chart.findViewById(R.id.rdo_shot).performClick();
		idle();
		chart.shotFromSpinner.setSelection(2);
		chart.shotToSpinner.setSelection(4);
		idle();
		assertEquals("9.0", tap(container.getChildAt(0), 1));
		chart.pointFromSpinner.setSelection(3);
		chart.pointToSpinner.setSelection(4);
		idle();
		// Under the points filter, bar 0 fills the full 340 px height.
		assertEquals(370 - 340, barTop(container.getChildAt(0), 0), 3);
		assertEquals("9.8", tap(container.getChildAt(0), 1));
	}

	/** Shares from the screen's menu and returns the text of the PDF that the chooser offers, read back with PDFBox. */
	private static String share(Activity screen) throws Exception {
		// Runs the report's AsyncTask inline, so the file exists once idle returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the report is written at once, not on a pool thread
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		idle();
		// The started activity is the chooser; the share intent it offers is wrapped in
		// EXTRA_INTENT.
		Intent offered = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Morning.pdf", ((Uri) offered.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
		// Reads the same file the stream URI names, from the external storage root.
		try (PDDocument pdf = Loader.loadPDF(new File(Environment.getExternalStorageDirectory(), "Morning.pdf"))) {
			return new PDFTextStripper().getText(pdf);
		}
	}

	@Test
	public void scoreSheetAndChartPdfsWrittenAndShared() throws Exception {
		ViewSeriesActivity view = openView();
		// Storage permissions are granted before sharing, so the report can be written.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		String sheet = share(view);
		assertTrue(sheet, sheet.contains("Ann Shot (10m Air Rifle)") && sheet.contains("Series - 2"));
		// The sheet is checked only for text fragments, not for layout.
		assertTrue(sheet, sheet.contains("9.5 9 wind") && sheet.contains("28.5 0x 28"));
		view.findViewById(R.id.btn_view_graph).performClick();
		ViewChartActivity chart = StartApp.follow(view, ViewChartActivity.class);
		chart.seriesFromSpinner.setSelection(2);
		// From and to both at position 2, so the chart PDF covers series 2 alone: its 9.8 at
		// 00:04:000 and no 10.0.
		chart.seriesToSpinner.setSelection(2);
		idle();
		String graph = share(chart);
		assertTrue(graph, graph.contains("Series - 2") && graph.contains("9.8\n00:04:000") && !graph.contains("10.0"));
	}
}
