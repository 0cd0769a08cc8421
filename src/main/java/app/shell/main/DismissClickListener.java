/*
 * Click handler that only closes its AdDialog and notifies no listener.
 */
package app.shell.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AdDialog adDialog;

    DismissClickListener(AdDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onClick(View v) {
        adDialog.dismiss();
    }
}
