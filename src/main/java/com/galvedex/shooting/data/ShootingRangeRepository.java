/*
 * Serves ShootingRange lookups and saves by passing each call straight to a ShootingRangeDao built
 * from the given Context, adding no caching or checks; results and nulls come back exactly as the
 * DAO gives them.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.ShootingRangeDao;
import com.galvedex.shooting.dao.ShootingRangeQueries;
import com.galvedex.shooting.model.ShootingRange;

import java.util.List;

public class ShootingRangeRepository implements ShootingRangeStore {
    /**
     * Set once in the constructor; all three methods read through it.
     */
    private ShootingRangeQueries delegate;

    public ShootingRangeRepository(Context context) {
        delegate = new ShootingRangeDao(context);
    }

    @Override
    public ShootingRange findById(long id) {
        return delegate.findShootingRangeById(id);
    }

    @Override
    public ShootingRange save(ShootingRange ex) {
        return delegate.insertShootingRange(ex);
    }

    @Override
    public List<ShootingRange> findAll() {
        return delegate.getAllShootingRanges();
    }
}
