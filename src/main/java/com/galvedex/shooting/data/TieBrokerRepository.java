package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.TieBrokerQueries;
import com.galvedex.shooting.dao.TieBrokerDao;
import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * TieBrokerStore over a TieBrokerDao built from the Context. Every call forwards with no checks of its own.
 */
public class TieBrokerRepository implements TieBrokerStore {
    private TieBrokerQueries delegate;

    public TieBrokerRepository(Context context) {
        delegate = new TieBrokerDao(context);
    }

    @Override
    public boolean update(Series2 ex) {
        return delegate.updateTieBreakShot(ex);
    }

    @Override
    public Series2 save(Series2 ex) {
        delegate.insertTieBreakShot(ex);
        return ex;
    }

    @Override
    public boolean deleteByMatchId(long s) {
        return delegate.deleteTieBreakShotsByMatchId(s);
    }

    @Override
    public List<Series2> findByMatchAndPlayer(long a, long b) {
        // The two ids go positionally to findTieBreakShotsByMatchAndPlayer.
        return delegate.findTieBreakShotsByMatchAndPlayer(a, b);
    }

    @Override
    public Series2 findById(long s) {
        return delegate.findTieBreakShotById(s);
    }


}
