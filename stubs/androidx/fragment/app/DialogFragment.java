// Stand-in for androidx.fragment.app.DialogFragment: the dialog and the listener told of its dismiss.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogFragment {
    public DialogInterface.OnDismissListener mOnDismissListener;
    public Dialog mDialog;
}
