/*
 * Stores, finds, updates and deletes final match shots as ShotDetail objects, and migrates rows
 * from an old column layout into the current one. Read methods run a keyed query through runQuery
 * and map the current cursor row with readShot, or with readOldShot for old-layout rows. Writes
 * either bind a prepared statement, or open the database and call update or delete with
 * ContentValues. Each query method releases resources in a finally block, and a failure gives a
 * default or partial result: false, 0, 0.0, null, a short list or the unchanged ShotDetail. Scalar
 * lookups read column 0 of the first row only.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.UiUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Data access for final match shots. Updates and bulk deletes target FinalMatchShotsNew, while
 * deleteFromOldTable targets FinalMatchShots. Query text is loaded from a properties resource in the
 * constructor.
 */
public class FinalMatchShotDao extends DatabaseHelper implements FinalMatchShotQueries {

	public FinalMatchShotDao(Context context) {
		super(context);
	
		// A missing resource or load error is printed and logged, and construction still
		// completes.
		try {
			Properties properties = new Properties();
			try (InputStream in = getClass()
					.getResourceAsStream(
							"/com/galvedex/shootinganalyzer/sql/FinalMatchShotsQuries.properties")) {
				properties.load(in);
			}
			setQueries(properties);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "FinalMatchShotDao-"+e.getMessage());
		}
		
	}
	
	
	
	/**
	 * Maps the current cursor row in the current column layout (note, analyse_time, elapsed_time,
	 * isEliminated), so the cursor must already sit on a row. Each flag is true only when its
	 * column holds exactly 1.
	 */
	private ShotDetail readShot() {
		final ShotDetail s = new ShotDetail();
		s.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		s.setSeriesId(getCursor().getLong(getCursor().getColumnIndex("series_id")));
		s.setSeriesNo(getCursor().getLong(getCursor().getColumnIndex("series_order")));
		s.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
		s.setShotNo(getCursor().getLong(getCursor().getColumnIndex("shot_no")));
		s.setAngle(getCursor().getLong(getCursor().getColumnIndex("angle")));
		s.setWindFlagAngle(getCursor().getLong(getCursor().getColumnIndex("wind_flag_angle")));
		s.setDirection(getCursor().getLong(getCursor().getColumnIndex("direction")));
		s.setPoints(getCursor().getDouble(getCursor().getColumnIndex("points")));
		s.setComment(getCursor().getString(getCursor().getColumnIndex("note")));
		s.setQuadrant(getCursor().getString(getCursor().getColumnIndex("quadrant")));
		s.setShotTime(getCursor().getString(getCursor().getColumnIndex("shot_time")));
		s.setAnalysisTime(getCursor().getString(getCursor().getColumnIndex("analyse_time")));
		s.setElapsedTime(getCursor().getString(getCursor().getColumnIndex("elapsed_time")));
		s.setWindOn(getCursor().getLong(getCursor().getColumnIndex("isWindOn"))==1?true:false);
		s.setTie(getCursor().getLong(getCursor().getColumnIndex("isTie"))==1?true:false);
		s.setEliminated(getCursor().getLong(getCursor().getColumnIndex("isEliminated"))==1?true:false);
		return s;
	}
	
	/**
	 * Maps a row in the column layout that uses series_no, shot_point, comment, analysis_time and
	 * actual_time in place of the names read by readShot. getAllOldFinalMatchShots reads its rows through this.
	 */
	private ShotDetail readOldShot() {
		final ShotDetail s = new ShotDetail();
		s.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		s.setSeriesId(getCursor().getLong(getCursor().getColumnIndex("series_id")));
		s.setSeriesNo(getCursor().getLong(getCursor().getColumnIndex("series_no")));
		s.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
		s.setShotNo(getCursor().getLong(getCursor().getColumnIndex("shot_no")));
		s.setAngle(getCursor().getLong(getCursor().getColumnIndex("angle")));
		s.setWindFlagAngle(getCursor().getLong(getCursor().getColumnIndex("wind_flag_angle")));
		s.setDirection(getCursor().getLong(getCursor().getColumnIndex("direction")));
		s.setPoints(getCursor().getDouble(getCursor().getColumnIndex("shot_point")));
		s.setComment(getCursor().getString(getCursor().getColumnIndex("comment")));
		s.setQuadrant(getCursor().getString(getCursor().getColumnIndex("quadrant")));
		s.setShotTime(getCursor().getString(getCursor().getColumnIndex("shot_time")));
		s.setAnalysisTime(getCursor().getString(getCursor().getColumnIndex("analysis_time")));
		s.setElapsedTime(getCursor().getString(getCursor().getColumnIndex("actual_time")));
		s.setWindOn(getCursor().getLong(getCursor().getColumnIndex("isWindOn"))==1?true:false);
		s.setTie(getCursor().getLong(getCursor().getColumnIndex("isTie"))==1?true:false);
		// The old layout's isPlayerEliminated feeds the same eliminated flag that readShot takes
		// from isEliminated.
		s.setEliminated(getCursor().getLong(getCursor().getColumnIndex("isPlayerEliminated"))==1?true:false);
		return s;
	}
	
	
	@Override
	public List<ShotDetail> findShotsByMatchId(long matchId) {
		final List<ShotDetail> results = new ArrayList<ShotDetail>();
		try {
			runQuery("quries.FinalMatchShots.getAllShotsFromFinalMatch",
					new String[] { Long.toString(matchId) });
			// Collects every row the keyed query returns for the match, in cursor order. A failure
			// partway through leaves the shots read so far.
			if (getCursor().moveToFirst()) {
				do {
					results.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getAllShotsFromFinalMatch-"+e.getMessage());
		} finally {
			closeResources();
		}
		return results;
	}

	@Override
	public List<ShotDetail> findSighterShotsByMatchId(long matchId) {
		final List<ShotDetail> results = new ArrayList<ShotDetail>();
		try {
			// Same shape as findShotsByMatchId under a different query key, so these rows also
			// come back in the current layout through readShot.
			runQuery("quries.FinalMatchShots.getAllFinalMatchSighterShots",
					new String[] { Long.toString(matchId) });
			if (getCursor().moveToFirst()) {
				do {
					results.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getAllSigterPlayedByPlayer-"+e.getMessage());
		} finally {
			closeResources();
		}
		return results;
	}

	/**
	 * Removes one row from the old FinalMatchShots table by _id and returns true if at least one
	 * row went. A failure only prints the stack trace and gives false.
	 */
	public boolean deleteFromOldTable(long shotId) {
		boolean result = false;
		try {
			openDatabase(true);
			int i=getDatabase().delete("FinalMatchShots", "_id="
					+ shotId, null);
			if (i > 0) result =  true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return result;
	}

	// Copies a shot row into the new table, then removes it from the old table
	@Override
	public ShotDetail moveOldFinalMatchShotToNew(ShotDetail shot) {
		try {
			
			prepareStatement("quries.FinalMatchShots.insertOldFinalMatchShotsToNew");
			// Binding the old id as parameter 1 sets this list apart from insertFinalMatchShot,
			// whose parameters start at the series id. Every later index here is one higher, so
			// each bind list must stay in step with its own query.
			getStatement().bindLong(1, shot.getId());
			getStatement().bindLong(2, shot.getSeriesId());
			getStatement().bindLong(3, shot.getPlayerId());
			getStatement().bindDouble(4, shot.getPoints());
			getStatement().bindLong(5, shot.getAngle());
			getStatement().bindLong(6, shot.getDirection());
			bindText(7, shot.getQuadrant());
			bindText(8, shot.getElapsedTime());
			bindText(9, shot.getComment());
			getStatement().bindLong(10, shot.isWindOn()?1:0);
			getStatement().bindLong(11, shot.getWindFlagAngle());
			bindText(12, shot.getShotTime());
			getStatement().bindLong(13, shot.isTie()?1:0);
			bindText(14, shot.getAnalysisTime());
			getStatement().bindLong(15, shot.getSeriesNo());
			// Negated form, same value as isEliminated()?1:0.
			getStatement().bindLong(16, !shot.isEliminated()?0:1);
			getStatement().bindLong(17, shot.getShotNo());

			// The id returned by executeInsert replaces the shot's id before deleteFromOldTable
			// runs, so the delete targets that id in the old table.
			long id = getStatement().executeInsert();
			shot.setId(id);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "insertOldFinalMatchShots-"+e.getMessage());
			// Returning here skips the old-row delete, so a failed copy leaves the old row in
			// place and the shot's id unchanged.
			return shot;
		} finally {
			closeResources();
		}
		
		// This runs after closeResources because deleteFromOldTable opens and closes the database itself.
		deleteFromOldTable(shot.getId());
		
		return shot;
	}

	@Override
	public boolean setShotEliminated(long shotId, boolean state) {
		boolean result = false;
		try {
			openDatabase(true);
			ContentValues values = new ContentValues();
			// true stores 1 and false stores 0, which matches the exactly-1 test readShot applies
			// to isEliminated.
			values.put("isEliminated", (state) ? 1 : 0);
			int r=getDatabase().update("FinalMatchShotsNew", values, "_id=" + shotId, null);
			if(r>0) result = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "eleminatePlayer-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public boolean deleteShotsBySeriesIds(List<Long> seriesId) {
		boolean result = false;
		try {
			openDatabase(false);
			if(seriesId!=null && !seriesId.isEmpty())
				for (int i = 0; i < seriesId.size(); i++) {
					int j=getDatabase().delete("FinalMatchShotsNew",
							"series_id=" + String.valueOf(seriesId.get(i)), null);
					// result is overwritten on each pass, so only the last id decides it. For ids
					// [4, 9], where 4 deletes three rows and 9 deletes none, the method returns
					// false. A null or empty list also gives false.
					result = (j>0)?true:false;
				}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "deleteFinalMatchRecord-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}
	

	@Override
	public long countShots(long matchId, long playerId) {
		long result = 0;
		try {
			runQuery("quries.FinalMatchShots.getShotCountByPlayerId", new String[] {
					Long.toString(matchId), Long.toString(playerId) });
			// The first column of the first row is the count. With no row or an error it stays 0.
			if (getCursor().moveToFirst()) {
				result = getCursor().getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "findTotalPointsByPlayerId-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public ShotDetail insertFinalMatchShot(ShotDetail shot) {
		try {
			// Unlike the move, no id is bound. The id returned by executeInsert is written into
			// the shot, and a failure leaves the previous id.
			prepareStatement("quries.FinalMatchShots.insertFinalMatchShots");
			getStatement().bindLong(1, shot.getSeriesId());
			getStatement().bindLong(2, shot.getPlayerId());
			getStatement().bindDouble(3, shot.getPoints());
			getStatement().bindLong(4, shot.getAngle());
			getStatement().bindLong(5, shot.getDirection());
			
			bindText(6, shot.getQuadrant());
			bindText(7, shot.getElapsedTime());
			bindText(8, shot.getComment());
			getStatement().bindLong(9, shot.isWindOn()?1:0);
			getStatement().bindLong(10, shot.getWindFlagAngle());
			
			bindText(11, shot.getShotTime());
			getStatement().bindLong(12, shot.isTie()?1:0);
			bindText(13, shot.getAnalysisTime());
			getStatement().bindLong(14, shot.getSeriesNo());
			getStatement().bindLong(15, !shot.isEliminated()?0:1);
			getStatement().bindLong(16, shot.getShotNo());

			long id = getStatement().executeInsert();
			shot.setId(id);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "insertFinalMatchShots-"+e.getMessage());
		} finally {
			closeResources();
		}
		return shot;
	}

	/**
	 * Takes the first column of the first row and passes it through UiUtils.roundToDecimals with
	 * 1. No row or a failure gives 0.0.
	 */
	@Override
	public double sumPoints(long matchId, long playerId) {
		double result = 0.0;
		try {
			runQuery("quries.FinalMatchShots.findTotalPointsByPlayerId", new String[] {
					Long.toString(matchId), Long.toString(playerId) });
			if (getCursor().moveToFirst()) {
				result = getCursor().getDouble(0);
				result = (UiUtils.roundToDecimals(result, 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "findTotalPointsByPlayerId-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public boolean updateFinalMatchShot(ShotDetail shot) {
		boolean result = false;
		try {
			// Writes all sixteen fields to the FinalMatchShotsNew row with the shot's _id, using
			// the same column names readShot reads. Returns true only if at least one row changed.
			openDatabase(true);
			ContentValues values = new ContentValues();
			values.put("series_id", shot.getSeriesId());
			values.put("series_order", shot.getSeriesNo());
			values.put("player_id", shot.getPlayerId());
			values.put("shot_no", shot.getShotNo());
			values.put("angle", shot.getAngle());
			values.put("direction", shot.getDirection());
			values.put("wind_flag_angle", shot.getWindFlagAngle());
			values.put("points", shot.getPoints());
			values.put("note", shot.getComment());
			values.put("quadrant", shot.getQuadrant());
			values.put("shot_time", shot.getShotTime());
			values.put("analyse_time",shot.getAnalysisTime());
			values.put("elapsed_time", shot.getElapsedTime());
			values.put("isWindOn", (shot.isWindOn()) ? 1 : 0);
			values.put("isTie", (shot.isTie()) ? 1 : 0);
			values.put("isEliminated", (shot.isEliminated()) ? 1 : 0);
			
			int i=getDatabase().update("FinalMatchShotsNew", values, "_id=" + shot.getId(), null);
			if(i>0)result = true;
			if(result) Log.e("FinalMatchShotDao", "comments Updated");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "updateFinalMatchShots-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public boolean eliminatePlayerAtShot(long seriesId, long playerId, long shotNo) {
		boolean result = false;
		try {
			openDatabase(true);
		
			ContentValues values = new ContentValues();
			// (true) ? 1 : 0 is always 1, so this only ever marks shots eliminated. Unlike the
			// other writes, it passes the three ids as bound arguments and updates every row
			// matching series, player and shot number together.
			values.put("isEliminated", (true) ? 1 : 0);
			int r=getDatabase().update("FinalMatchShotsNew", values, "series_id=? and player_id=? and shot_no=?", new String[] {
					Long.toString(seriesId), Long.toString(playerId), Long.toString(shotNo) });
			if(r>0) result = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "eleminatePlayer-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public ShotDetail findShotByMatchPlayerAndShotNo(long matchId, long playerId, long shotNo) {
		// No row gives null, and so does an exception.
		ShotDetail result = null;
		try {
			runQuery("quries.FinalMatchShots.findFinalMatchShotNo", new String[] {
					Long.toString(matchId), Long.toString(playerId), Long.toString(shotNo) });
			// If the query returns several rows, only the first is read.
			if (getCursor().moveToFirst()) {
				result=(readShot());
			}else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "findFinalMatchShotNo-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	/**
	 * Collects series_id values. Exceptions are logged and swallowed, so a failure looks like
	 * an empty or partial list.
	 */
	@Override
	public List<Long> findSeriesIdsByMatchId(long matchId) {
		List<Long> result = new ArrayList<Long>();
		try {
			runQuery("quries.FinalMatchShots.getAllSeriesIdByMatchId",
					new String[] { Long.toString(matchId) });
			if (getCursor().moveToFirst()) {
				do {
					// The cursor must include a series_id column. Duplicate ids are kept as the
					// query returns them.
					result.add(getCursor().getLong(getCursor().getColumnIndex("series_id")));
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getAllSeriesIdByMatchId-"+e.getMessage());
			
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public boolean isPlayerEliminated(long matchId, long playerId) {
		boolean result = false;
		try {
			runQuery("quries.FinalMatchShots.isEleminatedPlayer", new String[] {
					Long.toString(matchId), Long.toString(playerId) });
			if (getCursor().moveToFirst()) {
				// Only the value 1 in the first column counts as eliminated. 0, any other number,
				// no row or an error all give false.
				long Result = getCursor().getLong(0);
				result = (Result == 1) ? true : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "isEleminatedPlayer-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;	}

	@Override
	public List<ShotDetail> findShotsByMatchAndPlayer(long matchId, long playerId) {
		final List<ShotDetail> results = new ArrayList<ShotDetail>();
		try {
			runQuery("quries.FinalMatchShots.getAllShotsPlayedByPlayer",
					new String[] { Long.toString(matchId),
							Long.toString(playerId) });
			// Current-layout rows for one match and player, read with readShot in cursor order.
			if (getCursor().moveToFirst()) {
				do {
					results.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getAllShotsPlayedByPlayer-"+e.getMessage());
			
		} finally {
			closeResources();
		}
		return results;
	}

	@Override
	public List<Long> findEliminatedPlayerIds(long matchId) {
		List<Long> list = new ArrayList<Long>();
		try {
			runQuery("quries.FinalMatchShots.getAllEliminatedPlayerId",
					new String[] { Long.toString(matchId) });
			if (getCursor().moveToFirst()) {
				do {
					// The catch block is empty, so a failure here is neither printed nor logged.
					// The list then holds whatever was read before the failure.
					list.add(getCursor().getLong(getCursor().getColumnIndex("player_id")));
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
		} finally {
			closeResources();
		}

		return list;
	}

	@Override
	public long findEliminatedShotNo(long matchId, long playerId) {
		long result = 0;
		try {
			runQuery("quries.FinalMatchShots.getEleminatedShotNo", new String[] { Long
					.toString(matchId), Long.toString(playerId) });
			
			if (getCursor().moveToFirst()) {
				// First column of the first row, or 0 when there is no row or on failure, so a
				// real 0 cannot be told apart from a missing result.
				result = getCursor().getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getEleminatedShotNo-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	@Override
	public double maxScore(long matchId, long playerId) {
		double result = 0.0;
		try {
			// Returns column 0 of the first row of the getPlayerAvgPoints query as it is, or 0.0
			// for no row or a failure. Unlike sumPoints, no rounding is applied.
			runQuery("quries.FinalMatchShots.getPlayerAvgPoints", new String[] { Long
					.toString(matchId), Long.toString(playerId) });
			if (getCursor().moveToFirst()) {
				result = getCursor().getDouble(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getPlayerAvgPoints-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}



	@Override
	public List<ShotDetail> getAllOldFinalMatchShots() {
		final List<ShotDetail> results = new ArrayList<ShotDetail>();
		try {
			// Null selection args, so the old-layout query takes no parameters.
			runQuery("quries.FinalMatchShots.getOldAllShots", null);
			if (getCursor().moveToFirst()) {
				do {
					results.add(readOldShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchShotDao", "getOldAllShots-"+e.getMessage());
		} finally {
			closeResources();
		}
		return results;
	}

	
	

}
