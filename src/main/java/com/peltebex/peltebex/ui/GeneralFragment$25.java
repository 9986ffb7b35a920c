/*
 * Puts the owning fragment's current news list into its adapter and sets that adapter on the
 * paging list view again, as a Runnable for whoever schedules it.
 */
package com.peltebex.peltebex.ui;

class GeneralFragment$25 implements Runnable {
    final GeneralFragment owner;

    GeneralFragment$25(GeneralFragment generalFragment) {
        this.owner = generalFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        GeneralFragment.getNewsAdapter(this.owner).updateList(GeneralFragment.getNewsList(this.owner));
        this.owner.mPagingListView.setAdapter(GeneralFragment.getNewsAdapter(this.owner));
    }
}
