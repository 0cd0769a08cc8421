/*
 * Tests MainActivity's start-up: the welcome countdown, the privacy panel that holds the countdown
 * back until consent is given, ConfigStore's in-memory cache over stored preferences, and how the
 * activity lets go of its EventBus registration and scheduled work when destroyed. Time moves only
 * when the test idles the main looper, so each delay is advanced by a set amount.
 */
package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.client.main.util.ConfigStore;
import app.shell.main.AppSettings;
import app.shell.main.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeCountsDownThenShowsTheWebView() {
        MainActivity activity = TestShell.launch(null).get();
        View welcome = activity.findViewById(R.id.divWelcome);
        assertTrue(welcome.isShown());
        assertTrue(activity.findViewById(R.id.counterDown).isShown());

        // 3.5 seconds of looper time lets the countdown finish and swap divWelcome for webview1.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertFalse(welcome.isShown());
        assertTrue(activity.findViewById(R.id.webview1).isShown());
    }

    @Test
    public void privacyPanelAsksFirstAndAgreeingStoresTheConsent() {
        // In this test, locationEnabled turns the privacy panel on.
        AppSettings.locationEnabled = true;
        // a stored answer other than the consent's (a hidden string) means: not agreed yet
        ConfigStore.SetConfig(RuntimeEnvironment.getApplication(), "", "not yet");
        MainActivity activity = TestShell.launch(null).get();
        // The iv_Law panel shows in place of the countdown.
        assertTrue(activity.findViewById(R.id.iv_Law).isShown());
        assertFalse(activity.findViewById(R.id.counterDown).isShown());

        // Disagreeing posts the cafcdjajebr toast and leaves the panel up; idling lets the toast
        // appear.
        activity.findViewById(R.id.tv_disagree).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.cafcdjajebr), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.iv_Law).isShown());

        // Each link opens frmWebsite, and btnCloseWeb hides it again.
        activity.findViewById(R.id.linkLaws).performClick();
        assertTrue(activity.findViewById(R.id.frmWebsite).isShown());
        activity.findViewById(R.id.btnCloseWeb).performClick();
        activity.findViewById(R.id.linkPrivate).performClick();
        assertTrue(activity.findViewById(R.id.frmWebsite).isShown());
        assertEquals("", shadowOf((WebView) activity.findViewById(R.id.adbdfadcecp)).getLastLoadedUrl());
        activity.findViewById(R.id.btnCloseWeb).performClick();
        assertFalse(activity.findViewById(R.id.frmWebsite).isShown());

        // Agreeing stores the consent value and leaves the welcome screen hidden.
        activity.findViewById(R.id.tv_agree).performClick();
        assertEquals("", ConfigStore.GetConfig(activity, ""));
        assertFalse(activity.findViewById(R.id.divWelcome).isShown());
    }

    @Test
    public void configStoreReadsItsCacheAndReloadsItFromPreferences() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // SetConfig takes both String and long values. GetConfig returns the stored value, or the
        // default given when the key is missing.
        ConfigStore.SetConfig(context, "answer", "yes");
        ConfigStore.SetConfig(context, "count", 7L);
        assertEquals("yes", ConfigStore.GetConfig(context, "answer", "no"));
        assertEquals(7L, ConfigStore.GetConfig(context, "count", 0L));
        assertEquals("no", ConfigStore.GetConfig(context, "missing", "no"));

        // cache is the map GetConfig reads. Once it is cleared, GetConfig returns defaults until
        // GetAllConfig reloads it from the preferences.
        ConfigStore.cache.clear();
        assertEquals("no", ConfigStore.GetConfig(context, "answer", "no"));
        ConfigStore.GetAllConfig(context);
        assertEquals("yes", ConfigStore.GetConfig(context, "answer", "no"));

        // clearing one key forgets that key alone, at once and in the stored preferences
        ConfigStore.ClearConfig(context, "answer");
        assertEquals("no", ConfigStore.GetConfig(context, "answer", "no"));
        ConfigStore.cache.clear();
        ConfigStore.GetAllConfig(context);
        assertEquals("no", ConfigStore.GetConfig(context, "answer", "no"));
        assertEquals(7L, ConfigStore.GetConfig(context, "count", 0L));
    }

    @Test
    public void closingTheScreenLetsGoOfItsEventsAndItsRepeatingWork() {
        ActivityController<MainActivity> controller = TestShell.launch(null);
        MainActivity activity = controller.get();
        // Launch registers the activity on EventBus's default bus.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity));

        // Five seconds let repeating tasks run at least once before teardown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Tears down in the order the system uses: pause, stop, destroy.
        controller.pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Duration.ZERO means nothing is queued on the main looper, so no repeating task outlived
        // destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
