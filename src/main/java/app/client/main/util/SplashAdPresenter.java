/*
 * Shows a splash ad from the ad SDK inside a given layout and moves on through jump when the ad
 * ends, fails or takes too long. load queues a timeout message on WeakHandler and then requests
 * the ad. SplashLoadListener sets loadFinished when the SDK answers, and SplashInteractionListener
 * jumps when the user skips or the countdown ends. loadFinished lets handleMsg skip the fallback
 * jump once a load callback has already jumped.
 */
package app.client.main.util;

import android.app.Activity;
import android.os.Message;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.shell.main.AppSettings;

public class SplashAdPresenter extends WelcomePage implements MessageCallback
{
    private static final int MSG_JUMP=1;
    private TTAdNative adNative;
    /**
     * Delivers the queued timeout message back to handleMsg; SplashLoadListener clears this queue
     * when an ad loads.
     */
    final WeakHandler handler = new WeakHandler(this);
    RelativeLayout container;
    boolean loadFinished;
    /**
     * The same value drives both the handler fallback and the SDK's own load timeout. With 5000,
     * an SDK answer at 3000 ms sets loadFinished before the message fires.
     */
    public int timeoutMillis=5000;

    public SplashAdPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void load(RelativeLayout container) {
        this.container=container;
        adNative = AdManagerHolder.get().createAdNative(activity);
        AdManagerHolder.get().requestPermissionIfNecessary(activity);
        //超时处理
        handler.sendEmptyMessageDelayed(MSG_JUMP, timeoutMillis);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppSettings.priority)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ActivityJumper.imageWidth, ActivityJumper.imageHeight)
                .build();
        // The code id comes from AppSettings.priority, and the accepted image size comes from
        // ActivityJumper.
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this), timeoutMillis);

    }

    @Override
    protected void jump()
    {
        super.jump();
    }

    @Override
    public void destory() {
        // Requires load to have run first; until then container is null.
        container.removeAllViews();
    }

    @Override
    public void handleMsg(Message msg) {
        int what=msg.what;
        switch (what)
        {
            case MSG_JUMP:
                // Skips the timeout jump when a load callback already fired, because every one of
                // those callbacks jumps itself.
                if (!loadFinished)
                    jump();
                break;
        }
    }
}
