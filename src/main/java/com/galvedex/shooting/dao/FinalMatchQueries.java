package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * Persistence operations for final matches, carried as SeriesResult instances; lookups and deletes
 * are keyed by match id.
 */
public interface FinalMatchQueries {
    boolean deleteFinalMatchById(long matchId);

    SeriesResult moveOldFinalMatchToNew(SeriesResult match);

    SeriesResult insertFinalMatch(SeriesResult match);

    boolean updateFinalMatch(SeriesResult match);

    List<SeriesResult> getAllOldFinalMatches();

    boolean isPlayerInFinalMatch(long playerId);

    List<SeriesResult> getAllFinalMatches();

    SeriesResult findFinalMatchById(long matchId);
}
