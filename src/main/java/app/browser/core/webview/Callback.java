/*
 * Single-method callback taking an untyped Object payload.
 */
package app.browser.core.webview;

public interface Callback {
    void call(Object object);
}
