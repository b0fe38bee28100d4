package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.StageDao;
import com.galvedex.shooting.dao.SessionDao2;
import com.galvedex.shooting.model.Session;

import java.util.List;

/**
 * SessionStore over a SessionDao2 built from the Context. Calls forward directly.
 */
public class SessionRepository implements SessionStore {
    private StageDao delegate;

    public SessionRepository(Context context) {
        delegate = new SessionDao2(context);
    }

    @Override
    public Session save(Session ex) {
        // The insert's outcome is not checked, and the caller's instance is returned.
        delegate.insertStage(ex);
        return ex;
    }

    @Override
    public void setActive(boolean visible, long stageId) {
        // The flag comes first, then the stage id, matching setStageActive's order.
        delegate.setStageActive(visible,stageId);
    }

    @Override
    public boolean exists(long s) {
        return delegate.existsStage(s);
    }

    @Override
    public boolean delete(Session ex) {
        return delegate.updateStage(ex);
    }

    @Override
    public void clear() {
        // Returns nothing, so callers learn neither how many stages were affected nor whether the
        // call succeeded.
        delegate.clearStages();
    }

    @Override
    public Session update(Session ex) {
        delegate.saveStage(ex);
        return ex;
    }

    @Override
    public List<Session> findByLevel(long campaign_id) {
        return delegate.findStagesByRound(campaign_id);
    }

    @Override
    public List<Session> findAll() {
        return delegate.getAllStages();
    }

    @Override
    public boolean discard(Session session) {
        return delegate.deleteStage(session);
    }

    @Override
    public Session findById(long s) {
        return delegate.findStageById(s);
    }

    @Override
    public List<Session> listActive() {
        // Returns only stages the DAO lists as active, not all stages.
        return delegate.listActiveStages();
    }

    @Override
    public void reset() {
        // Like clear, it returns nothing to report its outcome.
        delegate.closeStages();
    }


}
