package app.browser.core.common;

public class PrefKeys {
    public static final String TEXT_SIZE_KEY = "text_size";
    public static final String NO_PICTURE_KEY = "no_picture";
    /** 0 总是加载图片，1 仅 Wi-Fi 下加载，其他不加载 */
    public static final int IMAGE_MODE = 0;
}
