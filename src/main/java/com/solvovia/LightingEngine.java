/*
 * Runs an edge-lighting wallpaper engine. Once its surface exists, it posts a MultiTaskRunnable
 * (case 27) to the main-thread handler. drawFrame paints a black screen with a 24-pixel border
 * whose hue advances 6 degrees per call. The runnable is removed when the surface or the engine is
 * destroyed.
 */
package com.solvovia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** Edge lighting: a border along the screen's edges whose colour moves round the hue circle, one step a frame. */
public class LightingEngine extends WallpaperService.Engine {
    static final class DrawState {
        boolean visible;
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    final MultiTaskRunnable frameRunnable = new MultiTaskRunnable(this, 27);
    final long frameDelayMillis = 33;
    final DrawState drawState = new DrawState();
    private final Paint border = new Paint();
    private float hue;

    public LightingEngine(WallpaperService service) {
        service.super();
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(24);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        drawState.visible = visible;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        handler.post(frameRunnable);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Drops any pending frame, so none runs after the surface is gone.
        handler.removeCallbacks(frameRunnable);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(frameRunnable);
    }

    void drawFrame(Canvas canvas) {
        // The modulo keeps the hue under 360: 354 steps to 0, so the colour repeats every 60
        // calls.
        hue = (hue + 6) % 360;
        border.setColor(Color.HSVToColor(new float[] {hue, 1, 1}));
        canvas.drawColor(Color.BLACK);
        // With STROKE style the rectangle is an outline centred on the screen edges, so half of
        // the 24-pixel width falls outside the canvas.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), border);
    }
}
