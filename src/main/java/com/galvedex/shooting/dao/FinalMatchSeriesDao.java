/*
 * Stores and reads final match series rows as Round objects across two tables: FinalMatchSeriesNew
 * takes updates and bulk deletes, and FinalMatchSeries is the source of the old-row migration.
 * Query text comes from a properties resource loaded in the constructor and passed to setQueries.
 * The keyed methods go through runQuery or prepareStatement, while the others open the database
 * and call delete or update directly. Each query method ends in closeResources in a finally block.
 * Failures are printed or logged and give a default result: false, null, an empty list or the
 * unchanged Round.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Round;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FinalMatchSeriesDao extends DatabaseHelper implements FinalMatchSeriesQueries {
	public FinalMatchSeriesDao(Context context) {
		super(context);
		// A missing resource or read error is printed and logged instead of stopping construction.
		try {
			Properties properties = new Properties();
			try (InputStream in = getClass()
							.getResourceAsStream(
									"/com/galvedex/shootinganalyzer/sql/FinalMatchSeriesQueries.properties")) {
				properties.load(in);
			}
			setQueries(properties);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "FinalMatchSeriesDao-"+e.getMessage());
		}
	}

	
	/**
	 * Maps the current cursor row, so the caller must have moved the cursor onto a row first. Each
	 * flag is true only for the value 1, so a stored 2 reads as false.
	 */
	private Round readSeries() {
		final Round s = new Round();
		s.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		s.setMatchId(getCursor().getLong(getCursor().getColumnIndex("final_match_id")));
		s.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
		s.setSeriesNo(getCursor().getLong(getCursor().getColumnIndex("series_no")));
		s.setSeriesType(getCursor().getLong(getCursor().getColumnIndex("series_type")));
		s.setFinished(getCursor().getLong(getCursor().getColumnIndex("isFinished"))==1?true:false);
		s.setSighter(getCursor().getLong(getCursor().getColumnIndex("isSighter"))==1?true:false);
		return s;
	}

	/**
	 * Removes one old-table row by _id and returns true when at least one row went away. A failure
	 * is only printed and gives false.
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
			getStatement().bindLong(1, series.getId());
			getStatement().bindLong(2, series.getMatchId());
			getStatement().bindLong(3, series.getPlayerId());
			getStatement().bindLong(4, series.isFinished()?1:0);
			// Written as a negation, but it binds the same value as isSighter()?1:0: a sighter
			// series binds 1 and any other binds 0.
			getStatement().bindLong(5, !series.isSighter()?0:1);
			getStatement().bindLong(6, series.getSeriesType());
			getStatement().bindLong(7, series.getSeriesNo());

			// executeInsert returns the rowid of the new row, which replaces the Round's id. The
			// old-table delete that follows uses this new id.
			long id = getStatement().executeInsert();
			series.setId(id);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FinalMatchSeriesDao", "insertFinalMatchSeries-"+e.getMessage());
			// On failure the series comes back with its id unchanged, and the delete below
			// is skipped.
			return series;
		} finally {
			closeResources();
		}
		
		// This runs after closeResources because deleteFromOldTable opens and closes the database itself.
		deleteFromOldTable(series.getId());
		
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
			values.put("finalmatch_id", series.getMatchId());
			values.put("player_id", series.getPlayerId());
			values.put("series_order", series.getSeriesNo());
			values.put("series_type", series.getSeriesType());
			values.put("isFinished", series.isFinished());
			values.put("isSighter", series.isSighter());
			// Matches on _id in FinalMatchSeriesNew, and the result is true only if at least one
			// row changed. A Round whose id is in no row gives false without any error.
			int i=getDatabase().update("FinalMatchSeriesNew", values, "_id= "
					+ series.getId(), null);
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
	 * Inserts a new row and writes the generated id back into id. If the insert fails, the
	 * series keeps its previous id.
	 */
	@Override
	public Round insertFinalMatchSeries(Round series) {
		try {
			prepareStatement("quries.FinalMatchSeries.insertFinalMatchSeries");
			getStatement().bindLong(1, series.getMatchId());
			getStatement().bindLong(2, series.getPlayerId());
			getStatement().bindLong(3, series.isFinished()?1:0);
			// Same negated form as in the move: a sighter gives 1, otherwise 0.
			getStatement().bindLong(4, !series.isSighter()?0:1);
			getStatement().bindLong(5, series.getSeriesType());
			getStatement().bindLong(6, series.getSeriesNo());

			long id = getStatement().executeInsert();
			series.setId(id);
			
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
			// Deletes every FinalMatchSeriesNew row with this finalmatch_id. Zero matching rows
			// returns false just like a failure does, so callers cannot tell the two apart.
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

	@Override
	public List<Round> getAllOldFinalMatchSeries() {
		final List<Round> results = new ArrayList<Round>();
		try {
			// Null selection args mean the keyed query takes no parameters. Rows are mapped
			// through readSeries in cursor order.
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
