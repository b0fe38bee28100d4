package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * Store for Series2 entries, keyed by long id.
 */
public interface TieBrokerStore {
    Series2 update(Series2 entry);

    Series2 findById(long id);
    boolean exists(long id);
    List<Series2> findBetween(long target_id, long match_id);
    boolean add(Series2 entry);
}
