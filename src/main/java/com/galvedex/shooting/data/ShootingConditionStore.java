/*
 * Contract to save ShootingCondition entries, list them all, or fetch one by long id.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShootingCondition;

import java.util.List;

public interface ShootingConditionStore {
    ShootingCondition save(ShootingCondition entry);

    List<ShootingCondition> findAll();
    ShootingCondition findById(long id);
}
