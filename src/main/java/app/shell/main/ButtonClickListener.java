/*
 * Click handler that closes its AdDialog, then forwards the click to the positive listener, if one
 * is set, as button index 0.
 */
package app.shell.main;

import android.view.View;

class ButtonClickListener implements View.OnClickListener  {
    final AdDialog adDialog;

    ButtonClickListener(AdDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onClick(View v) {
        // Failures from dismiss or the listener are caught and dropped.
        try {
            adDialog.dismiss();
            if (adDialog.positiveListener != null)
                adDialog.positiveListener.onClick(adDialog, 0);
        } catch (Exception e) {
        }
    }
}
