package com.galvedex.target_lib.adapter;

/**
 * Disciplines; each adapter draws all five.
 */
public enum TargetType {

    AirRifle10M, AirPistol10M, Precision25M, RapidFirePistol25M, Rifle50M
}
