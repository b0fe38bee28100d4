package com.galvedex.shooting.data;

import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * SeriesResult store with extra lookups by round id: isAlive and findActive.
 */
public interface FinalMatchStore {
    SeriesResult save(SeriesResult entry);
    SeriesResult update(SeriesResult entry);

    List<SeriesResult> findAll();
    boolean exists(long id);
    SeriesResult findById(long id);
    boolean delete(SeriesResult entry);

    boolean isAlive(long roundId);
    List<SeriesResult> findActive();
}
