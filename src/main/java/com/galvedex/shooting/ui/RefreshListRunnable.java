/*
 * Reloads the owner's ammunition list; AmmunitionListFragment hands it to the name dialog to run.
 */
package com.galvedex.shooting.ui;

class RefreshListRunnable implements Runnable {

	final AmmunitionListFragment owner;

	RefreshListRunnable(AmmunitionListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.loadList();
	}
}
