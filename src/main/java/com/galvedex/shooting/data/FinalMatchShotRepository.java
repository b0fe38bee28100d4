/*
 * Forwards FinalMatchShotStore calls on ShotDetail shots to a FinalMatchShotQueries DAO. Most
 * methods make one DAO call. eliminatePlayerAtShot is the exception: it first asks the DAO for a
 * match's series ids, then applies the elimination to each series and combines the booleans.
 * Count, sum and maximum queries return the DAO's numbers unchanged.
 */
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
    /**
     * Set once in the constructor; eliminatePlayerAtShot uses it twice in one call, first to list
     * the series and then to mark each one.
     */
    private FinalMatchShotQueries delegate;

    public FinalMatchShotRepository(Context context) {
        delegate = new FinalMatchShotDao(context);
    }

    @Override
    public List<ShotDetail> findByMatchId(long matchId) {
        // The single match id is passed through as received.
        return delegate.findShotsByMatchId(matchId);
    }

    @Override
    public List<ShotDetail> findSightersByMatchId(long matchId) {
        return delegate.findSighterShotsByMatchId(matchId);
    }

    /**
     * Expects series ids, such as those from findSeriesIdsByMatchId, not a match id.
     */
    @Override
    public boolean deleteBySeriesIds(List<Long> ids) {
        return delegate.deleteShotsBySeriesIds(ids);
    }

    /**
     * Returns ex regardless of what moveOldFinalMatchShotToNew does; save below behaves the same
     * way with insertFinalMatchShot.
     */
    @Override
    public ShotDetail moveOldToNew(ShotDetail ex) {
        delegate.moveOldFinalMatchShotToNew(ex);
        return ex;
    }

    /**
     * The flag is forwarded as given, so false reaches the DAO too rather than being ignored.
     */
    @Override
    public boolean setShotEliminated(long s, boolean done) {
        return delegate.setShotEliminated(s, done);
    }

    @Override
    public ShotDetail save(ShotDetail ex) {
        delegate.insertFinalMatchShot(ex);
        return ex;
    }

    /**
     * The count for one match and player, returned as the DAO's long without conversion.
     */
    @Override
    public long countShots(long matchId, long playerId) {
        return delegate.countShots(matchId, playerId);
    }

    @Override
    public boolean update(ShotDetail ex) {
        return delegate.updateFinalMatchShot(ex);
    }

    @Override
    public double sumPoints(long matchId, long playerId) {
        // Both ids pass in order, so swapping arguments changes the query.
        return delegate.sumPoints(matchId, playerId);
    }

    /**
     * Returns true when at least one per-series call returns true, and false when the match has no
     * series. Example: for series ids 4 and 7, where the DAO returns false for 4 and true for 7,
     * the result is false | true = true.
     */
    @Override
    public boolean eliminatePlayerAtShot(long matchId, long playerId, long shotNo) {
        // The callers pass a match id: each of its series is marked.
        boolean marked = false;
        // The DAO's eliminatePlayerAtShot receives a series id as its first argument, unlike this
        // method's match id, so the match is first expanded into its series ids.
        for (long seriesId : delegate.findSeriesIdsByMatchId(matchId))
            marked |= delegate.eliminatePlayerAtShot(seriesId, playerId, shotNo);
        return marked;
    }

    @Override
    public List<Long> findSeriesIdsByMatchId(long matchId) {
        return delegate.findSeriesIdsByMatchId(matchId);
    }

    @Override
    public ShotDetail findByMatchPlayerAndShotNo(long matchId, long playerId, long shotNo) {
        // Three keys go to findShotByMatchPlayerAndShotNo in the order received.
        return delegate.findShotByMatchPlayerAndShotNo(matchId, playerId, shotNo);
    }

    /**
     * Answers for one match and player; findEliminatedPlayerIds lists all such players of a match
     * in one query.
     */
    @Override
    public boolean isPlayerEliminated(long matchId, long playerId) {
        return delegate.isPlayerEliminated(matchId, playerId);
    }

    @Override
    public List<ShotDetail> findByMatchAndPlayer(long matchId, long playerId) {
        return delegate.findShotsByMatchAndPlayer(matchId, playerId);
    }

    @Override
    public List<Long> findEliminatedPlayerIds(long matchId) {
        return delegate.findEliminatedPlayerIds(matchId);
    }

    @Override
    public long findEliminatedShotNo(long matchId, long playerId) {
        // Returns a long shot number, while sumPoints and maxScore return doubles.
        return delegate.findEliminatedShotNo(matchId, playerId);
    }

    /**
     * The highest value for one match and player, returned as a double without rounding.
     */
    @Override
    public double maxScore(long matchId, long playerId) {
        return delegate.maxScore(matchId, playerId);
    }

    /**
     * Lists the old ShotDetail entries that moveOldToNew can carry over one at a time.
     */
    @Override
    public List<ShotDetail> findAllOld() {
        return delegate.getAllOldFinalMatchShots();
    }


}
