/*
 * Queues banner containers that are waiting for an ad and hands each one a loaded agent. tryLoad
 * checks a container against this agent's size and manager, appends a weak reference to loadQueue
 * and calls cleanQueue, which prunes the queue and passes control to the base class while entries
 * remain. loadNext pops from the end of the queue, binds a loaded agent or a LastPageAdAgent
 * fallback, and re-queues the container on failure. onRefreshed fails pending containers with the
 * refresh delay, while cloneWithQueue moves the queue into a new agent with other floors and
 * destroys this one.
 */
package com.velvovik.internal.mediation;

import android.content.Context;

import com.velvovik.adapters.bigo.AdapterUtils;
import com.velvovik.internal.MediationData;
import com.velvovik.internal.content.AdContent;
import com.velvovik.internal.impl.AdContainer;
import com.velvovik.internal.impl.ContainerCallback;
import com.velvovik.internal.impl.MediationManagerImpl;
import com.velvovik.internal.lastpagead.LastPageAdAgent;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.AdAgent;
import com.velvovik.sdk.base.TaskDispatcher;
import com.solvovia.AdHandler;
import com.solvovia.AdFormat;
import com.solvovia.AdViewBase;
import com.solvovia.BannerSize;
import com.solvovia.Checks;
import com.solvovia.CollectionUtils;
import com.solvovia.LoadError;
import com.solvovia.AdManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BannerMediationAgent extends MediationAgent {

    /**
     * Weak references to AdContainer, so a queued view can still be collected; each compaction
     * pass drops dead entries. New entries go on the end and loadNext takes from the end, so the
     * latest request is served first.
     */
    public final ArrayList loadQueue = new ArrayList<>();

    public BannerMediationAgent(AdFormat type, MediationData data, float[] floors, BannerSize size) {
        super(type, data, floors, size);
        Checks.checkParameter(type, "type");
        Checks.checkParameter(data, "data");
        Checks.checkParameter(floors, "floors");
    }

    @Override
    public final String getLogTag() {
        // The tag includes the banner size, which keeps the logs of agents for different sizes
        // apart.
        return "Banner" + size;
    }

    @Override
    public MediationAgent copyWithFloors(MediationData data, float[] floors) {
        Checks.checkParameter(floors, "floors");
        // cloneWithQueue also moves this agent's queued containers into the copy and calls destroy
        // on this agent.
        return cloneWithQueue(data, floors);
    }

    @Override
    public void onRefreshed(int nextRequestIn) {
        super.onRefreshed(nextRequestIn);
        // The refresh delay becomes the error code of the LoadError reported to containers that
        // have no content yet.
        LoadError error = new LoadError(nextRequestIn);
        ArrayList loadQueue = this.loadQueue;
        // In-place compaction: kept entries are copied down to writeIndex in their original order,
        // and the leftover tail is cut afterwards.
        int writeIndex = 0;
        int readIndex = 0;
        for (int cnt = loadQueue.size(); readIndex < cnt; ++readIndex) {
            Object item = loadQueue.get(readIndex);
            Checks.checkExpression(item, "loadQueue[readIndex]");
            WeakReference ref = (WeakReference) item;
            AdContainer container = (AdContainer) ref.get();
            // Only live containers of this manager and size survive. A kept container stops
            // loading and gets a failure callback if it shows no ad yet. It stays queued only when
            // autoload is on.
            if (container != null
                    && Checks.areEqual(container.getManager(), this.manager)
                    && Checks.areEqual(container.getSize(), this.size)) {
                container.loading = false;
                if (container.adContent == null) {
                    TaskDispatcher.post(new ContainerCallback(container, null, error, false, null, 13));
                }
                if (((AdViewBase) container).autoloadEnabled) {
                    if (writeIndex != readIndex) {
                        loadQueue.set(writeIndex, ref);
                    }
                    ++writeIndex;
                }
            }
        }
        // Removes the tail from the end down to writeIndex so that no element shifts. With
        // lastIndex 4 and writeIndex 2 it removes 4, 3 and 2, and the do-while stops after 2
        // because the post-decrement compares the old index.
        if (writeIndex < loadQueue.size()) {
            int index = CollectionUtils.lastIndex(loadQueue);
            if (writeIndex <= index) {
                do {
                    loadQueue.remove(index);
                } while (index-- != writeIndex);
            }
        }
    }

    @Override
    public void loadNext() {
        super.loadNext();

        AdContainer container;
        // Pops entries until one is usable. continue in a do-while jumps to the condition, so a
        // dead reference (null) loops again, while a container matching size and manager ends the
        // loop.
        do {
            ArrayList queue = loadQueue;
            if (queue.isEmpty()) {
                if (ServiceLocator.debugMode) {
                    AdapterUtils.logWithTag(3, getLogTag(), ": Ad Loaded but the Ad Container is not found");
                }
                return;
            }
            WeakReference weak = (WeakReference) queue.remove(CollectionUtils.lastIndex(queue));
            container = (AdContainer) weak.get();
            if (container == null) {
                continue;
            }
            if (Checks.areEqual(container.getSize(), this.size) && Checks.areEqual(container.getManager(), this.manager)) {
                continue;
            }

            AdManager containerManager = container.getManager();
            AdapterUtils.log(5,
                    getLogTag(),
                    "Invalid view removed from queue with size "
                            + (container.getSize() + " and manager " +
                            (containerManager != null ? containerManager.getId() : null)));

            // Clearing the variable keeps the loop going after a mismatched container, which stays
            // out of the queue.
            container = null;
        } while (container == null);

        // With no loaded agent, falls back to a LastPageAdAgent when the manager has an ad
        // handler; otherwise the container is re-queued through tryLoad.
        AdAgent agent = findLoadedAgent();
        if (agent == null) {
            AdHandler handler = this.manager != null ? this.manager.adHandler : null;
            if (handler == null) {
                AdapterUtils.logWithTag(5, getLogTag(), ": Ad Loaded but the agent not found");
                tryLoad(container, null);
                return;
            }
            Context context = container.getContext();

            // A container without a context uses the one tryLoad saved weakly. If neither exists,
            // the popped container is not re-queued and the method returns.
            if (context == null) {
                Reference ref = (WeakReference) contextHolder.contextRef;
                if ((context = ref != null ? (Context) ref.get() : null) == null) {
                    return;
                }
            }
            NetworkInfo networkInfo = AdapterUtils.lastPageAdInfo();
            MediationListener listener = this.listener;
            agent = new LastPageAdAgent(context, handler, listener, networkInfo);
        }
        // If binding throws, the error goes to onAgentError and the container is queued again
        // through tryLoad.
        try {
            container.bindAgent(agent, this);
        } catch (Throwable e) {
            onAgentError(agent, e);
            tryLoad(container, null);
            return;
        }
        // When other containers are still waiting, state is reset to 0 unless it is 4, and
        // cleanQueue hands over to the base class for the next load.
        if (!loadQueue.isEmpty()) {
            if (state != 4) {
                state = 0;
            }
            cleanQueue();
        }
    }

    @Override
    public void retryLoad() {
        // Runs the same pruning and hand-off as cleanQueue; MediationRunnable type 1 calls this
        // for automatic retries.
        cleanQueue();
    }

    @Override
    public void cleanQueue() {
        // Keep only live containers of this manager, preserving their order
        ArrayList loadQueue = this.loadQueue;
        int writeIndex = 0;
        int readIndex = 0;
        for (int cnt = loadQueue.size(); readIndex < cnt; ++readIndex) {
            Object item = loadQueue.get(readIndex);
            Checks.checkExpression(item, "loadQueue[readIndex]");
            WeakReference ref = (WeakReference) item;
            AdContainer container = (AdContainer) ref.get();
            if (container != null && Checks.areEqual(container.getManager(), this.manager)) {
                if (writeIndex != readIndex) {
                    loadQueue.set(writeIndex, ref);
                }
                ++writeIndex;
            }
        }
        if (writeIndex < loadQueue.size()) {
            int index = CollectionUtils.lastIndex(loadQueue);
            if (writeIndex <= index) {
                do {
                    loadQueue.remove(index);
                } while (index-- != writeIndex);
            }
        }
        // The base class is called only while some container is still waiting for an ad.
        if (!loadQueue.isEmpty()) {
            super.cleanQueue();
        }
    }

    /**
     * Removes this container first, along with dead and foreign entries, so it never appears twice
     * in the queue. A container that is then rejected for size or manager ends up out of the
     * queue.
     */
    public final void tryLoad(AdContainer container, AdContent data) {
        ArrayList loadQueue = this.loadQueue;
        int writeIndex = 0;
        int readIndex = 0;
        for (int cnt = loadQueue.size(); readIndex < cnt; ++readIndex) {
            Object item = loadQueue.get(readIndex);
            Checks.checkExpression(item, "loadQueue[readIndex]");
            WeakReference ref = (WeakReference) item;
            AdContainer container2 = (AdContainer) ref.get();
            if (container2 != null
                    && Checks.areEqual(container2.getManager(), this.manager)
                    && !Checks.areEqual(container2, container)) {
                if (writeIndex != readIndex) {
                    loadQueue.set(writeIndex, ref);
                }
                ++writeIndex;
            }
        }
        if (writeIndex < loadQueue.size()) {
            int index = CollectionUtils.lastIndex(loadQueue);
            if (writeIndex <= index) {
                do {
                    loadQueue.remove(index);
                } while (index-- != writeIndex);
            }
        }

        if (!Checks.areEqual(container.getSize(), this.size)) {
            AdapterUtils.logWithTag(5, getLogTag(), ": Try load not match ad size");
            return;
        }
        MediationManagerImpl manager = this.manager;
        if (manager == null || !Checks.areEqual(container.getManager(), manager)) {
            AdapterUtils.logWithTag(5, getLogTag(), ": Try load not match mediation manager");
            return;
        }
        // Any content passed in is released before the container is queued.
        if (data != null) {
            data.release();
        }
        loadQueue.add(new WeakReference(container));

        // With banners disabled on the manager, the container stays queued but at once gets a
        // failure with code 1002.
        if (!manager.isTypeEnabled(AdFormat.Banner)) {
            LoadError error = new LoadError(1002);
            container.loading = false;
            if (container.adContent == null) {
                TaskDispatcher.post(new ContainerCallback(container, null, error, false, null, 13));
            }
            return;
        }
        // Saves the context weakly for loadNext's LastPageAdAgent fallback, used when a container
        // later has none.
        Context context = container.getContext();
        if (context != null) {
            WeakReference<Context> weak = new WeakReference<>(context);
            contextHolder.contextRef = weak;
        }
        if (state != 4) {
            state = 0;
        }
        cleanQueue();
    }

    /**
     * Drains this queue from its end into the new agent, so the containers are re-added in reverse
     * order. Each one passes the new agent's tryLoad checks, and then this agent is destroyed.
     */
    public final BannerMediationAgent cloneWithQueue(MediationData data, float[] floors) {
        Checks.checkParameter(floors, "floors");
        BannerMediationAgent agent = new BannerMediationAgent(this.type, data, floors, this.size);
        agent.manager = this.manager;

        while (true) {
            ArrayList queue = loadQueue;
            Checks.checkParameter(queue, "<this>");
            WeakReference weak = (WeakReference) (queue.isEmpty() ? null : queue.remove(CollectionUtils.lastIndex(queue)));
            if (weak == null) {
                break;
            }
            AdContainer container = (AdContainer) weak.get();
            if (container != null) {
                agent.tryLoad(container, null);
            }
        }
        destroy();
        return agent;
    }
}
