/*
 * Stores and queries single shots. Current rows are read by readShot and written by updateShot
 * into ShotsNew, while rows in an older layout are read by readOldShot and removed from the Shots
 * table. The constructor loads named SQL strings from a properties resource into DatabaseHelper.
 * Every method then uses the one cursor or statement DatabaseHelper holds and releases it in
 * finally, so this state is shared by all calls on an instance. moveOldShotToNew copies an old row
 * into the new layout under its old id and only then deletes the old row. Errors are printed and
 * turn into 0, false, empty lists, blank objects or null.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.UiUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ShotsDao extends DatabaseHelper implements ShotsQueries {

	public ShotsDao(Context context) {
		super(context);
		// A missing or unreadable resource is printed and leaves setQueries uncalled, but the DAO
		// is still built.
		try {
			Properties prop = new Properties();
			try (InputStream in = getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/ShotsQueries.properties")) {
				prop.load(in);
			}
			setQueries(prop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the current row by the column names that updateShot writes. Only a stored 1 reads as
	 * true for the two flags. A missing column gives index -1 and the read throws, which the
	 * caller's catch absorbs.
	 */
	private Shots readShot() {
		Shots shots = new Shots();
		shots.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		shots.setSeriesId(getCursor().getLong(getCursor().getColumnIndex("session_series_id")));
		shots.setShotNo(getCursor().getLong(getCursor().getColumnIndex("shot_no")));
		shots.setShotPoints(getCursor().getDouble(getCursor().getColumnIndex("points")));
		shots.setAngle(getCursor().getLong(getCursor().getColumnIndex("angle")));
		shots.setWindFlagAngle(getCursor().getLong(getCursor().getColumnIndex("wind_flag_angle")));
		shots.setDirection(getCursor().getLong(getCursor().getColumnIndex("direction")));
		shots.setQuadrant(getCursor().getString(getCursor().getColumnIndex("quadrant")));
		shots.setComment(getCursor().getString(getCursor().getColumnIndex("note")));
		shots.setWindOn((getCursor().getLong(getCursor().getColumnIndex("isWindOn")) == 1) ? true : false);
		shots.setSighter((getCursor().getLong(getCursor().getColumnIndex("isSighter")) == 1) ? true : false);
		shots.setShotTime(getCursor().getString(getCursor().getColumnIndex("shot_time")));
		shots.setActualTime(getCursor().getInt(getCursor().getColumnIndex("elapsed_time")));
		shots.setAnalysisTime(getCursor().getString(getCursor().getColumnIndex("analyse_time")));
		return shots;
	}

	/**
	 * Reads rows in the older layout, where the same fields are named series_id, shot_points,
	 * comment and actual_time. It is used only by getAllOldShots.
	 */
	private Shots readOldShot() {
		Shots shots = new Shots();
		shots.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		shots.setSeriesId(getCursor().getLong(getCursor().getColumnIndex("series_id")));
		shots.setShotNo(getCursor().getLong(getCursor().getColumnIndex("shot_no")));
		shots.setShotPoints(getCursor().getDouble(getCursor().getColumnIndex("shot_points")));
		shots.setAngle(getCursor().getLong(getCursor().getColumnIndex("angle")));
		shots.setWindFlagAngle(getCursor().getLong(getCursor().getColumnIndex("wind_flag_angle")));
		shots.setDirection(getCursor().getLong(getCursor().getColumnIndex("direction")));
		shots.setQuadrant(getCursor().getString(getCursor().getColumnIndex("quadrant")));
		shots.setComment(getCursor().getString(getCursor().getColumnIndex("comment")));
		shots.setWindOn((getCursor().getLong(getCursor().getColumnIndex("isWindOn")) == 1) ? true : false);
		shots.setSighter((getCursor().getLong(getCursor().getColumnIndex("isSighter")) == 1) ? true : false);
		shots.setShotTime(getCursor().getString(getCursor().getColumnIndex("shot_time")));
		shots.setActualTime(getCursor().getInt(getCursor().getColumnIndex("actual_time")));
		shots.setAnalysisTime(getCursor().getString(getCursor().getColumnIndex("analyse_time")));
		return shots;
	}

	/** Returns the total time of all shots in the given session */
	@Override
	public int getSessionTotalTime(long sessionId) {
		// Stays 0 when the cursor has no row or the query throws, so a session without shots and a
		// failed read look the same.
		int hit = 0;
		try {
			runQuery("quries.Shots.getAllSessionTotalTime", new String[] { Long.toString(sessionId) });
			if (getCursor().moveToFirst()) {
				// Takes column 0 of the first row. The query's own expression decides how the
				// total is formed.
				hit = getCursor().getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return hit;
	}

	/** Returns the total points of the given session, rounded to one decimal */
	@Override
	public double getSessionTotalPoints(long sessionId) {
		// Stays 0 on no row or on failure. Only column 0 of the first row is used.
		double points = 0;
		try {
			runQuery("quries.Shots.getSessionTotalPoints", new String[] { Long.toString(sessionId) });
			if (getCursor().moveToFirst())
				points = UiUtils.roundToDecimals(getCursor().getDouble(0), 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return points;
	}

	/** Deletes the shot with the given id from the Shots table */
	public boolean deleteOldShot(long shotId) {
		boolean isDelete = false;
		try {
			// Works on the Shots table, not ShotsNew, and reports true only when delete removed at
			// least one row.
			openDatabase(true);
			int i = getDatabase().delete("Shots", "_id=" + shotId, null);
			if (i > 0)
				isDelete = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return isDelete;
	}

	/** This method takes sessionId ,seriesId,shotsNo as input */
	@Override
	public Shots findShotBySessionSeriesNoAndShotNo(long sessionId, long seriesNo, long shotNo) {
		// Starts as a blank Shots, so when no row matches the caller gets an empty object rather
		// than null.
		Shots shot = new Shots();
		try {
			// The three arguments bind in the order session id, series number, shot number.
			runQuery("quries.Shots.findShotsByShotsNo",
					new String[] { String.valueOf(sessionId), String.valueOf(seriesNo), String.valueOf(shotNo) });
			if (getCursor().moveToFirst()) {
				shot = readShot();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		// Logged after closeResources, so the log shows the result even when the lookup failed.
		Log.i("shots", "findShotByShotsNo: " + shot + "\nsessionId " + sessionId + "\nseriesNo " + seriesNo
				+ "\nshotNo " + shotNo);
		return shot;
	}

	/** This will insert shots in shot table and will delete from old table */
	@Override
	public Shots moveOldShotToNew(Shots shots) {
		try {
			// Unlike insertShot, this binds the old _id as parameter 1 so the new row keeps that
			// id. Every later position is shifted by one from insertShot's.
			prepareStatement("quries.Shots.insertShotsFromOldToNew");
			getStatement().bindLong(1, shots.getId());
			getStatement().bindLong(2, shots.getSeriesId());
			getStatement().bindLong(3, shots.getShotNo());
			getStatement().bindDouble(4, shots.getShotPoints());
			getStatement().bindLong(5, shots.getAngle());
			getStatement().bindLong(6, shots.getDirection());
			bindText(7, shots.getQuadrant());
			getStatement().bindLong(8, shots.getActualTime());
			bindText(9, shots.getComment());
			getStatement().bindLong(10, shots.isWindOn() ? 1 : 0);
			getStatement().bindLong(11,shots.getWindFlagAngle());
			getStatement().bindLong(12, shots.isSighter() ? 1 : 0);
			// A null time, or the text "null", leaves parameter 13 unbound, which SQLite treats as
			// NULL. Parameter 14 is handled the same way below.
			if(shots.getShotTime() != null && !shots.getShotTime().equals("null")){
				getStatement().bindString(13, shots.getShotTime());
			}
			if(shots.getAnalysisTime() != null && !shots.getAnalysisTime().equals("null")){
				getStatement().bindString(14, shots.getAnalysisTime());
			}
			// The row id returned here is not stored. The object keeps the id it came with.
			getStatement().executeInsert();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed insert returns before deleteOldShot, so the old row stays and can be moved
			// again later.
			return shots;
		} finally {
			closeResources();
		}
		// Runs after closeResources, and deleteOldShot opens the database itself. If this delete
		// fails, the shot exists in both layouts.
		deleteOldShot(shots.getId());
		return shots;
	}

	/** This method will returns shots within scores */
	@Override
	public List<Shots> findShotsBySessionAndPointsBetween(long sessionId, double minPoints, double maxPoints) {
		// The bounds are sent as text from Double.toString; for example 9.5 becomes "9.5". The
		// query decides whether the ends are included.
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			runQuery("quries.Shots.getAllShotBetweenShotPoint",
					new String[] { Long.toString(sessionId), Double.toString(minPoints), Double.toString(maxPoints) });
			// If readShot throws mid-loop, the shots read so far are kept and the rest are
			// dropped.
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ShotsDao", "getAllShotPointBetweenShotNo-" + e.getMessage());
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** This method will returns shots of the given series */
	@Override
	public List<Shots> findShotsBySessionAndSeriesNo(long sessionId, long seriesNo) {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			runQuery("quries.Shots.getAllShotsFromSeries",
					new String[] { String.valueOf(sessionId), String.valueOf(seriesNo) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** this method will return all shots */
	@Override
	public List<Shots> getAllShots() {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			runQuery("quries.Shots.getAllShots", null);
			// Only this lookup checks the cursor for null before moving it.
			if (getCursor() != null)
				if (getCursor().moveToFirst()) {
					do {
						Shots.add(readShot());
					} while (getCursor().moveToNext());
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	// Updates the given shot in the ShotsNew table
	@Override
	public boolean updateShot(Shots shot) {
		boolean isUpdate = false;
		try {
			// Writes every column readShot reads except _id, which serves only as the key.
			// Booleans go in as 1 or 0 to match readShot's == 1 test.
			openDatabase(true);
			ContentValues args = new ContentValues();
			args.put("session_series_id", shot.getSeriesId());
			args.put("shot_no", shot.getShotNo());
			args.put("points", shot.getShotPoints());
			args.put("angle", shot.getAngle());
			args.put("wind_flag_angle", shot.getWindFlagAngle());
			args.put("direction", shot.getDirection());
			args.put("quadrant", shot.getQuadrant());
			args.put("note", shot.getComment());
			args.put("isWindOn", shot.isWindOn() ? 1 : 0);
			args.put("isSighter", shot.isSighter() ? 1 : 0);
			args.put("shot_time", shot.getShotTime());
			args.put("elapsed_time", shot.getActualTime());
			args.put("analyse_time", shot.getAnalysisTime());
			// Returns true only if a ShotsNew row with this _id was changed.
			if (getDatabase().update("ShotsNew", args, "_id= " + shot.getId(), null) > 0)
				isUpdate = true;
			// The success message is logged at error level. Nothing is logged when no row matched.
			if (isUpdate)
				Log.e("ShotsDao", "Shot Updated");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return isUpdate;
	}

	/** Inserts the given shot and stores the new row id in it */
	@Override
	public Shots insertShot(Shots Shots) {
		try {
			// No id is bound here, unlike moveOldShotToNew: parameter 1 is the series id.
			prepareStatement("quries.Shots.insertShots");
			Log.i("shots", "insertShots: " + Shots);
			getStatement().bindLong(1, Shots.getSeriesId());
			getStatement().bindLong(2, Shots.getShotNo());
			getStatement().bindDouble(3, Shots.getShotPoints());
			getStatement().bindLong(4, Shots.getAngle());
			getStatement().bindLong(5, Shots.getDirection());
			bindText(6, Shots.getQuadrant());
			getStatement().bindLong(7, Shots.getActualTime());
			bindText(8, Shots.getComment());
			getStatement().bindLong(9, Shots.isWindOn() ? 1 : 0);
			getStatement().bindLong(10, Shots.getWindFlagAngle());
			getStatement().bindLong(11, Shots.isSighter() ? 1 : 0);
			bindText(12, Shots.getShotTime());
			bindText(13, Shots.getAnalysisTime());
			// On failure the catch skips this line, so the id keeps its earlier value and the same
			// object is still returned.
			Shots.setId(getStatement().executeInsert());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** This method will return shot within sessionId, minNumOfSeries, maxNumOfSeries */
	@Override
	public List<Shots> findShotsBySessionAndSeriesNoBetween(long sessionId, long minNumOfSeries, long maxNumOfSeries) {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// The series numbers go in as minimum, then maximum, after the session id.
			runQuery("quries.Shots.getAllShotsBetweenSeries", new String[] { Long.toString(sessionId),
					Long.toString(minNumOfSeries), Long.toString(maxNumOfSeries) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** Returns the sorted points of the shots */
	@Override
	public List<Double> getDistinctPointsBySession(long sessionId) {
		List<Double> Shots = new ArrayList<Double>();
		try {
			// Only the points column is read, so the list holds bare numbers. Their order and
			// distinctness come from the query.
			runQuery("quries.Shots.getSortedShotsPoint", new String[] { Long.toString(sessionId) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(getCursor().getDouble(getCursor().getColumnIndex("points")));
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ShotsDao", "getSortedShotsPoint-" + e.getMessage());
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** This method will return all shots from sessionId and seriesId */
	@Override
	public List<Shots> findShotsBySessionAndSeriesId(long sessionId, long seriesId) {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// Takes a series row id, where findShotsBySessionAndSeriesNo takes a series number.
			runQuery("quries.Shots.getAllShotsFromSeriesById",
					new String[] { String.valueOf(sessionId), String.valueOf(seriesId) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** Returns the first shot found, holding the list of all shots found */
	@Override
	public Shots findFirstShotWithSeriesShots(long sessionId, long seriesNo) {
		Shots Shot = new Shots();
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// The arguments go in as session id first, then series number.
			runQuery("quries.Shots.getShotBySeriesNoAndSessionId",
					new String[] { String.valueOf(sessionId), String.valueOf(seriesNo) });
			if (getCursor().moveToFirst()) {
				// The first row is read twice, once into the returned shot and once as the list's
				// first element, giving two separate objects with equal values.
				Shot = readShot();
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
			// With no rows, the returned shot is blank and its list is never set.
			if (Shots.size() != 0)
				Shot.setLstSeries(Shots);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shot;
	}

	// Reads all shots from the old table
	@Override
	public List<Shots> getAllOldShots() {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// Uses readOldShot for the older column names. Each result carries the fields that
			// moveOldShotToNew binds.
			runQuery("quries.Shots.getAllShotsDataFromOldTable", null);
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readOldShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** Deletes all shots of the given session */
	@Override
	public boolean deleteSessionShots(long sessionId) {
		boolean isDelete = false;
		try {
			openDatabase(true);
			// Reports whether any row of the session was removed.
			int i = getDatabase().delete("Shots", "session_id=" + sessionId, null);
			// ShotsNew rows are found through SeriesNew by session, and the two counts are summed;
			// for example, 0 old rows plus 5 new ones gives 5 and true. If this second delete
			// throws, the first has already taken effect.
			i += getDatabase().delete("ShotsNew", "session_series_id in (select _id from SeriesNew where session_id=?)", new String[] { Long.toString(sessionId) });
			if (i > 0)
				isDelete = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ShotsDao", "deleteSessionShots-" + e.getMessage());
		} finally {
			closeResources();
		}
		return isDelete;
	}

	/** This method will return shots with score and shots no from maxshot from given series */
	@Override
	public Shots findBestShotBySessionAndSeriesNo(long sessionId, long seriesNo) {
		Shots Shots = new Shots();
		try {
			runQuery("quries.Shots.getMaxShotFromSeries",
					new String[] { String.valueOf(sessionId), String.valueOf(seriesNo) });
			if (getCursor().moveToFirst()) {
				// Reads by position, with the shot number at index 2 and the points at index 1.
				// The query's select order must keep them there, and every other field stays at
				// its default.
				Shots.setShotNo(getCursor().getLong(2));
				Shots.setShotPoints(getCursor().getDouble(1));
			} else {
				// Null when no row matches, and also when the query fails.
				Shots = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Shots = null;
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** This method will return the sighter shots */
	@Override
	public List<Shots> findSighterShotsBySession(long sessionId) {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// Which shots count as sighters is decided inside the query, not by reading the
			// isSighter field here.
			runQuery("quries.Shots.getAllSighterShots", new String[] { String.valueOf(sessionId) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** Returns the total points of the given series, rounded to one decimal */
	@Override
	public double getSeriesTotalPoints(long seriesId) {
		double points = 0;
		try {
			// Keyed on the series row id alone. Gives 0 on no row or on failure.
			runQuery("quries.Shots.getSeriesTotalPoints", new String[] { Long.toString(seriesId) });
			if (getCursor().moveToFirst())
				points = UiUtils.roundToDecimals(getCursor().getDouble(0), 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return points;
	}

	/** Returns the total time of all shots in the given series */
	@Override
	public int getSeriesTotalTime(long seriesId) {
		int hit = 0;
		try {
			// Keyed on the series row id alone. Stays 0 when there is no row or the query throws.
			runQuery("quries.Shots.getAllSeriesTotalTime", new String[] { Long.toString(seriesId) });
			if (getCursor().moveToFirst()) {
				hit = getCursor().getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return hit;
	}

	/** This method will return shots with in seriesId */
	@Override
	public List<Shots> findShotsBySeriesId(long seriesId) {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// Empty when nothing matches or the query fails.
			runQuery("quries.Shots.getAllShotsFromSeriesBySeriesId", new String[] { Long.toString(seriesId) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

	/** This method will return all shots within sessionId */
	@Override
	public List<Shots> findShotsBySessionId(long sessionId) {
		List<Shots> Shots = new ArrayList<Shots>();
		try {
			// Empty when nothing matches or the query fails. A failure partway through keeps the
			// shots already read.
			runQuery("quries.Shots.getAllShotsFromSession", new String[] { String.valueOf(sessionId) });
			if (getCursor().moveToFirst()) {
				do {
					Shots.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Shots;
	}

}
