package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * Persistence and aggregate queries for shots, carried as ShotDetail instances; the aggregates are
 * scoped by series and round.
 */
public interface ShotDao {

    List<ShotDetail> findShotsByRoundId(long roundId);
    List<ShotDetail> findShotsBySeriesId(long seriesId);
    boolean deleteShots(List<Long> shotIds);
    ShotDetail insertShot(ShotDetail shot);
    boolean updateShotFlag(long shotId, boolean flag);
    long countShots(long seriesId, long roundId);
    ShotDetail updateShot(ShotDetail shot);
    double averageScore(long seriesId, long roundId);
    boolean deleteShot(ShotDetail shot);
    boolean hasShot(long seriesId, long roundId, long shotId);

    /**
     * Takes round id, round index and shot id, unlike hasShot, which takes the series id first.
     */
    ShotDetail findShot(long roundId, long roundIndex, long shotId);
    List<Long> findShotIds(long roundId);
    boolean isShotRecorded(long shotId, long roundId);

    List<ShotDetail> findShotsBySession(long seriesId, long roundId);

    List<Long> findShotIdsByRound(long round);
    long sumScore(long seriesId, long roundId);
    double maxScore(long seriesId, long roundId);
    List<ShotDetail> getAllShots();
}
