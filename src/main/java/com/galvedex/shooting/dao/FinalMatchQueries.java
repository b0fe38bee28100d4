package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * Persistence operations for rounds, carried as SeriesResult instances; lookups and deletes are
 * keyed by round id.
 */
public interface FinalMatchQueries {
    boolean deleteFinalMatchById(long roundId);

    SeriesResult moveOldFinalMatchToNew(SeriesResult roundModel);

    SeriesResult insertFinalMatch(SeriesResult roundModel);

    boolean updateFinalMatch(SeriesResult roundModel);

    List<SeriesResult> getAllOldFinalMatches();

    boolean isPlayerInFinalMatch(long roundId);

    List<SeriesResult> getAllFinalMatches();

    SeriesResult findFinalMatchById(long roundId);
}
