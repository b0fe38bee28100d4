/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.galvedex.shooting.adapters;

class EmptyAdapterS {

}
