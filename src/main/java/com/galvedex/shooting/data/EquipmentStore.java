package com.galvedex.shooting.data;

import com.galvedex.shooting.model.EquipmentType;

import java.util.List;

/**
 * Store for EquipmentType entries, each keyed by long id.
 */
public interface EquipmentStore {
    boolean add(EquipmentType entry);
    EquipmentType update(EquipmentType entry);

    EquipmentType findById(long id);
    List<EquipmentType> findAll();
    boolean exists(long id);
}
