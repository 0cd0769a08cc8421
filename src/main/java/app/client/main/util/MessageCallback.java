package app.client.main.util;

import android.os.Message;

public interface MessageCallback {
    void handleMsg(Message msg);
}
