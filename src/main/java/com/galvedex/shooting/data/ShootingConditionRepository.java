/*
 * Create-and-read store for ShootingCondition entries that forwards to ShootingConditionQueries;
 * it offers no update or delete.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.ShootingConditionQueries;
import com.galvedex.shooting.dao.ShootingConditionDao;
import com.galvedex.shooting.model.ShootingCondition;

import java.util.List;

/**
 * ShootingConditionStore over a ShootingConditionDao built from the Context. Calls pass straight through.
 */
public class ShootingConditionRepository implements ShootingConditionStore {
    /**
     * Assigned once in the constructor and read by all three methods.
     */
    private ShootingConditionQueries delegate;

    public ShootingConditionRepository(Context context) {
        delegate = new ShootingConditionDao(context);
    }

    @Override
    public ShootingCondition save(ShootingCondition ex) {
        // Returns insertShootingCondition's result rather than ex, so callers should keep the
        // returned object, which can differ from the argument.
        return delegate.insertShootingCondition(ex);
    }

    @Override
    public List<ShootingCondition> findAll() {
        return delegate.getAllShootingConditions();
    }

    @Override
    public ShootingCondition findById(long s) {
        return delegate.findShootingConditionById(s);
    }


}
