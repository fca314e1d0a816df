/*
 * Starts the launcher against a local settings server serving a stub file. It prints the view tree
 * of the content area as indented lines, plus the tree of a consent dialog if one is showing.
 * Prints only and asserts nothing.
 */
package com.solvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adserver.SettingsServer;

import java.io.File;

/**
 * The program's start on a host: opens the launcher screen under Robolectric and prints its views.
 * Run: mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        SettingsServer server = new SettingsServer(new File("stubs/adserver/settings.json"), 0);
        // The server URL goes into the velvovik.server system property before the activity is
        // built, so it is in place at start-up.
        System.setProperty("velvovik.server", server.getUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the SDK worker's looper runs its queued background work first; settle then drains
        // the list loads and the main looper.
        shadowOf(com.velvovik.sdk.base.SdkThreads.worker.getLooper()).idle();
        AppFlowTest.settle();
        print(main.findViewById(android.R.id.content), "");
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print(consent.getWindow().getDecorView(), "dialog ");
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // A view with an id shows its resource entry name after '#'. Gone and invisible views are
        // both marked hidden. Text views add their quoted text, and recycler views add their child
        // count.
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof RecyclerView) {
            line.append(" items=").append(((RecyclerView) view).getChildCount());
        }
        System.out.println(line);
        // Children are printed depth-first, each level indented two more spaces than its parent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
