/*
 * Maps EquipmentStore onto differently named EquipmentQueries methods, for example deleteById onto
 * deleteEquipment, with one delegate call per method.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.EquipmentDao;
import com.galvedex.shooting.dao.EquipmentQueries;
import com.galvedex.shooting.model.EquipmentType;

import java.util.List;

/**
 * EquipmentStore over an EquipmentDao built from the Context. Calls forward directly and return the
 * DAO's own values.
 */
public class EquipmentRepository implements EquipmentStore {
    /**
     * Assigned only in the constructor; because it is private, the DAO cannot be swapped from
     * outside.
     */
    private EquipmentQueries delegate;

    public EquipmentRepository(Context context) {
        delegate = new EquipmentDao(context);
    }

    @Override
    public boolean update(EquipmentType ex) {
        return delegate.updateEquipment(ex);
    }

    @Override
    public EquipmentType save(EquipmentType ex) {
        // The result comes from insertEquipment and can be a different instance from ex, so
        // callers should keep the returned object rather than assume ex was changed.
        return delegate.insertEquipment(ex);
    }

    @Override
    public EquipmentType findById(long s) {
        return delegate.findEquipmentById(s);
    }

    @Override
    public List<EquipmentType> findAll() {
        return delegate.getAllEquipment();
    }

    @Override
    public boolean deleteById(long s) {
        return delegate.deleteEquipment(s);
    }


}
