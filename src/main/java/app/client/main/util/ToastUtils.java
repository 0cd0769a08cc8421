/*
 * Toast helpers. Overloads taking a resource id resolve the string and default to bottom gravity,
 * while the string overloads default to center. All except the five-argument form end in
 * showToast(context, duration, message, gravity). Only the five-argument form inflates the
 * custom_toast layout and applies gravity and a vertical offset.
 */
package app.client.main.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.shell.main.R;

public class ToastUtils {
    public static void showToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_SHORT, resId);
    }

    public static void showToast(Context context, String message) {
        showToast(context, Toast.LENGTH_SHORT, message, Gravity.CENTER);
    }

    public static void showLongToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_LONG, resId);
    }

    public static void showLongToast(Context context, String message) {
        showToast(context, Toast.LENGTH_LONG, message, Gravity.CENTER);
    }

    public static void showLongToast(Context context, String message, int gravity) {
        showToast(context, Toast.LENGTH_LONG, message, gravity);
    }

    public static void showToast(Context context, int duration, int resId) {
        // The resource id is resolved here, so an unknown id throws Resources.NotFoundException
        // before any toast is made.
        showToast(context, duration, context.getString(resId), Gravity.BOTTOM);
    }

    public static void showToastMsg(Context context, int duration, String message) {
        showToast(context, duration, message, Gravity.BOTTOM);
    }

    public static void showToast(Context context, int duration, String message, int gravity, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration);
        // The custom layout replaces the default toast view, and its toast_name text view shows
        // the message.
        View view = RelativeLayout.inflate(context, R.layout.custom_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_name);
        toast.setView(view);
        textView.setText(message);
        // The horizontal offset is fixed at 0; only the vertical offset comes from the caller.
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    public static void showToast(Context context, int duration, String message, int gravity) {
        // Builds a standard system toast from the text and duration and shows it at once.
        Toast.makeText(context, message, duration).show();
    }
}
