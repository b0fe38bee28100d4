package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShootingRange;

import java.util.List;

/**
 * Insert and lookup operations for shooting ranges, carried as ShootingRange instances.
 */
public interface ShootingRangeQueries {
    ShootingRange findShootingRangeById(long rangeId);

    ShootingRange insertShootingRange(ShootingRange range);

    List<ShootingRange> getAllShootingRanges();

}
