package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Persistence and aggregate queries for shots, carried as Shots instances; most lookups and
 * aggregates are scoped by session id.
 */
public interface ShotsQueries {
    int getSessionTotalTime(long sessionId);

    double getSessionTotalPoints(long sessionId);

    List<Shots> findShotsBySessionAndPointsBetween(long sessionId, double minPoints, double maxPoints);

    List<Shots> findShotsBySessionAndSeriesNo(long sessionId, long seriesNo);

    /**
     * Session, series number and shot number must all match for a shot to be found.
     */
    Shots findShotBySessionSeriesNoAndShotNo(long sessionId, long seriesNo, long shotNo);

    Shots moveOldShotToNew(Shots shot);

    List<Shots> getAllShots();

    boolean updateShot(Shots shot);

    List<Shots> findShotsBySessionAndSeriesNoBetween(long sessionId, long fromSeriesNo, long toSeriesNo);

    Shots insertShot(Shots shot);

    List<Double> getDistinctPointsBySession(long sessionId);

    List<Shots> findShotsBySessionAndSeriesId(long sessionId, long seriesId);

    List<Shots> getAllOldShots();

    boolean deleteSessionShots(long sessionId);

    Shots findFirstShotWithSeriesShots(long sessionId, long seriesNo);

    Shots findBestShotBySessionAndSeriesNo(long sessionId, long seriesNo);

    List<Shots> findSighterShotsBySession(long sessionId);

    double getSeriesTotalPoints(long seriesId);

    int getSeriesTotalTime(long seriesId);

    List<Shots> findShotsBySeriesId(long id);

    List<Shots> findShotsBySessionId(long id);
}
