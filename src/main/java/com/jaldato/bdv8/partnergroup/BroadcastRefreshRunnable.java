/*
 * Runnable that redraws the list of the BroadcastActivity reached through a SendStatusThread,
 * using that activity's own adapter; it keeps no state of its own.
 */
package com.jaldato.bdv8.partnergroup;

final class BroadcastRefreshRunnable implements Runnable {
    BroadcastRefreshRunnable(BroadcastActivity.SendStatusThread sendstatusthread) {
        outer = sendstatusthread;
    }

    @Override
    public final void run() {
        outer.activity.refreshList(outer.activity.adapter);
    }

    private final BroadcastActivity.SendStatusThread outer;
}
