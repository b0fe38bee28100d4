/*
 * Reads shot rows for one match and player into ShotDetail objects. The constructor loads query
 * text from a properties resource and hands it to setQueries. findShotSeriesByMatchAndPlayer runs
 * the keyed query, maps each cursor row through readShot, and releases resources through
 * closeResources in a finally block, even after an error.
 */
package com.galvedex.shooting.dao;

import android.content.Context;

import com.galvedex.shooting.model.ShotDetail;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FinalMatchDataDao extends DatabaseHelper implements FinalMatchDataQueries {
	public FinalMatchDataDao(Context context) {
		super(context);
		// A missing resource or a load error is only printed, so the object is still built even
		// when no queries were set.
		try (InputStream in = getClass()
					.getResourceAsStream(
							"/com/galvedex/shootinganalyzer/sql/FinalMatchDataQueries.properties")) {
			Properties properties = new Properties();
			properties.load(in);
			setQueries(properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private ShotDetail readShot() {
		final ShotDetail s = new ShotDetail();
		s.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		s.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
		s.setShotNo(getCursor().getInt(getCursor().getColumnIndex("finalmatch_id")));
		s.setAngle(getCursor().getInt(getCursor().getColumnIndex("series_order")));
		s.setComment(getCursor().getString(getCursor().getColumnIndex("series_type")));
		// A flag column counts as true only when it holds exactly 1, so 0 or 2 both give false.
		s.setWindOn(getCursor().getInt(getCursor().getColumnIndex("isFinished"))==1?true:false);
		s.setEliminated(getCursor().getInt(getCursor().getColumnIndex("isSighter"))==1?true:false);
		return s;
	}

	

	@Override
	public List<ShotDetail> findShotSeriesByMatchAndPlayer(long matchId, long playerId) {
		final List<ShotDetail> results = new ArrayList<ShotDetail>();
		try {
			runQuery("query.FinalMatchSeries.findShotsByPlayerId",new String[] {
					Long.toString(matchId), Long.toString(playerId) });
			if (getCursor().moveToFirst()) {
				do {
					results.add(readShot());
				} while (getCursor().moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources();
		}
		return results;
	}


}
