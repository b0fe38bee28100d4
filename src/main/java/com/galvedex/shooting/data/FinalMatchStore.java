package com.galvedex.shooting.data;

import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * SeriesResult store with extra lookups by round id: isAlive and findActive.
 */
public interface FinalMatchStore {
    SeriesResult moveOldToNew(SeriesResult entry);
    SeriesResult save(SeriesResult entry);

    List<SeriesResult> findAllOld();
    boolean deleteById(long id);
    SeriesResult findById(long id);
    boolean update(SeriesResult entry);

    boolean isPlayerInFinalMatch(long roundId);
    List<SeriesResult> findAll();
}
