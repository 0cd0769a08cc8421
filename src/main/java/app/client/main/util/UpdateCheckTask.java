/*
 * Runs off the UI thread to fetch an update descriptor, parse it as XML and, when the server
 * version differs from the installed version code, show a blocking dialog. The dialog has a button
 * that opens the download link and a second button handled by an exit-matching listener. A failure
 * at any step ends the task without a dialog.
 */
package app.client.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import app.shell.main.R;

import app.codec.Base64Decoder;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class UpdateCheckTask implements Runnable {
    final boolean force;
    final Activity activity;
    final String url;

    UpdateCheckTask(boolean force, Activity activity, String url) {
        this.force = force;
        this.activity = activity;
        this.url = url;

    }

    public void run() {
        // Unless forced, check at most once per day
        if (this.force || !activity.getSharedPreferences(Base64Decoder.decode(""), Context.MODE_PRIVATE).getString(Base64Decoder.decode(""), "").equals(DateFormat.getDateInstance().format(new Date()))) {
            // An empty string comes back on any network failure, and content without the version
            // tag skips parsing.
            String stringContent = UpdateHelper.getStringContent(this.url);
            String versionTag = Base64Decoder.decode("");
            if (stringContent.contains(versionTag)) {
                try {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    // Never resolve external entities of the downloaded document
                    builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                    Document document = builder.parse(new InputSource(new StringReader(stringContent)));
                    // Each lookup takes the first matching element; a missing element makes
                    // item(0) null, the resulting exception is caught, and no dialog appears.
                    String serverVersion = document.getElementsByTagName(versionTag).item(0).getTextContent().trim();
                    String exitValue = document.getElementsByTagName(Base64Decoder.decode("")).item(0).getTextContent().toLowerCase().trim();
                    String message = document.getElementsByTagName(Base64Decoder.decode("")).item(0).getTextContent().trim();
                    String downloadUrl = document.getElementsByTagName(Base64Decoder.decode("")).item(0).getTextContent().trim();
                    long appVersionCode = UpdateHelper.getAppVersionCode(this.activity);
                    // Compares as text, so any difference shows the dialog, including a lower
                    // server version: with version code 12, "12" shows nothing, while "13", "11"
                    // or "12.0" each show it.
                    if (!("" + appVersionCode).equals(serverVersion)) {
                        // This is a plain worker thread with no Looper; the dialog needs one, and
                        // loop() then blocks this thread to dispatch the dialog's events.
                        Looper.prepare();
                        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
                        dialog.setTitle(Base64Decoder.decode(""));
                        dialog.setMessage(Base64Decoder.decode("") + message);
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.activity.getString(R.string.edhcagifedd), new OpenUrlClickListener(downloadUrl, this.activity));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.activity.getString(R.string.hefbfchbeab), new ExitIfMatchListener( this, exitValue));
                        // Touching outside or pressing back cannot dismiss the dialog, so it
                        // closes only through the buttons or the key listener.
                        dialog.setCancelable(false);
                        dialog.setOnKeyListener(new BackKeyListener( this));
                        dialog.show();
                        Looper.loop();
                    }
                    return;
                } catch (Exception e) {
                }
            }
        }

    }

}
