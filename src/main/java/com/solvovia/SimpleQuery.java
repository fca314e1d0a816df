package com.solvovia;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * A plain SQL query without bind arguments, and the host of the preview scroll helper (two roles
 * merged into one class).
 */
public final class SimpleQuery {
    public final String sql;

    /** The count and flag come from the merged call site; the query has no bind arguments. */
    public SimpleQuery(String sql, int argCount, boolean flag) {
        this.sql = sql;
    }

    public static void scrollToItem(DiscreteScrollView view, int position) {
        view.scrollToPosition(position);
    }
}
