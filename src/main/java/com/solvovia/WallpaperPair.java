package com.solvovia;

import java.io.Serializable;

/** The two images of one double wallpaper. */
public final class WallpaperPair implements Serializable {
    String firstUrl;
    String secondUrl;
}
