package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * Session store that also copies ranges and conditions from old sessions and sets the timer flag.
 */
public interface SessionStore {
    Session save(Session entry);
    Session moveOldToNew(Session entry);

    List<Session> findAllOld();
    boolean deleteById(long id);
    Session findById(long id);
    List<Session> findByPlayer(long playerId);
    boolean updateSighterFinish(Session entry);

    boolean update(Session session);

    void copyRangesFromOldSessions();

    void copyConditionsFromOldSessions();

    List<Session> findAll();

    void setTimerOn(boolean timerOn, long sessionId);
}
