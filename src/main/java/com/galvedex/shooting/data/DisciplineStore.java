/*
 * Read-only contract: list every Discipline or fetch one by long id.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Discipline;

import java.util.List;

public interface DisciplineStore {
    List<Discipline> findAll();
    Discipline findById(long id);
}
