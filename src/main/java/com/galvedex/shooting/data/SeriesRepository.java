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
    public List<Series> findBySession(long mode_id) {
        // The id passes through unchanged. Results, including an empty list, come from the DAO as
        // is.
        return delegate.findSeriesBySessionId(mode_id);
    }

    @Override
    public List<Series> findBySessionAndType(long game_id, int limit) {
        // The int limit passes through unchanged, with no range check here, so zero or negative
        // values reach the DAO.
        return delegate.findSeriesBySessionAndType(game_id, limit);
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
    public Series findBySessionAndSeriesNo(long from_id, long to) {
        // Both keys pass in order. The interface names them user and match.
        return delegate.findSeriesBySessionAndSeriesNo(from_id, to);
    }

    @Override
    public List<Series> findAllOld() {
        return delegate.getAllOldSeries();
    }

    @Override
    public Series findBySessionAndId(long player_id, long competition_id) {
        // Both ids pass positionally. The interface calls them trackId and trackIndex.
        return delegate.findSeriesBySessionAndId(player_id, competition_id);
    }

    @Override
    public boolean deleteBySession(long id) {
        return delegate.deleteSessionSeries( id);
    }


}
