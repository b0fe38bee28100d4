package com.lorvivia.target_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvedex.app.shooting.R;
import com.galvedex.target_lib.adapter.ShotAdapter;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.model.Target;
import com.galvedex.target_lib.util.ShotRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TargetScoringTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** The shooting screens' path: a target on a 500 px parent, zoomed, laid out, centred. */
	private CircleOverlay shown(int kind, int level) {
		FrameLayout parent = new FrameLayout(ctx);
		ImageView image = new ImageView(ctx);
		parent.addView(image, new FrameLayout.LayoutParams(0, 0));
		parent.layout(0, 0, 500, 500);
		CircleOverlay t = kind == 0 ? new RingTarget(ctx, parent, image) : kind == 1 ? new ArcheryTargetView(ctx, parent, image)
				: kind == 2 ? new RingTargetView(ctx, parent, image) : kind == 3 ? new TargetView2(ctx, parent, image) : new TargetView3(ctx, parent, image);
		t.setZoom(level);
		int spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
		parent.measure(spec, spec);
		parent.layout(0, 0, 500, 500);
		t.clear();
		return t;
	}

	/**
	 * Touches at (centre + dx, centre - dy) on each discipline's target: {kind, level, dx, dy, score
	 * x10, direction}. Kinds: 0 air pistol, 1 air rifle, 2 50/300 m rifle, 3 25 m precision and
	 * free pistol, 4 rapid fire. Scores count from the pellet's edge (ring N's line at N.0); level 7
	 * shows rings 8 to 10 over the whole face; a touch just above the +x axis points at 360 (0 is
	 * the dead centre) and is re-plotted where it was touched.
	 */
	@Test
	public void touchesScoreAtTheRingEdges() {
		int[][] rows = {
				{0, 0, 0, 186, 0, 90}, {0, 0, 0, 18, 100, 90}, {0, 7, 0, 197, 80, 90}, {0, 7, 0, 199, 0, 90}, {0, 0, 100, 1, 56, 360},
				{1, 0, 0, 198, 0, 90}, {1, 0, 0, 18, 100, 90}, {1, 7, 0, 171, 90, 90}, {1, 7, 125, 125, 89, 45}, {1, 0, 100, 1, 59, 360},
				{1, 7, 76, 1, 101, 360},
				{2, 0, 0, 187, 0, 90}, {2, 0, 0, 18, 100, 90}, {2, 7, 0, 202, 80, 90}, {2, 7, 0, 204, 0, 90}, {2, 0, 100, 1, 56, 360},
				{3, 0, 0, 185, 0, 90}, {3, 0, 0, 18, 100, 90}, {3, 7, 0, 197, 80, 90}, {3, 7, 0, 199, 0, 90}, {3, 0, 100, 1, 56, 360},
				{4, 0, 0, 185, 0, 90}, {4, 0, 0, 18, 100, 90}, {4, 7, 0, 197, 80, 90}, {4, 7, 0, 199, 0, 90}, {4, 0, 100, 1, 56, 360}};
		for (int[] row : rows) {
			String where = Arrays.toString(row);
			CircleOverlay t = shown(row[0], row[1]);
			int x = 250 + row[2], y = 250 - row[3];
			assertTrue(where, t.isVisibleAt(x, y));
			Reading r = t.getReading(x, y, row[1]);
			assertEquals(where, row[4] / 10.0, r.getValue(), 1e-9);
			assertEquals(where, row[5], r.getLevel());
			if (row[2] > 0 && row[1] == 0) {
				Point2 p = t.polarToPoint(r.getValue(), r.getLevel());
				assertTrue(where + " re-plotted at " + p.getX() + "," + p.getY(), Math.abs(p.getX() - x) <= 2 && p.getY() == 250);
			}
		}
	}

	/** Where the decimal separator is a comma, a touch between two rings scores the same. */
	@Test
	public void commaLocaleScoresBetweenRings() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(5.6, shown(0, 0).getReading(350, 249, 0).getValue(), 1e-9);
		} finally {
			Locale.setDefault(before);
		}
	}

	/** Misses (score 0) are left off the score-sheet targets and the sighter drawer's rows. */
	@Test
	public void missesAreNotDrawn() {
		ArrayList<Target> shots = new ArrayList<>(Arrays.asList(new Target(8.5, 45), new Target(0, 90)));
		final List<Integer> drawn = new ArrayList<>();
		// The score sheet's rapid-fire target, as ViewSeriesActivity makes it; the level is 5.
		CircleOverlay sheetTarget = new TargetView3(ctx) {
			@Override
			public Bitmap renderCircle(int x, int y, boolean hand, long angle, Bitmap bitmap, int color) {
				drawn.add(color);
				return bitmap;
			}
		};
		ShotRenderer.renderShots(ctx, sheetTarget, 400, Arrays.asList(shots.get(1), shots.get(0)));
		assertEquals(Arrays.asList(Color.RED), drawn);

		ShotAdapter rows = new ShotAdapter(ctx, TargetType.Rifle50M, R.layout.row_drawer_item, shots);
		for (int position = 0; position < 2; position++) {
			FrameLayout row = rows.getView(position, null, null).findViewById(R.id.fl_drawer_target_parent);
			assertEquals("markers besides the target, row " + position, 1 - position, row.getChildCount() - 1);
		}
	}
}
