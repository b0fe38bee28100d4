package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchShotDao;
import com.galvedex.shooting.dao.ShotDao;
import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * FinalMatchShotStore over a FinalMatchShotDao built from the Context. Every call forwards positionally
 * without checks.
 */
public class FinalMatchShotRepository implements FinalMatchShotStore {
    private ShotDao delegate;

    public FinalMatchShotRepository(Context context) {
        delegate = new FinalMatchShotDao(context);
    }

    @Override
    public List<ShotDetail> findForWorld(long world) {
        // The parameter names differ between interface and implementation. The single id is passed
        // through as received.
        return delegate.findShotsByRoundId(world);
    }

    @Override
    public List<ShotDetail> findForStage(long stage) {
        return delegate.findShotsBySeriesId(stage);
    }

    @Override
    public boolean saveAll(List<Long> ids) {
        return delegate.deleteShots(ids);
    }

    @Override
    public ShotDetail save(ShotDetail ex) {
        delegate.insertShot(ex);
        return ex;
    }

    @Override
    public boolean setCompleted(long s, boolean done) {
        // Passes the flag unchanged. The boolean result is whatever the DAO returns.
        return delegate.updateShotFlag(s, done);
    }

    @Override
    public ShotDetail update(ShotDetail ex) {
        delegate.updateShot(ex);
        return ex;
    }

    @Override
    public long countTotal(long shotId, long ref) {
        return delegate.countShots(shotId, ref);
    }

    @Override
    public boolean delete(ShotDetail ex) {
        return delegate.deleteShot(ex);
    }

    @Override
    public double averageScore(long series_id, long myTrack) {
        // Both ids pass in order. The interface names them seriesId and roundId, so swapping
        // arguments changes the query.
        return delegate.averageScore(series_id, myTrack);
    }

    @Override
    public boolean isUnlocked(long series_id, long trackId, long user) {
        // The callers pass a match id: each of its series is marked.
        boolean marked = false;
        for (long seriesId : delegate.findShotIds(series_id))
            marked |= delegate.hasShot(seriesId, trackId, user);
        return marked;
    }

    @Override
    public List<Long> listIds(long session_id) {
        return delegate.findShotIds(session_id);
    }

    @Override
    public ShotDetail findByKey(long from_id, long start, long stop) {
        // Three keys go to findShot in the order received. The interface calls them series, match
        // and competition.
        return delegate.findShot(from_id, start, stop);
    }

    @Override
    public boolean isCompleted(long ref, long to) {
        return delegate.isShotRecorded(ref, to);
    }

    @Override
    public List<ShotDetail> findInRange(long ref, long to) {
        return delegate.findShotsBySession(ref, to);
    }

    @Override
    public List<Long> listIdsFor(long track_id) {
        return delegate.findShotIdsByRound(track_id);
    }

    @Override
    public long sumScores(long series, long ref) {
        // Returns a long total, while averageScore and maxScore return doubles.
        return delegate.sumScore(series, ref);
    }

    @Override
    public double maxScore(long user, long match) {
        return delegate.maxScore(user, match);
    }

    @Override
    public List<ShotDetail> findAll() {
        // The returned list comes straight from the DAO, with no copy or filtering.
        return delegate.getAllShots();
    }


}
