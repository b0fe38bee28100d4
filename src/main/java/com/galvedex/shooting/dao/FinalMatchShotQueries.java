package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * Persistence and aggregate queries for shots, carried as ShotDetail instances; the aggregates are
 * scoped by match and player.
 */
public interface FinalMatchShotQueries {

    List<ShotDetail> findShotsByMatchId(long matchId);
    List<ShotDetail> findSighterShotsByMatchId(long matchId);
    boolean deleteShotsBySeriesIds(List<Long> seriesIds);
    ShotDetail moveOldFinalMatchShotToNew(ShotDetail shot);
    boolean setShotEliminated(long shotId, boolean flag);
    long countShots(long matchId, long playerId);
    ShotDetail insertFinalMatchShot(ShotDetail shot);
    double sumPoints(long matchId, long playerId);
    boolean updateFinalMatchShot(ShotDetail shot);
    boolean eliminatePlayerAtShot(long seriesId, long playerId, long shotNo);

    /**
     * Takes match id, player id and shot number; eliminatePlayerAtShot takes the series id first.
     */
    ShotDetail findShotByMatchPlayerAndShotNo(long matchId, long playerId, long shotNo);
    List<Long> findSeriesIdsByMatchId(long matchId);
    boolean isPlayerEliminated(long matchId, long playerId);

    List<ShotDetail> findShotsByMatchAndPlayer(long matchId, long playerId);

    List<Long> findEliminatedPlayerIds(long matchId);
    long findEliminatedShotNo(long matchId, long playerId);
    double maxScore(long matchId, long playerId);
    List<ShotDetail> getAllOldFinalMatchShots();
}
