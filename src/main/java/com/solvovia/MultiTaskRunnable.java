/*
 * Runs one of many unrelated jobs, chosen in run() by the integer id given to the constructor,
 * against a target object that each case casts to the type it expects. Some jobs chain: the
 * wallpaper list loaders (ids 4, 14 and 24) build a list of URLs, store it on their fragment, then
 * post a new instance wrapping themselves with id 3, 13 or 23 to the main looper, and that second
 * job reaches the fragment through target.target. The auto-scroll job (5) reposts itself with
 * postOnAnimation and the frame job (27) reposts the engine's frame runnable through a Handler, so
 * each keeps running until its own stop condition is met. The invalidation job (21) calls
 * queryInvalidatedTableIds(), which reads the same target as a tracker.
 */
package com.solvovia;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.solvovia.Activity.AIPreviewActivity;
import com.solvovia.Activity.DoublePreviewActivity;
import com.solvovia.Activity.LivePreviewActivity;
import com.solvovia.Ads.AdsOther.AdsConstantClass;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); 0 to 28 each have a case and any other value falls to the
     * default branch.
     */
    public final int taskId;
    /**
     * Each case casts this to its own type, so an id paired with the wrong kind of object throws
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object target;

    public MultiTaskRunnable(Object o, int i) {
        this.taskId = i;
        this.target = o;
    }

    /**
     * Collects the integer in column 0 of every modification-log row flagged invalidated = 1;
     * duplicates collapse because the result is a set.
     */
    public HashSet queryInvalidatedTableIds() {
        HashSet set = new HashSet();
        Cursor cursor = ((TableInvalidationTracker) this.target).database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2, false));
        try {
            while (cursor.moveToNext()) {
                set.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        // The cleanup statement runs only when at least one row was found, so a refresh that finds
        // nothing issues no update.
        if (!set.isEmpty()) {
            ((TableInvalidationTracker) this.target).cleanupStatement.executeUpdateDelete();
        }
        return set;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        switch (this.taskId) {
            case 0:
                // Moves the preview's scroll view to the shared selected position; ids 15 and 25
                // do the same for the other two preview screens.
                SimpleQuery.scrollToItem((DiscreteScrollView) ((AIPreviewActivity) this.target).binding.scrollView, WallpaperConstants.selectedPosition);
                return;
            case 1:
                ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                // This returns only on an interrupt. remove() blocks until a reference is queued,
                // so the thread running this job is given over to draining the queue. An interrupt
                // re-sets the flag and ends the loop.
                while (true) {
                    try {
                        cleaner.cleanupReference((TrackedReference) ((ReferenceQueue) cleaner.referenceQueue).remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                ((Dialog) this.target).show();
                return;
            case 3:
                // Here target is the loader instance posted by id 4, and the fragment is that
                // loader's own target.
                MultiTaskRunnable aiLoader = (MultiTaskRunnable) this.target;
                // The list and the empty placeholder are shown in turn with View.GONE (8) and
                // View.VISIBLE (0), so exactly one of the two is visible after this.
                if (((AiWallpaperFragment) aiLoader.target).wallpaperUrls.isEmpty()) {
                    ((RecyclerView) ((AiWallpaperFragment) aiLoader.target).binding.recyclerView).setVisibility(8);
                    ((LinearLayout) ((AiWallpaperFragment) aiLoader.target).binding.emptyLayout).setVisibility(0);
                } else {
                    ((RecyclerView) ((AiWallpaperFragment) aiLoader.target).binding.recyclerView).setVisibility(0);
                    ((LinearLayout) ((AiWallpaperFragment) aiLoader.target).binding.emptyLayout).setVisibility(8);
                }
                AiWallpaperFragment aiFragment = (AiWallpaperFragment) aiLoader.target;
                androidx.fragment.app.FragmentActivity aiActivity = aiFragment.getActivity();
                ArrayList aiItems = aiFragment.wallpaperUrls;
                // The adapter's constructor argument is 0 here, 1 for the double list and 2 for
                // the live list, which keeps the three lists apart in the shared adapter type.
                WallpaperAdapter aiAdapter = new WallpaperAdapter(0);
                aiAdapter.activity = aiActivity;
                aiAdapter.items = aiItems;
                aiFragment.adapter = aiAdapter;
                ((RecyclerView) ((AiWallpaperFragment) aiLoader.target).binding.recyclerView).setAdapter(((AiWallpaperFragment) aiLoader.target).adapter);
                // Items are laid out in a grid of three columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(((AiWallpaperFragment) aiLoader.target).getActivity(), 3);
                ((RecyclerView) ((AiWallpaperFragment) aiLoader.target).binding.recyclerView).setLayoutManager(gridLayoutManager);
                ((SwipeRefreshLayout) ((AiWallpaperFragment) aiLoader.target).binding.refreshLayout).setRefreshing(false);
                return;
            case 4:
                String aiFolderName = WallpaperConstants.folderName;
                ArrayList aiUrls = new ArrayList();
                // Indexing starts at 1 and the loop exits when the index reaches the configured
                // count, so a count of 4 yields AIWallpaper/1.png, 2.png and 3.png, and a count of
                // 1 or less yields an empty list.
                int aiIndex = 1;
                while (true) {
                    ContentConfig aiConfig = ContentConfig.getInstance();
                    if (aiIndex < ((Integer) aiConfig.aiWallpaperCount).intValue()) {
                        aiUrls.add(AdsConstantClass.baseUrl + "AIWallpaper/" + aiIndex + ".png");
                        aiIndex++;
                    } else {
                        ((AiWallpaperFragment) this.target).wallpaperUrls = aiUrls;
                        Looper aiMainLooper = Looper.getMainLooper();
                        // The new instance wraps this loader, not the fragment, which is why case
                        // 3 unwraps target twice.
                        new Handler(aiMainLooper).post(new MultiTaskRunnable(this, 3));
                        return;
                    }
                }
            case 5:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                // When animating is already false the job returns without reposting, which ends
                // the scroll loop.
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp from the current time with no stop time
                    // set, so the speed ramps up again from zero.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollRamp resetRamp = autoScroller.scroller;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        resetRamp.startTime = currentAnimationTimeMillis;
                        resetRamp.stopTime = -1L;
                        resetRamp.deltaTime = currentAnimationTimeMillis;
                        resetRamp.stopValue = 0.5f;
                    }
                    ScrollRamp scrollRamp = autoScroller.scroller;
                    // After a stop time has been set, the loop keeps running through the ramp-down
                    // period and ends once that period has passed.
                    if (scrollRamp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollRamp.stopTime + scrollRamp.rampDownDuration) {
                        autoScroller.animating = false;
                        return;
                    } else if (!autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    } else {
                        // A cancel event (MotionEvent.ACTION_CANCEL, action 3) is sent once to the
                        // target view so it drops any touch in progress while the list scrolls.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            autoScroller.targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // deltaTime holds the time of the previous frame; zero means the ramp was
                        // never started, so no elapsed time can be measured.
                        if (scrollRamp.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        // The step is elapsed time times 4r - 4r² times target velocity, where r
                        // is the ramp value: r = 0.5 gives a factor of 1, r = 0.25 gives 0.75, and
                        // r = 0 or 1 gives 0. With 16 ms elapsed, r = 0.5 and velocity 2 the list
                        // moves 32 pixels.
                        float rampValue = scrollRamp.getValueAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scrollRamp.deltaTime;
                        // Storing the current time here makes the next frame measure only its own
                        // interval.
                        scrollRamp.deltaTime = currentAnimationTimeMillis2;
                        autoScroller.listView.scrollListBy((int) (elapsed * (rampValue * 4.0f + -4.0f * rampValue * rampValue) * scrollRamp.targetVelocity));
                        WeakHashMap animatorMap = ViewAnimationRegistry.animatorMap;
                        // Reposting this same instance runs the job again on the next animation
                        // frame until one of the stop checks above returns first.
                        autoScroller.targetView.postOnAnimation(this);
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                com.velvovik.internal.consent.StateSettlingTracker settleTask = (com.velvovik.internal.consent.StateSettlingTracker) this.target;
                // The pending flag is cleared first, so a reschedule through
                // continueSettlingToState below can set it again.
                settleTask.isContinueSettlingRunnablePosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTask.behavior;
                DragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                // While the drag helper still reports settling, the job is scheduled again. Once
                // settling is over and the state is still SETTLING, the target state is set.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTask.continueSettlingToState(settleTask.targetState);
                    return;
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
                    bottomSheetBehavior.setStateInternal(settleTask.targetState);
                    return;
                } else {
                    return;
                }
            case 7:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // The delegate worker's class name is read from the input data; an empty or
                // missing name ends the job with a FailureResult.
                String delegateClassName = constraintTrackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(delegateClassName)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.h, "No worker to delegate to.");
                    constraintTrackingWorker.f.i(new FailureResult());
                    return;
                }
                // A null from the worker factory also ends the job with a FailureResult.
                constraintTrackingWorker.g = constraintTrackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(constraintTrackingWorker.getApplicationContext(), delegateClassName, constraintTrackingWorker.mWorkerParams);
                if (constraintTrackingWorker.g == null) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.h, "No worker to delegate to.");
                    constraintTrackingWorker.f.i(new FailureResult());
                    return;
                }
                WorkRuntime workRuntime = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext());
                WorkSpecRecord workSpec = workRuntime.workDatabase.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                // Without a stored work spec the constraints cannot be checked, so the job fails.
                if (workSpec == null) {
                    constraintTrackingWorker.f.i(new FailureResult());
                    return;
                }
                ConstraintChecker constraintChecker = new ConstraintChecker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                // The checker is loaded with only this worker's spec before it is asked whether
                // every constraint for this id is met.
                constraintChecker.replace(Collections.singletonList(workSpec));
                if (constraintChecker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.h, "Constraints met for delegate " + delegateClassName);
                    try {
                        ResultFuture startWork = constraintTrackingWorker.g.startWork();
                        // The listener runs on the background executor once the delegate's future
                        // completes, using job id 8 of FutureCallbackTask.
                        startWork.addListener(new FutureCallbackTask(constraintTrackingWorker, startWork, false, 8), constraintTrackingWorker.getBackgroundExecutor());
                        return;
                    } catch (Throwable startError) {
                        // When startWork throws, the outcome is chosen under a lock: RetryResult
                        // if the guarded flag is set, FailureResult otherwise.
                        WorkLogger.get().debug(ConstraintTrackingWorker.h, String.format("Delegated worker %s threw exception in startWork.", delegateClassName), new Throwable[]{startError});
                        synchronized (constraintTrackingWorker.c) {
                            if (constraintTrackingWorker.d) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.h, "Constraints were unmet, Retrying.");
                                constraintTrackingWorker.f.i(new RetryResult());
                            } else {
                                constraintTrackingWorker.f.i(new FailureResult());
                            }
                        }
                        return;
                    }
                } else {
                    // Unmet constraints always ask for a retry rather than failing.
                    WorkLogger.get().debug(ConstraintTrackingWorker.h, String.format("Constraints not met for delegate %s. Requesting retry.", delegateClassName));
                    constraintTrackingWorker.f.i(new RetryResult());
                    return;
                }
            case 8:
                // The worker's job is cancelled only when its future already holds the cancelled
                // state; otherwise nothing happens.
                if (((CoroutineWorker) this.target).getFuture$work_runtime_ktx_release().value instanceof CancelledState) {
                    ((CancellableJob) ((CoroutineWorker) this.target).getJob$work_runtime_ktx_release()).cancel(null);
                    return;
                }
                return;
            case 9:
                TransitionEndTask transitionTask = (TransitionEndTask) this.target;
                // The view transition on the container is ended before the animation info is
                // marked complete.
                transitionTask.container.endViewTransition(transitionTask.view);
                transitionTask.animationInfo.complete();
                return;
            case 10:
                ListProcessor.process(4, (ArrayList) this.target);
                return;
            case 11:
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.target;
                // Forwards the dialog to the fragment's dismiss listener.
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            case 12:
                int scrollViewConstant = DiscreteScrollView.h;
                ((DiscreteScrollView) this.target).notifyCurrentItemChanged();
                return;
            case 13:
                MultiTaskRunnable doubleLoader = (MultiTaskRunnable) this.target;
                // Mirrors case 3 for the double wallpaper list, with the loader posted by id 14 as
                // target.
                if (((DoubleWallpaperFragment) doubleLoader.target).wallpapers.isEmpty()) {
                    ((RecyclerView) ((DoubleWallpaperFragment) doubleLoader.target).binding.recyclerView).setVisibility(8);
                    ((LinearLayout) ((DoubleWallpaperFragment) doubleLoader.target).binding.emptyLayout).setVisibility(0);
                } else {
                    ((RecyclerView) ((DoubleWallpaperFragment) doubleLoader.target).binding.recyclerView).setVisibility(0);
                    ((LinearLayout) ((DoubleWallpaperFragment) doubleLoader.target).binding.emptyLayout).setVisibility(8);
                }
                DoubleWallpaperFragment doubleFragment = (DoubleWallpaperFragment) doubleLoader.target;
                androidx.fragment.app.FragmentActivity doubleActivity = doubleFragment.getActivity();
                ArrayList doubleItems = doubleFragment.wallpapers;
                WallpaperAdapter doubleAdapter = new WallpaperAdapter(1);
                doubleAdapter.activity = doubleActivity;
                doubleAdapter.items = doubleItems;
                doubleFragment.adapter = doubleAdapter;
                DoubleWallpaperFragment doubleFragment2 = (DoubleWallpaperFragment) doubleLoader.target;
                RecyclerView doubleRecyclerView = (RecyclerView) doubleFragment2.binding.recyclerView;
                // Unlike case 3, the layout manager is set before the adapter and built from
                // getContext().
                doubleRecyclerView.setLayoutManager(new GridLayoutManager(doubleFragment2.getContext(), 3));
                ((RecyclerView) ((DoubleWallpaperFragment) doubleLoader.target).binding.recyclerView).setAdapter(((DoubleWallpaperFragment) doubleLoader.target).adapter);
                ((SwipeRefreshLayout) ((DoubleWallpaperFragment) doubleLoader.target).binding.refreshLayout).setRefreshing(false);
                return;
            case 14:
                String doubleFolderName = WallpaperConstants.folderName;
                ArrayList wallpaperPairs = new ArrayList();
                int doubleIndex = 1;
                while (true) {
                    ContentConfig doubleConfig = ContentConfig.getInstance();
                    if (doubleIndex < ((Integer) doubleConfig.doubleWallpaperCount).intValue()) {
                        String baseUrl = AdsConstantClass.baseUrl;
                        // Each pair shares one index: index 2 gives DoubleWallpaper/2.png and
                        // DoubleWallpaper/2_2.png.
                        String firstUrl = baseUrl + "DoubleWallpaper/" + doubleIndex + ".png";
                        String secondUrl = baseUrl + "DoubleWallpaper/" + doubleIndex + "_" + doubleIndex + ".png";
                        WallpaperPair wallpaperPair = new WallpaperPair();
                        wallpaperPair.firstUrl = firstUrl;
                        wallpaperPair.secondUrl = secondUrl;
                        wallpaperPairs.add(wallpaperPair);
                        doubleIndex++;
                    } else {
                        ((DoubleWallpaperFragment) this.target).wallpapers = wallpaperPairs;
                        Looper doubleMainLooper = Looper.getMainLooper();
                        // Hands the finished list to case 13 on the main thread.
                        new Handler(doubleMainLooper).post(new MultiTaskRunnable(this, 13));
                        return;
                    }
                }
            case 15:
                SimpleQuery.scrollToItem((DiscreteScrollView) ((DoublePreviewActivity) this.target).binding.scrollView, WallpaperConstants.selectedPosition);
                return;
            case 16:
                StatefulView statefulView = (StatefulView) this.target;
                // Clearing the cached drawable before drawableStateChanged() makes the view apply
                // its drawable state afresh.
                statefulView.stateDrawable = null;
                statefulView.drawableStateChanged();
                return;
            case 17:
                ScrollbarFader fader = (ScrollbarFader) this.target;
                // State 1 cancels the running animator first, state 2 starts the fade directly,
                // and any other state leaves the scrollbar alone.
                int animationState = fader.animationState;
                ValueAnimator valueAnimator = fader.fadeAnimator;
                if (animationState == 1) {
                    valueAnimator.cancel();
                } else if (animationState != 2) {
                    return;
                }
                // Marks the fade as running and animates from the current value down to 0 over 500
                // ms, so a half-faded bar fades on from where it stands.
                fader.animationState = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 18:
                ((androidx.fragment.app.SpecialEffectsController) this.target).executePendingOperations();
                return;
            case 19:
                ((androidx.fragment.app.FragmentManager) this.target).execPendingActions(true);
                return;
            case 20:
                ((DeferredAction) this.target).delegate.execute();
                return;
            case 21:
                TableInvalidationTracker tracker = (TableInvalidationTracker) this.target;
                // The database's close lock is held for reading through the whole check, so the
                // database cannot be closed mid-query, and the finally block releases it on every
                // path.
                Lock lock = tracker.database.closeLock.readLock();
                Set invalidatedIds = null;
                try {
                    lock.lock();
                    if (!tracker.ensureInitialized()) {
                        return;
                    }
                    // compareAndSet clears the refresh request atomically, so when several of
                    // these jobs run for one request only the first does the work.
                    if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // No refresh runs while the writable database is inside a transaction; the
                    // request flag is already cleared at this point.
                    if (((SQLiteDatabase) tracker.database.openHelper.getWritableDatabase().sqliteDatabase).inTransaction()) {
                        return;
                    }
                    AppDatabase appDatabase = tracker.database;
                    // With write-ahead logging the read and the cleanup update run inside their
                    // own transaction.
                    if (appDatabase.writeAheadLoggingEnabled) {
                        DatabaseConnection writableDatabase = appDatabase.openHelper.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        try {
                            invalidatedIds = queryInvalidatedTableIds();
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    } else {
                        invalidatedIds = queryInvalidatedTableIds();
                    }
                } catch (IllegalStateException | SQLiteException dbError) {
                    // A closed or failing database is logged and leaves invalidatedIds null, so no
                    // observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", dbError);
                } finally {
                    lock.unlock();
                }
                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
                    synchronized (tracker.observers) {
                        Iterator observerIterator = tracker.observers.iterator();
                        if (observerIterator.hasNext()) {
                            ((ObserverWrapper) ((Map.Entry) observerIterator.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                }
                return;
            case 22:
                Object dataLock = ((androidx.lifecycle.LiveData) this.target).mDataLock;
                Object pendingValue;
                synchronized (dataLock) {
                    // The pending value is taken and reset to NOT_SET under the data lock, and
                    // setValue runs after the lock is released.
                    pendingValue = ((androidx.lifecycle.LiveData) this.target).mPendingData;
                    ((androidx.lifecycle.LiveData) this.target).mPendingData = androidx.lifecycle.LiveData.NOT_SET;
                }
                ((androidx.lifecycle.LiveData) this.target).setValue(pendingValue);
                return;
            case 23:
                MultiTaskRunnable liveLoader = (MultiTaskRunnable) this.target;
                if (((LiveWallpaperFragment) liveLoader.target).videoUrls.isEmpty()) {
                    ((RecyclerView) ((LiveWallpaperFragment) liveLoader.target).binding.recyclerView).setVisibility(8);
                    ((LinearLayout) ((LiveWallpaperFragment) liveLoader.target).binding.emptyLayout).setVisibility(0);
                } else {
                    ((RecyclerView) ((LiveWallpaperFragment) liveLoader.target).binding.recyclerView).setVisibility(0);
                    ((LinearLayout) ((LiveWallpaperFragment) liveLoader.target).binding.emptyLayout).setVisibility(8);
                }
                // The video list is shuffled before the adapter is built, so each load shows the
                // videos in a new order.
                Collections.shuffle(((LiveWallpaperFragment) liveLoader.target).videoUrls);
                LiveWallpaperFragment liveFragment = (LiveWallpaperFragment) liveLoader.target;
                androidx.fragment.app.FragmentActivity liveActivity = liveFragment.getActivity();
                ArrayList liveItems = liveFragment.videoUrls;
                WallpaperAdapter liveAdapter = new WallpaperAdapter(2);
                liveAdapter.activity = liveActivity;
                liveAdapter.items = liveItems;
                liveFragment.adapter = liveAdapter;
                RecyclerView recyclerView = (RecyclerView) ((LiveWallpaperFragment) liveLoader.target).binding.recyclerView;
                LiveWallpaperFragment liveFragment2 = (LiveWallpaperFragment) liveLoader.target;
                recyclerView.setLayoutManager(new GridLayoutManager(liveFragment2.getContext(), 3));
                ((RecyclerView) ((LiveWallpaperFragment) liveLoader.target).binding.recyclerView).setAdapter(((LiveWallpaperFragment) liveLoader.target).adapter);
                ((SwipeRefreshLayout) ((LiveWallpaperFragment) liveLoader.target).binding.refreshLayout).setRefreshing(false);
                return;
            case 24:
                String liveFolderName = WallpaperConstants.folderName;
                ArrayList liveUrls = new ArrayList();
                int liveIndex = 1;
                while (true) {
                    ContentConfig liveConfig = ContentConfig.getInstance();
                    if (liveIndex < ((Integer) liveConfig.liveWallpaperCount).intValue()) {
                        // Indexing follows case 4: a count of 3 gives LiveWallpaper/vid_1.mp4 and
                        // vid_2.mp4.
                        liveUrls.add(AdsConstantClass.baseUrl + "LiveWallpaper/vid_" + liveIndex + ".mp4");
                        liveIndex++;
                    } else {
                        ((LiveWallpaperFragment) this.target).videoUrls = liveUrls;
                        Looper liveMainLooper = Looper.getMainLooper();
                        new Handler(liveMainLooper).post(new MultiTaskRunnable(this, 23));
                        return;
                    }
                }
            case 25:
                SimpleQuery.scrollToItem((DiscreteScrollView) ((LivePreviewActivity) this.target).binding.scrollView, WallpaperConstants.selectedPosition);
                return;
            case 26:
                MediaLoadPeriod mediaPeriod = (MediaLoadPeriod) this.target;
                // Every sample buffer is reset, and a held DRM session is released with the
                // buffer's dispatcher and cleared together with its downstream format.
                SampleBuffer[] sampleBuffers = mediaPeriod.sampleQueues;
                int length = sampleBuffers.length;
                while (i < length) {
                    SampleBuffer sampleBuffer = sampleBuffers[i];
                    sampleBuffer.reset(true);
                    DrmSessionHandle drmSession = sampleBuffer.drmSession;
                    if (drmSession != null) {
                        drmSession.release(sampleBuffer.eventDispatcher);
                        sampleBuffer.drmSession = null;
                        sampleBuffer.downstreamFormat = null;
                    }
                    i++;
                }
                ExtractorHolder extractorHolder = mediaPeriod.extractorHolder;
                ContainerExtractor extractor = (ContainerExtractor) extractorHolder.extractor;
                // The extractor is released only if one exists, but the extractor input is cleared
                // in every case.
                if (extractor != null) {
                    extractor.release();
                    extractorHolder.extractor = null;
                }
                extractorHolder.extractorInput = null;
                return;
            case 27:
                LightingEngine engine = (LightingEngine) this.target;
                SurfaceHolder surfaceHolder = engine.getSurfaceHolder();
                // A frame is drawn only while the engine is visible; a null canvas means nothing
                // is drawn or posted.
                if (engine.drawState.visible) {
                    Canvas canvas = surfaceHolder.lockCanvas();
                    if (canvas != null) {
                        try {
                            engine.drawFrame(canvas);
                        } catch (Throwable ignored) {
                            // a frame that fails to draw is skipped
                        }
                    }
                    // The canvas is posted even after a failed draw, so the surface is always
                    // unlocked.
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                Handler handler = engine.handler;
                MultiTaskRunnable frameRunnable = engine.frameRunnable;
                // Removing pending callbacks before postDelayed keeps at most one scheduled frame,
                // so the loop keeps going even while the engine is hidden.
                handler.removeCallbacks(frameRunnable);
                handler.postDelayed(frameRunnable, engine.frameDelayMillis);
                return;
            case 28:
                QueuedTask queuedTask = (QueuedTask) this.target;
                // Reports the task as complete to its own queue.
                queuedTask.queue.complete(queuedTask);
                return;
            default:
                ((ResultCallback) this.target).onResult(null);
                return;
        }
    }
}
