// Stand-in for IronSource's internal callback holder (com.ironsource.ob): forwards an error to its listener.
package com.ironsource;

public final class ob {
    public interface Listener {
        void onError(int code, String message);
    }

    private final Listener listener;

    public ob(Listener listener) {
        this.listener = listener;
    }

    public static void G(ob holder, int code, String message) {
        holder.listener.onError(code, message);
    }
}
