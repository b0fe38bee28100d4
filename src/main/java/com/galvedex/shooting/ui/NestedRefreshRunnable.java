/*
 * Calls refreshList on the object reached through the given listener's owner field.
 */
package com.galvedex.shooting.ui;

class NestedRefreshRunnable implements Runnable {
	final DeleteEquipmentListener owner;
	
	NestedRefreshRunnable(DeleteEquipmentListener outer) {
		owner = outer;
	}
	
	@Override
	public void run() {
		owner.owner.refreshList();
	}
}
