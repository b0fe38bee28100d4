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
    public void setTimerOn(boolean visible, long stageId) {
        // The flag comes first, then the stage id, matching setStageActive's order.
        delegate.updateTimerOn(visible,stageId);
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
        // Returns nothing, so callers learn neither how many stages were affected nor whether the
        // call succeeded.
        delegate.copyShootingRangesFromOldSessions();
    }

    @Override
    public Session moveOldToNew(Session ex) {
        delegate.moveOldSessionToNew(ex);
        return ex;
    }

    @Override
    public List<Session> findByPlayer(long campaign_id) {
        return delegate.findSessionsByPlayerId(campaign_id);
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
        // Returns only stages the DAO lists as active, not all stages.
        return delegate.getAllSessions();
    }

    @Override
    public void copyConditionsFromOldSessions() {
        // Like clear, it returns nothing to report its outcome.
        delegate.copyShootingConditionsFromOldSessions();
    }


}
