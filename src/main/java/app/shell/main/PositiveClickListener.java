/*
 * Click listener that calls the MessageDialog's negativeListener, if set, with which 0 and then
 * dismisses the dialog; any Exception from either step is discarded.
 */
package app.shell.main;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    PositiveClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.dialog.negativeListener != null) {
                this.dialog.negativeListener.onClick(this.dialog, 0);
            }
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
