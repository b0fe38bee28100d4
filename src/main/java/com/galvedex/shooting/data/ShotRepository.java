package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.GroupDao;
import com.galvedex.shooting.dao.TieBrokerDao;
import com.galvedex.shooting.model.ShotGroup;

import java.util.List;

/**
 * ShotStore over a GroupDao built from the Context. Every call forwards with no checks of its own.
 */
public class ShotRepository implements ShotStore {
    private TieBrokerDao delegate;

    public ShotRepository(Context context) {
        delegate = new GroupDao(context);
    }

    @Override
    public boolean add(ShotGroup ex) {
        return delegate.updateGroup(ex);
    }

    @Override
    public ShotGroup update(ShotGroup ex) {
        delegate.insertGroup(ex);
        return ex;
    }

    @Override
    public boolean exists(long s) {
        return delegate.deleteGroupById(s);
    }

    @Override
    public List<ShotGroup> findBetween(long a, long b) {
        // The two ids go positionally to findGroupsByStage. The interface names them target_id and
        // match_id.
        return delegate.findGroupsByStage(a, b);
    }

    @Override
    public ShotGroup findById(long s) {
        return delegate.findGroupById(s);
    }


}
