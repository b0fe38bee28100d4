package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Shots store. Besides lookups, it returns aggregates over hits: listValues, sumValues,
 * averageDistance, countHits and countAbove.
 */
public interface ShotsStore {
    Shots moveOldToNew(Shots entry);
    Shots save(Shots entry);

    List<Shots> findAll();
    boolean deleteBySession(long id);
    Shots findFirstWithSeriesShots(long target_id, long stage);
    Shots findBestBySessionAndSeriesNo(long match_id, long level);
    Shots findBySessionSeriesNoAndShotNo(long target_id, long player_id, long id);
    List<Shots> findBySession(long stage_id);
    /**
     * The last two arguments are doubles, unlike the long keys everywhere else here.
     */
    List<Shots> findBySessionAndPointsBetween(long target_id, double x_point, double y_point);
    List<Shots> findBySessionAndSeriesId(long a, long b);
    List<Shots> findSightersBySession(long stage_id);
    boolean update(Shots entry);

    List<Shots> findBySessionAndSeriesNoBetween(long idKey, long from, long to);

    List<Shots> findAllOld();

    List<Shots> findBySeriesId(long matchKey);

    List<Shots> findForSession(long session_id);

    List<Shots> findBySessionAndSeriesNo(long start, long end);

    List<Double> findDistinctPointsBySession(long levelKey);

    double sumPointsBySeries(long matchKey);

    double sumPointsBySession(long matchKey);

    int sumElapsedTimeBySession(long matchKey);

    int sumElapsedTimeBySeries( long minScore);
}
