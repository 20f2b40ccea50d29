// Stand-in for android.support.v7.a.p, the alert-dialog builder of a support library whose names were
// shortened (not served by any registry). It hands each call on to android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class p {

    private final AlertDialog.Builder builder;

    public p(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public p a(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Message. */
    public p b(String message) {
        builder.setMessage(message);
        return this;
    }

    /** Negative button. */
    public p a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Positive button. */
    public p b(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Cancelable. */
    public p a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Shows the dialog. */
    public AlertDialog c() {
        return builder.show();
    }
}
