package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.SeriesDao;
import com.galvedex.shooting.dao.SeriesDaoImpl;
import com.galvedex.shooting.model.Series;

import java.util.List;

/**
 * SeriesStore over a SeriesDaoImpl built from the Context. Every call forwards directly to the
 * DAO.
 */
public class SeriesRepository implements SeriesStore {
    private SeriesDao delegate;

    public SeriesRepository(Context context) {
        delegate = new SeriesDaoImpl(context);
    }

    @Override
    public Series moveOldToNew(Series ex) {
        delegate.moveOldSeriesToNew(ex);
        return ex;
    }

    @Override
    public List<Series> findBySession(long sessionId) {
        // The id passes through unchanged. Results, including an empty list, come from the DAO as
        // is.
        return delegate.findSeriesBySessionId(sessionId);
    }

    @Override
    public List<Series> findBySessionAndType(long sessionId, int seriesType) {
        // The series type passes through unchanged, with no range check here, so zero or negative
        // values reach the DAO.
        return delegate.findSeriesBySessionAndType(sessionId, seriesType);
    }

    @Override
    public boolean update(Series ex) {
        return delegate.updateSeries(ex);
    }

    @Override
    public Series save(Series ex) {
        delegate.insertSeries(ex);
        return ex;
    }

    @Override
    public List<Series> findAll() {
        return delegate.getAllSeries();
    }

    @Override
    public Series findBySessionAndSeriesNo(long sessionId, long seriesNo) {
        // Both keys pass in order.
        return delegate.findSeriesBySessionAndSeriesNo(sessionId, seriesNo);
    }

    @Override
    public List<Series> findAllOld() {
        return delegate.getAllOldSeries();
    }

    @Override
    public Series findBySessionAndId(long sessionId, long seriesId) {
        // Both ids pass positionally.
        return delegate.findSeriesBySessionAndId(sessionId, seriesId);
    }

    @Override
    public boolean deleteBySession(long id) {
        return delegate.deleteSessionSeries( id);
    }


}
