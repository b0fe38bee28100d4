/*
 * Stores tie-break shots as Series2 rows and reads them back by match and player, or by row id;
 * update and delete address the TieBroker table by name. The constructor loads named SQL strings
 * from a properties resource into DatabaseHelper. Each method then uses the shared cursor or
 * statement and calls closeResources in finally. readTieBrokerShot fixes the column-to-field
 * mapping that insert and update must match. Failures are printed and logged, and come back as
 * false, an empty list or an unchanged object.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Series2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TieBrokerDao extends DatabaseHelper implements TieBrokerQueries {

	public TieBrokerDao(Context context) {
		super(context);
		// If loading fails, the exception is logged and the queries are never set, but the object
		// is still built.
		try {
			Properties prop = new Properties();
			try (InputStream in = getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/TieBrokerQuries.properties")) {
				prop.load(in);
			}
			setQueries(prop);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TieBrokerDao", "FinalMatchShotDao-" + e.getMessage());
		}
	}

	/**
	 * This pairing of columns to fields is used by every read here. updateTieBreakShot and insertTieBreakShot
	 * must keep it, or a saved row reads back into different fields. For example, match_id goes to
	 * matchId and shot_no to shotNo. The row _id is held in id, and only a stored 1
	 * reads as true for the three flags.
	 */
	private Series2 readTieBrokerShot() {
		Series2 Series2 = new Series2();
		Series2.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		Series2.setMatchId(getCursor().getLong(getCursor().getColumnIndex("match_id")));
		Series2.setSeriesId(getCursor().getLong(getCursor().getColumnIndex("series_id")));
		Series2.setSeriesNo(getCursor().getLong(getCursor().getColumnIndex("series_no")));
		Series2.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
		Series2.setDisciplineId(getCursor().getLong(getCursor().getColumnIndex("discipline_id")));
		Series2.setShotNo(getCursor().getLong(getCursor().getColumnIndex("shot_no")));
		Series2.setAngle(getCursor().getLong(getCursor().getColumnIndex("angle")));
		Series2.setDirection(getCursor().getLong(getCursor().getColumnIndex("direction")));
		Series2.setWindFlagAngle(getCursor().getLong(getCursor().getColumnIndex("wind_flag_angle")));
		Series2.setPoints(getCursor().getDouble(getCursor().getColumnIndex("shot_point")));
		Series2.setSeriesType(getCursor().getString(getCursor().getColumnIndex("series_type")));
		Series2.setComment(getCursor().getString(getCursor().getColumnIndex("comment")));
		Series2.setShotTime(getCursor().getString(getCursor().getColumnIndex("shot_time")));
		Series2.setAnalysisTime(getCursor().getString(getCursor().getColumnIndex("analysis_time")));
		Series2.setQuadrant(getCursor().getString(getCursor().getColumnIndex("quadrent")));
		Series2.setEliminated((getCursor().getLong(getCursor().getColumnIndex("isPlayerEliminated")) == 1) ? true : false);
		Series2.setSighter((getCursor().getLong(getCursor().getColumnIndex("isSighter")) == 1) ? true : false);
		Series2.setFinished((getCursor().getLong(getCursor().getColumnIndex("isFinish")) == 1) ? true : false);
		return Series2;
	}

	@Override
	public boolean updateTieBreakShot(Series2 Series2) {
		boolean isUpdate = false;
		try {
			openDatabase(true);
			ContentValues args = new ContentValues();
			// Writes every field readTieBrokerShot reads except _id. The average that
			// insertTieBreakShot binds is not written, so an update leaves the stored average as
			// it was.
			args.put("match_id", Series2.getMatchId());
			args.put("series_id", Series2.getSeriesId());
			args.put("series_no", Series2.getSeriesNo());
			args.put("player_id", Series2.getPlayerId());
			args.put("discipline_id", Series2.getDisciplineId());
			args.put("shot_no", Series2.getShotNo());
			args.put("angle", Series2.getAngle());
			args.put("direction", Series2.getDirection());
			args.put("wind_flag_angle", Series2.getWindFlagAngle());
			args.put("series_type", Series2.getSeriesType());
			args.put("comment", Series2.getComment());
			args.put("shot_time", Series2.getShotTime());
			args.put("analysis_time", Series2.getAnalysisTime());
			args.put("quadrent", Series2.getQuadrant());
			args.put("shot_point", Series2.getPoints());
			// ContentValues holds these as Booleans, which Android binds as 1 or 0, so
			// readTieBrokerShot's == 1 test reads them back.
			args.put("isPlayerEliminated", Series2.isEliminated());
			args.put("isSighter", Series2.isSighter());
			args.put("isFinish", Series2.isFinished());
			// The row is keyed on getId(). Since _id is not in args, the key
			// itself never changes. Returns true only if that row exists.
			int i = getDatabase().update("TieBroker", args, "_id=" + Series2.getId(), null);
			if (i > 0)
				isUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TieBrokerDao", "updateTieBroker-" + e.getMessage());
		} finally {
			closeResources();
		}
		return isUpdate;
	}

	@Override
	public Series2 insertTieBreakShot(Series2 Series2) {
		try {
			prepareStatement("quries.TieBroker.insertIntoTieMatch");
			// The 19 parameters run: match, series id, series number, player, discipline, shot
			// number, angle, direction, wind angle, five text fields, points, average, then three
			// flags. Their order must match the SQL under this key.
			getStatement().bindLong(1, Series2.getMatchId());
			getStatement().bindLong(2, Series2.getSeriesId());
			getStatement().bindLong(3, Series2.getSeriesNo());
			getStatement().bindLong(4, Series2.getPlayerId());
			getStatement().bindLong(5, Series2.getDisciplineId());
			getStatement().bindLong(6, Series2.getShotNo());
			getStatement().bindLong(7, Series2.getAngle());
			getStatement().bindLong(8, Series2.getDirection());
			getStatement().bindLong(9, Series2.getWindFlagAngle());
			// bindString rejects null. A null text field makes the catch skip the insert, and
			// id stays unchanged.
			getStatement().bindString(10, Series2.getSeriesType());
			getStatement().bindString(11, Series2.getComment());
			getStatement().bindString(12, Series2.getShotTime());
			getStatement().bindString(13, Series2.getAnalysisTime());
			getStatement().bindString(14, Series2.getQuadrant());
			getStatement().bindDouble(15, Series2.getPoints());
			// The average is bound here, but readTieBrokerShot does not read it back.
			getStatement().bindDouble(16, Series2.getAverage());
			getStatement().bindLong(17, Series2.isEliminated() ? 1 : 0);
			getStatement().bindLong(18, Series2.isSighter() ? 1 : 0);
			getStatement().bindLong(19, Series2.isFinished() ? 1 : 0);
			// The new row id goes into id, the same field updateTieBreakShot uses as its key. It
			// is -1 if the insert failed.
			Series2.setId(getStatement().executeInsert());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TieBrokerDao", "insertTieBroker-" + e.getMessage());
		} finally {
			closeResources();
		}
		return Series2;
	}

	@Override
	public boolean deleteTieBreakShotsByMatchId(long id) {
		boolean isDelete = false;
		try {
			openDatabase(true);
			// Removes every row of the match. Returns true if any row went.
			int i = getDatabase().delete("TieBroker", "match_id=" + id, null);
			if (i > 0)
				isDelete = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TieBrokerDao", "deleteMatchTieBroker-" + e.getMessage());
		} finally {
			closeResources();
		}
		return isDelete;
	}

	@Override
	public List<Series2> findTieBreakShotsByMatchAndPlayer(long matchId, long playerId) {
		// The arguments go in as match id, then player id. The list is empty on no rows or on
		// failure, and a failure partway through keeps the rows already read.
		List<Series2> Series2 = new ArrayList<Series2>();
		try {
			runQuery("quries.TieBroker.findAllTieShotPlayedByPlayer",
					new String[] { Long.toString(matchId), Long.toString(playerId) });
			if (getCursor().moveToFirst()) {
				do {
					Series2.add(readTieBrokerShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			Log.e("TieBrokerDao", "findAllTieShotPlayedByPlayer-" + e.getMessage());
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Series2;
	}

	@Override
	public Series2 findTieBreakShotById(long recordId) {
		// Starts as a blank Series2, so a missing id returns an empty object rather than null,
		// unlike the range lookup in ShootingRangeDao.
		Series2 Series2 = new Series2();
		try {
			runQuery("quries.TieBroker.findTieMatchShotById", new String[] { Long.toString(recordId) });
			if (getCursor().moveToFirst()) {
				Series2 = readTieBrokerShot();
			}
		} catch (Exception e) {
			Log.e("TieBrokerDao", "findTieMatchShotById-" + e.getMessage());
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return Series2;
	}

}
