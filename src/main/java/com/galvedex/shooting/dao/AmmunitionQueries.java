package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Ammunition;

import java.util.List;

/**
 * Contract for storing, finding and deleting ammunition records, each carried as an Ammunition
 * object.
 */
public interface AmmunitionQueries {
	/**
	 * Inserts a new ammunition record
	 */
	public Ammunition insertAmmunition(Ammunition ammunition);

	/**
	 * Updates an ammunition record
	 */
	public boolean updateAmmunition(Ammunition ammunition);

	/**
	 * Returns all ammunition
	 */
	public List<Ammunition> getAllAmmunition();

	/**
	 * Delete an ammunition record
	 */
	public boolean deleteById(long ammunitionId);
	
	/**
	 * Find ammunition by its unique identifier
	 */
	
	public Ammunition findAmmunitionById(long ammunitionId);

	
}
