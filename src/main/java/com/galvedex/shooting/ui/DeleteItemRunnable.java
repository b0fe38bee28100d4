/*
 * Reloads the ammunition list when DeleteClickListener posts it to the UI thread after a delete.
 */
package com.galvedex.shooting.ui;

class DeleteItemRunnable implements Runnable {
    final DeleteClickListener owner;

    DeleteItemRunnable(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.loadList();
    }
}
