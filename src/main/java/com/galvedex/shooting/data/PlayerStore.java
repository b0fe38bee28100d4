package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Equipment;

import java.util.ArrayList;

/**
 * findAll declares ArrayList, so implementations must supply that concrete type.
 */
public interface PlayerStore {
    Equipment findById(long id);
    ArrayList<Equipment> findAll();
    boolean exists(long id);
    boolean add(Equipment entry);
    Equipment update(Equipment entry);

    Equipment findByCredentials(String username, String password);
}
