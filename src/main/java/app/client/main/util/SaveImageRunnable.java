/*
 * Runnable that turns an image URL into a bitmap and saves it to the system gallery through
 * ImageUtils, passing fxType along unchanged.
 */
package app.client.main.util;

import android.app.Activity;
import android.graphics.Bitmap;

import app.codec.Base64Decoder;

class SaveImageRunnable implements Runnable {
    final String imageUrl;
    final Activity activity;
    final int fxType;

    SaveImageRunnable(String imageUrl, Activity activity, int fxType) {
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.fxType = fxType;
    }

    public void run() {
        Bitmap bitmapByUrl;
        // A URL containing the decoded marker is treated as inline data: the segment after the
        // first comma is Base64-decoded. For "a,b,c" only "b" is used, and a URL with no comma
        // throws ArrayIndexOutOfBoundsException.
        if (this.imageUrl.contains(Base64Decoder.decode(""))) {
            bitmapByUrl = ImageUtils.Base64ToBitmap(this.imageUrl.split(",")[1]);
        } else {
            // Any other URL is fetched through ImageUtils.getBitmap with the activity.
            bitmapByUrl = ImageUtils.getBitmap(this.activity, this.imageUrl);
        }
        ImageUtils.saveToSystemGallery(this.activity, bitmapByUrl, this.fxType);
    }
}
