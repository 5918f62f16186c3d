// Stands in for SpotsDialog (dmax.dialog, not served by the registry): a blocking progress dialog with
// a message and an indeterminate spinner, built by its Builder. Only the members the app calls.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {
    private SpotsDialog(Context context, int theme, String message, boolean cancelable) {
        super(context, theme);
        setMessage(message);
        // A plain ProgressBar; the library animates a row of spots.
        setView(new ProgressBar(context));
        setCancelable(cancelable);
    }

    public static class Builder {
        private Context context;
        private int theme;
        private String message = "Loading...";
        private boolean cancelable = true;

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setTheme(int theme) { this.theme = theme; return this; }


        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public AlertDialog build() { return new SpotsDialog(context, theme, message, cancelable); }
    }
}
