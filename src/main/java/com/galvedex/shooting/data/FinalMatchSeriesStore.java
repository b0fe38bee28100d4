/*
 * FinalMatchSeriesRepository implements this store. Its save and moveOldToNew return the Round
 * passed in, not a value from the DAO.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * Round store; findByMatchSeriesNoAndPlayer takes three long keys positionally.
 */
public interface FinalMatchSeriesStore {
    Round moveOldToNew(Round entry);
    Round save(Round entry);

    List<Round> findAllOld();
    boolean deleteByMatchId(long id);
    Round findByMatchSeriesNoAndPlayer(long matchId, long seriesNo, long playerId);
    boolean update(Round entry);
}
