package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * Query returning, for each shot of a player in a final match, the row of the shot's series.
 */
public interface FinalMatchDataQueries {
    List<ShotDetail> findShotSeriesByMatchAndPlayer(long matchId, long playerId);
}
