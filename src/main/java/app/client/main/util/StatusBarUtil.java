/*
 * Colors the status bar and switches its text and icons between dark and light for an activity.
 * The main method first sets the bar color according to platform level. It then takes one
 * vendor-specific path for text color, each probed by reflection or a system property whose names
 * are read through Base64Decoder, and otherwise uses the standard light-status-bar flag.
 * Reflection errors are swallowed, so a missing vendor API either leaves the text color unchanged
 * or hands off to the standard flags.
 */
package app.client.main.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import app.codec.Base64Decoder;

public class StatusBarUtil {

    /**
     * dark asks for dark status bar text and icons, and color is the bar background. The API 23+
     * and API 21 branches do the same thing; on API 19–20 a tint manager paints the bar instead,
     * and below API 19 no color is applied.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarDarkMode(dark, activity);
        }
        View decorView = activity.getWindow().getDecorView();
        if (isFlyme()) {
            processFlyMe(dark, activity);
        } else if (isMIUI()) {
            setMIUIStatusTextColor(activity, dark);
        } else if (Build.MANUFACTURER.equalsIgnoreCase(Base64Decoder.decode(""))) {
            setOPPOStatusTextColor(dark, activity);
        } else {
            // setSystemUiVisibility replaces the whole flag set, so the light-bar flag is dropped
            // just by leaving it out; both cases keep the layout drawn under the status bar.
            if (dark) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * getMethod throws rather than returning null when the method is absent, so the result depends
     * on whether that exception occurs.
     */
    public static boolean isFlyme() {
        boolean flyMe = false;
        try {
            Method method = Build.class.getMethod(Base64Decoder.decode(""));
            if (method != null) {
                flyMe = true;
            }
        } catch (Exception e) {
            flyMe = false;
        }
        return flyMe;
    }

    private static void processFlyMe(boolean dark, Activity activity) {
        WindowManager.LayoutParams wmlp = activity.getWindow().getAttributes();
        try {
            Class<?> layoutParamsClass = Class.forName(Base64Decoder.decode(""));
            Field darkFlagField = layoutParamsClass.getDeclaredField(Base64Decoder.decode(""));
            int darkValue = darkFlagField.getInt(wmlp);
            Field flagsField = layoutParamsClass.getDeclaredField(Base64Decoder.decode(""));
            flagsField.setAccessible(true);
            int status = flagsField.getInt(wmlp);
            // Sets or clears only the dark-flag bits: with flags 0b0101 and dark bit 0b0010, dark
            // gives 0b0111, and clearing from 0b0111 gives back 0b0101.
            if (dark) {
                flagsField.set(wmlp, status | darkValue);
            } else {
                flagsField.set(wmlp, ~darkValue & status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMIUI() {
        Properties prop = new Properties();
        return prop.getProperty(Base64Decoder.decode(""), null) != null
                || prop.getProperty(Base64Decoder.decode(""), null) != null
                || prop.getProperty(Base64Decoder.decode(""), null) != null;
    }

    private static void setMIUIStatusTextColor(Activity activity, boolean dark) {
        // The standard flags are only a fallback here, used on API 23+ when the reflective call
        // fails.
        boolean result = processMIUI(dark, activity);
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Returns true only when both the flag lookup and the window method call succeed; a null
     * window or any reflection error returns false.
     */
    private static boolean processMIUI(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName(Base64Decoder.decode(""));
                Field field = layoutParams.getField(Base64Decoder.decode(""));
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod(Base64Decoder.decode(""), int.class, int.class);
                // The flag is the second argument in both calls; the first is the flag to turn
                // dark text on, or 0 to turn it off.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the current visibility and toggles one bit, so flags already set by other code are
     * kept, unlike the default branch, which overwrites them all; below API 21 no bit is changed.
     */
    private static void setOPPOStatusTextColor(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                // For example, a visibility of 0x400 becomes 0x410 when dark and stays 0x400 after
                // clearing.
                vis |= 0x10;
            } else {
                vis &= ~0x10;
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }
}
