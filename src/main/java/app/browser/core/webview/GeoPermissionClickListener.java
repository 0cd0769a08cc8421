/*
 * Dialog click handler for a location-permission prompt: whichever button is pressed, it grants
 * the requesting origin access to location and asks for that grant to be remembered.
 */
package app.browser.core.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient browserChromeClient;
    final GeolocationPermissionsCallback callback;
    final String url;

    GeoPermissionClickListener(BrowserChromeClient browserChromeClient, GeolocationPermissionsCallback callback, String url) {
        this.browserChromeClient = browserChromeClient;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The second argument allows access and the third retains the decision for later requests
        // from the same origin.
        callback.invoke(url, true, true);
    }
}
