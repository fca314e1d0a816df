package com.solvovia;

import java.util.ArrayList;

/** Double wallpapers (WallpaperPair items): loaded by case 14, shown by case 13. */
public final class DoubleWallpaperFragment extends WallpaperListFragment {
    ArrayList wallpapers;

    public DoubleWallpaperFragment() {
        super(14);
    }
}
