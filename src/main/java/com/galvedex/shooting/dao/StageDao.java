package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * Persistence operations for stages, carried as Session instances, with a per-stage active flag
 * and bulk clear and close.
 */
public interface StageDao {
    Session insertStage(Session stage);

    void setStageActive(boolean isActive, long stageId);

    boolean existsStage(long stageId);

    boolean updateStage(Session stage);

    void clearStages();

    Session saveStage(Session stage);

    List<Session> findStagesByRound(long roundId);

    List<Session> getAllStages();

    boolean deleteStage(Session stage);

    Session findStageById(long stageId);

    List<Session> listActiveStages();

    void closeStages();
}
