// Stand-in for InMobi's internal event listener (com.inmobi.media.ib).
package com.inmobi.media;

public interface ib {
    void onEvent(int value);
}
