/*
 * Dialog button handler that always dismisses the dialog. Unless it was built with keepAlive true,
 * it then ends the whole process with status 0.
 */
package app.client.main.util;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnClickListener
{
    final boolean keepAlive;

    ExitOnDismissListener(boolean keepAlive)
    {
        this.keepAlive = keepAlive;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        if (!this.keepAlive)
        {
            System.exit(0);
        }
    }
}
