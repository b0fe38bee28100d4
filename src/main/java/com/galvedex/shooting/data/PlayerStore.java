/*
 * Contract for Equipment entries: find by id or full name, list as an ArrayList, save, update,
 * delete.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Equipment;

import java.util.ArrayList;

public interface PlayerStore {
    Equipment findById(long id);
    ArrayList<Equipment> findAll();
    boolean deleteById(long id);
    boolean update(Equipment entry);
    Equipment save(Equipment entry);

    Equipment findByFullName(String firstName, String lastName);
}
