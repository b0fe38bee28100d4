package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Persistence and aggregate queries for hits, carried as Shots instances; most lookups and
 * aggregates are scoped by target id.
 */
public interface ShotsQueries {
    int getSessionTotalTime(long targetId);

    double getSessionTotalPoints(long targetId);

    List<Shots> findShotsBySessionAndPointsBetween(long targetId, double centerX, double centerY);

    List<Shots> findShotsBySessionAndSeriesNo(long sessionId, long seriesId);

    /**
     * Round, point and target ids must all match for a hit to be found.
     */
    Shots findShotBySessionSeriesNoAndShotNo(long roundId, long pointId, long targetId);

    Shots moveOldShotToNew(Shots hit);

    List<Shots> getAllShots();

    boolean updateShot(Shots hit);

    List<Shots> findShotsBySessionAndSeriesNoBetween(long targetId, long startShot, long endShot);

    Shots insertShot(Shots hit);

    List<Double> getDistinctPointsBySession(long hitId);

    List<Shots> findShotsBySessionAndSeriesId(long roundId, long stageId);

    List<Shots> getAllOldShots();

    boolean deleteSessionShots(long hitId);

    Shots findFirstShotWithSeriesShots(long targetId, long position);

    Shots findBestShotBySessionAndSeriesNo(long targetId, long scoreId);

    List<Shots> findSighterShotsBySession(long targetId);

    double getSeriesTotalPoints(long targetId);

    int getSeriesTotalTime(long targetId);

    List<Shots> findShotsBySeriesId(long id);

    List<Shots> findShotsBySessionId(long id);
}
