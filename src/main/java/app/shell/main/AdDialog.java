/*
 * Builds a dialog the user cannot cancel, which holds an express ad view between a confirm and a
 * cancel button. The constructor sizes the window to ActivityJumper.screenWidth by wrap-content,
 * inflates dialog_ad and keeps its content area and buttons. onCreate then attaches that inflated
 * view at the same size. setAd fills or hides the content area, and setPositiveButton sets the
 * confirm label and stores a listener. show does nothing when the activity is finishing or
 * destroyed, and construction failures are reported through ShowCommonMessage instead of being
 * thrown.
 */
package app.shell.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.client.main.util.ActivityJumper;
import app.client.lib.base.BaseDialog;

public class AdDialog extends BaseDialog {
    private TextView cancelButton;
    private View contentView;
    protected Context context;
    /**
     * Starts at 300, but the constructor replaces it with WRAP_CONTENT, and both the window
     * attributes and the content layout params reuse that value.
     */
    private int dialogHeight = 300;
    private int dialogWidth = 0;
    private TextView confirmButton;
    DialogInterface.OnClickListener positiveListener = null;
    protected Resources resources;
    private RelativeLayout contentLayout;

    public AdDialog(Context context) {
        super(context, R.style.ad_dialog_theme);
        try {
            this.context = context;
            this.resources = context.getResources();
            Window window = getWindow();
            this.dialogWidth = ActivityJumper.screenWidth;
            this.dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = this.dialogWidth;
            attributes.height = this.dialogHeight;
            window.setAttributes(attributes);
            setCanceledOnTouchOutside(false);
            // Inflation runs before setCancelable; if anything above throws, contentView and the
            // button fields stay null and the error is shown in an alert instead.
            this.contentView = initFavorStyleView1(context);
            setCancelable(false);
        } catch (Exception e) {
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Shows a titled error alert whose confirm button cancels it through CloseClickListener; a
     * null context makes this do nothing.
     */
    public static void ShowCommonMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.error_title)).setMessage(message).setPositiveButton(context.getString(R.string.confirm), new CloseClickListener()).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addContentView(this.contentView, new ViewGroup.LayoutParams(this.dialogWidth, this.dialogHeight));
    }

    @Override
    public void show() {
        // Expects the dialog to have been built with an Activity context; isDestroyed is checked
        // only from API 17, where the method exists.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Any Exception from super.dismiss is discarded, so dismiss never passes one on to its
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    private View initFavorStyleView1(Context context) {
        this.mContext = context;
        View view = View.inflate(context, R.layout.dialog_ad, null);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        this.confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        this.cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        this.confirmButton.setOnClickListener(new ButtonClickListener(this));
        this.cancelButton.setOnClickListener(new DismissClickListener(this));
        return view;
    }

    /**
     * Returns this so calls can be chained; the listener is kept in positiveListener.
     */
    public AdDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.confirmButton.setText(text);
        this.positiveListener = listener;
        return this;
    }

    /**
     * A null contentLayout means construction failed before inflation, so nothing happens. A
     * non-null ad replaces any earlier children with its express view, and a null ad hides the
     * area with GONE so it takes no space.
     */
    public void setAd(TTNativeExpressAd ad) {
        if (this.contentLayout == null) {
            return;
        }
        if (ad != null) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.contentLayout.removeAllViews();
            this.contentLayout.addView(ad.getExpressAdView());
            return;
        }
        this.contentLayout.setVisibility(View.GONE);
    }
}
