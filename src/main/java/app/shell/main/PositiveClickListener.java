package app.shell.main;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    PositiveClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            DialogInterface.OnClickListener onClickListener2 = this.dialog.negativeListener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(this.dialog, 0);
            }
            this.dialog.dismiss();
        } catch (Exception unused) {
        }
    }
}
