package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * Persistence operations for stages, carried as Session instances, with a per-stage active flag
 * and bulk clear and close.
 */
public interface SessionQueries {
    Session insertSession(Session stage);

    void updateTimerOn(boolean isActive, long stageId);

    boolean deleteSessionById(long stageId);

    boolean updateSighterFinish(Session stage);

    void copyShootingRangesFromOldSessions();

    Session moveOldSessionToNew(Session stage);

    List<Session> findSessionsByPlayerId(long roundId);

    List<Session> getAllOldSessions();

    boolean updateSession(Session stage);

    Session findSessionById(long stageId);

    List<Session> getAllSessions();

    void copyShootingConditionsFromOldSessions();
}
