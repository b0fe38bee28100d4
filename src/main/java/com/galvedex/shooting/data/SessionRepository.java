package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.SessionQueries;
import com.galvedex.shooting.dao.SessionDao;
import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * SessionStore over a SessionDao built from the Context. Calls forward directly.
 */
public class SessionRepository implements SessionStore {
    private SessionQueries delegate;

    public SessionRepository(Context context) {
        delegate = new SessionDao(context);
    }

    @Override
    public Session save(Session ex) {
        // The insert's outcome is not checked, and the caller's instance is returned.
        delegate.insertSession(ex);
        return ex;
    }

    @Override
    public void setTimerOn(boolean timerOn, long sessionId) {
        // The flag comes first, then the session id, matching updateTimerOn's order.
        delegate.updateTimerOn(timerOn,sessionId);
    }

    @Override
    public boolean deleteById(long s) {
        return delegate.deleteSessionById(s);
    }

    @Override
    public boolean updateSighterFinish(Session ex) {
        return delegate.updateSighterFinish(ex);
    }

    @Override
    public void copyRangesFromOldSessions() {
        // Returns nothing, so callers learn neither how many ranges were copied nor whether the
        // call succeeded.
        delegate.copyShootingRangesFromOldSessions();
    }

    @Override
    public Session moveOldToNew(Session ex) {
        delegate.moveOldSessionToNew(ex);
        return ex;
    }

    @Override
    public List<Session> findByPlayer(long playerId) {
        return delegate.findSessionsByPlayerId(playerId);
    }

    @Override
    public List<Session> findAllOld() {
        return delegate.getAllOldSessions();
    }

    @Override
    public boolean update(Session session) {
        return delegate.updateSession(session);
    }

    @Override
    public Session findById(long s) {
        return delegate.findSessionById(s);
    }

    @Override
    public List<Session> findAll() {
        return delegate.getAllSessions();
    }

    @Override
    public void copyConditionsFromOldSessions() {
        // Like copyRangesFromOldSessions, it returns nothing to report its outcome.
        delegate.copyShootingConditionsFromOldSessions();
    }


}
