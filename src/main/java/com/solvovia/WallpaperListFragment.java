/*
 * Inflates the list layout, then queues the subclass's load job on a background thread once the
 * view exists and again on each pull to refresh. The executor is static and has one thread, so the
 * jobs of every list fragment run one at a time, in the order they were queued.
 */
package com.solvovia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.two.sqaure.interactive.fingerprintandedge.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One wallpaper list: its load job runs off the main thread when the view exists and on every pull. */
abstract class WallpaperListFragment extends Fragment {
    /**
     * Shared by all instances, so two loads never run at once.
     */
    static final ExecutorService LOADS = Executors.newSingleThreadExecutor();

    private final int loadJob;
    AppWallpaperListBinding binding;
    RecyclerView.Adapter adapter;

    WallpaperListFragment(int loadJob) {
        this.loadJob = loadJob;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new AppWallpaperListBinding(inflater.inflate(R.layout.app_wallpaper_list, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each pull queues one more job; a job already queued is not replaced.
        binding.refreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        LOADS.execute(new MultiTaskRunnable(this, loadJob));
    }
}
