package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

import app.client.main.util.SplashAdPresenter;
import app.shell.main.AdDialog;
import app.shell.main.AppSettings;
import app.shell.main.MessageDialog;
import app.shell.main.R;

/** The ad service fills no ad here: each ad ends in its no-ad path. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void withoutAnAdTheSplashMovesOnAndExitAsksWithAMessage() {
        AppSettings.offlineMode = true;
        AppSettings.fullscreen = true;
        MainActivity activity = TestShell.launch(null).get();
        assertFalse(activity.findViewById(R.id.divWelcome).isShown());
        assertTrue(ShadowToast.shownToastCount() > 0);

        activity.findViewById(R.id.btnMore).performClick();
        activity.findViewById(R.id.btnExit1).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MessageDialog);
        shown.findViewById(R.id.sure).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdDialog);
    }

    @Test
    public void aSplashAdLoadedEmptyEndsTheWelcomeToo() throws Exception {
        AppSettings.offlineMode = true;
        MainActivity activity = TestShell.launch(null).get();
        View welcome = activity.findViewById(R.id.divWelcome);
        welcome.setVisibility(View.VISIBLE);
        // the stand-in fills no ad; an SDK may also answer a load with none
        Constructor<?> listener = Class.forName("app.client.main.util.SplashLoadListener")
                .getDeclaredConstructor(SplashAdPresenter.class);
        listener.setAccessible(true);
        ((TTAdNative.SplashAdListener) listener.newInstance(new SplashAdPresenter(activity))).onSplashAdLoad(null);
        assertFalse(welcome.isShown());
    }

    @Test
    public void videoAdCountdownEndsInTheFullAd() {
        AppSettings.offlineMode = true;
        AppSettings.fontSize = "1";
        MainActivity activity = TestShell.launch(null).get();
        TextView info = activity.findViewById(R.id.txtAdInfo);
        assertTrue(info.isShown());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("58", info.getText().toString());

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdDialog);
    }
}
