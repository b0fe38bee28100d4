/*
 * Exercises each store interface through its Repository class against the database that
 * StartApp.launch points at the host's folder, relaunched before every test. The tests cover the
 * lookups, sessions with series and shots, final matches with rounds and shot details, tie shots,
 * and the list screens turning raw rows in the old tables into current rows. Helpers build unsaved
 * model objects; a parent must be saved first, because children copy its id when they are built.
 * Deletes follow the order the list screens use, children before parents.
 */
package com.galvedex.shooting.data;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.SessionListActivity;
import com.galvedex.shooting.StartApp;
import com.galvedex.shooting.model.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The stores as the screens call them, over the database that the app's start copies into place. */
@RunWith(RobolectricTestRunner.class)
public class DataStoresTest {
	/**
	 * The launched start screen, which also serves as the Context for every repository.
	 */
	Activity home;

	@Before
	public void start() throws Exception {
		home = StartApp.launch().get();
	}

	@Test
	public void lookupsRoundTrip() {
		// findAll is expected to return one range after a single save, so the database at start
		// holds none.
		ShootingRangeStore ranges = new ShootingRangeRepository(home);
		ShootingRange club = new ShootingRange();
		club.setName("Club");
		// save fills in the object's id, which findById then uses.
		ranges.save(club);
		assertEquals("Club", ranges.findById(club.getId()).getName());
		assertEquals(1, ranges.findAll().size());

		ShootingConditionStore conditions = new ShootingConditionRepository(home);
		ShootingCondition windy = new ShootingCondition();
		windy.setCondition("Windy");
		conditions.save(windy);
		assertEquals("Windy", conditions.findById(windy.getId()).getCondition());
		assertEquals(1, conditions.findAll().size());
	}

	@Test
	public void sessionWithSeriesAndShots() {
		SessionStore sessions = new SessionRepository(home);
		Session s = new Session();
		s.setName("Morning");
		s.setPlayerId(7);
		s.setShootingRange(3);
		sessions.save(s);
		long id = s.getId();
		s.setName("Evening");
		assertTrue(sessions.update(s));
		s.setSighterFinish(true);
		// The sighter flag has its own update call, separate from update.
		assertTrue(sessions.updateSighterFinish(s));
		// The timer flag is set by id, not from the Session object.
		sessions.setTimerOn(true, id);
		Session read = sessions.findById(id);
		assertEquals("Evening", read.getName());
		assertEquals(3, read.getShootingRange());
		assertTrue(read.isSighterFinish() && read.isTimerOn());
		assertEquals(1, sessions.findByPlayer(7).size());
		assertEquals(1, sessions.findAll().size());

		SeriesStore series = new SeriesRepository(home);
		// Series 1 is type 2 (the sighter, per findBySessionAndType below) and series 2 is type 1.
		Series sighter = series(id, 1, 2), match = series(id, 2, 1);
		series.save(sighter);
		series.save(match);
		// Index 1 is the second series saved, the match.
		assertEquals(match.getId(), series.findBySession(id).get(1).getId());
		assertEquals(match.getId(), series.findBySessionAndSeriesNo(id, 2).getId());
		assertEquals(match.getId(), series.findBySessionAndId(id, match.getId()).getId());
		assertEquals(sighter.getId(), series.findBySessionAndType(id, 2).get(0).getId());

		ShotsStore hits = new ShotsRepository(home);
		// Each shot's actual time is 1000 ms times its shot number: 1000, 1000 and 2000.
		Shots first = shot(sighter, 1, 8.0, true), ten = shot(match, 1, 10.5, false), nine = shot(match, 2, 9.0, false);
		for (Shots h : Arrays.asList(first, ten, nine)) hits.save(h);
		assertEquals(3, hits.findForSession(id).size());
		assertEquals(2, hits.findBySessionAndSeriesNo(id, 2).size());
		assertEquals(2, hits.findBySeriesId(match.getId()).size());
		assertEquals(2, hits.findBySessionAndSeriesId(id, match.getId()).size());
		// Series numbers 1 to 2 inclusive take in all three shots.
		assertEquals(3, hits.findBySessionAndSeriesNoBetween(id, 1, 2).size());
		// The range takes in 10.5 and 9.0, so the lower bound is inclusive; the 8.0 sighter is
		// left out.
		assertEquals(2, hits.findBySessionAndPointsBetween(id, 9.0, 11.0).size());
		assertEquals(first.getId(), hits.findSightersBySession(id).get(0).getId());
		// Distinct points come back in ascending order.
		assertEquals(Arrays.asList(8.0, 9.0, 10.5), hits.findDistinctPointsBySession(id));
		assertEquals(19.5, hits.sumPointsBySeries(match.getId()), 0.01);
		// The session total includes the sighter: 8.0 + 10.5 + 9.0.
		assertEquals(27.5, hits.sumPointsBySession(id), 0.01);
		assertEquals(3000, hits.sumElapsedTimeBySeries(match.getId()));
		// 1000 + 1000 + 2000 ms over the whole session, against 3000 for the match series.
		assertEquals(4000, hits.sumElapsedTimeBySession(id));
		Shots best = hits.findBestBySessionAndSeriesNo(id, 2);
		assertEquals(1, best.getShotNo());
		assertEquals(10.5, best.getShotPoints(), 0.01);
		// Returns series 2 with its two shots attached.
		assertEquals(2, hits.findFirstWithSeriesShots(id, 2).getLstSeries().size());
		assertEquals(nine.getId(), hits.findBySessionSeriesNoAndShotNo(id, 2, 2).getId());
		nine.setComment("wind");
		assertTrue(hits.update(nine));
		assertEquals("wind", hits.findBySessionSeriesNoAndShotNo(id, 2, 2).getComment());

		// deleting the session, as the list screen does: shots, series, then the session
		assertTrue(hits.deleteBySession(id));
		assertTrue(series.deleteBySession(id));
		assertTrue(sessions.deleteById(id));
		assertTrue(hits.findForSession(id).isEmpty());
		assertTrue(series.findBySession(id).isEmpty());
		// Each delete returned true, and nothing is found afterwards by session or id.
		assertNull(sessions.findById(id));
	}

	@Test
	public void finalMatchWithSeriesAndShots() {
		FinalMatchStore matches = new FinalMatchRepository(home);
		SeriesResult m = new SeriesResult();
		m.setName("Final");
		m.setDate("2024-05-01");
		m.setDisciplineId(1);
		m.setLaneAPlayerId(11);
		m.setLaneHPlayerId(18);
		matches.save(m);
		long id = m.getId();
		// Player 18 is in lane H, so the check covers lanes other than A.
		assertTrue("lane H player is in a match", matches.isPlayerInFinalMatch(18));
		m.setStatus(2);
		assertTrue(matches.update(m));
		SeriesResult read = matches.findById(id);
		assertEquals(18, read.getLaneHPlayerId());
		assertEquals(2, read.getStatus());
		assertEquals(1, matches.findAll().size());
		// Player 12 was put in no lane.
		assertFalse(matches.isPlayerInFinalMatch(12));

		FinalMatchSeriesStore series = new FinalMatchSeriesRepository(home);
		// Player 11 has a sighter round and round 2; player 18 has only round 2.
		Round sighter = round(id, 11, 1, true), first = round(id, 11, 2, false), other = round(id, 18, 2, false);
		for (Round r : Arrays.asList(sighter, first, other)) series.save(r);
		assertEquals(first.getId(), series.findByMatchSeriesNoAndPlayer(id, 2, 11).getId());
		first.setFinished(true);
		assertTrue(series.update(first));
		assertTrue(series.findByMatchSeriesNoAndPlayer(id, 2, 11).isFinished());

		FinalMatchShotStore shots = new FinalMatchShotRepository(home);
		ShotDetail s1 = shot(sighter, 1, 9.0), a1 = shot(first, 1, 10.2), a2 = shot(first, 2, 10.8), b1 = shot(other, 1, 9.5);
		for (ShotDetail d : Arrays.asList(s1, a1, a2, b1)) shots.save(d);
		assertEquals(4, shots.findByMatchId(id).size());
		assertEquals(s1.getId(), shots.findSightersByMatchId(id).get(0).getId());
		// Player 11's count and sum include the sighter shot: 9.0 + 10.2 + 10.8 = 30.0.
		assertEquals(3, shots.countShots(id, 11));
		assertEquals(30.0, shots.sumPoints(id, 11), 0.01);
		assertEquals(10.8, shots.maxScore(id, 11), 0.01);
		// Index 2 is the third of player 11's shots, a2.
		assertEquals(a2.getId(), shots.findByMatchAndPlayer(id, 11).get(2).getId());
		assertEquals(3, new FinalMatchDataRepository(home).findShotSeriesByMatchAndPlayer(id, 11).size());
		assertFalse(shots.isPlayerEliminated(id, 18));
		assertTrue("eliminated at shot 1", shots.eliminatePlayerAtShot(id, 18, 1));
		assertTrue(shots.isPlayerEliminated(id, 18));
		assertEquals(Arrays.asList(18L), shots.findEliminatedPlayerIds(id));
		assertEquals(1, shots.findEliminatedShotNo(id, 18));
		// Clearing the flag on b1, player 18's only shot, undoes the elimination, so the flag is
		// kept on that shot's row.
		assertTrue(shots.setShotEliminated(b1.getId(), false));
		assertFalse(shots.isPlayerEliminated(id, 18));
		a2.setComment("late");
		assertTrue(shots.update(a2));
		assertEquals("late", shots.findByMatchPlayerAndShotNo(id, 11, 2).getComment());

		// deleting the match, as the list screen does: shots by series ids, series, then the match
		List<Long> seriesIds = shots.findSeriesIdsByMatchId(id);
		assertEquals(3, seriesIds.size());
		assertTrue(shots.deleteBySeriesIds(seriesIds));
		assertTrue(series.deleteByMatchId(id));
		assertTrue(matches.deleteById(id));
		assertTrue(shots.findByMatchId(id).isEmpty());
		assertNull(series.findByMatchSeriesNoAndPlayer(id, 2, 11));
		assertNull(matches.findById(id));
	}

	@Test
	public void tieShots() {
		// Only the first row gets a shot number and points; the second sets match and player
		// alone.
		TieBrokerStore ties = new TieBrokerRepository(home);
		Series2 shot = new Series2();
		shot.setMatchId(4); // match
		shot.setPlayerId(11); // player
		shot.setShotNo(1); // shot number
		shot.setPoints(10.1);
		ties.save(shot);
		Series2 other = new Series2();
		other.setMatchId(4);
		other.setPlayerId(12);
		ties.save(other);
		assertEquals(1, ties.findByMatchAndPlayer(4, 11).size());
		shot.setComment("wind");
		assertTrue(ties.update(shot));
		Series2 read = ties.findById(shot.getId());
		assertEquals("wind", read.getComment());
		assertEquals(10.1, read.getPoints(), 0.01);
		// Deleting by match id removes both players' rows.
		assertTrue(ties.deleteByMatchId(4));
		assertTrue(ties.findByMatchAndPlayer(4, 12).isEmpty());
	}

	@Test
	public void listScreensCopyOldRows() throws Exception {
		// The same file name that StartApp's launch resolves through getDatabasePath, so these
		// inserts reach the app's database.
		SQLiteDatabase db = home.openOrCreateDatabase("shooting_2.1.db", 0, null);
		// Positional values fill every column of the old Session table; range and condition are
		// stored as text.
		db.execSQL("INSERT INTO Session VALUES (5, 'Old', '2019-01-01', 1, 'Club', 1, 'Windy', '', 0, 2, '', 0, 1, 0)");
		db.execSQL("INSERT INTO Series VALUES (8, 5, 1, 1)");
		db.execSQL("INSERT INTO Shots VALUES (20, 5, 8, 1, 10.2, 0, 0, 0, '', '', 0, 0, '00:10', 1500, '')");
		// a shot with no comment is copied too
		db.execSQL("INSERT INTO Shots VALUES (21, 5, 8, 2, 9.5, 0, 0, 0, '', NULL, 0, 0, '00:12', 1700, '')");
		db.execSQL("INSERT INTO FinalMatches VALUES (3, 'Old final', '2019-01-01', 1, 1, 2, 3, 4, 5, 6, 7, 8, 'pause')");
		db.execSQL("INSERT INTO FinalMatchSeries VALUES (4, 3, 1, 1, 2, 1, 0)");
		db.execSQL("INSERT INTO FinalMatchShots VALUES (9, 4, 1, 1, 1, 0, 0, 0, 10.4, '', '', '', '', '00:05', 0, 1, 0, 0)");
		db.execSQL("INSERT INTO FinalMatchShots VALUES (10, 4, 1, 1, 2, 0, 0, 0, 9.8, NULL, '', '', '', '00:06', 0, 1, 0, 0)");
		// Closed before the list screens open, so the app reads the rows through its own
		// connection.
		db.close();

		// Opening the list screen copies the old session rows; open idles so the posted work has
		// run.
		SessionListActivity sessionList = open(R.id.tv_session, SessionListActivity.class);
		assertEquals(1, ((ListView) sessionList.findViewById(R.id.lv_sessions)).getCount());
		SessionStore sessions = new SessionRepository(home);
		Session old = sessions.findById(5);
		assertEquals("Old", old.getName());
		// The old text values come back as lookup rows that the copied session refers to by id.
		assertEquals("Club", new ShootingRangeRepository(home).findById(old.getShootingRange()).getName());
		assertEquals("Windy", new ShootingConditionRepository(home).findById(old.getShootingCondition()).getCondition());
		// Old ids are kept: series 8 and session 5.
		assertEquals(8, new SeriesRepository(home).findBySessionAndSeriesNo(5, 1).getId());
		ShotsStore hits = new ShotsRepository(home);
		assertEquals(1500, hits.findForSession(5).get(0).getActualTime());
		assertEquals(2, hits.findForSession(5).size());
		// After copying, the old tables are expected to be empty.
		assertTrue(sessions.findAllOld().isEmpty() && new SeriesRepository(home).findAllOld().isEmpty() && hits.findAllOld().isEmpty());

		open(R.id.tv_final_match, FinalMatchListActivity.class);
		FinalMatchStore matches = new FinalMatchRepository(home);
		SeriesResult match = matches.findById(3);
		assertEquals(8, match.getLaneHPlayerId());
		assertEquals(1, match.getStatus());
		assertTrue(new FinalMatchSeriesRepository(home).findByMatchSeriesNoAndPlayer(3, 1, 1).isFinished());
		FinalMatchShotStore shots = new FinalMatchShotRepository(home);
		ShotDetail tie = shots.findByMatchAndPlayer(3, 1).get(0);
		assertEquals(10.4, tie.getPoints(), 0.01);
		// The shot's tie flag, set in the old row, survives the copy.
		assertTrue("isTie kept", tie.isTie());
		assertEquals(2, shots.findByMatchAndPlayer(3, 1).size());
		assertTrue(matches.findAllOld().isEmpty() && new FinalMatchSeriesRepository(home).findAllOld().isEmpty() && shots.findAllOld().isEmpty());
	}

	<T extends Activity> T open(int entry, Class<T> screen) {
		// tap waits out the click guard, and the idle after follow lets the screen's posted work
		// finish.
		StartApp.tap(home.findViewById(entry));
		T opened = StartApp.follow(home, screen);
		StartApp.idle();
		return opened;
	}

	static Series series(long session, long no, long type) {
		Series s = new Series();
		s.setSessionId(session);
		s.setSeriesNo(no);
		s.setSeriesType(type);
		return s;
	}

	static Shots shot(Series series, long no, double points, boolean sighter) {
		Shots s = new Shots();
		s.setSeriesId(series.getId());
		s.setShotNo(no);
		s.setShotPoints(points);
		s.setSighter(sighter);
		// The actual time is 1000 ms per shot number, so shot 2 has 2000 ms.
		s.setActualTime(1000 * (int) no);
		return s;
	}

	static Round round(long match, long player, long no, boolean sighter) {
		Round r = new Round();
		r.setMatchId(match);
		r.setPlayerId(player);
		r.setSeriesNo(no);
		r.setSighter(sighter);
		return r;
	}

	static ShotDetail shot(Round series, long no, double points) {
		ShotDetail d = new ShotDetail();
		d.setSeriesId(series.getId());
		// The player is copied from the round, so a round's player must be set before its shots
		// are built.
		d.setPlayerId(series.getPlayerId());
		d.setShotNo(no);
		d.setPoints(points);
		return d;
	}
}
