package com.galvedex.shooting.adapters;

/**
 * This package will have adapters required for the application.
 */

class Placeholder {
}
