/*
 * Looks up, once and by id, the refresh layout, recycler view and empty-state layout inside a view
 * inflated from app_wallpaper_list, so list screens use fields instead of repeated lookups.
 */
package com.solvovia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.two.sqaure.interactive.fingerprintandedge.R;

/** Views of layout app_wallpaper_list. */
public final class AppWallpaperListBinding {
    public final View root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;

    /**
     * A root without one of these ids leaves that field null.
     */
    AppWallpaperListBinding(View root) {
        this.root = root;
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
    }
}
