package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * Persistence operations for scores, carried as Round instances and found by session, round and
 * target point.
 */
public interface ScoreDao {

    Round insertScore(Round scoreModel);

    Round findScore(long sessionId, long roundId, long targetPoint);

    boolean deleteScore(Round scoreModel);

    Round updateScore(Round scoreModel);

    boolean existsScore(long id);

    List<Round> getAllScores();

}
