// Stand-in for androidx.recyclerview.widget.GridLayoutManager: lays items out spanCount to a row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
