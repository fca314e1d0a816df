// Stand-in for Material's BottomSheetDialog: a dialog whose content view is the sheet of a
// BottomSheetBehavior.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solvovia.DragHelper;

import java.lang.ref.WeakReference;

public class BottomSheetDialog extends Dialog {
    private final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
    private boolean dismissWithAnimation;

    public BottomSheetDialog(Context context) {
        super(context);
    }

    /** Kept for the dismiss animation, which this stand-in leaves out. */
    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    @Override
    public void setContentView(int layoutResId) {
        View sheet = getLayoutInflater().inflate(layoutResId, null);
        super.setContentView(sheet);
        behavior.viewRef = new WeakReference<>(sheet);
        behavior.viewDragHelper = new DragHelper(getContext());
    }

    public BottomSheetBehavior<View> getBehavior() {
        return behavior;
    }
}
