package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * Persistence operations for rounds, carried as SeriesResult instances; lookups and deletes are
 * keyed by round id.
 */
public interface RoundDao {
    boolean deleteRoundById(long roundId);

    SeriesResult insertRound(SeriesResult roundModel);

    SeriesResult updateRound(SeriesResult roundModel);

    boolean deleteRound(SeriesResult roundModel);

    List<SeriesResult> getAllRounds();

    boolean existsRound(long roundId);

    List<SeriesResult> getAllOpenRounds();

    SeriesResult findRoundById(long roundId);
}
