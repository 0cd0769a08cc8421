/*
 * Tests the notices MainActivity may show at launch: an update check fetched from
 * AppSettings.downloadPath, a notice dialog whose positive button exits the app unless bannerShown
 * is set, and a registration dialog that rejects a wrong code. It also pins down
 * RegistrationDialog's hex day codes. Settings are static AppSettings fields set before
 * TestShell.launch. TestShell.exitStatusOf runs an action and yields the exit status it caused, or
 * null when nothing exited. press and findEditText drive the dialogs.
 */
package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import app.client.core.registration.RegistrationDialog;
import app.shell.main.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void updateCheckReadsTheUpdateDocument() throws Exception {
        byte[] document = "<update><version>2</version></update>".getBytes(StandardCharsets.UTF_8);
        try (TestShell.PageServer server = new TestShell.PageServer("text/xml", document)) {
            // In this test, premiumUser enables the update check and downloadPath names the
            // document it fetches.
            AppSettings.premiumUser = true;
            AppSettings.downloadPath = server.url("/update.xml");
            TestShell.launch(null);
            // Exactly one request means the document was fetched once.
            TestShell.await(() -> server.requests.get() == 1);
            // its tag names are hidden strings: no tag is found, so no download is offered
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void noticeShowsItsTextAndLeavesUnlessKeptAlive() {
        AppSettings.trackingEnabled = true;
        // The notice takes its title from refererUrl and its body from proxyHost, and the body is
        // checked as the dialog's message.
        AppSettings.refererUrl = "Notice";
        AppSettings.proxyHost = "Read this first";
        MainActivity activity = TestShell.launch(null).get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Read this first", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Status 0 shows that the positive button ends the app.
        assertEquals(Integer.valueOf(0), TestShell.exitStatusOf(() -> press(notice, AlertDialog.BUTTON_POSITIVE)));

        AppSettings.bannerShown = true;
        TestShell.launch(null);
        AlertDialog kept = ShadowAlertDialog.getLatestAlertDialog();
        // With bannerShown set, the same button only closes the notice: no exit status, and the
        // dialog is no longer showing.
        assertNull(TestShell.exitStatusOf(() -> press(kept, AlertDialog.BUTTON_POSITIVE)));
        assertTrue(!kept.isShowing());
    }

    @Test
    public void registrationRefusesAWrongCode() {
        // Enables the registration check for this launch.
        AppSettings.uploadEnabled = true;
        TestShell.launch(null);
        // the stored "registered" mark and the value it is checked against are both hidden (empty): nothing is asked
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // an expiry date that has passed (stored under its hidden, empty key) brings the registration back
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("", "Thu Jan 01 00:00:00 GMT 1970").commit();
        TestShell.launch(null);
        // After the expired date, the first dialog's negative button leads on to the registration
        // dialog.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog registration = ShadowAlertDialog.getLatestAlertDialog();
        // The field is found by walking the dialog's view tree, because its id is not used here.
        findEditText(registration.getWindow().getDecorView()).setText("wrong1");
        press(registration, AlertDialog.BUTTON_POSITIVE);

        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog, the refusal, is showing rather than the registration dialog, and its
        // negative button exits with 0.
        assertTrue(refusal != registration && refusal.isShowing());
        assertEquals(Integer.valueOf(0), TestShell.exitStatusOf(() -> press(refusal, AlertDialog.BUTTON_NEGATIVE)));
    }

    /** Presses a button of an alert dialog; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A depth-first search in child order. It returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void registrationCodesCountDaysInMultiplesOf23() {
        // hexEncode and hexDecode round-trip, so 5 comes back as 5.
        assertEquals(5, RegistrationDialog.hexDecode(RegistrationDialog.hexEncode(5)));
        // Hex 17 is 23, which decodes to 1 unit. Hex 18 is 24, not a multiple of 23, so it gives
        // -1, as does text that is not hex.
        assertEquals(1, RegistrationDialog.hexDecode("17"));
        assertEquals(-1, RegistrationDialog.hexDecode("18"));
        assertEquals(-1, RegistrationDialog.hexDecode("not hex"));
        // the base date the days count from is a hidden string, which no date parses
        try {
            RegistrationDialog.getFinalDate("17");
            throw new AssertionError("a date came from the hidden base date");
        } catch (IllegalArgumentException expected) {
            // what the code does
        }
    }
}
