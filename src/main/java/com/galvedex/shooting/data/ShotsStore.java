package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Shots store. Besides lookups, it returns aggregates over hits: listValues, sumValues,
 * averageDistance, countHits and countAbove.
 */
public interface ShotsStore {
    Shots save(Shots entry);
    Shots update(Shots entry);

    List<Shots> findAll();
    boolean exists(long id);
    Shots findLatest(long target_id, long stage);
    Shots findFirst(long match_id, long level);
    Shots findInRange(long target_id, long player_id, long id);
    List<Shots> findByGroup(long stage_id);
    /**
     * The last two arguments are doubles, unlike the long keys everywhere else here.
     */
    List<Shots> findNear(long target_id, double x_point, double y_point);
    List<Shots> findBetween(long a, long b);
    List<Shots> findOlder(long stage_id);
    boolean delete(Shots entry);

    List<Shots> findInWindow(long idKey, long from, long to);

    List<Shots> findPending();

    List<Shots> findForPlayer(long matchKey);

    List<Shots> findForSession(long session_id);

    List<Shots> findByPeriod(long start, long end);

    List<Double> listValues(long levelKey);

    double sumValues(long matchKey);

    double averageDistance(long matchKey);

    int countHits(long matchKey);

    int countAbove( long minScore);
}
