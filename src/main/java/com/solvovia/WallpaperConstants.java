package com.solvovia;

/** State shared by the lists and the previews. */
public final class WallpaperConstants {
    /** The item last tapped in a list, or current in a preview. */
    public static int selectedPosition;
    static String folderName;
}
