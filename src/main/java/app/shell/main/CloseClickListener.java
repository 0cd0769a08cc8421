/*
 * Cancels the dialog it is attached to; ShowCommonMessage uses it for the error alert's confirm
 * button.
 */
package app.shell.main;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    CloseClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
