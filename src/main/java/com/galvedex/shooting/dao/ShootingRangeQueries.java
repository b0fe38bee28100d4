package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShootingRange;

import java.util.List;

/**
 * Insert and lookup operations for weapons, carried as ShootingRange instances.
 */
public interface ShootingRangeQueries {
    ShootingRange findShootingRangeById(long weaponId);

    ShootingRange insertShootingRange(ShootingRange weapon);

    List<ShootingRange> getAllShootingRanges();

}
