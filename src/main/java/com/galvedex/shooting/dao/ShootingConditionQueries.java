package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShootingCondition;

import java.util.List;

/**
 * Insert and lookup operations for shooting conditions, carried as ShootingCondition instances.
 */
public interface ShootingConditionQueries {
    ShootingCondition insertShootingCondition(ShootingCondition condition);

    List<ShootingCondition> getAllShootingConditions();

    ShootingCondition findShootingConditionById(long conditionId);
}
