/*
 * Gives the system a new LightingEngine for each wallpaper engine it asks for.
 */
package com.solvovia;

import android.service.wallpaper.WallpaperService;

/** The edge-lighting live wallpaper. */
public class LightingWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new LightingEngine(this);
    }
}
