/*
 * Dialog click handler that ends the process with status 0 only when the value passed to the
 * constructor equals a decoded constant. Any other value leaves the click with no effect.
 */
package app.client.main.util;

import android.content.DialogInterface;

import app.codec.Base64Decoder;

class ExitIfMatchListener implements DialogInterface.OnClickListener
{

    final UpdateCheckTask task;
    final String expectedValue;

    ExitIfMatchListener(UpdateCheckTask task, String expectedValue)
    {

        this.task = task;
        this.expectedValue = expectedValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // equals is called on expectedValue, so a null expectedValue throws NullPointerException.
        boolean match = expectedValue.equals(Base64Decoder.decode(""));

        if (match)
        {
            System.exit(0);
        }
    }
}
