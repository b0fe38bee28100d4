/*
 * Tie-break shots are inserted or updated one at a time, found by shot id or listed per match and
 * player, and deleted per match.
 */
package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * Persistence operations for tie-break shots, carried as Series2 instances.
 */
public interface TieBrokerQueries {
    boolean updateTieBreakShot(Series2 shot);

    Series2 insertTieBreakShot(Series2 shot);

    boolean deleteTieBreakShotsByMatchId(long id);

    List<Series2> findTieBreakShotsByMatchAndPlayer(long matchId, long playerId);

    Series2 findTieBreakShotById(long shotId);
}
