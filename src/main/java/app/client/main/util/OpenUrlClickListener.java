package app.client.main.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.codec.Base64Decoder;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final String url;
    final Context context;

    OpenUrlClickListener(String str, Context context2) {
        this.url = str;
        this.context = context2;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Base64Decoder.decode(""), Uri.parse(this.url));
        this.context.startActivity(intent);
        dialogInterface.dismiss();
    }
}
