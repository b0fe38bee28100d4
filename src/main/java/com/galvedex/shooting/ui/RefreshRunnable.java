/*
 * Calls refreshList on its EquipmentListFragment each time it runs.
 */
package com.galvedex.shooting.ui;

class RefreshRunnable implements Runnable {

	final EquipmentListFragment owner;
	
	RefreshRunnable(EquipmentListFragment f) {
		owner = f;
	}
	
	@Override
	public void run() {
		owner.refreshList();

	}

}
