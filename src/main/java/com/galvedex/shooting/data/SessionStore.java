package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * Session store with extra lifecycle calls: discard, clear, reset and setActive.
 */
public interface SessionStore {
    Session save(Session entry);
    Session update(Session entry);

    List<Session> findAll();
    boolean exists(long id);
    Session findById(long id);
    List<Session> findByLevel(long track_id);
    boolean delete(Session entry);

    boolean discard(Session session);

    void clear();

    void reset();

    List<Session> listActive();

    void setActive(boolean state, long stageId);
}
