package app.client.main.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.shell.main.R;

public class ToastUtils {
    public static void showToast(Context context, int i) {
        showToast(context, Toast.LENGTH_SHORT, i);
    }

    public static void showToast(Context context, String str) {
        showToast(context, Toast.LENGTH_SHORT, str, Gravity.CENTER);
    }

    public static void showLongToast(Context context, int i) {
        showToast(context, Toast.LENGTH_LONG, i);
    }

    public static void showLongToast(Context context, String str) {
        showToast(context, Toast.LENGTH_LONG, str, Gravity.CENTER);
    }

    public static void showLongToast(Context context, String str, int i) {
        showToast(context, Toast.LENGTH_LONG, str, i);
    }

    public static void showToast(Context context, int duration, int i) {
        showToast(context, duration, context.getString(i), Gravity.BOTTOM);
    }

    public static void showToastMsg(Context context, int duration, String message) {
        showToast(context, duration, message, Gravity.BOTTOM);
    }

    public static void showToast(Context context, int duration, String message, int gravity, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = RelativeLayout.inflate(context, R.layout.custom_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_name);
        toast.setView(view);
        textView.setText(message);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    public static void showToast(Context context, int i, String str, int i2) {
        Toast.makeText(context, str, i).show();
    }
}
