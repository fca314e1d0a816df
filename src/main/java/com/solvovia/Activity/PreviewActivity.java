/*
 * Builds the preview screen from layout app_preview and fills a WallpaperAdapter of this screen's
 * type with the list passed in the intent. It keeps WallpaperConstants.selectedPosition in step
 * with the item shown. Each subclass fixes the type and the MultiTaskRunnable case posted to the
 * scroll view.
 */
package com.solvovia.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvovia.AppPreviewBinding;
import com.solvovia.MultiTaskRunnable;
import com.solvovia.WallpaperAdapter;
import com.solvovia.WallpaperConstants;
import com.two.sqaure.interactive.fingerprintandedge.R;

import java.util.ArrayList;

/** Shows the items of one list (the "items" extra) and scrolls to the selected one. */
public abstract class PreviewActivity extends Activity {
    public AppPreviewBinding binding;
    private final int type;
    private final int scrollJob;

    PreviewActivity(int type, int scrollJob) {
        this.type = type;
        this.scrollJob = scrollJob;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new AppPreviewBinding(getLayoutInflater().inflate(R.layout.app_preview, null));
        setContentView(binding.root);
        WallpaperAdapter adapter = new WallpaperAdapter(type);
        adapter.activity = this;
        adapter.items = (ArrayList) getIntent().getSerializableExtra("items");
        binding.scrollView.setAdapter(adapter);
        // Every settled item overwrites this shared static field, so the preview scrolled last
        // decides its value.
        binding.scrollView.addOnItemChangedListener(position -> WallpaperConstants.selectedPosition = position);
        // Posting defers the scroll job to the view's message queue, so it runs after this setup
        // finishes.
        binding.scrollView.post(new MultiTaskRunnable(this, scrollJob));
    }
}
