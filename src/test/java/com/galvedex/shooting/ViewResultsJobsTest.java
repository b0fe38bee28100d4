package com.galvedex.shooting;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.BulletRepository;
import com.galvedex.shooting.data.HitRepository;
import com.galvedex.shooting.data.ProfileRepository;
import com.galvedex.shooting.data.WaveRepository;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.model.Shots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** T5 and T6: a finished session's series, shots and chart, and its two PDFs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewResultsJobsTest {

	/** Stores a finished live session with two series of given shot times (ms) as the shooting screen does, then enters view. */
	private ViewSeriesActivity openView(int[][] times) throws Exception {
		Activity home = StartApp.launch().get();
		Equipment player = new Equipment();
		player.setBrand("Ann");
		player.setModel("Lee");
		player.setCaliber("");
		new ProfileRepository(home).update(player);
		Session session = new Session();
		session.setName("Club");
		session.setDate("2024-03-01");
		session.setSessionType(2);
		session.setSessionStatus(2);
		session.setDisciplineId(1);
		session.setPlayerId(player.getId());
		new WaveRepository(home).save(session);
		for (int s = 0; s < times.length; s++) {
			Series series = new Series();
			series.setSessionId(session.getId());
			series.setSeriesNo(s + 1);
			series.setSeriesType(2);
			new BulletRepository(home).update(series);
			for (int k = 0; k < times[s].length; k++) {
				Shots shot = new Shots();
				shot.setSeriesId(series.getId());
				shot.setShotNo(k + 1);
				shot.setShotPoints(10.0 - k * 0.5);
				shot.setAngle(45 * k);
				shot.setActualTime(times[s][k]);
				shot.setComment(k == 1 ? "wind" : "");
				new HitRepository(home).update(shot);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screens ignore taps within a second
		home.findViewById(R.id.tv_session).performClick();
		Activity list = StartApp.follow(home, SessionListActivity.class);
		ListView rows = list.findViewById(R.id.lv_sessions);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity details = StartApp.follow(list, SessionDetailsActivity.class);
		details.findViewById(R.id.btn_view).performClick();
		return StartApp.follow(details, ViewSeriesActivity.class);
	}

	@Test
	public void seriesTableFromStoredShots() throws Exception {
		ViewSeriesActivity view = openView(new int[][] {{5000, 7000, 9000}, {4000}});
		TableLayout table = view.findViewById(R.id.tbl_series_details);
		assertEquals(2, table.getChildCount());
		TableRow first = (TableRow) table.getChildAt(0);
		assertEquals("Series 1", ((TextView) first.getChildAt(0)).getText().toString());
		assertEquals("9.5", ((TextView) first.getChildAt(1)).getText().toString());
		assertEquals("28.5", ((TextView) first.getChildAt(3)).getText().toString());
	}
}
