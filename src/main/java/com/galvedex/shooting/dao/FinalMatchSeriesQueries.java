package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * Persistence operations for scores, carried as Round instances and found by session, round and
 * target point.
 */
public interface FinalMatchSeriesQueries {

    Round moveOldFinalMatchSeriesToNew(Round scoreModel);

    Round findSeriesByMatchSeriesNoAndPlayer(long sessionId, long roundId, long targetPoint);

    boolean updateFinalMatchSeries(Round scoreModel);

    Round insertFinalMatchSeries(Round scoreModel);

    boolean deleteFinalMatchSeriesByMatchId(long id);

    List<Round> getAllOldFinalMatchSeries();

}
