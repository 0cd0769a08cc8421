package app.browser.core.common;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {
    public static class FileUtils {
        /** 把 Base64 数据解码后写入文件 */
        public static void DecodeFile(String base64, String path) throws IOException {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(Base64.decode(base64, Base64.DEFAULT));
            }
        }
    }
}
