/*
 * Declares the operations on stored SeriesResult entries; implementations decide what a missing id
 * or an empty table yields, such as null or an empty list.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * SeriesResult store with an extra lookup by player id: isPlayerInFinalMatch.
 */
public interface FinalMatchStore {
    SeriesResult moveOldToNew(SeriesResult entry);
    SeriesResult save(SeriesResult entry);

    List<SeriesResult> findAllOld();
    boolean deleteById(long id);
    SeriesResult findById(long id);
    boolean update(SeriesResult entry);

    boolean isPlayerInFinalMatch(long playerId);
    List<SeriesResult> findAll();
}
