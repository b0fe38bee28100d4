package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.EquipmentType;

import java.util.List;

/**
 * Persistence operations for session records, carried as EquipmentType instances.
 */
public interface EquipmentQueries {
    boolean updateEquipment(EquipmentType equipmentType);
    EquipmentType insertEquipment(EquipmentType equipmentType);
    EquipmentType findEquipmentById(long sessionId);

    List<EquipmentType> getAllEquipment();

    boolean deleteEquipment(long sessionId);

}
