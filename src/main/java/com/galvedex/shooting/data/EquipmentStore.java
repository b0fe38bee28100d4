/*
 * Contract for creating, updating, finding, listing and deleting EquipmentType entries keyed by
 * long id.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.EquipmentType;

import java.util.List;

public interface EquipmentStore {
    boolean update(EquipmentType entry);
    EquipmentType save(EquipmentType entry);

    EquipmentType findById(long id);
    List<EquipmentType> findAll();
    boolean deleteById(long id);
}
