package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchDao;
import com.galvedex.shooting.dao.FinalMatchQueries;
import com.galvedex.shooting.model.SeriesResult;

import java.util.List;

/**
 * FinalMatchStore over a FinalMatchDao built from the Context. Reads and writes forward directly to the
 * DAO.
 */
public class FinalMatchRepository implements FinalMatchStore {
    private FinalMatchQueries delegate;

    public FinalMatchRepository(Context context) {
        delegate = new FinalMatchDao(context);
    }

    @Override
    public boolean deleteById(long s) {
        return delegate.deleteFinalMatchById(s);
    }

    @Override
    public SeriesResult moveOldToNew(SeriesResult ex) {
        // moveOldToNew and save return the argument itself. Any DAO result is discarded.
        delegate.moveOldFinalMatchToNew(ex);
        return ex;
    }

    @Override
    public SeriesResult save(SeriesResult ex) {
        delegate.insertFinalMatch(ex);
        return ex;
    }

    @Override
    public boolean update(SeriesResult ex) {
        return delegate.updateFinalMatch(ex);
    }

    @Override
    public List<SeriesResult> findAllOld() {
        return delegate.getAllOldFinalMatches();
    }

    @Override
    public boolean isPlayerInFinalMatch(long id) {
        // Reports only what the DAO's isPlayerInFinalMatch returns for this id.
        return delegate.isPlayerInFinalMatch(id);
    }

    @Override
    public List<SeriesResult> findAll() {
        return delegate.getAllFinalMatches();
    }

    @Override
    public SeriesResult findById(long s) {
        return delegate.findFinalMatchById(s);
    }


}
