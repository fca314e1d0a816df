package com.solvovia;

import android.content.Intent;

/** Receives an activity result: the result code and its data. */
public interface ActivityResultSink {
    void onResult(int resultCode, Intent data);
}
