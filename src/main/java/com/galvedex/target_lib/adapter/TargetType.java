package com.galvedex.target_lib.adapter;

/**
 * Disciplines; SeriesAdapter draws only Rifle50M, AirRifle10M and AirPistol10M.
 */
public enum TargetType {

    AirRifle10M, AirPistol10M, Precision25M, RapidFirePistol25M, Rifle50M
}
