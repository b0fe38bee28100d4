/*
 * Read-only DisciplineStore that forwards lookups to a DisciplineDao built from the Context; it
 * has no save, update or delete.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.DisciplineDao;
import com.galvedex.shooting.dao.DisciplineQueries;
import com.galvedex.shooting.model.Discipline;

import java.util.List;

public class DisciplineRepository implements DisciplineStore {
    /**
     * Public and non-final, so outside code can replace the DAO after construction and change what
     * both lookups query.
     */
    public DisciplineQueries delegate;

    public DisciplineRepository(Context context) {
        delegate = new DisciplineDao(context);
    }

    @Override
    public List<Discipline> findAll() {
        return delegate.getAllDisciplines();
    }

    @Override
    public Discipline findById(long id) {
        return delegate.findDisciplineById(id);
    }
}
