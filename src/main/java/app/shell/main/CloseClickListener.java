package app.shell.main;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    CloseClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
