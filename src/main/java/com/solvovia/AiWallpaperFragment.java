package com.solvovia;

import java.util.ArrayList;

/** AI wallpapers: loaded by case 4, shown by case 3. */
public final class AiWallpaperFragment extends WallpaperListFragment {
    ArrayList wallpaperUrls;

    public AiWallpaperFragment() {
        super(4);
    }
}
