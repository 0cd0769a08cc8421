package webshell.browser.app.util;

public interface PermissionCallback {
    void CallBack(Object result);
}
