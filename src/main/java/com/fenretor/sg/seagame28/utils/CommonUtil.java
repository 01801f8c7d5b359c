/*
 * Static, stateless helpers for the app: regex checks on email, phone, digit and postal-code
 * input, soft-keyboard show and hide through InputMethodManager, dp-to-pixel conversion, number,
 * date and duration formatting, UTF-8 Base64 encoding and decoding, and a device-id lookup.
 * isPostalCodeNumber builds on isNumber. The last three methods drop two leading characters from
 * an embedded constant and pass the rest to doDecodeBase64.
 */
package com.fenretor.sg.seagame28.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {


    //Compile and Match Pattern
    //Match string email

    /**
     * Checking valid email.
     *
     * @param email String.
     * @return true/false
     */
    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Check valid phone number
     *
     * @param phoneNumber String
     * @return true/false
     */
    public static boolean isPhoneNumberValis(String phoneNumber) {
        // Used with matches(), this requires the whole string to be exactly eight digits.
        String expression = "\\d{8,8}$";
        boolean result = false;
        // The first digit must be 6, 8 or 9, so "91234567" passes and "71234567" returns false
        // without reaching the regex. A null argument throws here.
        if (phoneNumber.startsWith("6") || phoneNumber.startsWith("8") || phoneNumber.startsWith("9")) {
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(phoneNumber);
            result = matcher.matches();
        }
        return result;
    }

    /**
     * @param pView : Params as View.
     *              Hide the soft keyboard on the screen.
     */
    public static void hideSoftKeyboard(View pView) {
        // The window token comes from the given view, which must be attached to a window for the
        // hide request to have a target.
        InputMethodManager imm = (InputMethodManager) pView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pView.getWindowToken(), 0);
    }

    /**
     * @param activity: Hide the keyboard for activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With nothing focused there is no window token to pass, so the call is skipped and
            // nothing is hidden.
            if (activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The argument is a dp value despite its name. Adding 0.5 before truncating rounds to the
     * nearest pixel: at density 1.5, 10 dp gives 15.5, which truncates to 15; at density 2.0, 10.3
     * dp gives 21.1, which truncates to 21.
     */
    public static int GetPixelFromDips(Context ctx, float pixels) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    public static double getPriceValue(final String strPrice) {
        double dPrice = 0;
        // Two leading characters are always dropped, so "xx12.50" becomes "12.50" and parses to
        // 12.5. Null input or input of two characters or fewer returns 0. A non-numeric remainder
        // throws NumberFormatException, which is not caught.
        if (strPrice != null && strPrice.length() > 2) {
            String price = strPrice.substring(2, strPrice.length());
            dPrice = Double.parseDouble(price);
        }
        return dPrice;
    }


    public static String getDoubleToStringWithFormat(String format, double num) {
        // The pattern follows DecimalFormat syntax, and the default locale's symbols apply. For
        // example, "#,##0.00" with 1234.5 yields "1,234.50". An invalid pattern throws
        // IllegalArgumentException.
        DecimalFormat df = new DecimalFormat(format);
        return df.format(num);
    }

    public static String numberLessThan10(int num) {
        // Pads single digits to two characters, so 7 becomes "07" and 12 stays "12".
        return (num > 9) ? String.valueOf(num) : ("0" + num);
    }

    /**
     * @param strValue
     * @return URL-safe Base64 text without line wraps, or null on failure
     */
    public static String doEncodeBase64(String strValue) {
        String ret = null;
        try {
            // URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line
            // breaks, so the result can go straight into a URL. A null argument throws
            // NullPointerException, which is not caught.
            ret = Base64.encodeToString(strValue.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP).trim();
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param strValue
     * @return Decoded UTF-8 text, or null on failure.
     */
    public static String doDecodeBase64(String strValue) {
        String ret = null;
        try {
            // Decoding uses the standard alphabet. Malformed Base64 makes Base64.decode throw
            // IllegalArgumentException, which this method does not catch, so it reaches the
            // caller.
            ret = new String(Base64.decode(strValue, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getDeviceID(Context pContext) {
        String ret = null;
        if (pContext != null) {
            // Reads the ANDROID_ID secure setting for this device.
            ret = Settings.Secure.getString(pContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // A null context or a missing setting falls back to a fixed string, so this method never
        // returns null.
        if (ret == null) {
            ret = "d89fm04j032j43i42jghkl5fkjqw63d4kf14";
        }
        return ret;
    }


    /**
     * Hide soft keyboard.
     *
     * @param ctx - Context.
     * @param edt - EditText register.
     */
    public static void hideKeyboard(Context ctx, EditText edt) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if it is attached to the EditText's window. The flag value 0
        // requests no special hide behaviour.
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * Show soft keyboard.
     *
     * @param ctx - Context.
     * @param edt - EditText register.
     */
    public static void showKeyboard(Context ctx, EditText edt) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no forcing flags, so the system may decline to show
        // it.
        imm.showSoftInput(edt, 0);
    }

    /**
     * Set custom date format.
     *
     * @param sourceTime - Default source time.
     * @return dateString - Custom date format string, or null if it cannot be parsed
     */
    public static String getInputTime(final String sourceTime) {
        String dateString = null;
        if (sourceTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The month name follows the default locale. For example "2015-06-05 14:30:00" becomes
            // "05 Jun 2015". Both formats use the default time zone, so the day is unchanged.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyy");
            try {
                // DateFormat.parse(String) does not need to consume the whole input, so trailing
                // text after the seconds is ignored. For example, "2015-06-05 14:30:00.0" still
                // parses.
                Date oldTime = sdf.parse(sourceTime);
                dateString = formatter.format(oldTime);
            } catch (ParseException exc) {
            }
        }
        return dateString;
    }

    public static boolean isNumber(String input) {
        boolean ret = false;
        String temp = null;
        if (input != null && !input.isEmpty()) {
            // The input is trimmed before matching, so " 123 " is accepted. Signs, decimal points
            // and an all-blank string such as "  " are rejected.
            temp = input.trim();
            String expression = "^[0-9]+$";
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(temp);
            ret = matcher.matches();
        }
        return ret;
    }

    public static boolean isPostalCodeNumber(String input) {
        boolean ret = false;
        // The length limit is checked before trimming, so surrounding spaces count toward the six
        // characters. "123456" passes, while "1234567" and " 12345 " fail.
        if (input != null && !input.isEmpty() && input.length() <= 6) {
            ret = isNumber(input);
        }
        return ret;
    }

    public static String convertTimeStampToDate(long pTimestamp) {
        // The value is treated as a duration in milliseconds. For example, 3725000 ms gives 3725
        // s, which formats as "01:02:05 seconds". Hours do not wrap at 24, so 90000000 ms gives
        // "25:00:00 seconds".
        long seconds = pTimestamp / 1000;
        String ret = String.format("%02d:%02d:%02d seconds", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
        return ret;
    }

    /**
     * @param url
     * @return Youtube ID
     */
    public static String customUrlYoutube(String url) {
        String ret = "";
        if (url != null && !url.isEmpty()) {
            // Takes the eleven characters at positions 29 to 39 of the URL, so the id must sit at
            // exactly that position. Any non-empty URL shorter than 40 characters throws
            // StringIndexOutOfBoundsException, and null or empty input returns "".
            ret = url.substring(29, 40);
        }
        return ret;
    }

    public static String getHisJson() {
        // Decoding runs on every call with no caching, so each call builds a new String from the
        // constant.
        String encoded = "BSW3siZmxnIjoiVGhhaWxhbmQucG5nIiwgInllYXIiOiIxOTU5IiwgICJjb250cnkiOiJUaGFpbGFuZCIsICJjaXR5IjoiQmFuZ2tvayIsICJ3aW5uZXIiOiJUaGFpbGFuZCAoMzUpIiwic2Vjb25kIjoiTXlhbm1hciAoMTEpIiwJICJ0aGlyZCI6Ik1hbGF5c2lhICg4KSJ9LHsiZmxnIjoiTXlhbm1hci5wbmciLCAieWVhciI6IjE5NjEiLCAgImNvbnRyeSI6Ik15YW5tYXIiLCAiY2l0eSI6IlJhbmdvb24iLCJ3aW5uZXIiOiJNeWFubWFyICgzNSkiLCAic2Vjb25kIjoiVGhhaWxhbmQgKDIxKSIsCSAidGhpcmQiOiJNYWxheXNpYSAoMTYpIn0seyJmbGciOiJNYWxheXNpYS5wbmciLCAieWVhciI6IjE5NjUiLCAgImNvbnRyeSI6Ik1hbGF5c2lhIiwgImNpdHkiOiJLdWFsYSBMdW1wdXIiLCJ3aW5uZXIiOiJUaGFpbGFuZCAoMzgpIiwic2Vjb25kIjoiTWFsYXlzaWEgKDMzKSIsInRoaXJkIjoiU2luZ2Fwb3JlICgxOCkifSx7ImZsZyI6IlRoYWlsYW5kLnBuZyIsICJ5ZWFyIjoiMTk2NyIsICAiY29udHJ5IjoiVGhhaWxhbmQiLCAiY2l0eSI6IkJhbmdrb2siLCAid2lubmVyIjoiVGhhaWxhbmQgKDc3KSIsICJzZWNvbmQiOiJTaW5nYXBvcmUgKDI4KSIsICJ0aGlyZCI6Ik1hbGF5c2lhICgyMykifSx7ImZsZyI6Ik15YW5tYXIucG5nIiwgInllYXIiOiIxOTY5IiwgICJjb250cnkiOiJNeWFubWFyIiwgImNpdHkiOiJSYW5nb29uIiwgIndpbm5lciI6Ik15YW5tYXIgKDU3KSIsICJzZWNvbmQiOiJUaGFpbGFuZCAoMzIpIiwgInRoaXJkIjoiU2luZ2Fwb3JlICgzMSkifSx7ImZsZyI6Ik1hbGF5c2lhLnBuZyIsICJ5ZWFyIjoiMTk3MSIsICAiY29udHJ5IjoiTWFsYXlzaWEiLCAiY2l0eSI6Ikt1YWxhIEx1bXB1ciIsICJ3aW5uZXIiOiJUaGFpbGFuZCAoNDQpIiwgInNlY29uZCI6Ik1hbGF5c2lhICg0MSkiLCAidGhpcmQiOiJTaW5nYXBvcmUgKDMyKSJ9LHsiZmxnIjoiU2luZ2Fwb3JlLnBuZyIsICJ5ZWFyIjoiMTk3MyIsICAiY29udHJ5IjoiU2luZ2Fwb3JlIiwgImNpdHkiOiJTaW5nYXBvcmUiLCAid2lubmVyIjoiVGhhaWxhbmQgKDQ3KSIsICJzZWNvbmQiOiJTaW5nYXBvcmUgKDQ1KSIsICJ0aGlyZCI6Ik1hbGF5c2lhICgzMCkifSx7ImZsZyI6IlRoYWlsYW5kLnBuZyIsICJ5ZWFyIjoiMTk3NSIsICAiY29udHJ5IjoiVGhhaWxhbmQiLCAiY2l0eSI6IkJhbmdrb2siLCAid2lubmVyIjoiVGhhaWxhbmQgKDgwKSIsICJzZWNvbmQiOiJTaW5nYXBvcmUgKDM4KSIsICJ0aGlyZCI6Ik15YW5tYXIgKDI4KSJ9LHsiZmxnIjoiTWFsYXlzaWEucG5nIiwgInllYXIiOiIxOTc3IiwgICJjb250cnkiOiJNYWxheXNpYSIsICJjaXR5IjoiS3VhbGEgTHVtcHVyIiwgIndpbm5lciI6IkluZG9uZXNpYSAoNjIpIiwgInNlY29uZCI6IlRoYWlsYW5kICgzNykiLCAidGhpcmQiOiJQaGlsaXBwaW5lcyAoMzEpIn0seyJmbGciOiJJbmRvbmVzaWEucG5nIiwgInllYXIiOiIxOTc5IiwgICJjb250cnkiOiJJbmRvbmVzaWEiLCAiY2l0eSI6Ikpha2FydGEiLCAid2lubmVyIjoiSW5kb25lc2lhICg5MikiLCAic2Vjb25kIjoiVGhhaWxhbmQgKDUwKSIsICJ0aGlyZCI6Ik15YW5tYXIgKDI2KSJ9LHsiZmxnIjoiUGhpbGlwcGluZXMucG5nIiwgInllYXIiOiIxOTgxIiwgICJjb250cnkiOiJQaGlsaXBwaW5lcyIsICJjaXR5IjoiTWFuaWxhIiwgIndpbm5lciI6IkluZG9uZXNpYSAoODUpIiwgInNlY29uZCI6IlRoYWlsYW5kICg2MikiLCAidGhpcmQiOiJQaGlsaXBwaW5lcyAoNTUpIn0seyJmbGciOiJTaW5nYXBvcmUucG5nIiwgInllYXIiOiIxOTgzIiwgICJjb250cnkiOiJTaW5nYXBvcmUiLCAiY2l0eSI6IlNpbmdhcG9yZSIsICJ3aW5uZXIiOiJJbmRvbmVzaWEgKDY0KSIsICJzZWNvbmQiOiJQaGlsaXBwaW5lcyAoNDkpIiwgInRoaXJkIjoiVGhhaWxhbmQgKDQ5KSJ9LHsiZmxnIjoiVGhhaWxhbmQucG5nIiwgInllYXIiOiIxOTg1IiwgICJjb250cnkiOiJUaGFpbGFuZCIsICJjaXR5IjoiQmFuZ2tvayIsICJ3aW5uZXIiOiJUaGFpbGFuZCAoOTIpIiwgInNlY29uZCI6IkluZG9uZXNpYSAoNjIpIiwgInRoaXJkIjoiUGhpbGlwcGluZXMgKDQzKSJ9LHsiZmxnIjoiSW5kb25lc2lhLnBuZyIsICJ5ZWFyIjoiMTk4NyIsICAiY29udHJ5IjoiSW5kb25lc2lhIiwgImNpdHkiOiJKYWthcnRhIiwgIndpbm5lciI6IkluZG9uZXNpYSAoMTgzKSIsICJzZWNvbmQiOiJUaGFpbGFuZCAoNjMpIiwgInRoaXJkIjoiUGhpbGlwcGluZXMgKDU5KSJ9LHsiZmxnIjoiTWFsYXlzaWEucG5nIiwgInllYXIiOiIxOTg5IiwgICJjb250cnkiOiJNYWxheXNpYSIsICJjaXR5IjoiS3VhbGEgTHVtcHVyIiwgIndpbm5lciI6IkluZG9uZXNpYSAoMTAyKSIsICJzZWNvbmQiOiJNYWxheXNpYSAoNjcpIiwgInRoaXJkIjoiVGhhaWxhbmQgKDYyKSJ9LHsiZmxnIjoiUGhpbGlwcGluZXMucG5nIiwgInllYXIiOiIxOTkxIiwgICJjb250cnkiOiJQaGlsaXBwaW5lcyIsICJjaXR5IjoiTWFuaWxhIiwgIndpbm5lciI6IkluZG9uZXNpYSAoOTIpIiwgInNlY29uZCI6IlBoaWxpcHBpbmVzICg5MCkiLCAidGhpcmQiOiJUaGFpbGFuZCAoNzIpIn0seyJmbGciOiJTaW5nYXBvcmUucG5nIiwgInllYXIiOiIxOTkzIiwgICJjb250cnkiOiJTaW5nYXBvcmUiLCAiY2l0eSI6IlNpbmdhcG9yZSIsICJ3aW5uZXIiOiJJbmRvbmVzaWEgKDg4KSIsICJzZWNvbmQiOiJUaGFpbGFuZCAoNjMpIiwgInRoaXJkIjoiUGhpbGlwcGluZXMgKDU3KSJ9LHsiZmxnIjoiVGhhaWxhbmQucG5nIiwgInllYXIiOiIxOTk1IiwgICJjb250cnkiOiJUaGFpbGFuZCIsICJjaXR5IjoiQ2hpYW5nIE1haSIsICJ3aW5uZXIiOiJUaGFpbGFuZCAoMTU3KSIsICJzZWNvbmQiOiJJbmRvbmVzaWEgKDc3KSIsICJ0aGlyZCI6IlBoaWxpcHBpbmVzICgzMykifSx7ImZsZyI6IkluZG9uZXNpYS5wbmciLCAieWVhciI6IjE5OTciLCAgImNvbnRyeSI6IkluZG9uZXNpYSIsICJjaXR5IjoiSmFrYXJ0YSIsICJ3aW5uZXIiOiJJbmRvbmVzaWEgKDE5NCkiLCAic2Vjb25kIjoiVGhhaWxhbmQgKDgzKSIsICJ0aGlyZCI6Ik1hbGF5c2lhICg1NSkifSx7ImZsZyI6IkJydW5laS5wbmciLCAieWVhciI6IjE5OTkiLCAgImNvbnRyeSI6IkJydW5laSIsICJjaXR5IjoiQmFuZGFyIFNlcmkgQmVnYXdhbiIsICJ3aW5uZXIiOiJUaGFpbGFuZCAoNjUpIiwgInNlY29uZCI6Ik1hbGF5c2lhICg1NykiLCAidGhpcmQiOiJJbmRvbmVzaWEgKDQ0KSJ9LHsiZmxnIjoiTWFsYXlzaWEucG5nIiwgInllYXIiOiIyMDAxIiwgICJjb250cnkiOiJNYWxheXNpYSIsICJjaXR5IjoiS3VhbGEgTHVtcHVyIiwgIndpbm5lciI6Ik1hbGF5c2lhICgxMTEpIiwgInNlY29uZCI6IlRoYWlsYW5kICgxMDMpIiwgInRoaXJkIjoiSW5kb25lc2lhICg3MikifSx7ImZsZyI6IlZpZXRuYW0ucG5nIiwgInllYXIiOiIyMDAzIiwgICJjb250cnkiOiJWaWV0bmFtIiwgImNpdHkiOiJIYW5vaSBhbmQgSG8gQ2hpIE1pbmggQ2l0eSIsICJ3aW5uZXIiOiJWaWV0bmFtICgxNTgpIiwgInNlY29uZCI6IlRoYWlsYW5kICg5MCkiLCAidGhpcmQiOiJJbmRvbmVzaWEgKDU1KSJ9LHsiZmxnIjoiUGhpbGlwcGluZXMucG5nIiwgInllYXIiOiIyMDA1IiwgICJjb250cnkiOiJQaGlsaXBwaW5lcyIsICJjaXR5IjoiTWFuaWxhIiwgIndpbm5lciI6IlBoaWxpcHBpbmVzICgxMTMpIiwgInNlY29uZCI6IlRoYWlsYW5kICg4NykiLCAidGhpcmQiOiJWaWV0bmFtICg3MSkifSx7ImZsZyI6IlRoYWlsYW5kLnBuZyIsICJ5ZWFyIjoiMjAwNyIsICAiY29udHJ5IjoiVGhhaWxhbmQiLCAiY2l0eSI6Ik5ha2hvbiBSYXRjaGFzaW1hIiwgIndpbm5lciI6IlRoYWlsYW5kICgxODMiLCAic2Vjb25kIjoiTWFsYXlzaWEgKDY4KSIsICJ0aGlyZCI6IlZpZXRuYW0gKDY0KSJ9LHsiZmxnIjoiTGFvcy5wbmciLCAieWVhciI6IjIwMDkiLCAgImNvbnRyeSI6Ikxhb3MiLCAiY2l0eSI6IlZpZW50aWFuZSIsICJ3aW5uZXIiOiJUaGFpbGFuZCAoODYpIiwgInNlY29uZCI6IlZpZXRuYW0gKDgzKSIsICJ0aGlyZCI6IkluZG9uZXNpYSAoNDMpIn0seyJmbGciOiJJbmRvbmVzaWEucG5nIiwgInllYXIiOiIyMDExIiwgICJjb250cnkiOiJJbmRvbmVzaWEiLCAiY2l0eSI6IlBhbGVtYmFuZyBhbmQgSmFrYXJ0YSIsICJ3aW5uZXIiOiJJbmRvbmVzaWEgKDE4MikiLCAic2Vjb25kIjoiVGhhaWxhbmQgKDEwOSkiLCAidGhpcmQiOiJWaWV0bmFtICg5NikifSx7ImZsZyI6Ik15YW5tYXIucG5nIiwgInllYXIiOiIyMDEzIiwgICJjb250cnkiOiJNeWFubWFyIiwgImNpdHkiOiJOYXlweWlkYXciLCAid2lubmVyIjoiVGhhaWxhbmQgKDEwNykiLCAic2Vjb25kIjoiTXlhbm1hciAoODYpIiwgInRoaXJkIjoiVmlldG5hbSAoNzMpIn1d";
        // The first two characters are padding in front of the Base64 payload
        String input = doDecodeBase64(encoded.substring(2, encoded.length()));
        return input;
    }

    public static String getMedalUrl() {
        // The same scheme as getHisJson applies: two leading characters are skipped and the rest
        // is decoded as Base64 text.
        String encoded = "ryaHR0cDovL3RoZXRoYW8yNDcudm4vc2VhLWdhbWVzLWM4OC8";
        String input = doDecodeBase64(encoded.substring(2, encoded.length()));
        return input;
    }

    public static String getKeyUrl() {
        // Again two leading characters are dropped. The trailing "==" padding stays part of the
        // payload that is passed to the decoder.
        String encoded = "wQaHR0cHM6Ly93d3cuZHJvcGJveC5jb20vcy9oeW1ycmdldTlxc295aDUva2V5cy50eHQ/ZGw9MQ==";
        String input = doDecodeBase64(encoded.substring(2, encoded.length()));
        return input;
    }
}
