package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * Persistence operations for groups, carried as Series2 instances.
 */
public interface TieBrokerQueries {
    boolean updateTieBreakShot(Series2 group);

    Series2 insertTieBreakShot(Series2 group);

    boolean deleteTieBreakShotsByMatchId(long id);

    List<Series2> findTieBreakShotsByMatchAndPlayer(long stageId, long code);

    Series2 findTieBreakShotById(long groupId);
}
