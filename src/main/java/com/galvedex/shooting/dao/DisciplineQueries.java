package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Discipline;

import java.util.List;

/**
 * Read-only contract for series entries, each returned as a Discipline.
 */
public interface DisciplineQueries {

	/**
	 * Returns all series entries
	 */
	public List<Discipline> getAllDisciplines();

	/**
	 * Find series entry matching given id
	 */
	public Discipline findDisciplineById(long entryID);

}
