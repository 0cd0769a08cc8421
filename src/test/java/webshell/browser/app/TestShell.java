/*
 * Helpers the app's Robolectric tests share. launch clears FileProvider's static root cache, then
 * builds MainActivity from the package's launch intent, with an optional URL as its data. await
 * then pumps the main looper until a condition holds. engine unwraps a web view to the system
 * WebView it runs on. PageServer serves one fixed body over local HTTP and counts hits, and
 * exitStatusOf captures a System.exit call through a temporary security manager.
 */
package webshell.browser.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the tests share: the launcher's start, the engine view behind a web view, a page server, an exit guard. */
public class TestShell {

    /** Starts MainActivity as the launcher does, with url (if any) as the intent's data. */
    public static ActivityController<MainActivity> launch(String url) {
        forgetFileProviderRoots();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // it returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Running 100 ms of posted main-looper work lets tasks queued during startup finish before
        // the caller inspects the activity.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return controller;
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache, while Robolectric gives each test folders
     * of its own: let each start resolve them anew, as a new process would.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's own threads run until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 100 ms, then sleeps 50 ms of real time for the
        // app's threads, so 200 rounds give about 10 s of wall time and 20 s of looper time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that is never met fails the test
        // instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The system WebView that a web view of the app runs on under Robolectric. */
    public static WebView engine(com.tencent.smtt.sdk.WebView webView) {
        // The cast throws ClassCastException if getView returns any other kind of view.
        return (WebView) webView.getView();
    }

    /** A page server on 127.0.0.1 that answers every path with body, as contentType, and counts requests. */
    public static class PageServer implements AutoCloseable {
        public final AtomicInteger requests = new AtomicInteger();
        private final HttpServer server;

        public PageServer(String contentType, byte[] body) throws IOException {
            // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 takes
            // the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Counted before the response is written, so a request counts even if sending
                // fails.
                requests.incrementAndGet();
                exchange.getResponseHeaders().add("Content-Type", contentType);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            // With no executor set, handlers run on the server's own thread, hence the atomic
            // counter that the test thread reads.
            server.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }

    /** Thrown instead of ending the test's JVM when the app calls System.exit. */
    static class ExitCalled extends SecurityException {
        ExitCalled(int status) {
            super("System.exit(" + status + ")");
        }
    }

    /**
     * Runs action with System.exit turned into ExitCalled (which the app's own catch blocks may swallow);
     * returns the exit status asked for, or null if none was.
     */
    @SuppressWarnings("removal")
    public static Integer exitStatusOf(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the app's other work, and the restore in
            // finally, from being refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Recorded before throwing, since the app may catch ExitCalled and carry on.
                status[0] = code;
                throw new ExitCalled(code);
            }
        });
        try {
            action.run();
        } catch (ExitCalled e) {
            // the status is kept above
        } finally {
            // Restored in finally, so an action that throws any other exception still leaves the
            // previous manager in place.
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
