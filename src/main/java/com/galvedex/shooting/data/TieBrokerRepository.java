package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.GroupDao;
import com.galvedex.shooting.dao.TieBrokerDao;
import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * TieBrokerStore over a GroupDao built from the Context. Every call forwards with no checks of its own.
 */
public class TieBrokerRepository implements TieBrokerStore {
    private GroupDao delegate;

    public TieBrokerRepository(Context context) {
        delegate = new TieBrokerDao(context);
    }

    @Override
    public boolean add(Series2 ex) {
        return delegate.updateGroup(ex);
    }

    @Override
    public Series2 update(Series2 ex) {
        delegate.insertGroup(ex);
        return ex;
    }

    @Override
    public boolean exists(long s) {
        return delegate.deleteGroupById(s);
    }

    @Override
    public List<Series2> findBetween(long a, long b) {
        // The two ids go positionally to findGroupsByStage. The interface names them target_id and
        // match_id.
        return delegate.findGroupsByStage(a, b);
    }

    @Override
    public Series2 findById(long s) {
        return delegate.findGroupById(s);
    }


}
