package app.client.main.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 更新对话框不随返回键关闭 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateCheckTask task;

    BackKeyListener(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
