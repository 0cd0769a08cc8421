/*
 * Gates use of the app behind a per-device registration code and an optional expiry date, using
 * Android dialogs and a shared preferences file. show is the entry point: it may request
 * permissions, then reads stored values to choose between an expiry notice, returning silently, or
 * the registration form built by showRegister. The form shows a six-character device ID made by
 * hashing device identifiers, and checks the entered code against a hash of that ID plus the home
 * URL, or against the URL itself in free mode. Extra characters after the code carry a hex day
 * offset that getFinalDate turns into an expiry date, and setConfig stores both results where show
 * reads them.
 */
package app.client.core.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.shell.main.R;
import app.shell.main.AppSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

import app.codec.Base64Decoder;

public class RegistrationDialog {

    /**
     * Uses the last error and home URL held in AppSettings static fields, read at the moment of
     * the call.
     */
    public static void show(final Activity act) {
        show(act, AppSettings.lastError, AppSettings.homeUrl);
    }

    public static void show(final Activity act, String paramLastErr, String paramHomeUrl) {
            final String lastErr = paramLastErr ;
            final String homeUrl = paramHomeUrl;

        // Runs only on API level 22 and above. The permission request is asynchronous, so the
        // method goes straight on to the dialogs without waiting for the user's answer, and the
        // result reaches the activity's own callback under request code 1.
        if (Build.VERSION.SDK_INT > 21) {
            String permisos = "";
            permisos = Base64Decoder.decode(permisos);
            if (ActivityCompat.checkSelfPermission(act, permisos) != PackageManager.PERMISSION_GRANTED ) {
                ActivityCompat.requestPermissions(act, new String[]{Base64Decoder.decode(""), permisos}, 1);
            }
        }

        final SharedPreferences settings = act.getSharedPreferences(Base64Decoder.decode(""), 0);

        // A stored expiry date that has already passed shows a notice before the registration dialog.
        String regParam_1 = Base64Decoder.decode("");
        // The form stores the date as Date.toString, and it is parsed back here with the
        // Date(String) constructor, which throws IllegalArgumentException on text it cannot parse.
        // An empty stored value skips the check.
        if( ! settings.getString(regParam_1, "").equals("") && (new Date(settings.getString(regParam_1, ""))).compareTo(new Date()) <= 0){
            AlertDialog alertDialog = new AlertDialog.Builder(act).create();
            alertDialog.setMessage(Base64Decoder.decode(""));
            alertDialog.setTitle(act.getString(R.string.dialog_title));
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, act.getString(R.string.button_accept), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Registration opens only after the notice is accepted, because the notice
                    // cannot be dismissed any other way.
                    showRegister(act, lastErr, homeUrl);
                }
            });
            alertDialog.show();
            return;
        }


        String regParam_2 = Base64Decoder.decode("");
        // A stored value equal to the decoded marker means a code was accepted earlier, so no
        // dialog is shown. This runs after the expiry check, so an expired date still produces the
        // notice.
        if(settings.getString( regParam_2, "").equals(Base64Decoder.decode(""))){
            return;
        }
        showRegister(act, lastErr, homeUrl);

    }

    private static void showRegister(final Activity act, String paramLastErr, String paramHomeUrl) {

        String lastErr = paramLastErr ;
        String homeUrl = paramHomeUrl;



        LinearLayout layaux = new LinearLayout(act);


        // Free mode is chosen when the home URL contains the decoded marker. It hides the device
        // ID views and changes how the code is validated below.
        final boolean versionFree = homeUrl.contains(Base64Decoder.decode(""));


        TextView lastErrorTextView = new TextView(act);
        lastErrorTextView.setText( lastErr + Base64Decoder.decode(""));
        layaux.addView(lastErrorTextView);

        TextView otherDeviceTextView = new TextView(act);
        otherDeviceTextView.setText(Base64Decoder.decode(""));
        if (versionFree==false) {
            layaux.addView(otherDeviceTextView);
        }

        final EditText uniqueIdEditText = new EditText(act);
        // Outside free mode, the code is checked against this field's text rather than against a
        // fresh getUniqueId call.
        uniqueIdEditText.setText(getUniqueId(act));
        uniqueIdEditText.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Input type 0 keeps the soft keyboard closed, while clicks still reach the listener that
        // copies the ID.
        uniqueIdEditText.setInputType(0); //read only
        uniqueIdEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Base64Decoder.decode(""));
                // The ID text serves as both the clip label and its content.
                ClipData clip = ClipData.newPlainText(uniqueIdEditText.getText(), uniqueIdEditText.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(act,
                        Base64Decoder.decode(""),
                        Toast.LENGTH_SHORT).show();

            }
        });
        if (versionFree==false) {
            layaux.addView(uniqueIdEditText);
        }

        TextView codepermisoTextView = new TextView(act);
        codepermisoTextView.setText(Base64Decoder.decode(""));
        layaux.addView(codepermisoTextView);

        final EditText codeEditText = new EditText(act);
        codeEditText.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        layaux.addView(codeEditText);

        layaux.setOrientation(LinearLayout.VERTICAL);
        layaux.setPadding(10,10,10,10);

        final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
        alertDialog.setTitle(Base64Decoder.decode(""));
        alertDialog.setView(layaux);


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, act.getString(R.string.button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = codeEditText.getText().toString().trim();

                String sinReg = Base64Decoder.decode("");

                // Characters after the first six encode the expiry as a day offset from a base date.
                if(code.length()>6 && ! versionFree ) {
                    // For example, "a1b2c3e6" splits into the code "a1b2c3" and the offset "e6",
                    // which hexDecode reads as 230 / 23 = 10 days past the base date.
                    String dateStr = code.substring(6);
                    code = code.substring(0, 6);

                    Date finalDate = getFinalDate(dateStr);

                    // An expiry at or before now ends the flow: the only button calls
                    // System.exit(0).
                    if(finalDate.compareTo(new Date()) <= 0){
                        AlertDialog alertDialog = new AlertDialog.Builder(act).create();
                        alertDialog.setMessage(sinReg);
                        alertDialog.setTitle(act.getString(R.string.dialog_title));
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, act.getString(R.string.button_accept), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alertDialog.show();
                        return;
                    }else{
                        // The expiry is stored before the six-character code is validated below.
                        setConfig(act, Base64Decoder.decode(""), finalDate.toString());
                    }



                }
                boolean correctCode;
                if(versionFree) {
                    // In free mode the expected code is the home URL with every occurrence of the
                    // marker removed. No expiry suffix is split off in this mode, so the whole
                    // trimmed input must match.
                    correctCode = homeUrl.replace(Base64Decoder.decode(""), "").equals(code);
                }else{
                    // Recomputes the expected code from the displayed device ID and the home URL,
                    // so the same ID and URL always give the same six hex characters.
                    String correctCodeString = getFingerPrint(uniqueIdEditText.getText().toString(), homeUrl);
                    correctCode = correctCodeString.equals(code);
                }
                if(correctCode) {
                    // Writes the registration marker that show checks before it opens this form
                    // again.
                    setConfig(act, Base64Decoder.decode(""), Base64Decoder.decode(""));
                    AlertDialog alertDialog = new AlertDialog.Builder(act).create();
                    alertDialog.setMessage(Base64Decoder.decode(""));
                    alertDialog.setTitle(act.getString(R.string.dialog_title));
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, act.getString(R.string.button_accept), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }else{
                    // A wrong code leaves only an accept button, and that button ends the process.
                    AlertDialog alertDialog = new AlertDialog.Builder(act).create();
                    alertDialog.setMessage(sinReg);
                    alertDialog.setTitle(act.getString(R.string.dialog_title));
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, act.getString(R.string.button_accept), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                    alertDialog.show();
                }

            }

        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, act.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Cancelling registration also ends the process once this notice is accepted.
                AlertDialog alertDialog = new AlertDialog.Builder(act).create();
                alertDialog.setMessage(Base64Decoder.decode("") );
                alertDialog.setTitle(act.getString(R.string.dialog_title));
                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, act.getString(R.string.button_accept), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alertDialog.show();

            }

        });

        // The back key cannot dismiss the form, so one of its two buttons must be used.
        alertDialog.setCancelable(false);

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Swallow the search key so it cannot dismiss the dialog
                if (keyCode == KeyEvent.KEYCODE_SEARCH ) {
                    return true;
                }
                else {
                    return false;
                }
            }

        });

        alertDialog.show();



    }

    /**
     * Writes one string into the preferences file that show reads. commit writes synchronously,
     * and its boolean result is ignored.
     */
    private static void setConfig(Context ctx, String key, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(Base64Decoder.decode(""), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Multiplies the day count by 23 before hex encoding. For example, 10 days gives 230, written
     * as "e6".
     */
    public static String hexEncode(int numDays) {
        return Integer.toHexString(numDays * 23);
    }

    /**
     * Reverses hexEncode. It returns -1 for text that is not hex or whose value is not a multiple
     * of 23; for example, "e7" is 231, which leaves remainder 1 and so gives -1.
     */
    public static int hexDecode(String hexCode) {
        try {
            int computed = Integer.parseInt(hexCode, 16);
            if(computed % 23 != 0){
                return -1;
            }else{
                return computed/23;
            }
        }catch(NumberFormatException ex) {
            return -1;
        }
    }

    public static Date getFinalDate(String code) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(Base64Decoder.decode("")));
        // Adds the day offset from hexDecode to the base date parsed from the decoded string. An
        // offset of -1 therefore moves the result one day before that base.
        c.add(Calendar.DAY_OF_YEAR, hexDecode(code));
        return c.getTime();
    }

    public static String getFingerPrint(String deviceIdentifier, String homeUrl){
        String codeHex = null;

        try {
            // Keeps the first six hex characters of the digest of ID plus URL. If the algorithm is
            // unavailable, the stack trace is printed and null is returned.
            codeHex = getMD5Hex(deviceIdentifier + homeUrl).substring(0,6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return codeHex;
    }

    public static String getMD5Hex(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("");
        // getBytes uses the platform default charset, so the digest depends on that encoding for
        // non-ASCII text.
        md.update(text.getBytes());
        return convertByteToHex(md.digest());
    }

    private static String convertByteToHex(byte[] byteData)
    {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < byteData.length; index++)
        {
            // Adding 0x100 forces three hex digits, so dropping the first one keeps a leading
            // zero. Byte 0x0a becomes 0x10a, then "10a", then "0a"; byte -1 becomes 0x1ff, then
            // "ff".
            sb.append(Integer.toString((byteData[index] & 0xff) + 0x100, 16)
                    .substring(1));
        }

        return sb.toString();
    }

    public static String getUniqueId(Context ctx){

        // Joins the secure-settings value named by the decoded key with Build.SERIAL before
        // hashing.
        String deviceUniqueIdentifier = Settings.Secure.getString(ctx.getContentResolver(), Base64Decoder.decode("")) + Build.SERIAL;
        try {
            // Six hex characters of the digest form the displayed device ID. If the digest
            // algorithm is missing, the full unhashed string is returned instead.
            return toMD5(deviceUniqueIdentifier).substring(0,6);
        }catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        return deviceUniqueIdentifier;

    }

    private static String toMD5(String toEncrypt) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("").digest(toEncrypt.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; ++i) {
            final int b = digest[i] & 0xFF;
            final String str = Integer.toHexString(b);
            // Pads single-digit bytes with a zero, so 0x05 gives "05" and every byte adds exactly
            // two characters. This matches convertByteToHex's output for the same digest.
            if (str.length() < 2)
                sb.append(0);
            sb.append(str);
        }
        return sb.toString();
    }

}
