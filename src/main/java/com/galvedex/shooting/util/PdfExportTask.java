/*
 * Renders the current session's shots into a paged score sheet and saves it as a file. run looks
 * up the session's discipline and the Equipment record found by its player id. For each page it
 * then places a title, the series number, a graph bitmap of that page's shots and a three-row shot
 * table, moving a y position steadily downward. After the last page it takes the text built up in
 * the generator's pdf object and writes it in ISO-8859-1 to a file named after the session. It
 * then passes the construction tag to the listener.
 */
package com.galvedex.shooting.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.galvedex.shooting.SessionListActivity;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Builds the score sheet PDF page by page, writes it to a file and notifies
 * the listener when done.
 */
class PdfExportTask implements Runnable {
	/**
	 * Only the size of this list is used, to count pages; page contents come from fetchPagePart.
	 */
	final List items;
	final ScoreSheetPdf generator;
	/**
	 * Passed unchanged to the listener once the file is written.
	 */
	final String callbackTag;

	PdfExportTask(final ScoreSheetPdf gen, final List buffer, final String fromMethodTag) {
		this.generator = gen;
		this.items = buffer;
		this.callbackTag = fromMethodTag;
	}

	/**
	 * Reads the selected session from SessionListActivity.currentSession throughout, so that must
	 * be set before the task runs.
	 */
	@Override
	public void run() {
		List seriesList = this.generator.seriesRepo.findBySession(SessionListActivity.currentSession.getId());
		Resources res = this.generator.activity.getResources();
		ShotGraph graph = new ShotGraph(this.generator.activity);
		// get session's related discipline
		Discipline discp = this.generator.disciplineRepo.findById(SessionListActivity.currentSession.getDisciplineId());
		Equipment equipmentStub = this.generator.shooterRepo.findById(SessionListActivity.currentSession.getPlayerId());
		// Pages are counted from 0 here but passed to fetchPagePart as 1-based numbers.
		int pagesCount = ScoreSheetPdf.calculatePageCount(this.generator, this.items.size());
		int pageNoCounter = 0;
		while (pageNoCounter < pagesCount) {
			// subItems is read at index 0 for the series number, so every page part must hold at
			// least one shot.
			List subItems = ScoreSheetPdf.fetchPagePart(this.generator, pageNoCounter + 1);
			// Skipped for the first page, so this no-argument call runs once before each page
			// after the first.
			if (pageNoCounter > 0) {
				this.generator.pdf.b();
			}
			// Write Title
			String titleStr = equipmentStub.getFirstName() + " " + equipmentStub.getLastName() + " (" + discp.getName() + ")";
			int titleLen = this.generator.pdf.b(titleStr, 16.0F);
			int titleHeight = this.generator.pdf.a(titleStr, 16.0F);
			// The y position starts 10 below the estimated page height and only decreases as each
			// block is placed.
			int yPos = ScoreSheetPdf.estimatePageHeight(this.generator, res) - 10;
			ScoreSheetPdf.calculatePageWidth(this.generator, res);
			// The x is 297 minus half the value returned for the title; a value of 200 gives 297 -
			// 100 = 197.
			this.generator.pdf.a(297 - titleLen / 2, yPos, 16, titleStr);
			// Write series No
			yPos = yPos - titleHeight - 10;
			// The series number comes from the series of the page's first shot.
			String seriesNoStr = "Series - " + this.generator.seriesRepo.findBySessionAndId(SessionListActivity.currentSession.getId(), ((Shots) subItems.get(0)).getSeriesId()).getSeriesNo();
			int seriesNoLen = this.generator.pdf.b(seriesNoStr, 16.0F);
			int seriesNoHeight = this.generator.pdf.a(seriesNoStr, 16.0F);
			this.generator.pdf.a(297 - seriesNoLen / 2, yPos, 16, seriesNoStr);
			// prepare graph bitmap
			graph.setShots(subItems, true);
			Bitmap pic = graph.getGraphBitmap();
			// The bitmap goes 10 below the series line, so its height is also subtracted to get
			// the y it is placed at.
			yPos = yPos - seriesNoHeight - 10 - pic.getHeight();
			this.generator.pdf.a(20, yPos, pic);
			yPos = yPos - 20;
			// Draw the table: three rows (shot no, point, time), one column per shot
			int headerWidth = this.generator.pdf.b("Shot No", 16.0F);
			int shotHeaderHeight = this.generator.pdf.a("Shot No", 16.0F);
			int x = 20;
			int x2 = 575;
			this.generator.pdf.a(x, yPos, x2, yPos);
			int shotNoY = yPos - shotHeaderHeight - 10;
			this.generator.pdf.a(x + 10, shotNoY, 16, "Shot No");
			int pointTop = yPos - shotHeaderHeight - 20;
			this.generator.pdf.a(x, yPos, x, pointTop);
			// offset is the x of the first shot column: the header value plus 20 plus 20, so a
			// value of 60 gives 100.
			int offset = headerWidth + 20 + 20;
			this.generator.pdf.a(offset, yPos, offset, pointTop);
			// Each row is the header height plus 20 tall, and its label sits the header height
			// plus 10 below the row's top.
			int timeTop = pointTop - shotHeaderHeight - 20;
			this.generator.pdf.a(x, pointTop, x, timeTop);
			this.generator.pdf.a(offset, pointTop, offset, timeTop);
			int pointY = pointTop - shotHeaderHeight - 10;
			this.generator.pdf.a(x + 10, pointY, 16, "Point");
			int tableBottom = timeTop - shotHeaderHeight - 20;
			this.generator.pdf.a(x, timeTop, x, tableBottom);
			this.generator.pdf.a(offset, timeTop, offset, tableBottom);
			int timeY = timeTop - shotHeaderHeight - 10;
			this.generator.pdf.a(x + 10, timeY, 16, "Time");
			// Ten equal columns fit between offset and 575; with offset 100 this gives (575 - 100)
			// / 10 = 47, using integer division.
			int cellsSize = (x2 - offset) / 10;
			for (Object o : subItems) {
				Shots shot = (Shots) o;
				this.generator.pdf.a(offset, yPos, offset, pointTop);
				this.generator.pdf.a(offset + 10, shotNoY, 16, Long.toString(shot.getShotNo()));
				this.generator.pdf.a(offset, pointTop, offset, timeTop);
				this.generator.pdf.a(offset + 10, pointY, 16, Double.toString(shot.getShotPoints()));
				this.generator.pdf.a(offset, timeTop, offset, tableBottom);
				// A time of 3250 ms is written as 00:03:250.
				this.generator.pdf.a(offset + 5, timeY, 16, UiUtils.formatMillisAsTime(shot.getActualTime()));
				// offset moves one column to the right per shot, while the closing lines below
				// always use x2 as the right edge.
				offset = offset + cellsSize;
			}
			this.generator.pdf.a(x2, yPos, x2, pointTop);
			this.generator.pdf.a(x2, pointTop, x2, timeTop);
			this.generator.pdf.a(x2, timeTop, x2, tableBottom);
			this.generator.pdf.a(x, pointTop, x2, pointTop);
			this.generator.pdf.a(x, timeTop, x2, timeTop);
			this.generator.pdf.a(x, tableBottom, x2, tableBottom);
			++pageNoCounter;
		}
		// Read once, after every page has been placed.
		String data = this.generator.pdf.a();
		// dump the generated PDF code to a file
		this.generator.writeFile(SessionListActivity.currentSession.getName() + ".pdf", data,
				"ISO-8859-1");
		// The listener is called only after writeFile returns.
		this.generator.listener.write(this.callbackTag);
	}
}
