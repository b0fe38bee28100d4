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
    private FinalMatchSeriesQueries delegate;

    public FinalMatchSeriesRepository(Context context) {
        delegate = new FinalMatchSeriesDao(context);
    }

    @Override
    public Round moveOldToNew(Round ex) {
        // The insert's outcome is not checked, and the caller's instance is returned.
        delegate.moveOldFinalMatchSeriesToNew(ex);
        return ex;
    }

    @Override
    public Round findByMatchSeriesNoAndPlayer(long fromSeries, long tiematch, long to) {
        // Arguments reach findScore in the order received. The interface calls them mode_id,
        // series_type and id.
        return delegate.findSeriesByMatchSeriesNoAndPlayer(fromSeries, tiematch, to);
    }

    @Override
    public boolean update(Round ex) {
        return delegate.updateFinalMatchSeries(ex);
    }

    @Override
    public Round save(Round ex) {
        delegate.insertFinalMatchSeries(ex);
        return ex;
    }

    @Override
    public boolean deleteByMatchId(long s) {
        return delegate.deleteFinalMatchSeriesByMatchId(s);
    }

    @Override
    public List<Round> findAllOld() {
        return delegate.getAllOldFinalMatchSeries();
    }


}
