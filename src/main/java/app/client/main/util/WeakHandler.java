/*
 * Handler that passes each non-null message to a MessageCallback held only by weak reference, so
 * the handler does not keep the callback reachable. Once the callback has been collected, messages
 * are dropped.
 */
package app.client.main.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<MessageCallback> target;

    public WeakHandler(MessageCallback messageCallback) {
        this.target = new WeakReference<>(messageCallback);
    }

    public void handleMessage(Message message) {
        // The referent is read once, so it cannot be cleared between the null check and the call.
        MessageCallback messageCallback = this.target.get();
        if (messageCallback != null && message != null) {
            messageCallback.handleMsg(message);
        }
    }
}
