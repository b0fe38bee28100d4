/*
 * Inserting and finding return an EquipmentType, while update and delete report success as a
 * boolean. Lookups and deletes take a long equipment id.
 */
package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.EquipmentType;

import java.util.List;

/**
 * Persistence operations for equipment types, carried as EquipmentType instances.
 */
public interface EquipmentQueries {
    boolean updateEquipment(EquipmentType equipmentType);
    EquipmentType insertEquipment(EquipmentType equipmentType);
    EquipmentType findEquipmentById(long equipmentId);

    List<EquipmentType> getAllEquipment();

    boolean deleteEquipment(long equipmentId);

}
