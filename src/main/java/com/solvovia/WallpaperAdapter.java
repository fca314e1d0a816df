/*
 * Binds wallpaper items to rows that show file names taken from their URLs. When the host is a
 * fragment activity, tapping a row stores its position in shared static state and opens the
 * preview activity picked by type, passing the whole item list. Items are URL strings or pairs,
 * and activity and items must be set before the list binds.
 */
package com.solvovia;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.Activity.AIPreviewActivity;
import com.solvovia.Activity.DoublePreviewActivity;
import com.solvovia.Activity.LivePreviewActivity;
import com.two.sqaure.interactive.fingerprintandedge.R;

import java.util.ArrayList;

/** Wallpapers of one type (0 AI, 1 double, 2 live), each a placeholder with its file name. */
public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by type, so type must be 0, 1 or 2 or a tap throws.
     */
    private static final Class[] PREVIEWS = {AIPreviewActivity.class, DoublePreviewActivity.class, LivePreviewActivity.class};

    private final int type;
    public Activity activity;
    public ArrayList items;

    public WallpaperAdapter(int type) {
        this.type = type;
    }

    /**
     * Keeps the text after the last slash, so a/b/c.jpg gives c.jpg; with no slash lastIndexOf
     * gives -1 and the whole string is kept.
     */
    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_wallpaper_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // A pair shows both file names joined by a space; any other item must be a String or the
        // cast throws.
        String name = item instanceof WallpaperPair
                ? fileName(((WallpaperPair) item).firstUrl) + " " + fileName(((WallpaperPair) item).secondUrl)
                : fileName((String) item);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(name);
        // List items (on the fragment host) open the preview; preview items do nothing on tap.
        if (activity instanceof FragmentActivity) {
            holder.itemView.setOnClickListener(v -> {
                // Captured at bind time and stored before the preview starts.
                WallpaperConstants.selectedPosition = position;
                // The list goes in as a Serializable extra, which pair items can join because
                // WallpaperPair implements Serializable.
                activity.startActivity(new Intent(activity, PREVIEWS[type]).putExtra("items", items));
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
