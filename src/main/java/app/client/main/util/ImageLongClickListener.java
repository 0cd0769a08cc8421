/*
 * Handles a long press on the WebView. When the hit test lands on an image, it grants permission
 * through ImageUtils and, if AppSettings.adsEnabled is set, shows a single-choice dialog whose
 * listener receives the hit-test result.
 */
package app.client.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.shell.main.R;
import app.shell.main.AppSettings;

import app.codec.Base64Decoder;

class ImageLongClickListener implements View.OnLongClickListener {
    final Activity activity;
    final WebView webView;

    ImageLongClickListener(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public boolean onLongClick(View view) {
        ImageUtils.givePermission(this.activity);
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        // only image hit types open the menu
        if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Returning false leaves the long press unconsumed, so the WebView handles it as
            // usual.
            return false;
        }
        if (!AppSettings.adsEnabled) {
            // The press is consumed but no dialog appears, since the menu is shown only when
            // adsEnabled is true.
            return true;
        }
        // Three decoded labels plus a cancel entry, with item 0 preselected; HitTestChoiceListener
        // gets this listener and the hit result to act on the chosen item.
        AlertDialog dialog = new AlertDialog.Builder(this.activity).setSingleChoiceItems(new String[]{Base64Decoder.decode(""), Base64Decoder.decode(""), Base64Decoder.decode(""), this.activity.getString(R.string.image_dialog_cancel)}, 0, new HitTestChoiceListener(this, hitTestResult)).create();
        // Back presses and outside touches do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setTitle(this.activity.getString(R.string.image_dialog_title));
        dialog.show();
        return true;
    }
}
