package app.browser.core;

/** 显示网页的页面，接收网页标题 */
public interface WebPage {
    void onReceivedTitle(String title);
}
