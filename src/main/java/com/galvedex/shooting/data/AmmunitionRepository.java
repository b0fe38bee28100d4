/*
 * Adapts the AmmunitionStore contract to an AmmunitionQueries DAO, so callers depend on the store
 * rather than the DAO; each method makes exactly one delegate call.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.AmmunitionDao;
import com.galvedex.shooting.dao.AmmunitionQueries;
import com.galvedex.shooting.model.Ammunition;

import java.util.List;

/**
 * AmmunitionStore backed by an AmmunitionDao created from the Context. All calls pass straight
 * through.
 */
public class AmmunitionRepository implements AmmunitionStore {
    /**
     * Assigned once in the constructor and not reassigned in this class; every method reads it.
     */
    private AmmunitionQueries delegate;

    public AmmunitionRepository(Context context) {
        delegate = new AmmunitionDao(context);
    }

    @Override
    public boolean update(Ammunition ex) {
        return delegate.updateAmmunition(ex);
    }

    @Override
    public Ammunition save(Ammunition ex) {
        // Any result of insertAmmunition is ignored and the same instance is returned to the
        // caller.
        delegate.insertAmmunition(ex);
        return ex;
    }

    @Override
    public List<Ammunition> findAll() {
        return delegate.getAllAmmunition();
    }

    @Override
    public boolean deleteById(long s) {
        return delegate.deleteById(s);
    }

    @Override
    public Ammunition findById(long s) {
        return delegate.findAmmunitionById(s);
    }


}
