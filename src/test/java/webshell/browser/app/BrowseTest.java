package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.shell.main.AppSettings;
import app.shell.main.MessageDialog;
import app.shell.main.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private static final String HOME = "http://127.0.0.1:8000/home";

    @Before
    public void setUp() throws Exception {
        AppSettings.shareUrl = HOME;
        // the time of the last exit press is kept across starts; begin as if there was none
        Field lastPress = MainActivity.class.getDeclaredField("lastBackPressTime");
        lastPress.setAccessible(true);
        lastPress.setLong(null, 0L);
    }

    private static ShadowWebView engineOf(MainActivity activity) {
        return shadowOf(TestShell.engine(activity.webViewController.webView));
    }

    /** The engine tells the app that the page finished loading. */
    static void finishPage(MainActivity activity) {
        android.webkit.WebView view = TestShell.engine(activity.webViewController.webView);
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    @Test
    public void loadsTheHomeUrlOrTheUrlOfTheIntent() {
        assertEquals(HOME, engineOf(TestShell.launch(null).get()).getLastLoadedUrl());

        ActivityController<MainActivity> controller = TestShell.launch("http://127.0.0.1:8000/first");
        assertEquals("http://127.0.0.1:8000/first", engineOf(controller.get()).getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8000/second")));
        assertEquals("http://127.0.0.1:8000/second", engineOf(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void backAndForwardButtonsFollowTheHistory() {
        MainActivity activity = TestShell.launch(null).get();
        ImageButton back = activity.findViewById(R.id.btnBack1);
        ImageButton forward = activity.findViewById(R.id.btnForward1);
        ShadowWebView engine = engineOf(activity);
        engine.pushEntryToHistory("http://127.0.0.1:8000/one");
        engine.pushEntryToHistory("http://127.0.0.1:8000/two");
        finishPage(activity);
        assertEquals(255, back.getImageAlpha());
        assertEquals(120, forward.getImageAlpha());

        back.performClick();
        assertEquals(1, engine.getGoBackInvocations());
        finishPage(activity);
        assertEquals(120, back.getImageAlpha());
        assertEquals(255, forward.getImageAlpha());
        forward.performClick();
        assertEquals(1, engine.getGoForwardInvocations());
    }

    @Test
    public void addressBarLoadsWhatIsTypedAndShowsThePageTitle() {
        MainActivity activity = TestShell.launch(null).get();
        EditText address = activity.findViewById(R.id.search_text);
        address.setText("127.0.0.1:8000/typed");
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("127.0.0.1:8000/typed", engineOf(activity).getLastLoadedUrl());

        engineOf(activity).getWebChromeClient().onReceivedTitle(TestShell.engine(activity.webViewController.webView), "A page");
        assertEquals("A page", address.getText().toString());
    }

    @Test
    public void bottomBarGoesHomeReloadsAndLeavesOnTheSecondExitPress() {
        MainActivity activity = TestShell.launch("http://127.0.0.1:8000/elsewhere").get();
        activity.findViewById(R.id.btnHome1).performClick();
        assertEquals(HOME, engineOf(activity).getLastLoadedUrl());
        activity.findViewById(R.id.btnMore).performClick();
        assertEquals(1, engineOf(activity).getReloadInvocations());

        View exit = activity.findViewById(R.id.btnExit1);
        assertEquals(null, TestShell.exitStatusOf(exit::performClick));
        assertEquals(activity.getString(R.string.fcbgdcfcecd), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Integer.valueOf(0), TestShell.exitStatusOf(exit::performClick));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullscreenAppAsksBeforeLeaving() {
        AppSettings.fullscreen = true;
        MainActivity activity = TestShell.launch(null).get();
        activity.findViewById(R.id.btnExit1).performClick();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnExit1).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInTheHistoryElseAsksToExit() {
        MainActivity activity = TestShell.launch(null).get();
        engineOf(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, engineOf(activity).getGoBackInvocations());

        engineOf(activity).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.fcbgdcfcecd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingTheSecondWebViewReloadsIt() throws Exception {
        AppSettings.pendingReset = true;
        MainActivity activity = TestShell.launch("http://127.0.0.1:8000/page").get();
        PtrClassicFrameLayout frame = activity.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        assertTrue(frame.isShown());
        assertFalse(activity.findViewById(R.id.webview1).isShown());
        assertEquals(R.id.webview2, activity.webViewController.webView.getId());

        handlerOf(frame).onRefreshBegin(frame);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // the page's own address is matched against a hidden suffix that every address ends with: home is loaded
        assertEquals(HOME, engineOf(activity).getLastLoadedUrl());
        assertFalse(frame.isRefreshing());
    }

    /** The frame's pull handler, as a pull hands it the refresh (its scroller never settles on a paused clock). */
    private static PtrHandler handlerOf(PtrFrameLayout frame) throws Exception {
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        return (PtrHandler) handler.get(frame);
    }

    @Test
    public void addressesAreTakenAsTheyAreTypedAndTimesShowMinutesAndSeconds() {
        assertFalse(MainActivity.isNetportUrl(null));
        assertFalse(MainActivity.isNetportUrl(""));
        assertTrue(MainActivity.isNetportUrl("example.org"));

        MainActivity activity = TestShell.launch(null).get();
        assertEquals("example.org/a b", activity.formatUrl("example.org/a b"));
        AppSettings.searchPrefix = "find:";
        assertEquals("find:", activity.formatUrl(""));

        assertEquals("45", activity.formatLongToTimeStr(45L));
        assertEquals("25", activity.formatLongToTimeStr(125L));
    }
}
