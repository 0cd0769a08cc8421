/*
 * Dialog button listener that cancels its dialog, which runs any cancel listener and then
 * dismisses the dialog.
 */
package app.shell.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
