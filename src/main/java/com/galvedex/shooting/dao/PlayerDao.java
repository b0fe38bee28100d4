/*
 * Declares the player operations, carried as Equipment instances: lookup by id or full name,
 * listing, update, insert and delete by id.
 */
package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Equipment;

import java.util.List;

public interface PlayerDao {
    Equipment findPlayerById(long playerId);

    List<Equipment> getAllPlayers();

    Equipment findPlayerByFullName(String firstName, String lastName);

    boolean updatePlayer(Equipment equipment);

    Equipment insertPlayer(Equipment equipment);

    boolean deletePlayer(long equipmentId);
}
