package com.solvovia;

import android.content.res.Resources;

import com.two.sqaure.interactive.fingerprintandedge.R;

/** How many wallpapers each list has (a count of N gives N-1 items), from the shipped settings. */
public final class ContentConfig {
    private static ContentConfig instance;

    Integer aiWallpaperCount;
    Integer doubleWallpaperCount;
    Integer liveWallpaperCount;

    static ContentConfig getInstance() {
        return instance;
    }

    public static void load(Resources res) {
        ContentConfig config = new ContentConfig();
        config.aiWallpaperCount = res.getInteger(R.integer.app_ai_wallpaper_count);
        config.doubleWallpaperCount = res.getInteger(R.integer.app_double_wallpaper_count);
        config.liveWallpaperCount = res.getInteger(R.integer.app_live_wallpaper_count);
        instance = config;
    }
}
