package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.EquipmentType;

import java.util.List;

/**
 * Persistence operations for session records, carried as EquipmentType instances.
 */
public interface SessionDao {
    boolean updateSession(EquipmentType equipmentType);
    EquipmentType insertSession(EquipmentType equipmentType);
    EquipmentType findSessionById(long sessionId);

    List<EquipmentType> getAllSessions();

    boolean deleteSession(long sessionId);

}
