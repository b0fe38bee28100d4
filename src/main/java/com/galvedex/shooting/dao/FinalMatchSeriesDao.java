package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Round;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Data access for final match series rows. Query text is loaded by key, such as
 * "quries.FinalMatchSeries.getAllSeries", from a properties resource.
 */
public class FinalMatchSeriesDao extends DatabaseHelper implements FinalMatchSeriesQueries {
	public FinalMatchSeriesDao(Context context) {
		super(context);
		try {
			Properties properties = new Properties();
			InputStream in = getClass()
							.getResourceAsStream(
									"/com/galvedex/shootinganalyzer/sql/FinalMatchSeriesQueries.properties");
			try {
				properties.load(in);
			} finally {
				if (in != null)
					in.close();
			}
			// On a load failure this is skipped and the error is only printed and logged.
			setQueries(properties);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "FinalMatchSeriesDao-"+e.getMessage());
		}
	}

	
	/**
	 * Maps the cursor's current row onto a Round. isFinished and isSighter become true only when
	 * stored as exactly 1.
	 */
	private Round readSeries() {
		final Round s = new Round();
		s.setStartTime(getCursor().getLong(getCursor().getColumnIndex("_id")));
		s.setEndTime(getCursor().getLong(getCursor().getColumnIndex("final_match_id")));
		s.setMaxScore(getCursor().getLong(getCursor().getColumnIndex("player_id")));
		s.setScore(getCursor().getLong(getCursor().getColumnIndex("series_no")));
		s.setRounds(getCursor().getLong(getCursor().getColumnIndex("series_type")));
		s.setSighterFinished(getCursor().getLong(getCursor().getColumnIndex("isFinished"))==1?true:false);
		s.setTimerOn(getCursor().getLong(getCursor().getColumnIndex("isSighter"))==1?true:false);
		return s;
	}

	/**
	 * Returns true only when at least one row was removed. Any exception is printed and gives
	 * false.
	 */
	public boolean deleteFromOldTable(long seriesId) {
		boolean result = false;
		try {
			openDatabase(true);
			int i=getDatabase().delete("FinalMatchSeries", "_id="
					+ seriesId, null);
			if (i>0)
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return result;
	}


	// Copies a series row into the new table, then removes it from the old table
	@Override
	public Round moveOldFinalMatchSeriesToNew(Round series) {
		
		try {
			prepareStatement("quries.FinalMatchSeries.insertOldDataToNewTableSeries");
			getStatement().bindLong(1, series.getStartTime());
			getStatement().bindLong(2, series.getEndTime());
			getStatement().bindLong(3, series.getMaxScore());
			getStatement().bindLong(4, series.isSighterFinished()?1:0);
			getStatement().bindLong(5, !series.isTimerOn()?0:1);
			getStatement().bindLong(6, series.getRounds());
			getStatement().bindLong(7, series.getScore());

			long id = getStatement().executeInsert();
			series.setStartTime(id);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "insertFinalMatchSeries-"+e.getMessage());
			// On failure the series comes back with its startTime unchanged, and the delete below
			// is skipped.
			return series;
		} finally {
			closeResources();
		}
		
		// This runs after closeResources because deleteFromOldTable opens and closes the database itself.
		deleteFromOldTable(series.getStartTime());
		
		return series;
	}

	@Override
	public Round findSeriesByMatchSeriesNoAndPlayer(long matchId, long seriesNo, long playerId) {
		Round results = null;
		try {
			runQuery("quries.FinalMatchSeries.findSeriesBySeriesNo",
					new String[] { Long.toString(matchId),
							Long.toString(seriesNo), Long.toString(playerId) });
			// No matching row gives null, and so does an exception.
			if (getCursor().moveToFirst())
				results = readSeries();
			else
				results = null;

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "findSeriesBySeriesNo-"+e.getMessage());
		} finally {
			closeResources();
		}
		return results;
	}

	@Override
	public boolean updateFinalMatchSeries(Round series) {
		boolean result = false;
		try {
			openDatabase(true);
			ContentValues values = new ContentValues();
			values.put("finalmatch_id", series.getEndTime());
			values.put("player_id", series.getMaxScore());
			values.put("series_order", series.getScore());
			values.put("series_type", series.getRounds());
			values.put("isFinished", series.isSighterFinished());
			values.put("isSighter", series.isTimerOn());
			int i=getDatabase().update("FinalMatchSeriesNew", values, "_id= "
					+ series.getStartTime(), null);
			if(i>0) result = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "updateFinalMatchSeries-"+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	/**
	 * Inserts a new row and writes the generated id back into startTime. If the insert fails, the
	 * series keeps its previous startTime.
	 */
	@Override
	public Round insertFinalMatchSeries(Round series) {
		try {
			prepareStatement("quries.FinalMatchSeries.insertFinalMatchSeries");
			getStatement().bindLong(1, series.getEndTime());
			getStatement().bindLong(2, series.getMaxScore());
			getStatement().bindLong(3, series.isSighterFinished()?1:0);
			getStatement().bindLong(4, !series.isTimerOn()?0:1);
			getStatement().bindLong(5, series.getRounds());
			getStatement().bindLong(6, series.getScore());

			long id = getStatement().executeInsert();
			series.setStartTime(id);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "insertFinalMatchSeries-"+e.getMessage());
		} finally {
			closeResources();
		}
		return series;
	}
	

	@Override
	public boolean deleteFinalMatchSeriesByMatchId(long matchId) {
		boolean result = false;
		try {
			openDatabase(true);
			int i=getDatabase().delete("FinalMatchSeriesNew", "finalmatch_id="
					+ matchId, null);
			if (i>0) result = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "deleteFinalMatchSeories - "+e.getMessage());
		} finally {
			closeResources();
		}
		return result;
	}

	/**
	 * Rows read before an exception stay in the list, so a failure can return a partial result.
	 */
	@Override
	public List<Round> getAllOldFinalMatchSeries() {
		final List<Round> results = new ArrayList<Round>();
		try {
			runQuery("quries.FinalMatchSeries.getAllSeries",null);
			if (getCursor().moveToFirst()) {
				do {
					results.add(readSeries());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "getAllFinalMatchSeries-"+e.getMessage());
		} finally {
			closeResources();
		}
		return results;
	}

}
