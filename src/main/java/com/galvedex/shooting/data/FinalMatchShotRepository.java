package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchShotDao;
import com.galvedex.shooting.dao.FinalMatchShotQueries;
import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * FinalMatchShotStore over a FinalMatchShotDao built from the Context. Every call forwards positionally
 * without checks.
 */
public class FinalMatchShotRepository implements FinalMatchShotStore {
    private FinalMatchShotQueries delegate;

    public FinalMatchShotRepository(Context context) {
        delegate = new FinalMatchShotDao(context);
    }

    @Override
    public List<ShotDetail> findByMatchId(long world) {
        // The parameter names differ between interface and implementation. The single id is passed
        // through as received.
        return delegate.findShotsByMatchId(world);
    }

    @Override
    public List<ShotDetail> findSightersByMatchId(long stage) {
        return delegate.findSighterShotsByMatchId(stage);
    }

    @Override
    public boolean deleteBySeriesIds(List<Long> ids) {
        return delegate.deleteShotsBySeriesIds(ids);
    }

    @Override
    public ShotDetail moveOldToNew(ShotDetail ex) {
        delegate.moveOldFinalMatchShotToNew(ex);
        return ex;
    }

    @Override
    public boolean setShotEliminated(long s, boolean done) {
        // Passes the flag unchanged. The boolean result is whatever the DAO returns.
        return delegate.setShotEliminated(s, done);
    }

    @Override
    public ShotDetail save(ShotDetail ex) {
        delegate.insertFinalMatchShot(ex);
        return ex;
    }

    @Override
    public long countShots(long shotId, long ref) {
        return delegate.countShots(shotId, ref);
    }

    @Override
    public boolean update(ShotDetail ex) {
        return delegate.updateFinalMatchShot(ex);
    }

    @Override
    public double sumPoints(long series_id, long myTrack) {
        // Both ids pass in order. The interface names them seriesId and roundId, so swapping
        // arguments changes the query.
        return delegate.sumPoints(series_id, myTrack);
    }

    @Override
    public boolean eliminatePlayerAtShot(long series_id, long trackId, long user) {
        // The callers pass a match id: each of its series is marked.
        boolean marked = false;
        for (long seriesId : delegate.findSeriesIdsByMatchId(series_id))
            marked |= delegate.eliminatePlayerAtShot(seriesId, trackId, user);
        return marked;
    }

    @Override
    public List<Long> findSeriesIdsByMatchId(long session_id) {
        return delegate.findSeriesIdsByMatchId(session_id);
    }

    @Override
    public ShotDetail findByMatchPlayerAndShotNo(long from_id, long start, long stop) {
        // Three keys go to findShot in the order received. The interface calls them series, match
        // and competition.
        return delegate.findShotByMatchPlayerAndShotNo(from_id, start, stop);
    }

    @Override
    public boolean isPlayerEliminated(long ref, long to) {
        return delegate.isPlayerEliminated(ref, to);
    }

    @Override
    public List<ShotDetail> findByMatchAndPlayer(long ref, long to) {
        return delegate.findShotsByMatchAndPlayer(ref, to);
    }

    @Override
    public List<Long> findEliminatedPlayerIds(long track_id) {
        return delegate.findEliminatedPlayerIds(track_id);
    }

    @Override
    public long findEliminatedShotNo(long series, long ref) {
        // Returns a long total, while averageScore and maxScore return doubles.
        return delegate.findEliminatedShotNo(series, ref);
    }

    @Override
    public double maxScore(long user, long match) {
        return delegate.maxScore(user, match);
    }

    @Override
    public List<ShotDetail> findAllOld() {
        // The returned list comes straight from the DAO, with no copy or filtering.
        return delegate.getAllOldFinalMatchShots();
    }


}
