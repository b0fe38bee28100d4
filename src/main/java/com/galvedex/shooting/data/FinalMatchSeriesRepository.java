package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchSeriesDao;
import com.galvedex.shooting.dao.ScoreDao;
import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * FinalMatchSeriesStore over a FinalMatchSeriesDao built from the Context. Nothing is cached between calls.
 */
public class FinalMatchSeriesRepository implements FinalMatchSeriesStore {
    private ScoreDao delegate;

    public FinalMatchSeriesRepository(Context context) {
        delegate = new FinalMatchSeriesDao(context);
    }

    @Override
    public Round save(Round ex) {
        // The insert's outcome is not checked, and the caller's instance is returned.
        delegate.insertScore(ex);
        return ex;
    }

    @Override
    public Round findInWindow(long fromSeries, long tiematch, long to) {
        // Arguments reach findScore in the order received. The interface calls them mode_id,
        // series_type and id.
        return delegate.findScore(fromSeries, tiematch, to);
    }

    @Override
    public boolean delete(Round ex) {
        return delegate.deleteScore(ex);
    }

    @Override
    public Round update(Round ex) {
        delegate.updateScore(ex);
        return ex;
    }

    @Override
    public boolean exists(long s) {
        return delegate.existsScore(s);
    }

    @Override
    public List<Round> findAll() {
        return delegate.getAllScores();
    }


}
