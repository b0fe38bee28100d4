package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchDao;
import com.galvedex.shooting.dao.RoundDao;
import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * FinalMatchStore over a FinalMatchDao built from the Context. Reads and writes forward directly to the
 * DAO.
 */
public class FinalMatchRepository implements FinalMatchStore {
    private RoundDao delegate;

    public FinalMatchRepository(Context context) {
        delegate = new FinalMatchDao(context);
    }

    @Override
    public boolean exists(long s) {
        return delegate.deleteRoundById(s);
    }

    @Override
    public SeriesResult save(SeriesResult ex) {
        // save and update return the argument itself. Any DAO result is discarded.
        delegate.insertRound(ex);
        return ex;
    }

    @Override
    public SeriesResult update(SeriesResult ex) {
        delegate.updateRound(ex);
        return ex;
    }

    @Override
    public boolean delete(SeriesResult ex) {
        return delegate.deleteRound(ex);
    }

    @Override
    public List<SeriesResult> findAll() {
        return delegate.getAllRounds();
    }

    @Override
    public boolean isAlive(long id) {
        // Reports only what existsRound returns for this id.
        return delegate.existsRound(id);
    }

    @Override
    public List<SeriesResult> findActive() {
        // Returns only the rounds the DAO treats as open, not every round.
        return delegate.getAllOpenRounds();
    }

    @Override
    public SeriesResult findById(long s) {
        return delegate.findRoundById(s);
    }


}
