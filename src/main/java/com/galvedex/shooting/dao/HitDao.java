package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Persistence and aggregate queries for hits, carried as Shots instances; most lookups and
 * aggregates are scoped by target id.
 */
public interface HitDao {
    int getHitCount(long targetId);

    double getHitDistance(long targetId);

    List<Shots> findHitsInArea(long targetId, double centerX, double centerY);

    List<Shots> findHitsBySeries(long sessionId, long seriesId);

    /**
     * Round, point and target ids must all match for a hit to be found.
     */
    Shots findHit(long roundId, long pointId, long targetId);

    Shots insertHit(Shots hit);

    List<Shots> getAllHits();

    boolean deleteHit(Shots hit);

    List<Shots> findHitsByShotRange(long targetId, long startShot, long endShot);

    Shots updateHit(Shots hit);

    List<Double> getHitScores(long hitId);

    List<Shots> findHitsByStage(long roundId, long stageId);

    List<Shots> getLatestHits();

    boolean existsHit(long hitId);

    Shots findHitByPosition(long targetId, long position);

    Shots findHitByShotAndIndex(long targetId, long scoreId);

    List<Shots> findHitsByShot(long targetId);

    double getHitAverage(long targetId);

    int getHitTotal(long targetId);

    List<Shots> findHitsByRound(long id);

    List<Shots> findHitsByTarget(long id);
}
