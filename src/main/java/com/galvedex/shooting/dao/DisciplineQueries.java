package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Discipline;

import java.util.List;

/**
 * Read-only contract for disciplines, each returned as a Discipline.
 */
public interface DisciplineQueries {

	/**
	 * Returns all disciplines
	 */
	public List<Discipline> getAllDisciplines();

	/**
	 * Find discipline matching given id
	 */
	public Discipline findDisciplineById(long disciplineId);

}
