package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * Session store with extra lifecycle calls: discard, clear, reset and setActive.
 */
public interface SessionStore {
    Session save(Session entry);
    Session moveOldToNew(Session entry);

    List<Session> findAllOld();
    boolean deleteById(long id);
    Session findById(long id);
    List<Session> findByPlayer(long track_id);
    boolean updateSighterFinish(Session entry);

    boolean update(Session session);

    void copyRangesFromOldSessions();

    void copyConditionsFromOldSessions();

    List<Session> findAll();

    void setTimerOn(boolean state, long stageId);
}
