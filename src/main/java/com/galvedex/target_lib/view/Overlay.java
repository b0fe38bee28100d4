/*
 * Declares no members, so any class can implement it.
 */
package com.galvedex.target_lib.view;

public interface Overlay {
}
