/*
 * Checks several MultiTaskRunnable job cases under Robolectric. These are the case-21 refresh over
 * room_table_modification_log, the case-1 drain thread of ReferenceCleaner, a deferred action, the
 * default branch with a result callback, a queued task, LiveData posting, and the case-26 release
 * of sample buffers and their extractor. Each test builds its own objects, and the refresh tests
 * share one helper that seeds the log.
 */
package com.solvovia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;

/** Cases 1, 20, 21 (with queryInvalidatedTableIds), 22, 26, 28 and the default case. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private TableInvalidationTracker tracker;
    private SQLiteDatabase db;

    /** A refresh over a database logging tables 1 (clean), 2 and 3 (flagged). */
    private MultiTaskRunnable refresh(boolean writeAheadLogging) {
        // Each call builds a fresh tracker over t.db with the chosen write-ahead logging. It seeds
        // three rows as (table id, invalidated), marks a refresh pending and returns the case-21
        // job.
        tracker = new TableInvalidationTracker(new AppDatabase(RuntimeEnvironment.getApplication(), "t.db", writeAheadLogging));
        db = tracker.database.openHelper.getWritableDatabase().sqliteDatabase;
        db.execSQL("INSERT INTO room_table_modification_log VALUES (?, ?), (?, ?), (?, ?)", new Object[] {1, 0, 2, 1, 3, 1});
        tracker.pendingRefresh.set(true);
        return new MultiTaskRunnable(tracker, 21);
    }

    private long flagged() {
        return DatabaseUtils.longForQuery(db, "SELECT SUM(invalidated) FROM room_table_modification_log", null);
    }

    @Test
    public void flaggedIdsComeOnceAndNoneFlaggedWritesNothing() {
        MultiTaskRunnable job = refresh(false);
        // After initialization the first query returns ids 2 and 3, the rows flagged 1, in order.
        assertTrue(tracker.ensureInitialized());
        assertEquals("[2, 3]", job.queryInvalidatedTableIds().toString());
        // Read-only now: any write, even of no rows, would throw.
        db.execSQL("PRAGMA query_only = 1");
        // The first query cleared the flags, so the second finds none and must skip its write
        // entirely.
        assertTrue(job.queryInvalidatedTableIds().isEmpty());
    }

    @Test
    public void refreshWithWriteAheadLoggingResetsFlagsOncePerRequest() {
        MultiTaskRunnable job = refresh(true);
        // The first run clears the two flagged rows. pendingRefresh is set only once, so after all
        // three rows are flagged again a second run must leave all 3 flagged.
        job.run();
        assertEquals(0, flagged());
        db.execSQL("UPDATE room_table_modification_log SET invalidated = ?", new Object[] {1});
        job.run();
        assertEquals(3, flagged());
    }

    @Test
    public void refreshOfClosedDatabaseIsLogged() {
        MultiTaskRunnable job = refresh(false);
        db.close();
        job.run();
        // A closed database is logged under the ROOM tag rather than thrown, and closeLock's read
        // lock must be released afterwards.
        assertEquals("Cannot run invalidation tracker. Is the db closed?", ShadowLog.getLogsForTag("ROOM").get(0).msg);
        assertEquals(0, tracker.database.closeLock.getReadLockCount());
    }

    @Test
    public void cleanerDropsCollectedReferences() throws InterruptedException {
        ReferenceCleaner cleaner = new ReferenceCleaner();
        Object kept = new Object();
        cleaner.activate("kept", kept);
        cleaner.activate("collected", new Object());
        // GC is requested up to 250 times, 20 ms apart, about five seconds in all, until the entry
        // of the unreferenced object is dropped.
        for (int i = 0; i < 250 && cleaner.activeReferences.size() > 1; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertEquals("[kept]", cleaner.activeReferences.keySet().toString());
        // reachabilityFence keeps kept strongly reachable up to here, so its entry cannot be
        // collected before the assertion.
        Reference.reachabilityFence(kept);
        // Case 1 runs on a daemon thread, and interrupting that thread must end it within 5000 ms.
        Thread drain = new Thread(new MultiTaskRunnable(cleaner, 1));
        drain.setDaemon(true);
        drain.start();
        drain.interrupt();
        drain.join(5000);
        assertFalse(drain.isAlive());
    }

    @Test
    public void delegateQueueAndCallbackRun() {
        Object[] got = {null, "none"};
        // Case 20 runs the DeferredAction. Case 99 falls to the default branch, which hands the
        // callback null and so overwrites "none".
        new MultiTaskRunnable(new DeferredAction(() -> got[0] = "executed"), 20).run();
        new MultiTaskRunnable((ResultCallback) value -> got[1] = value, 99).run();
        assertArrayEquals(new Object[] {"executed", null}, got);
        QueuedTask.TaskQueue queue = new QueuedTask.TaskQueue();
        // Case 28 must leave the queue's pending collection empty.
        new MultiTaskRunnable(new QueuedTask(queue), 28).run();
        assertTrue(queue.pending.isEmpty());
    }

    @Test
    public void postedValueIsDeliveredOnce() {
        LiveData liveData = new LiveData();
        // Two posts before the main looper runs must deliver only the later value, and
        // mPendingData must return to NOT_SET.
        liveData.postValue("first");
        liveData.postValue("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", liveData.getValue());
        assertSame(LiveData.NOT_SET, liveData.mPendingData);
    }

    @Test
    public void releaseResetsBuffersAndExtractorOnce() {
        ArrayList<Object> released = new ArrayList<>();
        SampleBuffer buffer = new SampleBuffer();
        buffer.samples.add("sample");
        buffer.drmSession = released::add;
        buffer.eventDispatcher = "dispatcher";
        buffer.downstreamFormat = "format";
        ExtractorHolder holder = new ExtractorHolder();
        holder.extractor = () -> released.add("extractor");
        holder.extractorInput = "input";
        MultiTaskRunnable job = new MultiTaskRunnable(new MediaLoadPeriod(new SampleBuffer[] {buffer}, holder), 26);
        // Running case 26 twice must release only once. The DRM session must receive the event
        // dispatcher and the extractor must be released, the samples cleared, and the session,
        // format, extractor and input all nulled.
        job.run();
        job.run();
        assertEquals(Arrays.asList("dispatcher", "extractor"), released);
        assertTrue(buffer.samples.isEmpty());
        assertArrayEquals(new Object[4], new Object[] {buffer.drmSession, buffer.downstreamFormat, holder.extractor, holder.extractorInput});
    }
}
