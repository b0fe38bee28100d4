package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * Persistence operations for final match series, carried as Round instances and found by match,
 * series number and player.
 */
public interface FinalMatchSeriesQueries {

    Round moveOldFinalMatchSeriesToNew(Round series);

    Round findSeriesByMatchSeriesNoAndPlayer(long matchId, long seriesNo, long playerId);

    boolean updateFinalMatchSeries(Round series);

    Round insertFinalMatchSeries(Round series);

    boolean deleteFinalMatchSeriesByMatchId(long id);

    List<Round> getAllOldFinalMatchSeries();

}
