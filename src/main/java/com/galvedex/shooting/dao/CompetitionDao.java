package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShootingCondition;

import java.util.List;

/**
 * Insert and lookup operations for competitions, carried as ShootingCondition instances.
 */
public interface CompetitionDao {
    ShootingCondition insertCompetition(ShootingCondition competition);

    List<ShootingCondition> getAllCompetitions();

    ShootingCondition findCompetitionById(long competitionId);
}
