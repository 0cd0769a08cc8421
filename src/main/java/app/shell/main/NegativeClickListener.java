/*
 * Click listener that calls the MessageDialog's positiveListener, if set, with which 0 and then
 * dismisses the dialog; any Exception from either step is discarded.
 */
package app.shell.main;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    NegativeClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.dialog.positiveListener != null) {
                this.dialog.positiveListener.onClick(this.dialog, 0);
            }
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
