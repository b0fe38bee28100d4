/*
 * Builds shooting score sheets through the single pdf object created with 595 and 842, then takes
 * the String from pdf.a() and writes it as ISO-8859-1 bytes to a ".pdf" file in the storage
 * directory. writeSessionReport looks up the player and discipline, lays out a title and a target
 * image of all session shots, then pages of series tables chosen by isPistol. writeSummaryReport
 * lays out a ranking table of lanes, then one lane section per half page with its target and score
 * table. Layout methods take a y value and return a lower one, so each caller threads startY from
 * block to block. The pdf object and the shots field are shared by all methods, so one report per
 * instance is the pattern the code follows.
 */
package com.galvedex.shooting.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.SessionListActivity;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.MessageSink;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.model.ShootingCache;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.model.Shots;
import com.lorvivia.target_lib.CircleOverlay;
import com.galvedex.target_lib.model.Target;
import com.galvedex.target_lib.util.ShotRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScoreSheetPdf {

	/**
	 * One table column for drawSeries: width and height come from measureColumns, and every column
	 * gets the same height. toString leaves out the label.
	 */
	private class ColumnDimension {

		private int width;
		private int height;
		private String label;

		ColumnDimension(int width, int height, String label) {
			this.label = label;
			this.width = width;
			this.height = height;
		}

		public int getHeight() {
			return height;
		}

		String getLabel() {
			return label;
		}

		public int getWidth() {
			return width;
		}

		@Override
		public String toString() {
			return "ColumnDimension [width=" + width + ", height=" + height
					+ "]";
		}

	}

	Activity activity;

	/**
	 * Every measurement and page break of both reports goes through this one object; pdf.b() is
	 * called each time a new page begins.
	 */
	b.b.b.n pdf = new b.b.b.n(595, 842);

	/**
	 * Set in writeSessionReport from the discipline name: entries 2 and 7 of arr_wds_target_type
	 * give false, 3 and 8 give true, and any other name keeps the prior value (false on a new
	 * instance).
	 */
	private boolean isPistol;
	DisciplineStore disciplineRepo;
	PlayerStore shooterRepo;

	com.galvedex.shooting.data.ShotsStore shotRepo;
	SeriesStore seriesRepo;
	FinalMatchShotStore scoreRepo;
	private ShootingCache settings;
	MessageSink listener;
	private Equipment shooter;
	private Discipline target;
	private String title;
	
	/**
	 * Assigned in writeSessionReport (all session shots) and in showShotsOnUiThread;
	 * renderShotsTarget and fetchPagePart read it.
	 */
	List<Shots> shots;

	/**
	 * settings and listener stay null with this constructor.
	 */
	public ScoreSheetPdf(Activity activity) {
		disciplineRepo = new DisciplineRepository(activity);
		shooterRepo = new PlayerRepository(activity);

		shotRepo = new ShotsRepository(activity);
		seriesRepo = new SeriesRepository(activity);
		scoreRepo = new FinalMatchShotRepository(activity);

		this.activity = activity;
	}

	/**
	 * Also takes the ShootingCache singleton and the listener.
	 */
	public ScoreSheetPdf(Activity activity, MessageSink listener) {
		disciplineRepo = new DisciplineRepository(activity);
		shooterRepo = new PlayerRepository(activity);

		shotRepo = new ShotsRepository(activity);
		seriesRepo = new SeriesRepository(activity);
		scoreRepo = new FinalMatchShotRepository(activity);

		this.activity = activity;

		settings = ShootingCache.getInstance();
		this.listener = listener;
	}

	/**
	 * Splits Double.toString at the dot and parses the left part: 10.4 gives "10" and "4", so 10;
	 * -0.5 gives "-0", so 0. Any other split returns 0.
	 */
	private int integerPart(double num) {
		String str = Double.toString(num);

		String[] decimals = str.split("\\.");

		if (decimals.length == 2) {
			if (!decimals[0].trim().isEmpty())
				return Integer.parseInt(decimals[0]);
		}

		return 0;

	}

	// Maps a point total to its band of ten (1..12).
	private int scoreBand(int points) {
		// Bands cover 10k+1 to 10k+10: 10 gives 1, 11 gives 2, 55 gives 6, and 115 gives 12. Zero
		// and negatives fall into band 1.
		int band = 0;

		if (points <= 10) {
			band = 1;
		} else if (points > 10 && points < 21) {
			band = 2;
		} else if (points > 20 && points < 31) {
			band = 3;
		} else if (points > 30 && points < 41) {
			band = 4;
		} else if (points > 40 && points < 51) {
			band = 5;
		} else if (points > 50 && points < 61) {
			band = 6;
		} else if (points > 60 && points < 71) {
			band = 7;
		} else if (points > 70 && points < 81) {
			band = 8;
		} else if (points > 80 && points < 91) {
			band = 9;
		} else if (points > 90 && points < 101) {
			band = 10;
		} else if (points > 100 && points < 111) {
			band = 11;
		} else if (points > 110) {
			band = 12;
		}

		return band;
	}

	/**
	 * Puts a 198-size target image at x 10 and a table from x 213 to 585, with a title, a label
	 * row, one row per shot and a totals row. It returns the bottom of the image, not of the
	 * table, so a long table can run past the value the caller continues from.
	 */
	private int drawSeries(int startY, CircleOverlay circles, Resources res,
			List<Shots> series, long seriesNo) {

		String seriesTitle = "Series - " + seriesNo;
		// The size-12 measure of the series title sets how far startY steps down before the title.
		int headerHeight = pdf.a(seriesTitle, 12);

		List<ColumnDimension> dimensions = measureColumns();
		int columnHeight = dimensions.get(0).getHeight();
		Bitmap image;
		double subTotal = 0;

		image = renderSeriesTarget(circles, 198, series);

		// The next series starts below the target image, not below the table.
		int targetBottom = startY - 198;
		pdf.a(10, targetBottom, image);

		startY = startY - headerHeight;
		pdf.a(213, startY, 12, seriesTitle);

		// The row under the title is 5 below it; the label row then takes one columnHeight.
		startY = startY - 5;
		pdf.a(213, startY, 585, startY);
		startY = startY - columnHeight;
		pdf.a(213, startY + columnHeight, 213, startY);
		pdf.a(215, startY + 2, 10, dimensions.get(0).getLabel());

		// x accumulates from 213 in index order 0, 2, 1: Points, then Direction, then Sub Points,
		// with Comments last.
		int columnWidth = 213;

		columnWidth += dimensions.get(0).getWidth();
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);
		pdf.a(columnWidth + 2, startY + 2, 10, dimensions.get(2).getLabel());

		columnWidth += dimensions.get(2).getWidth();
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);
		pdf.a(columnWidth + 2, startY + 2, 10, dimensions.get(1).getLabel());

		columnWidth += dimensions.get(1).getWidth();
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);

		// The Comments label x is the midpoint between the Sub Points edge and 585, minus half its
		// width. For example, an edge at 329 gives (329 + 585) / 2 = 457, minus half the Comments
		// width.
		columnWidth = (columnWidth + (595 - 10)) / 2;
		columnWidth -= (dimensions.get(3).getWidth() / 2);
		pdf.a(columnWidth, startY + 2, 10, dimensions.get(3).getLabel());

		columnWidth = 585;
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);

		for (Shots shot : series) {
			// Each row first lowers startY by one columnHeight, so its values sit 2 above the new
			// line.
			startY -= columnHeight;
			pdf.a(213, startY + columnHeight, 585, startY + columnHeight);
			pdf.a(213, startY + columnHeight, 213, startY);
			// The value shown is capped at 10.9 and then rounded to one decimal, while subTotal
			// below adds the raw getShotPoints(). So a shot of 11.2 shows 10.9 but adds 11.2.
			pdf.a(215, startY + 2, 10, Double.toString(UiUtils.roundToDecimals(
					shot.getShotPoints() > 10.9 ? 10.9 : shot.getShotPoints(),
					1)));
			subTotal = subTotal + shot.getShotPoints();

			columnWidth = 213;

			columnWidth += dimensions.get(0).getWidth();
			pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);

			// The icon comes from getDirectionIconRes(angle, false) and is scaled to 10 by 10
			// before it is placed in the Direction column.
			image = BitmapFactory.decodeResource(res,
					UiUtils.getDirectionIconRes(shot.getAngle(), false));

			image = Bitmap.createScaledBitmap(image, 10, 10, true);

			pdf.a(columnWidth + 2, startY + 2, image);

			columnWidth += dimensions.get(2).getWidth();
			pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);

			// Sub Points shows the integer part, plus "x" when points reach 10.2: 10.4 gives
			// "10x", 10.1 gives "10", 9.7 gives "9".
			pdf.a(columnWidth + 2, startY + 2, 10, new StringBuilder()
					.append(
							Integer.toString(integerPart(shot.getShotPoints()))
									.trim())
					.append(((shot.getShotPoints() >= 10.2) ? "x" : "").trim())
					.toString());

			columnWidth += dimensions.get(1).getWidth();
			pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);
			pdf.a(columnWidth + 2, startY + 2, 10, shot.getComment());
			columnWidth = 585;

			pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);
		}

		// The totals row holds the rounded raw subTotal under Points, the countXShots count with
		// "x" under Direction, and UiUtils.sumWholeScores under Sub Points; it has no Comments
		// cell.
		startY -= columnHeight;
		pdf.a(213, startY + columnHeight, 585, startY + columnHeight);
		pdf.a(213, startY + columnHeight, 213, startY);
		pdf.a(215, startY + 2, 10, Double.toString(UiUtils.roundToDecimals(subTotal, 1)));

		columnWidth = 213;

		columnWidth += dimensions.get(0).getWidth();
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);
		pdf.a(columnWidth + 2, startY + 2, 10,
				new StringBuilder().append(
						Integer.toString(countXShots(series)).trim()).append(
						"x").toString());

		columnWidth += dimensions.get(2).getWidth();
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);
		pdf.a(columnWidth + 2, startY + 2, 10, Integer.toString(
				UiUtils.sumWholeScores(series)).trim());

		columnWidth += dimensions.get(1).getWidth();
		pdf.a(columnWidth, startY + columnHeight, columnWidth, startY);

		pdf.a(213, startY, columnWidth, startY);
		return targetBottom;
	}

	/**
	 * Returns startY lowered by the header height plus 25: 5 above the text, then 10 and 10 around
	 * the second rule.
	 */
	private int drawSectionHeader(int startY, String header) {
		int titleWidth = pdf.b(header, 16);
		int titleHeight = pdf.a(header, 16);

		pdf.a(10, startY, 585, startY);

		startY = startY - (titleHeight + 5);

		// 297 - width / 2 puts the midpoint of the measured width at 297, half of 595 rounded
		// down. The same formula recurs in the other methods.
		pdf.a((297 - (titleWidth / 2)), startY, 16, header.trim());

		startY = startY - 10;

		pdf.a(10, startY, 585, startY);
		startY = startY - 10;
		return startY;
	}

	/**
	 * Returns the y where page content starts. With a 14-high title (the else branch), textY = 827
	 * - 7 - 10 = 810, logoY = 842 - 30 - 10 = 802 and the result is 802 - 10 = 792.
	 */
	private int drawAppHeader(Resources res) {

		int startY;
		int textY;
		int logoY;
		String title = "Shooting Analyzer";

		int titleWidth = pdf.b(title, 12);
		int titleHeight = pdf.a(title, 12);
		int logoWidth = 30;
		int logoHeight = 30;
		int totalWidth = (logoWidth + titleWidth + 5);
		// The logo, a 5 gap and the title are treated as one block of width totalWidth, set around
		// 297.
		int right = 297 - (totalWidth / 2);

		Bitmap image;

		image = BitmapFactory.decodeResource(res, R.drawable.ic_app_logo);
		image = Bitmap.createScaledBitmap(image, logoWidth, logoHeight, true);

		// Whichever of the title and the 30-high logo is taller fixes startY; the shorter one is
		// offset by half the heights.
		if (titleHeight > logoHeight) {

			logoY = 842;
			logoY = logoY - (titleHeight / 2);
			logoY = logoY - (logoHeight / 2);
			logoY = logoY - 10;

			int y = (842 - titleHeight);
			y = y - 10;

			textY = y;
			startY = y;
		} else {

			textY = 827;
			textY = textY - (titleHeight / 2);
			textY = textY - 10;

			int y = 842;
			y = y - logoHeight;
			y = y - 10;

			logoY = y;
			startY = y;
		}
		startY = startY - 10;

		pdf.a(right + logoWidth + 5, textY, 12, title.trim());
		pdf.a(right, logoY, image);

		return startY;
	}

	/**
	 * Uses the same 10.2 threshold as the "x" suffix in each row, so the totals count matches the
	 * marked rows.
	 */
	private int countXShots(List<Shots> series) {
		int xTotal = 0;

		for (Shots shot : series) {
			if (shot.getShotPoints() >= 10.2) {
				xTotal = xTotal + 1;
			}

		}

		return xTotal;
	}

	/**
	 * Reads the shots field rather than a parameter, and returns null when it is null or empty.
	 * Each shot maps points and angle into a Target, isWindOn to setVisible, getWindFlagAngle to
	 * setTimestamp and getShotNo to setIdent, and the list goes to ShotRenderer.renderShots.
	 */
	private Bitmap renderShotsTarget(CircleOverlay circles, int size) {

		Bitmap bitmap = null;
		List<Target> targets = new ArrayList<Target>();
		Target newTarget;

		if (shots == null || shots.isEmpty())
			return bitmap;
		else {

			for (Shots shot : shots) {

				newTarget = new Target(shot.getShotPoints(), shot.getAngle());
				newTarget.setVisible(shot.isWindOn());
				newTarget.setTimestamp(shot.getWindFlagAngle());
				newTarget.setIdent(shot.getShotNo());
				targets.add(newTarget);
			}

			bitmap = ShotRenderer.renderShots(activity, circles, size, targets);
		}

		return bitmap;
	}

	/**
	 * Same mapping as renderShotsTarget but for the given list; null or empty returns null.
	 */
	private Bitmap renderSeriesTarget(CircleOverlay circles, int size,
			List<Shots> shots) {

		Bitmap bitmap = null;
		List<Target> targets = new ArrayList<Target>();
		Target newTarget;

		if (shots == null || shots.isEmpty())
			return bitmap;
		else {

			for (Shots shot : shots) {

				newTarget = new Target(shot.getShotPoints(), shot.getAngle());
				newTarget.setVisible(shot.isWindOn());
				newTarget.setTimestamp(shot.getWindFlagAngle());
				newTarget.setIdent(shot.getShotNo());
				targets.add(newTarget);
			}

			bitmap = ShotRenderer
					.renderShots(activity, circles, size, targets);
		}

		return bitmap;
	}

	/**
	 * Unlike the two methods above, it still calls renderShots with an empty list when scores is
	 * null or empty.
	 */
	private Bitmap renderScoresTarget(List<ShotDetail> scores,
			CircleOverlay circles, int size) {

		List<Target> targets = new ArrayList<Target>();
		Target newTarget;

		if (scores != null && !scores.isEmpty()) {
			for (ShotDetail score : scores) {

				newTarget = new Target(score.getPoints(), score.getAngle());
				newTarget.setVisible(score.isWindOn());
				newTarget.setTimestamp(score.getWindFlagAngle());
				newTarget.setIdent(score.getShotNo());
				targets.add(newTarget);
			}
		}

		return ShotRenderer.renderShots(activity, circles, size, targets);
	}

	/**
	 * Each width and height is pdf.b / pdf.a of the label at size 10 plus 4. The shared height is
	 * the largest of the four, at least 10. The list order is Points, Sub Points, Direction,
	 * Comments, and drawSeries indexes it 0 to 3.
	 */
	private List<ColumnDimension> measureColumns() {

		int maxHeight = 0;
		List<ColumnDimension> dimensions = new ArrayList<ColumnDimension>();

		int pointsWidth = pdf.b("Points", 10);
		int pointsHeight = pdf.a("Points", 10);

		int subPointsWidth = pdf.b("Sub Points", 10);
		int subPointsHeight = pdf.a("Sub Points", 10);

		int directionWidth = pdf.b("Direction", 10);
		int directionHeight = pdf.a("Direction", 10);

		int commentsWidth = pdf.b("Comments", 10);
		int commentsHeight = pdf.a("Comments", 10);

		pointsWidth = pointsWidth + 4;
		pointsHeight = pointsHeight + 4;
		subPointsWidth = subPointsWidth + 4;
		subPointsHeight = subPointsHeight + 4;
		directionWidth = directionWidth + 4;
		directionHeight = directionHeight + 4;
		commentsWidth = commentsWidth + 4;
		commentsHeight = commentsHeight + 4;

		maxHeight = Math.max(Math.max(pointsHeight, subPointsHeight), Math.max(
				directionHeight, commentsHeight));
		maxHeight = Math.max(maxHeight, 10);

		dimensions.add(new ColumnDimension(pointsWidth, maxHeight, "Points"));
		dimensions
				.add(new ColumnDimension(subPointsWidth, maxHeight, "Sub Points"));
		dimensions.add(new ColumnDimension(directionWidth, maxHeight,
				"Direction"));
		dimensions.add(new ColumnDimension(commentsWidth, maxHeight, "Comments"));

		return dimensions;
	}

	/**
	 * Series types 2, 3 and 1 feed the Kneeling, Prone and Standing sections, in that order; each
	 * section opens a new page and numbers its series from 1.
	 */
	private void drawAllSeries(long sessionId, CircleOverlay circles,
			Resources res) {

		// The first page opens before any lookup, and each section begins a new page with header
		// and logo even when its type has no series.
		pdf.b();
		int startY = drawAppHeader(res);
		drawLogo(res);
		startY = drawSectionHeader(startY, "Kneeling");

		List<Series> series = seriesRepo.findBySessionAndType(sessionId, 2);
		List<Shots> shotsOfSeries;
		Series oneSeries;

		for (int i = 0; i < series.size(); i++) {

			// Three series fit on one page.
			if (i > 2 && (i % 3 == 0)) {

				pdf.b();

				startY = drawAppHeader(res);
				drawLogo(res);
				startY = drawSectionHeader(startY, "Kneeling");
			}

			oneSeries = series.get(i);
			shotsOfSeries = shotRepo.findBySessionAndSeriesId(sessionId, oneSeries.getId());
			// drawSeries returns the bottom of the target image; the next series starts 10 lower.
			startY = drawSeries(startY, circles, res, shotsOfSeries, i + 1);
			startY = startY - 10;
		}

		pdf.b();

		startY = drawAppHeader(res);
		drawLogo(res);
		startY = drawSectionHeader(startY, "Prone");

		series = seriesRepo.findBySessionAndType(sessionId, 3);

		for (int i = 0; i < series.size(); i++) {

			if (i > 2 && (i % 3 == 0)) {
				pdf.b();

				startY = drawAppHeader(res);
				drawLogo(res);
				startY = drawSectionHeader(startY, "Prone");
			}

			oneSeries = series.get(i);
			shotsOfSeries = shotRepo.findBySessionAndSeriesId(sessionId, oneSeries.getId());
			startY = drawSeries(startY, circles, res, shotsOfSeries, i + 1);
			startY = startY - 10;
		}

		pdf.b();
		startY = drawAppHeader(res);
		drawLogo(res);
		startY = drawSectionHeader(startY, "Standing");

		series = seriesRepo.findBySessionAndType(sessionId, 1);

		for (int i = 0; i < series.size(); i++) {

			if (i > 2 && (i % 3 == 0)) {

				pdf.b();

				startY = drawAppHeader(res);
				drawLogo(res);
				startY = drawSectionHeader(startY, "Standing");
			}

			oneSeries = series.get(i);
			shotsOfSeries = shotRepo.findBySessionAndSeriesId(sessionId, oneSeries.getId());
			startY = drawSeries(startY, circles, res, shotsOfSeries, i + 1);
			startY = startY - 10;
		}
	}

	/**
	 * Writes into StorageUtils.getStorageDir() under the given name, replacing any file of that
	 * name. Failures are only printed, so the caller gets no sign of them.
	 */
	void writeFile(String name, String contents, String charsetName) {
		File path = StorageUtils.getStorageDir();

		File file = new File(path, name);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);

			// An unknown charset name raises UnsupportedEncodingException, an IOException caught
			// below.
			os.write(contents.getBytes(charsetName));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream even after a failed write.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Sums getPoints(), the value printed as Points in the summary, uncapped. Returns 0 for a
	 * null or empty list.
	 */
	private double sumScores(List<com.galvedex.shooting.model.ShotDetail> shotDetails) {
		double total = 0;

		if (shotDetails != null && !shotDetails.isEmpty()) {

			for (int i = 0; i < shotDetails.size(); i++) {
				total = total + shotDetails.get(i).getPoints();
			}
		}

		return total;
	}

	/**
	 * Takes the session from the static SessionListActivity.currentSession, which must be set.
	 */
	private List<Shots> loadSeries(int seriesNo) {

		return shotRepo.findBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), seriesNo);
	}

	/**
	 * Returns without opening a page when the session has no series. Each series is looked up
	 * again with findBySessionAndId and skipped if that gives null or has no shots. Series are labelled
	 * by getSeriesNo(), not by position.
	 */
	private void drawShooterSeries(long sessionId, CircleOverlay circles,
			Resources res) {

		int startY;

		List<Series> series = seriesRepo.findBySession(sessionId);
		Series currentSeries;
		List<Shots> shots;

		if (series == null || series.isEmpty())
			return;
		else {

			pdf.b();
			startY = drawAppHeader(res);
			drawLogo(res);

			// index counts only series that were placed, so skipped series do not move page
			// breaks.
			int index = 0;
			for (Series currentCurrentSeries : series) {
				currentSeries = currentCurrentSeries;

				currentSeries = seriesRepo.findBySessionAndId(sessionId,
						currentSeries.getId());

				if (currentSeries == null)
					continue;

				shots = shotRepo.findBySessionAndSeriesNo(sessionId,
						currentSeries.getSeriesNo());

				if (shots == null || shots.isEmpty())
					continue;

				else {

					// After a break there is no section header, so startY just drops another 10
					// below the app header.
					if (index > 2 && (index % 3 == 0)) {
						pdf.b();
						startY = drawAppHeader(res);
						drawLogo(res);
						startY = startY - 10;
					}
					startY = drawSeries(startY, circles, res, shots,
							currentSeries.getSeriesNo());
					startY = startY - 10;

					index = index + 1;
				}
			}
		}
	}

	/**
	 * Fixed 185 by 88 logo at x 213, y 20. Callers place it right after each drawAppHeader, so it
	 * recurs on every page.
	 */
	private void drawLogo(Resources res) {
		int logoWidth = 185;
		int logoHeight = 88;

		int startX = 213;
		int startY = 20;

		Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_sts_logo);

		bitmap = Bitmap.createScaledBitmap(bitmap, logoWidth, logoHeight, true);
		pdf.a(startX, startY, bitmap);
	}

	/**
	 * The first page's header, logo and title go in without a pdf.b() call, while drawAllSeries
	 * and drawShooterSeries call it before their pages. session, its player and its discipline
	 * must resolve, since their names are read directly.
	 */
	public void writeSessionReport(Session session, CircleOverlay circles,
			Resources res) {
		shooter = shooterRepo.findById(session.getPlayerId());
		target = disciplineRepo.findById(session.getDisciplineId());
		int startY = drawAppHeader(res);

		drawLogo(res);

		if ((target.getName() != null && (target.getName().trim()
				.equalsIgnoreCase(res.getStringArray(R.array.arr_wds_target_type)[2])) || (target
				.getName() != null && target.getName().trim().equalsIgnoreCase(res.getStringArray(R.array.arr_wds_target_type)[7])))) {

			isPistol = false;
		} else if (target.getName() != null && (target.getName().trim()
				.equalsIgnoreCase(res.getStringArray(R.array.arr_wds_target_type)[3])) || (target
				.getName() != null && target.getName().trim().equalsIgnoreCase(res.getStringArray(R.array.arr_wds_target_type)[8]))) {

			isPistol = true;
		}

		String targetName = target.getName().trim();
		title = shooter.getFirstName().trim() + " " + shooter.getLastName().trim();

		title = title.trim() + " (" + targetName.trim() + ")";

		int titleWidth = pdf.b(title, 24);
		int titleHeight = pdf.a(title, 24);
		int startX = 297 - (titleWidth / 2);

		startY = startY - titleHeight;

		pdf.a(startX, startY, 24, title.trim());
		// The 575-size image of all shots sits 595 below the title line.
		startY = startY - 595;

		// Sets the shots field, which renderShotsTarget reads on the next line.
		shots = shotRepo.findForSession(session.getId());

		Bitmap image = renderShotsTarget(circles, 575);

		pdf.a(10, startY, image);

		if (isPistol) {
			drawAllSeries(session.getId(), circles, res);
		} else {
			drawShooterSeries(session.getId(), circles, res);
		}

		// pdf.a() is called after the last page, and its String becomes the file named after the
		// session.
		String contents = pdf.a();

		writeFile(session.getName() + ".pdf", contents, "ISO-8859-1");

	}

	/**
	 * The first page holds a ranking table of all lanes; later pages hold lane sections, two per
	 * page. Ends by writing "<title>.pdf".
	 */
	public void writeSummaryReport(CircleOverlay circles,

	LinkedHashMap<String, Long> players, long sessionId, String centerTitle,
			Resources res, String title) {

		int startY = drawAppHeader(res);
		startY = startY - 10;
		drawLogo(res);

		int titleWidth = pdf.b(centerTitle, 16);
		int titleHeight = pdf.a(centerTitle, 16);

		String miniTitle = "Summary";

		int miniTitleWidth = pdf.b(miniTitle, 16);
		int miniTitleHeight = pdf.a(miniTitle, 16);

		// Each column is its label's size-14 width plus 10; Player Name gets plus 140.
		int rankWidth = pdf.b("Rank", 14) + 10;
		int rankHeight = pdf.a("Rank", 14) + 10;

		int laneWidth = pdf.b("Lane", 14) + 10;
		int laneHeight = pdf.a("Lane", 14) + 10;

		int playerNameWidth = pdf.b("Player Name", 14) + 140;
		int playerNameHeight = pdf.a("Player Name", 14) + 10;

		int totalPointsWidth = pdf.b("Total Points", 14) + 10;
		int totalPointsHeight = pdf.a("Total Points", 14) + 10;

		int columnHeight = Math.max(Math.max(rankHeight, laneHeight),
				Math.max(playerNameHeight, totalPointsHeight));

		int fullTableWidth = rankWidth + laneWidth + playerNameWidth
				+ totalPointsWidth;

		// The table's four widths are summed and set around 297, like the titles.
		int startX = 297 - (fullTableWidth / 2);

		startY = startY - titleHeight;

		pdf.a(297 - (titleWidth / 2), startY, 16, centerTitle);
		startY = startY - 20;

		pdf.a(297 - (miniTitleWidth / 2), startY, 16, miniTitle);
		startY = startY - miniTitleHeight;
		pdf.a(startX, startY, startX + fullTableWidth, startY);

		pdf.a(startX, startY, startX, startY - columnHeight);

		int columnWidth = startX;
		pdf.a(columnWidth + 5, startY - rankHeight + 5, 14, "Rank");
		columnWidth = columnWidth + rankWidth;
		pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
		pdf.a(columnWidth + 5, startY - rankHeight + 5, 14, "Lane");
		columnWidth = columnWidth + laneWidth;
		pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
		// The Player Name label is pushed 65 further in than the others.
		pdf.a(columnWidth + 5 + 65, startY - rankHeight + 5, 14, "Player Name");
		columnWidth = columnWidth + playerNameWidth;
		pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
		pdf.a(columnWidth + 5, startY - rankHeight + 5, 14, "Total Points");
		columnWidth = columnWidth + totalPointsWidth;
		pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);

		// Keys come in the LinkedHashMap's insertion order; rank is i + 1 in that order, not
		// sorted by points.
		List<String> numbers = new ArrayList<String>();
		numbers.addAll(players.keySet());
		String laneNo;
		long playerId;
		int count;
		Equipment player;
		String playerNamen;
		for (int i = 0; i < players.size(); i++) {
			laneNo = "" + numbers.get(i);
			// The lane key is trimmed before lookup, so a key with surrounding spaces would not
			// match its entry.
			playerId = players.get(laneNo.trim());
			player = shooterRepo.findById(playerId);
			playerNamen = player.getFirstName().trim() + " "
					+ player.getLastName().trim();

			startY = startY - columnHeight;
			pdf.a(startX, startY, startX + fullTableWidth, startY);

			pdf.a(startX, startY, startX, startY - columnHeight);

			columnWidth = startX;
			count = i + 1;
			pdf.a(columnWidth + 5, startY - rankHeight + 5, 14,
					Integer.toString(count).trim());
			columnWidth = columnWidth + rankWidth;
			pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
			pdf.a(columnWidth + 5, startY - rankHeight + 5, 14, laneNo.trim());
			columnWidth = columnWidth + laneWidth;
			pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
			pdf.a(columnWidth + 5, startY - rankHeight + 5, 14,
					playerNamen.trim());
			columnWidth = columnWidth + playerNameWidth;
			pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
			// The Total Points column shows sumPoints rounded to one decimal.
			double premier = scoreRepo.sumPoints(sessionId, playerId);
			pdf.a(columnWidth + 5, startY - rankHeight + 5, 14,
					Double.toString(UiUtils.roundToDecimals(premier, 1)));
			columnWidth = columnWidth + totalPointsWidth;
			pdf.a(columnWidth, startY, columnWidth, startY - columnHeight);
		}

		startY = startY - columnHeight;
		pdf.a(startX, startY, startX + fullTableWidth, startY);

		// After the last row and its closing rule, the lane pages begin.
		pdf.b();
		numbers = new ArrayList<String>();
		numbers.addAll(players.keySet());
		// Two lanes per page.
		int pages = (int) (Math.ceil((players.size() / 2.0)));
		int number;

		int bottomPositionX;
		int position = 0;

		for (int k = 0; k < pages; k++) {

			startY = drawAppHeader(res);
			startY = startY - 10;

			drawLogo(res);

			titleHeight = pdf.a(centerTitle, 16);
			titleWidth = pdf.b(centerTitle, 16);

			startY = startY - titleHeight;
			pdf.a(297 - (titleWidth / 2), startY, 16, centerTitle);

			// Each page takes two lanes unless one is left. With 5 lanes, pages = 3, and on k = 2,
			// 5 - 4 = 1, so number = 1.
			if ((players.size() - (k * 2)) < 2) {
				number = 1;

			} else {
				number = 2;
			}

			for (int i = 0; i < number; i++) {
				startY = startY - 20;
				// position advances by 2 per page, so page k reads keys 2k and 2k + 1.
				laneNo = numbers.get(i + position);
				playerId = players.get(laneNo);

				player = shooterRepo.findById(playerId);

				String laneTitle = "Lane " + laneNo.trim() + " - "
						+ player.getFirstName().trim() + " "
						+ player.getLastName().trim();

				miniTitleHeight = pdf.a(laneTitle, 12);
				miniTitleWidth = pdf.b(laneTitle, 12);

				pdf.a(297 - miniTitleWidth / 2, startY - miniTitleHeight, 12,
						laneTitle);
				startY = startY - miniTitleHeight - 10;

				List<ShotDetail> scores = scoreRepo
						.findByMatchAndPlayer(sessionId, playerId);

				Bitmap image;

				// The next lane continues below the target image; the table is drawn beside it.
				int targetY = startY - 297;

				image = renderScoresTarget(scores,

				circles, 297);
				pdf.a(10, targetY, image);

				// The Points column is the wider of "999.9" and "Points" at size 10 plus 4. The
				// row height is the tallest of the three measures.
				int columnWidth1 = pdf.b("999.9", 10) + 4;
				int columnHeight1 = pdf.a("999.9", 10) + 4;

				int pointsWidth = pdf.b("Points", 10) + 4;
				int pointsHeight = pdf.a("Points", 10) + 4;

				int commentsWidth = pdf.b("Comments", 10) + 4;
				int commentsHeight = pdf.a("Comments", 10) + 4;

				columnWidth1 = Math.max(columnWidth1, pointsWidth);

				columnHeight1 = Math.max(Math.max(pointsHeight, columnHeight1),
						commentsHeight);

				bottomPositionX = 585;
				pdf.a(312, startY, bottomPositionX, startY);
				pdf.a(312, startY, 312, startY - columnHeight1);

				columnWidth = 312;
				pdf.a(columnWidth + 2, startY - columnHeight1 + 2, 10,
						"Points");
				columnWidth = columnWidth + columnWidth1;
				pdf.a(columnWidth, startY, columnWidth, startY - columnHeight1);
				// The Comments label is set midway between the Points column edge and 585.
				pdf.a(columnWidth
						+ (((bottomPositionX - columnWidth) / 2) - (commentsWidth / 2)),
						startY - columnHeight1 + 2, 10, "Comments");
				columnWidth = bottomPositionX;
				pdf.a(columnWidth, startY, columnWidth, startY - columnHeight1);

				for (com.galvedex.shooting.model.ShotDetail score : scores) {

					startY = startY - columnHeight1;
					pdf.a(312, startY, bottomPositionX, startY);
					pdf.a(312, startY, 312, startY - columnHeight1);

					// Row values are capped at 10.9, as in drawSeries.
					pdf.a(314, startY - columnHeight1 + 2, 10,
							Double.toString(UiUtils.roundToDecimals((score
									.getPoints() > 10.9) ? 10.9 : score
									.getPoints(), 1)));
					columnWidth = 312 + columnWidth1;
					pdf.a(columnWidth, startY, columnWidth, startY
							- columnHeight1);
					pdf.a(columnWidth + 2, startY - columnHeight1 + 2, 10,
							score.getComment());

					columnWidth = bottomPositionX;
					pdf.a(columnWidth, startY, columnWidth, startY
							- columnHeight1);

				}

				startY = startY - columnHeight1;
				pdf.a(312, startY, bottomPositionX, startY);
				pdf.a(312, startY, 312, startY - columnHeight1);

				// The lane total adds raw points, while each row prints values capped at 10.9.
				pdf.a(314, startY - columnHeight1 + 2, 10,
						Double.toString(UiUtils.roundToDecimals(sumScores(scores), 1)));

				columnWidth = 312 + columnWidth1;
				pdf.a(columnWidth, startY, columnWidth, startY - columnHeight1);
				pdf.a(312, startY - columnHeight1, columnWidth, startY
						- columnHeight1);

				// Moving startY to targetY puts the second lane 297 below the first lane's top,
				// whatever the table length.
				startY = targetY;
			}

			position = position + 2;

			// No pdf.b() after the last page, so pdf.a() follows the lane content directly.
			if (k < (pages - 1)) {
				pdf.b();
			}
		}

		String contents = pdf.a();

		writeFile(title.trim() + ".pdf", contents, "ISO-8859-1");

	}

	/**
	 * The list is stored in the shots field before a PdfExportTask built from this, shots and
	 * location is posted with runOnUiThread.
	 */
	public void showShotsOnUiThread(List<Shots> shots, final String location) {
		this.shots = shots;

		activity.runOnUiThread(new PdfExportTask(this, shots, location));
	}

	/** Pages of the chart export: ten shots each. */
	static int calculatePageCount(ScoreSheetPdf generator, int count) {
		// Ceiling division: 25 shots give 3 pages, 10 give 1, 0 give 0.
		return (count + 9) / 10;
	}

	/** The ten shots of a chart export page (1-based) from the shots given to showShotsOnUiThread. */
	static List<Shots> fetchPagePart(ScoreSheetPdf generator, int page) {
		// Page 3 of 25 shots gives subList(20, 25). page must be at least 1 and at most
		// calculatePageCount, or subList throws.
		return generator.shots.subList((page - 1) * 10, Math.min(page * 10, generator.shots.size()));
	}

	/** Page height and width in points, as pdf was created. */
	static int estimatePageHeight(ScoreSheetPdf generator, Resources res) {
		return 842;
	}

	static int calculatePageWidth(ScoreSheetPdf generator, Resources res) {
		return 595;
	}

}
