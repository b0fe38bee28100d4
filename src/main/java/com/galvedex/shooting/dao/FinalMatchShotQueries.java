package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * Persistence and aggregate queries for shots, carried as ShotDetail instances; the aggregates are
 * scoped by series and round.
 */
public interface FinalMatchShotQueries {

    List<ShotDetail> findShotsByMatchId(long roundId);
    List<ShotDetail> findSighterShotsByMatchId(long seriesId);
    boolean deleteShotsBySeriesIds(List<Long> shotIds);
    ShotDetail moveOldFinalMatchShotToNew(ShotDetail shot);
    boolean setShotEliminated(long shotId, boolean flag);
    long countShots(long seriesId, long roundId);
    ShotDetail insertFinalMatchShot(ShotDetail shot);
    double sumPoints(long seriesId, long roundId);
    boolean updateFinalMatchShot(ShotDetail shot);
    boolean eliminatePlayerAtShot(long seriesId, long roundId, long shotId);

    /**
     * Takes round id, round index and shot id, unlike hasShot, which takes the series id first.
     */
    ShotDetail findShotByMatchPlayerAndShotNo(long roundId, long roundIndex, long shotId);
    List<Long> findSeriesIdsByMatchId(long roundId);
    boolean isPlayerEliminated(long shotId, long roundId);

    List<ShotDetail> findShotsByMatchAndPlayer(long seriesId, long roundId);

    List<Long> findEliminatedPlayerIds(long round);
    long findEliminatedShotNo(long seriesId, long roundId);
    double maxScore(long seriesId, long roundId);
    List<ShotDetail> getAllOldFinalMatchShots();
}
