package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Ammunition;

import java.util.List;

/**
 * Contract for storing, finding and deleting final match records, each carried as an Ammunition
 * object.
 */
public interface AmmunitionQueries {
	/**
	 * Inserts a new final match record
	 */
	public Ammunition insertAmmunition(Ammunition matchRecord);

	/**
	 * Updates a final match record
	 */
	public boolean updateAmmunition(Ammunition matchRecord);

	/**
	 * Returns all final match
	 */
	public List<Ammunition> getAllAmmunition();

	/**
	 * Delete a final match
	 */
	public boolean deleteById(long matchId);
	
	/**
	 * Find Final match by its unique identifier
	 */
	
	public Ammunition findAmmunitionById(long filename);

	
}
