package com.solvovia;

import java.util.ArrayList;

/** Live wallpapers (videos): loaded by case 24, shown by case 23. */
public final class LiveWallpaperFragment extends WallpaperListFragment {
    ArrayList videoUrls;

    public LiveWallpaperFragment() {
        super(24);
    }
}
