package app.client.main.util;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

/** 图片菜单：0 保存，1 发送，2 分享，其余关闭 */
class HitTestChoiceListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener listener;
    final WebView.HitTestResult hitTestResult;

    HitTestChoiceListener(ImageLongClickListener listener, WebView.HitTestResult hitTestResult) {
        this.listener = listener;
        this.hitTestResult = hitTestResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which >= 0 && which <= 2) {
            ImageUtils.saveBitmap(listener.activity, hitTestResult.getExtra(), which);
        }
    }
}
