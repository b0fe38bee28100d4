package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * Persistence operations for sessions, carried as Session instances, with a per-session timer flag
 * and bulk copies of ranges and conditions from old sessions.
 */
public interface SessionQueries {
    Session insertSession(Session session);

    void updateTimerOn(boolean timerOn, long sessionId);

    boolean deleteSessionById(long sessionId);

    boolean updateSighterFinish(Session session);

    void copyShootingRangesFromOldSessions();

    Session moveOldSessionToNew(Session session);

    List<Session> findSessionsByPlayerId(long playerId);

    List<Session> getAllOldSessions();

    boolean updateSession(Session session);

    Session findSessionById(long sessionId);

    List<Session> getAllSessions();

    void copyShootingConditionsFromOldSessions();
}
