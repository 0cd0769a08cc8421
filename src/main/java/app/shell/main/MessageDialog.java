/*
 * Builds a two-button message dialog whose title, HTML message and button texts are stored by
 * chained setters and applied only when the content view is inflated. The constructors size the
 * window to a dimension-resource width and a content-wrapping height; any setup failure is
 * reported through ShowCommonMessage instead of being thrown. Because onCreate reads the stored
 * fields on first show, the setters must be called before show to take effect. show declines to
 * display over a finishing or destroyed activity, and dismiss swallows exceptions.
 */
package app.shell.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.widget.TextView;

import app.client.lib.base.BaseDialog;

public class MessageDialog extends BaseDialog {

    protected Resources resources;
    protected Context context;
    /**
     * Pixel width, 0 until a constructor reads the dimension resource; setHeight and onCreate
     * reuse it.
     */
    private int dialogWidth =0;
    /**
     * Starts at 300, but the constructors replace it with WRAP_CONTENT (-2) unless setup fails
     * first.
     */
    private int dialogHeight = 300;
    private CharSequence title = null;
    private String message = null;
    private CharSequence positiveText = null;
    private CharSequence negativeText = null;
    /**
     * Package-private, so other classes in app.shell.main can read these listeners directly.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    /**
     * Arbitrary caller data; when it is a JsResult, closeJsPrompt cancels that prompt.
     */
    private Object tag = null;

    /**
     * Non-cancelable variant: neither the back key nor a touch outside closes the dialog.
     */
    public MessageDialog(Context context) {
        super(context, R.style.message_dialog_theme);
        try {
            this.context = context;
            resources = context.getResources();
            Window window = getWindow();
            dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_width);
            dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = dialogWidth;
            p.height = dialogHeight;
            window.setAttributes(p);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception e) {
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Same setup, but cancel decides both whether the back key and whether outside touches close
     * the dialog.
     */
    public MessageDialog(Context context, boolean cancel) {
        super(context, R.style.message_dialog_theme);
        try {
            this.context = context;
            resources = context.getResources();
            Window window = getWindow();
            dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_width);
            dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = dialogWidth;
            p.height = dialogHeight;
            window.setAttributes(p);
            setCanceledOnTouchOutside(cancel);
            setCancelable(cancel);
        } catch (Exception e) {
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    // Shows the message in a system alert window so it does not depend on an activity
    public static void ShowCommonMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        // A new dialog is built on every call; its single button closes it through
        // CancelClickListener.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.common_message_title)).setMessage(message).setIcon(R.drawable.common_message_icon).setPositiveButton(context.getString(R.string.common_message_ok), new CancelClickListener()).create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the stored size fields, so a setSize call made before the first show also resizes
        // the content view.
        addContentView(initFavorStyleView1(context), new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    @Override
    public void show() {
        // Skip showing when the host activity is finishing or already destroyed
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17, so on older versions only the finishing check
            // applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    private void closeJsPrompt() {
        if (tag instanceof JsResult)
            ((JsResult) tag).cancel();
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the base dismiss are dropped, so callers may dismiss without
            // checking the dialog's state.
            super.dismiss();
        } catch (Exception e) {
        }
    }

    private View initFavorStyleView1(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.message_dialog, null);
        TextView cancelView = view.findViewById(R.id.cancel);

        TextView titleView = view.findViewById(R.id.tv_tips);
        TextView sureView = view.findViewById(R.id.sure);
        TextView textContentView = view.findViewById(R.id.content_text);
        // message must have been set through setMessageEx before the first show; its markup is
        // rendered as HTML.
        textContentView.setText(Html.fromHtml(message));

        titleView.setText(title);
        cancelView.setOnClickListener(new PositiveClickListener(this));
        sureView.setOnClickListener(new NegativeClickListener(this));
        cancelView.setText(negativeText);

        sureView.setText(positiveText);
        return view;
    }

    public MessageDialog setTitleIcon(int rId) {
        return this;
    }

    public MessageDialog setMessageEx(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setMessageEx(int rId) {
        this.message = resources.getString(rId);
        return this;
    }

    public MessageDialog setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    public MessageDialog setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    public MessageDialog setTitleEx(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setTitleEx(int rId) {
        this.title = resources.getString(rId);
        return this;
    }

    public MessageDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Changes only the window's height; dialogHeight is left as it was, so the content view added
     * in onCreate keeps its earlier height.
     */
    public MessageDialog setHeight( int height){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = height;
        getWindow().setAttributes(params);
        return this;
    }
    /**
     * Updates both the fields and the window; the fields reach the content view only if this runs
     * before onCreate.
     */
    public MessageDialog setSize(int width, int height){
        dialogHeight = height;
        dialogWidth = width;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
        return this;
    }


}
