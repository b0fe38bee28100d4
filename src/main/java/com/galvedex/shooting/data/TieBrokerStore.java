package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * Store for Series2 entries, keyed by long id.
 */
public interface TieBrokerStore {
    Series2 save(Series2 entry);

    Series2 findById(long id);
    boolean deleteByMatchId(long id);
    List<Series2> findByMatchAndPlayer(long matchId, long playerId);
    boolean update(Series2 entry);
}
