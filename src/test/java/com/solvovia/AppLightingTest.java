/*
 * Tests the lighting wallpaper engine's frame loop by giving it a fake surface. The surface's
 * canvas records the colour of every stroked border that covers the whole surface. While visible,
 * each frame must draw such a border in a colour that differs from the previous frame's. While
 * invisible, nothing is drawn, but the frame callback stays scheduled until onDestroy removes it.
 */
package com.solvovia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLightingTest {
    /** Colour of each border stroked along the whole 100 x 200 surface, one per frame. */
    private final List<Integer> borders = new ArrayList<>();
    private LightingEngine engine;

    @Before
    public void bind() {
        LightingWallpaperService service = Robolectric.setupService(LightingWallpaperService.class);
        assertTrue(service.onCreateEngine() instanceof LightingEngine);
        // Only drawRect calls covering exactly 0,0 to 100,200 with stroke style are recorded. No
        // call reaches the bitmap, so all other drawing is ignored.
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (left == 0 && top == 0 && right == 100 && bottom == 200 && paint.getStyle() == Paint.Style.STROKE) {
                    borders.add(paint.getColor());
                }
            }
        };
        // The system's surface: hands out the canvas above.
        SurfaceHolder surface = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? screen : null);
        // The anonymous subclass returns the proxy from getSurfaceHolder. The proxy answers
        // lockCanvas with the recording canvas and every other call with null.
        engine = new LightingEngine(service) {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return surface;
            }
        };
        engine.onSurfaceCreated(surface);
    }

    private void runFor(long frameDelays) {
        // Advances the main looper clock by a whole number of frame delays; runFor(3) is expected
        // to produce at least three visible frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(engine.frameDelayMillis * frameDelays));
    }

    @Test
    public void visibleFramesStrokeTheEdgesInAMovingColour() {
        engine.onVisibilityChanged(true);
        runFor(3);
        assertTrue(borders.size() >= 3);
        for (int i = 0; i < borders.size(); i++) {
            assertNotEquals(Color.BLACK, (int) borders.get(i));
            // None of the borders may be black, and each must differ from the one before it.
            assertTrue(i == 0 || !borders.get(i - 1).equals(borders.get(i)));
        }
    }

    @Test
    public void invisibleDrawsNothingButKeepsTheLoopAndDestroyEndsIt() {
        // No onVisibilityChanged(true) call is made here, so the engine stays invisible for all
        // three frame delays.
        runFor(3);
        assertTrue(borders.isEmpty());
        assertTrue(engine.handler.hasCallbacks(engine.frameRunnable));
        engine.onDestroy();
        assertFalse(engine.handler.hasCallbacks(engine.frameRunnable));
    }
}
