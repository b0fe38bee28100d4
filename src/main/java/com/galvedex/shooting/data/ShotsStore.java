/*
 * Declares how Shots entries are written and read by session, series and shot number;
 * ShotsRepository implements it by forwarding each call to a ShotsDao.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Shots store. Besides lookups, it returns aggregates over shots: findDistinctPointsBySession,
 * sumPointsBySeries, sumPointsBySession, sumElapsedTimeBySession and sumElapsedTimeBySeries.
 */
public interface ShotsStore {
    Shots moveOldToNew(Shots entry);
    Shots save(Shots entry);

    List<Shots> findAll();
    boolean deleteBySession(long id);
    Shots findFirstWithSeriesShots(long sessionId, long seriesNo);
    Shots findBestBySessionAndSeriesNo(long sessionId, long seriesNo);
    Shots findBySessionSeriesNoAndShotNo(long sessionId, long seriesNo, long shotNo);
    List<Shots> findBySession(long sessionId);
    /**
     * The last two arguments are doubles, unlike the long keys everywhere else here.
     */
    List<Shots> findBySessionAndPointsBetween(long sessionId, double minPoints, double maxPoints);
    /**
     * ShotsRepository hands a and b in this order to the DAO's findShotsBySessionAndSeriesId, so
     * swapping them changes the query.
     */
    List<Shots> findBySessionAndSeriesId(long a, long b);
    List<Shots> findSightersBySession(long sessionId);
    boolean update(Shots entry);

    List<Shots> findBySessionAndSeriesNoBetween(long sessionId, long fromSeriesNo, long toSeriesNo);

    List<Shots> findAllOld();

    List<Shots> findBySeriesId(long seriesId);

    /**
     * In ShotsRepository this and findBySession call one DAO query, so they return the same shots
     * unless either call is changed there.
     */
    List<Shots> findForSession(long session_id);

    List<Shots> findBySessionAndSeriesNo(long sessionId, long seriesNo);

    List<Double> findDistinctPointsBySession(long sessionId);

    double sumPointsBySeries(long seriesId);

    double sumPointsBySession(long sessionId);

    /**
     * Time sums come back as int, while point sums are double.
     */
    int sumElapsedTimeBySession(long sessionId);

    int sumElapsedTimeBySeries( long seriesId);
}
