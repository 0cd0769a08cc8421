/*
 * Dialog button listener that, on click, starts an activity from an intent built from a decoded
 * action string and the stored URL, then dismisses the dialog.
 */
package app.client.main.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.codec.Base64Decoder;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final String url;
    final Context context;

    OpenUrlClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Base64Decoder.decode(""), Uri.parse(this.url));
        // startActivity throws ActivityNotFoundException if nothing handles the intent, and in
        // that case dismiss is not reached.
        this.context.startActivity(intent);
        dialog.dismiss();
    }
}
