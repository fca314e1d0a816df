/*
 * Runs one action on a weakly held target, chosen by type. Type 0 calls loadNext on a
 * MediationAgent, 1 calls retryLoad, and 2 handles an expired bidding unit. Type 3 and any other
 * value pass the reference to o8. The weak reference lets the target be collected while the task
 * waits; in cases 0 to 2 a collected target makes the task do nothing.
 */
package com.velvovik.internal.mediation;

import android.util.Log;

import com.velvovik.adapters.bigo.AdapterUtils;
import com.velvovik.internal.bidding.BiddingManager;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.solvovia.Checks;
import com.solvovia.StringConcat;
import com.inmobi.media.o8;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class MediationRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 3 takes the default branch.
     */
    public final int type;
    public final WeakReference weakRef;

    public MediationRunnable(int type, WeakReference weakRef) {
        this.type = type;
        this.weakRef = weakRef;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Reference ref = this.weakRef;
                Checks.checkParameter(ref, "$weak");
                MediationAgent agent = (MediationAgent) ref.get();
                if (agent != null) {
                    agent.loadNext();
                }
                return;
            case 1:
                ref = this.weakRef;
                Checks.checkParameter(ref, "$weak");
                agent = (MediationAgent) ref.get();
                if (agent != null) {
                    if (ServiceLocator.debugMode) {
                        AdapterUtils.log(3, agent.getLogTag(), "Automatic request retry " + agent.retryCount);
                    }
                    agent.retryLoad();
                }
                return;
            case 2:
                ref = this.weakRef;
                Checks.checkParameter(ref, "$weak");
                BiddingUnit unit = (BiddingUnit) ref.get();
                if (unit != null) {
                    // The unit gets load state 2. When its host is a BiddingManager, the expiry is
                    // logged and the bidding loader reloads; other hosts get no reload.
                    unit.setLoadState(2);
                    MediationHost host = unit.getManager$com_velvovik_sdk_android();
                    BiddingManager bidding = host instanceof BiddingManager ? (BiddingManager) host : null;
                    if (bidding != null) {
                        Log.println(5,
                                "CAS.AI",
                                StringConcat.concat4(bidding.getLogTag(), " [",
                                        ((NetworkInfo) unit.getNetworkInfo()).getKey(),
                                        "] Loaded ads is expired after 30 minutes"));
                        bidding.loader.reload();
                    }
                }
                return;
            case 3:
                o8.b(this.weakRef);
                return;
            default:
                o8.a(this.weakRef);
        }
    }
}
