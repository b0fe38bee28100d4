/*
 * Exposes FinalMatchSeriesStore operations on Round objects by forwarding each one to a
 * FinalMatchSeriesQueries DAO. Writes return either the DAO's boolean or the argument itself, and
 * reads return the DAO's result.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchSeriesDao;
import com.galvedex.shooting.dao.FinalMatchSeriesQueries;
import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * FinalMatchSeriesStore over a FinalMatchSeriesDao built from the Context. Nothing is cached between calls.
 */
public class FinalMatchSeriesRepository implements FinalMatchSeriesStore {
    /**
     * Set once in the constructor and shared by every method.
     */
    private FinalMatchSeriesQueries delegate;

    public FinalMatchSeriesRepository(Context context) {
        delegate = new FinalMatchSeriesDao(context);
    }

    /**
     * Hands back ex whatever moveOldFinalMatchSeriesToNew does, so the return value cannot show
     * whether the move happened.
     */
    @Override
    public Round moveOldToNew(Round ex) {
        delegate.moveOldFinalMatchSeriesToNew(ex);
        return ex;
    }

    @Override
    public Round findByMatchSeriesNoAndPlayer(long matchId, long seriesNo, long playerId) {
        // Arguments reach findSeriesByMatchSeriesNoAndPlayer in the order received.
        return delegate.findSeriesByMatchSeriesNoAndPlayer(matchId, seriesNo, playerId);
    }

    @Override
    public boolean update(Round ex) {
        return delegate.updateFinalMatchSeries(ex);
    }

    /**
     * As with moveOldToNew, any insertFinalMatchSeries result is dropped and the argument comes
     * back.
     */
    @Override
    public Round save(Round ex) {
        delegate.insertFinalMatchSeries(ex);
        return ex;
    }

    /**
     * Takes a match id, not a Round id; the boolean is whatever deleteFinalMatchSeriesByMatchId
     * reports.
     */
    @Override
    public boolean deleteByMatchId(long s) {
        return delegate.deleteFinalMatchSeriesByMatchId(s);
    }

    @Override
    public List<Round> findAllOld() {
        return delegate.getAllOldFinalMatchSeries();
    }


}
