/*
 * Static helpers shared by the app's screens. They convert Myanmar text between Zawgyi and Unicode
 * forms, load the bundled JSON lists of regions, floors, rooms and categories, build Retrofit
 * services for the listing API and the chat service, and show toasts and dialogs. Most display
 * text goes through the same two tests: isUnicodeFontNeeded, which reads the phone's font support,
 * and isEnglishCulture, which reads the "current_culture" value kept in TinyDB. Failed calls go
 * from handleRetrofitError or reportFailedResponse into a ServerFailedResponse that is posted
 * through createPlainSyncService. When posting that report also fails, the case ends in
 * logServerFailure.
 */
package com.peltebex.peltebex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.Transliterate;
import com.google.myanmartools.TransliterateU2Z;
import com.google.myanmartools.TransliterateZ2U;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.FloorAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.CategoryModel;
import com.peltebex.peltebex.model.FloorModel;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.model.RegionAndTspModel;
import com.peltebex.peltebex.model.RegionAndTspResponse;
import com.peltebex.peltebex.model.RegionOrTspModel;
import com.peltebex.peltebex.model.RoomModel;
import com.peltebex.peltebex.model.ServerFailedResponse;
import com.peltebex.peltebex.model.TalkJSUser;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.tracking.TrackingParams;
import com.peltebex.peltebex.tracking.TrackingTask;
import com.peltebex.peltebex.ui.DashboardActivity;
import com.peltebex.peltebex.ui.ItemListActivity;
import com.peltebex.peltebex.ui.OwnPostActivity;
import com.peltebex.peltebex.ui.PostActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Declared abstract so it is never instantiated; every member is static.
 */
public abstract class Utils {

    /**
     * Returns at once for a null context; otherwise formats the current local time as
     * day-month-year with a 24-hour clock.
     */
    private static void logTimestamp(Context c, JsonObject failedResponse, String screenName) {
        if (c == null) {
            return;
        }

        String timestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Reached from the report callbacks of handleRetrofitError and reportFailedResponse when a
     * failure report could not be stored; those callers pass the user id in the screenName slot.
     */
    static void logServerFailure(final Context c, JsonObject failedResponse, String screenName) {
        logTimestamp(c, failedResponse, screenName);
    }

    /**
     * Picks a direction from two tests. When the phone renders Unicode and isZawgyiText is false
     * (detector probability at least 0.001), the text goes through zawgyiToUnicode. When the phone
     * needs the other font and isZawgyiText is true (probability below 0.001), it goes through
     * unicodeToZawgyi. The two mixed cases return the text unchanged. Null becomes an empty
     * string, so callers can pass the result straight to a TextView.
     */
    public static String toDisplayText(String s) {
        if (s == null) {
            return "";
        }

        if (!isUnicodeFontNeeded() && !isZawgyiText(s)) {
            return zawgyiToUnicode(s);
        }
        if (isUnicodeFontNeeded() && isZawgyiText(s)) {
            return unicodeToZawgyi(s);
        }
        return s;
    }

    /**
     * Skips conversion when isZawgyiText is true, that is when the Zawgyi probability is below
     * 0.001, and converts otherwise. A new transliterator and a new detector are built on every
     * call.
     */
    public static String zawgyiToUnicode(String s){

        //Inorder to prevent parse errors if empty string or null given
        if( s==null ){
            return "";
        }

        Transliterate trans = new TransliterateZ2U("Zawgyi to Unicode");
        // Double transliteration, most likely mismatch error: no need transliterate (return original)
        if( isZawgyiText(s) ){
            return s;
        }
        return trans.convert(s);
    }

    /**
     * Makes the same decision as zawgyiToUnicode but scores with the caller's detector instead of
     * building one per call. The detector must be non-null whenever the string is non-null.
     */
    public static String zawgyiToUnicodeWithDetector(ZawgyiDetector androidZawgyiDetector, String s){

        //Inorder to prevent parse errors if empty string or null given
        if( s==null ){
            return "";
        }

        Transliterate trans = new TransliterateZ2U("Zawgyi to Unicode");
        // Double transliteration, most likely mismatch error: no need transliterate (return original)
        if( isZawgyiTextWithDetector(androidZawgyiDetector, s) ){
            return s;
        }
        return trans.convert(s);
    }

    /**
     * The test runs the opposite way from zawgyiToUnicode. The U2Z transliteration is applied only
     * when the Zawgyi probability is below 0.001; text scoring at or above that is returned
     * unchanged.
     */
    public static String unicodeToZawgyi(String s){
        //Inorder to prevent parse errors if empty string or null given
        if( s==null ){
            return "";
        }
        Transliterate trans = new TransliterateU2Z("Unicode to Zawgyi");
        if( isZawgyiText(s)  ){
            return trans.convert(s);
        }
        return s;
    }

    /**
     * Detector-sharing form of unicodeToZawgyi, with the same 0.001 rule.
     */
    public static String unicodeToZawgyiWithDetector(ZawgyiDetector androidZawgyiDetector, String s){

        //Inorder to prevent parse errors if empty string or null given
        if( s==null ){
            return "";
        }

        Transliterate trans = new TransliterateU2Z("Unicode to Zawgyi");
        if( isZawgyiTextWithDetector(androidZawgyiDetector, s)  ){
            return trans.convert(s);
        }
        return s;
    }

    /**
     * Returns true only when the caller's detector scores the text below 0.001: a score of 0.0005
     * gives true and 0.4 gives false. Null returns false without touching the detector.
     */
    public static boolean isZawgyiTextWithDetector(ZawgyiDetector androidZawgyiDetector, String s) {
        if( s==null ){
            return false;
        }
        double score = androidZawgyiDetector.getZawgyiProbability(s);
        if( score < 0.001){
            return true;
        }
        return false;
    }

    public static boolean isZawgyiText(String s) {
        if( s==null ){
            return false;
        }
        // A fresh detector is built on each call, so code that tests many strings in a loop can
        // use the WithDetector forms to share one.
        ZawgyiDetector detector = new ZawgyiDetector();
        // True when the Zawgyi probability is below 0.001
        double score = detector.getZawgyiProbability(s);
        if( score < 0.001){
            return true;
        }
        return false;
    }

    /**
     * True when PhoneFontDetectionUtil reports the font as unsupported. Every Zawgyi-or-Unicode
     * display choice in this class branches on this value.
     */
    public static boolean isUnicodeFontNeeded() {
        return !PhoneFontDetectionUtil.getFontSupported();
    }

    /**
     * Builds the price range label. A null or blank bound counts as 0, and a non-numeric bound
     * gives "" (no label). The English text replaces the Myanmar text when
     * isEnglishCulture is true. For example, ("10", "50") gives "From 10 Lakhs To 50 Lakhs", and
     * ("1500", "") gives "1,500 Lakhs and above".
     */
    public static String formatPriceRange(final TinyDB tinyDB, final String priceFrom, final String priceTo) {

        double priceFromDouble = 0.0;
        double priceToDouble = 0.0;
        // Blank or null bounds become 0, which the branches below treat as absent. Any other bound
        // that does not parse returns "" at once, so "abc" gives no label even when the other
        // bound is valid.
        try {
            if (priceFrom == null || priceFrom.trim().equals("")) {
                priceFromDouble = 0;
            } else {
                priceFromDouble = Double.parseDouble(priceFrom);
            }

            if (priceTo == null || priceTo.trim().equals("")) {
                priceToDouble = 0;
            } else {
                priceToDouble = Double.parseDouble(priceTo);
            }
        } catch (NumberFormatException e) {
            return "";
        }

        DecimalFormat MM_FORMAT = null;
        // Groups thousands with commas and keeps up to ten fraction digits, so 1500 prints as
        // "1,500" and 6.25 as "6.25".
        MM_FORMAT = new DecimalFormat("#,###,###.##########");

        String formatPriceStringFrom = "";
        String formatPriceStringTo = "";

        // Whole values are cast to int before formatting. A value beyond Integer.MAX_VALUE is
        // clamped by the cast, but the range check below returns "" for such input before any
        // label is used.
        if (priceFromDouble % 1 == 0) { //like 10,6,7 exact
            formatPriceStringFrom = MM_FORMAT.format((int) priceFromDouble);
        } else { //like 6.6667 or 6.1
            formatPriceStringFrom = MM_FORMAT.format((double) priceFromDouble);
        }

        if (priceToDouble % 1 == 0) { //like 10,6,7 exact
            formatPriceStringTo = MM_FORMAT.format((int) priceToDouble);
        } else { //like 6.6667 or 6.1
            formatPriceStringTo = MM_FORMAT.format((double) priceToDouble);
        }

        String lakhPrice = "";
        String min_lakhPriceMm = "";
        String min_lakhPriceUni = "";
        String max_lakhPriceMm = "";
        String max_lakhPriceUni = "";
        String min_lakhPriceEn = "";
        String max_lakhPriceEn = "";

        // Sets the word order. A bound that is not a multiple of 10 puts the number before the
        // unit word; a multiple of 10, including 0, puts the unit word first. For example 15 and
        // 12.5 give the number-first form, and 20 gives the word-first form.
        if (priceFromDouble % 10 != 0) {
            min_lakhPriceMm = formatPriceStringFrom + " \u101e\u102d\u1014\u103a\u1038";
        } else {
            min_lakhPriceMm = "\u101e\u102d\u1014\u103a\u1038 "+formatPriceStringFrom;
        }
        // The second form starts as a copy and is rebuilt from the other escape sequence only when
        // isUnicodeFontNeeded. The upper bound repeats this pattern.
        min_lakhPriceUni = min_lakhPriceMm;
        if (Utils.isUnicodeFontNeeded()) {
            if (priceFromDouble % 10 != 0) {
                min_lakhPriceUni = formatPriceStringFrom + " \u101e\u102d\u1014\u1039\u1038";
            } else {
                min_lakhPriceUni = "\u101e\u102d\u1014\u1039\u1038 "+formatPriceStringFrom;
            }
        }

        if (priceToDouble % 10 != 0) {
            max_lakhPriceMm = formatPriceStringTo + " \u101e\u102d\u1014\u103a\u1038";
        } else {
            max_lakhPriceMm = "\u101e\u102d\u1014\u103a\u1038 "+formatPriceStringTo;
        }

        max_lakhPriceUni = max_lakhPriceMm;
        if (Utils.isUnicodeFontNeeded()) {
            if (priceToDouble % 10 != 0) {
                max_lakhPriceUni = formatPriceStringTo + " \u101e\u102d\u1014\u1039\u1038";
            } else {
                max_lakhPriceUni = "\u101e\u102d\u1014\u1039\u1038 "+formatPriceStringTo;
            }
        }

        // Both English labels are built every time but are used only when isEnglishCulture is
        // true.
        min_lakhPriceEn = formatPriceStringFrom + " Lakhs and above";
        max_lakhPriceEn = formatPriceStringTo + " Lakhs and below";

        // Rejects any bound too large for an int, because the formatting above cast whole values
        // to int. For example "3000000000" returns "" in either position.
        if ((priceFromDouble > 0 && priceFromDouble > Integer.MAX_VALUE) || (priceToDouble > 0 && priceToDouble > (Integer.MAX_VALUE))) {
            return "";
        }

        // Only a positive lower bound gives the open-ended upward label, and only a positive upper
        // bound gives the downward label. When both bounds are positive, the three-way comparison
        // below decides. When neither bound is positive, no branch runs and "" is returned.
        // Negative input counts as absent, so ("-5", "20") gives "20 Lakhs and below" in English.
        if (priceFromDouble > 0 && priceToDouble <= 0) {
            lakhPrice = min_lakhPriceMm+" \u1014\u103e\u1004\u1037\u103a\u1021\u1011\u1000\u103a";
            if (Utils.isUnicodeFontNeeded()) {
                lakhPrice = min_lakhPriceUni+" \u108f\u103d\u1004\u1037\u1039\u1021\u1011\u1000\u1039";
            }
            // English is checked last so it overrides both Myanmar forms.
            if (Utils.isEnglishCulture(tinyDB)) {
                lakhPrice = min_lakhPriceEn;
            }
        } else if (priceFromDouble <= 0 && priceToDouble > 0) {
            lakhPrice = max_lakhPriceMm+" \u1014\u103e\u1004\u1037\u103a\u1021\u1031\u102c\u1000\u103a";
            if (Utils.isUnicodeFontNeeded()) {
                lakhPrice = max_lakhPriceUni+" \u108f\u103d\u1004\u1037\u1039\u1031\u1021\u102c\u1000\u1039";
            }
            if (Utils.isEnglishCulture(tinyDB)) {
                lakhPrice = max_lakhPriceEn;
            }
        } else if (priceFromDouble > 0 && priceToDouble > 0) {
            // A reversed pair is treated as a lower bound only. ("50", "10") gives "50 Lakhs and
            // above" in English, and the upper bound is dropped.
            if (priceFromDouble > priceToDouble) {
                lakhPrice = min_lakhPriceMm+" \u1014\u103e\u1004\u1037\u103a\u1021\u1011\u1000\u103a";
                if (Utils.isUnicodeFontNeeded()) {
                    lakhPrice = min_lakhPriceUni+" \u108f\u103d\u1004\u1037\u1039\u1021\u1011\u1000\u1039";
                }
                if (Utils.isEnglishCulture(tinyDB)) {
                    lakhPrice = min_lakhPriceEn;
                }
            } else if (priceFromDouble == priceToDouble) {
                lakhPrice = min_lakhPriceMm;
                if (Utils.isUnicodeFontNeeded()) {
                    lakhPrice = min_lakhPriceUni;
                }
                if (Utils.isEnglishCulture(tinyDB)) {
                    lakhPrice = formatPriceStringFrom + " Lakhs";
                }
            } else {
                lakhPrice = min_lakhPriceMm+" \u1019\u103e "+max_lakhPriceMm+" \u1021\u1010\u103d\u1004\u103a\u1038";
                if (Utils.isUnicodeFontNeeded()) {
                    lakhPrice = min_lakhPriceUni+" \u1019\u103d "+max_lakhPriceUni+" \u1021\u1010\u103c\u1004\u1039\u1038";
                }
                if (Utils.isEnglishCulture(tinyDB)) {
                    lakhPrice = "From " + formatPriceStringFrom + " " + "Lakhs" + " To " + formatPriceStringTo + " " + "Lakhs";
                }
            }
        }

        return lakhPrice;
    }

    /**
     * Computes an HMAC-SHA256 over the decimal user id from TinyDB, keyed with the
     * user_id_hash_key string resource. It returns the result as 64 upper-case hex characters,
     * because the 32 hash bytes give two characters each. An unavailable algorithm or a rejected
     * key returns an empty string instead.
     */
    public static String getHashedUserId(Context context) {
        try {
            String userId = String.valueOf(new TinyDB(context).getInt("user_id"));
            String secretKey = context.getString(R.string.user_id_hash_key);
            char[] hexDigits = "0123456789ABCDEF".toCharArray();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA256"));
            byte[] hash = mac.doFinal(userId.getBytes());
            // upper-case hex encoding of the HMAC
            char[] hexChars = new char[hash.length * 2];
            // Each byte becomes two characters, high nibble first. The 0xff mask removes sign
            // extension: byte 0xA7 is -89 in Java, masks to 167, shifts right by 4 to 10 for 'A',
            // and its low nibble 7 gives '7'.
            for (int i = 0; i < hash.length; i++) {
                byte b = hash[i];
                int index = i * 2;
                hexChars[index] = hexDigits[(b & 0xff) >>> 4];
                hexChars[index + 1] = hexDigits[b & 0xf];
            }
            return new String(hexChars);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return "";
        }
    }

    /**
     * Parses the bundled region_tsp.json with Gson and returns its regions. If the asset cannot be
     * opened or read, it shows a long toast and returns the empty list it started with, instead of
     * throwing. Closing the reader in finally also closes the asset stream; when open itself
     * failed, the reader is still null and nothing is closed.
     */
    public static ArrayList loadRegions(Context ctx) {
        RegionAndTspResponse regionAndTspResponse = null;
        ArrayList<RegionAndTspModel> regions = new ArrayList<>();
        Reader targetReader = null;
        try {

            //Load JSON from assets folder
            InputStream jsonStream = ctx.getResources().getAssets().open("region_tsp.json");
            Gson gson = new Gson();
            targetReader = new InputStreamReader(jsonStream);
            // Malformed JSON raises a Gson runtime exception rather than an IOException, so that
            // case is not caught here and reaches the caller.
            regionAndTspResponse = gson.fromJson(targetReader, RegionAndTspResponse.class);
            if (regionAndTspResponse != null) {
                regions = regionAndTspResponse.getRegions();
            } else {
                Toast.makeText(ctx, "Json file is null", Toast.LENGTH_LONG).show();
            }

        } catch (IOException ioe) {
            Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
            ioe.printStackTrace();
        } finally {
            if (targetReader != null) {
                try {
                    targetReader.close();
                } catch (IOException ioe) {
                    Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
                    ioe.printStackTrace();
                }
            }
        }
        return regions;
    }

    /**
     * Reads floor.json the same way as loadRegions, then overwrites each floor's display name in
     * place. English culture gives the English name; otherwise the Myanmar name is used, passed
     * through unicodeToZawgyi when isUnicodeFontNeeded.
     */
    public static ArrayList loadFloors(Context ctx) {
        FloorModel floorModel = null;
        ArrayList<FloorModel> floor_list = new ArrayList<FloorModel>();
        Reader targetReader = null;
        try {

            //Load JSON from assets folder
            InputStream jsonStream = ctx.getResources().getAssets().open("floor.json");
            Gson gson = new Gson();
            targetReader = new InputStreamReader(jsonStream);
            floorModel = gson.fromJson(targetReader, FloorModel.class);
            if (floorModel != null) {
                floor_list = floorModel.getFloorArray();
                for (int i = 0; i < floor_list.size(); i++) {
                    // A new TinyDB is built on every pass of the loop to read the culture.
                    if(Utils.isEnglishCulture(new TinyDB(ctx))){
                        floor_list.get(i).setName(floor_list.get(i).getNameEn());
                    } else {
                        if (Utils.isUnicodeFontNeeded()) {
                            floor_list.get(i).setName(Utils.unicodeToZawgyi(floor_list.get(i).getNameMM()));
                        } else {
                            floor_list.get(i).setName(floor_list.get(i).getNameMM());
                        }
                    }
                }
            } else {
                Toast.makeText(ctx, "Json file is null", Toast.LENGTH_LONG).show();
            }

        } catch (IOException ioe) {
            Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
            ioe.printStackTrace();
        } finally {
            if (targetReader != null) {
                try {
                    targetReader.close();
                } catch (IOException ioe) {
                    Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
                    ioe.printStackTrace();
                }
            }
        }
        return floor_list;
    }

    /**
     * True only when every argument has at least one character. With no arguments it returns true,
     * and a null argument throws NullPointerException from length().
     */
    public static boolean allNonEmpty(String... strings) {
        for (String s : strings)
            if (s.length() <= 0)
                return false;
        return true;
    }

    /**
     * Reads rooms.json and sets each kept room's display name from the culture and font tests. It
     * converts with the caller's detector rather than building one per room. The flag and the id
     * decide how much of the list is kept.
     */
    public static ArrayList loadRoomList(Context ctx, TinyDB tinyDB, ZawgyiDetector androidZawgyiDetector, String flag, int regionOrTspId) {
        RoomModel roomModel = null;
        ArrayList<MmNameEnNameModel> roomList = new ArrayList<MmNameEnNameModel>();
        Reader targetReader = null;
        try {

            //Load JSON from assets folder
            InputStream jsonStream = ctx.getResources().getAssets().open("rooms.json");
            Gson gson = new Gson();
            targetReader = new InputStreamReader(jsonStream);
            roomModel = gson.fromJson(targetReader, RoomModel.class);
            if (roomModel != null) {
                // A "new" flag with id 3 or 4, or an "edit" flag with id 100 or 101, keeps only
                // the first eleven rooms, indices 0 to 10. Every other combination keeps the full
                // list. The flag comparison ignores case, so "NEW" matches too. The asset must
                // hold at least eleven rooms here, or get(i) throws IndexOutOfBoundsException.
                if ((flag.equalsIgnoreCase("new") && (regionOrTspId == 3 || regionOrTspId == 4)) || (flag.equalsIgnoreCase("edit") && (regionOrTspId == 100 || regionOrTspId == 101))) {
                    ArrayList<MmNameEnNameModel> allList = roomModel.getRoomArrayList();
                    for (int i = 0; i < 11; i++) {
                        roomList.add(allList.get(i)); //get from 0 to 10 remove others
                        if (Utils.isEnglishCulture(tinyDB)) {
                            roomList.get(i).setName(roomList.get(i).getNameEn());
                        } else {
                            // The Myanmar name is set first and is replaced by its converted form
                            // only when isUnicodeFontNeeded. The plain name therefore stays when
                            // the phone renders Unicode.
                            roomList.get(i).setName(roomList.get(i).getNameMM());
                            if (Utils.isUnicodeFontNeeded()) {
                                roomList.get(i).setName(Utils.unicodeToZawgyiWithDetector(androidZawgyiDetector, roomList.get(i).getNameMM()));
                            }
                        }
                    }
                } else {
                    roomList = roomModel.getRoomArrayList();
                    for (int i = 0; i < roomList.size(); i++) {
                        if (Utils.isEnglishCulture(tinyDB)) {
                            roomList.get(i).setName(roomList.get(i).getNameEn());
                        } else {
                            roomList.get(i).setName(roomList.get(i).getNameMM());
                            if (Utils.isUnicodeFontNeeded()) {
                                roomList.get(i).setName(Utils.unicodeToZawgyiWithDetector(androidZawgyiDetector, roomList.get(i).getNameMM()));
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(ctx, "Json file is null", Toast.LENGTH_LONG).show();
            }

        } catch (IOException ioe) {
            Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
            ioe.printStackTrace();
        } finally {
            if (targetReader != null) {
                try {
                    targetReader.close();
                } catch (IOException ioe) {
                    Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
                    ioe.printStackTrace();
                }
            }
        }
        return roomList;
    }

    /**
     * Reads category_type.json. For a wanted post, the first category is removed before names are
     * set, so every later entry moves up one position; an empty list would throw on remove(0).
     * Names follow the same English, Myanmar or converted rule as loadFloors.
     */
    public static ArrayList loadCategories(Context ctx, boolean isWantedPost) {
        CategoryModel categoryModel = null;
        ArrayList<CategoryModel> category_list = new ArrayList<CategoryModel>();
        Reader targetReader = null;
        try {

            //Load JSON from assets folder
            InputStream jsonStream = ctx.getResources().getAssets().open("category_type.json");
            Gson gson = new Gson();
            targetReader = new InputStreamReader(jsonStream);
            categoryModel = gson.fromJson(targetReader, CategoryModel.class);
            if (categoryModel != null) {
                category_list = categoryModel.getCategoryArrayList();
                if (isWantedPost) {
                    category_list.remove(0);
                }
                for (int i = 0; i < category_list.size(); i++) {
                    if(Utils.isEnglishCulture(new TinyDB(ctx))){
                        category_list.get(i).setName(category_list.get(i).getNameEn());
                    } else {
                        category_list.get(i).setName(category_list.get(i).getNameMM());
                        if (Utils.isUnicodeFontNeeded()) {
                            category_list.get(i).setName(Utils.unicodeToZawgyi(category_list.get(i).getNameMM()));
                        }
                    }
                }
            } else {
                Toast.makeText(ctx, "Json file is null", Toast.LENGTH_LONG).show();
            }

        } catch (IOException ioe) {
            Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
            ioe.printStackTrace();
        } finally {
            if (targetReader != null) {
                try {
                    targetReader.close();
                } catch (IOException ioe) {
                    Toast.makeText(ctx, "IOException in json file", Toast.LENGTH_LONG).show();
                    ioe.printStackTrace();
                }
            }
        }
        return category_list;
    }

    /**
     * Turns parsed regions into spinner items whose names are chosen by culture and font.
     * needDefaultValue puts a prompt item with id 0 first, and skipRegion leaves out the first
     * source region. For example, three regions with needDefaultValue true and skipRegion false
     * give four items: the prompt (id 0), region 0 with id 9999 instead of its own, and regions 1
     * and 2 with their own ids.
     */
    public static ArrayList buildRegionList(TinyDB tinyDB, ArrayList<RegionAndTspModel> mRegions, boolean needDefaultValue, boolean skipRegion) {
        int skip = 0;
        if(skipRegion){
            skip = 1;
        }

        ArrayList<RegionOrTspModel> regionsList = new ArrayList<RegionOrTspModel>();

        if (needDefaultValue) {
            // ADD DEFAULT VALUES IN SPINNER #########################################
            RegionOrTspModel default_item = new RegionOrTspModel();
            default_item.setId(0);
            if (Utils.isEnglishCulture(tinyDB)) {
                default_item.setName("Choose Division");
            } else {
                // The Myanmar prompt has two escape forms; the second replaces the first when
                // isUnicodeFontNeeded.
                default_item.setName("\u1010\u102d\u102f\u1004\u103a\u1038 \u104a \u1015\u103c\u100a\u103a\u1014\u101a\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b");
                if (Utils.isUnicodeFontNeeded()) {
                    default_item.setName("\u1010\u102d\u102f\u1004\u1039\u1038 \u104a \u103b\u1015\u100a\u1039\u1014\u101a\u1039 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b");
                }
            }
            regionsList.add(default_item);
            // END DEFAULT VALUES IN SPINNER ##############################################
        }


        for (int i = skip; i < mRegions.size(); i++) {

            RegionOrTspModel item = new RegionOrTspModel();

            // Only the first source region gets id 9999, and only when the prompt is present and
            // that region is not skipped. With skipRegion the loop starts at 1, so this case never
            // fires.
            if(needDefaultValue && i == 0) {
                item.setId(Integer.parseInt("9999"));
            } else {
                item.setId(mRegions.get(i).getId());
            }

            if (Utils.isEnglishCulture(tinyDB)) {
                item.setName(mRegions.get(i).getNameEn());
            } else {
                item.setName(mRegions.get(i).getNameMM());

                if (Utils.isUnicodeFontNeeded()) {
                    item.setName(Utils.unicodeToZawgyi(mRegions.get(i).getNameMM()));
                }
            }

            regionsList.add(item);
        }
        return regionsList;
    }

    /**
     * Finds the first region whose id equals regionId and turns its townships into spinner items.
     * It starts at township index 1 when skipRegion is set, and uses the same culture and font
     * rule as buildRegionList. If no region matches, the result is an empty list.
     */
    public static ArrayList getTownshipList(TinyDB tinyDB, ArrayList<RegionAndTspModel> mRegions, boolean getZawgyi, boolean skipRegion, int regionId) {
        int skip = 0;
        if(skipRegion){
            skip = 1;
        }
        ArrayList<RegionOrTspModel> tsp_list = new ArrayList<RegionOrTspModel>();

        for (int i = 0; i < mRegions.size(); i++) {

            if(regionId == mRegions.get(i).getId()){
                tsp_list = new ArrayList<RegionOrTspModel>(); // reset list for a data binding  to avoid wrong data
                for (int x = skip; x < mRegions.get(i).getTownships().size(); x++) {
                    RegionOrTspModel item = new RegionOrTspModel();
                    item.setId(mRegions.get(i).getTownships().get(x).getId());
                    if (Utils.isEnglishCulture(tinyDB)) {
                        item.setName(mRegions.get(i).getTownships().get(x).getNameEn());
                    } else {
                        item.setName(mRegions.get(i).getTownships().get(x).getNameMM());
                        if (Utils.isUnicodeFontNeeded()) {
                            item.setName(Utils.unicodeToZawgyi(mRegions.get(i).getTownships().get(x).getNameMM()));
                        }
                    }

                    tsp_list.add(item);
                }
                // Stops at the first match, so any later region with the same id is ignored.
                break;
            }
        }

        // With getZawgyi set and isUnicodeFontNeeded true, every name already chosen goes through
        // unicodeToZawgyi again, English names included.
        if(getZawgyi){
            if (Utils.isUnicodeFontNeeded()) {
                for (int x = 0; x < tsp_list.size(); x++) {
                    tsp_list.get(x).setName(Utils.unicodeToZawgyi(tsp_list.get(x).getName()));
                }
            }
        }


        return tsp_list;
    }

    /**
     * Builds a Retrofit service on the base API path without the user headers or English endpoint
     * suffix that createSyncPostService adds; failure reports are sent through it. Logging is off,
     * and the OkHttp client carries a CertificatePinner built for the site host.
     */
    public static SyncPostService createPlainSyncService(final TinyDB tinyDB) {

        OkHttpClient client = new OkHttpClient();

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        client.setCertificatePinner(certificatePinner);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/" + "apistable22596")
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        return restAdapter.create(SyncPostService.class);
    }

    /**
     * A service built before login therefore sends whatever credentials are stored when each call
     * goes out. The English endpoint suffix, by contrast, is fixed when the service is built, so a
     * change of culture needs a new service.
     */
    public static SyncPostService createSyncPostService(final TinyDB tinyDB) {

        // headers are read from TinyDB on every request
        final RequestInterceptor requestInterceptor = request -> {
            request.addHeader("user_id", String.valueOf(tinyDB.getInt("user_id")));
            request.addHeader("user_api_key", tinyDB.getString("user_api_key"));
        };

        OkHttpClient client = new OkHttpClient();

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        client.setCertificatePinner(certificatePinner);
        String apiEndPointWithVersion = "apistable22596";
        if(Utils.isEnglishCulture(tinyDB)){
            apiEndPointWithVersion = "apistable22596en";
        }
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/"+apiEndPointWithVersion)
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor)
                .build();
        return restAdapter.create(SyncPostService.class);
    }

    /**
     * Shows on the badge how many of the signed-in user's chat conversations are unread, through the
     * chat service's REST client as ChatboxActivity.markConversationAsRead makes it; none hides it.
     */
    public static void showUnreadChatCount(final Context c, TinyDB tinyDB, final TextView badge) {
        // Does nothing for a signed-out user, so the badge keeps its current visibility and text.
        if (!isLoggedIn(tinyDB)) return;
        // The client is pinned to the chat host from resources, the endpoint joins that host with
        // the API version resource, and every request carries the token resource as a Bearer
        // Authorization header.
        OkHttpClient client = new OkHttpClient();
        client.setCertificatePinner(new CertificatePinner.Builder().add(c.getString(R.string.talkjs_ssl)).build());
        new RestAdapter.Builder()
                .setEndpoint(c.getString(R.string.talkjs_ssl) + c.getString(R.string.talkjs_api_version))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(client))
                .setRequestInterceptor(request -> request.addHeader("Authorization", "Bearer " + c.getString(R.string.talkjs_v11_api_token)))
                .build().create(SyncPostService.class)
                .getTalkJSUnreadCount(c.getString(R.string.talkjs_app_id), String.valueOf(tinyDB.getInt("user_id")), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject result, Response response) {
                        // The unread count is the length of the response's data array; three
                        // entries show "3". A null body, or a body without data, counts as 0 and
                        // hides the badge.
                        int count = result != null && result.has("data") ? result.getAsJsonArray("data").size() : 0;
                        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        badge.setText(String.valueOf(count));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The badge stays hidden.
                    }
                });
    }

    /**
     * Any result other than ConnectionResult.SUCCESS selects the Huawei key. That includes a Play
     * services install that is missing, disabled or needs an update.
     */
    public static String getDefaultMobileKey(Context c) {
        String strDefaultMobileKey = "";
        final int isGSMAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(c);
        if (isGSMAvailable == ConnectionResult.SUCCESS) {
            strDefaultMobileKey = "default_mobile_v3";
        } else {
            strDefaultMobileKey = "default_mobile_v3_for_huawei";
        }
        return strDefaultMobileKey;
    }

    /**
     * Builds the chat identity from TinyDB: the user id, a display name derived from the stored
     * user name, the email, the stored profile picture or a default image, and the key from
     * getDefaultMobileKey.
     */
    public static TalkJSUser buildTalkJsUser(TinyDB tinyDB, Context c) {
        String userProfilePic = "https://www.listings.example/images/no_profile_picture_index_01.png";
        if (tinyDB.getString("profile_pic_link") != null && !tinyDB.getString("profile_pic_link").equals("")) {
            userProfilePic = tinyDB.getString("profile_pic_link");
        }
        String userNameToShowOnTalkJs = "";
        if (tinyDB.getString("user_name").indexOf("@") > 0 && tinyDB.getString("user_name").indexOf(".com") > 0) {
            String[] chopAt = tinyDB.getString("user_name").split("@");
            String onlyEmailName = chopAt[0];
            double halfLength = onlyEmailName.length() / 2.0f;
            int roundUp = (int) Math.round(halfLength);
            userNameToShowOnTalkJs = onlyEmailName.substring(0, roundUp); //x***
            userNameToShowOnTalkJs += "***";
        } else {
            // A user name made only of digits is replaced by the stored fb_user name when one
            // exists. Either name is converted to Unicode through zawgyiToUnicodeWithDetector,
            // because the chat identity is always sent in that form.
            if (TextUtils.isDigitsOnly(tinyDB.getString("user_name")) && tinyDB.getString("fb_user") != null && !tinyDB.getString("fb_user").equals("")) {
                userNameToShowOnTalkJs = Utils.zawgyiToUnicodeWithDetector(new ZawgyiDetector(), tinyDB.getString("fb_user"));
            } else {
                userNameToShowOnTalkJs = Utils.zawgyiToUnicodeWithDetector(new ZawgyiDetector(), tinyDB.getString("user_name")); //user name
            }
        }

        TalkJSUser user = new TalkJSUser(
                String.valueOf(tinyDB.getInt("user_id")),
                userNameToShowOnTalkJs,
                tinyDB.getString("user_email"),
                userProfilePic,
                null,
                getDefaultMobileKey(c)
        );
        return user;
    }

    public static String getCultureSuffix(TinyDB tinyDB) {
        if (isEnglishCulture(tinyDB)) {
            return "en";
        }
        return "";
    }

    /**
     * Login state is the stored boolean "log_in"; checkSessionExpired, handleSessionExpired and
     * showUnreadChatCount all gate on it.
     */
    public static boolean isLoggedIn(TinyDB tinyDB) {
        return tinyDB.getBoolean("log_in");
    }

    /**
     * True only for one fixed user id on a phone whose brand is exactly "Redmi" and whose release
     * is exactly "10". The comparisons are case-sensitive and exact, so "redmi" or "10.0" do not
     * match.
     */
    public static boolean isTargetUserOnRedmiAndroid10(TinyDB tinyDB) {
        return tinyDB.getInt("user_id") == 9850326 && Build.VERSION.RELEASE.equals("10") && Build.BRAND.equals("Redmi");
    }

    /**
     * Agency accounts that do not use the credit feature post without a credit limit.
     */
    public static boolean hasUnlimitedCredit(TinyDB tinyDB) {
        return tinyDB.getBoolean("is_agent") && !tinyDB.getBoolean("usingCreditFeature");
    }

    /**
     * Opens the dashboard on top of the current activity without finishing it and without adding
     * intent flags.
     */
    public static void openMenu(Activity activity) {
        activity.startActivity(new Intent(activity, DashboardActivity.class));
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    /**
     * Returns the toast without showing it, so the caller must call show(). The message goes
     * through Html.fromHtml and is flattened to a plain string, so tags disappear and any styling
     * they carried is lost. The Unicode form is set first and is replaced by the Zawgyi form when
     * isUnicodeFontNeeded.
     */
    public static ZgToast buildToast(Context context, String message, boolean isLongDuration, int position) {
        ZgToast t = new ZgToast(context);
        t.setDefaultStyle();
        t.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(message)).toString());
        if (Utils.isUnicodeFontNeeded()) {
            t.setMessage(Html.fromHtml(Utils.unicodeToZawgyi(message)).toString());
        }
        if (isLongDuration) {
            t.setDuration(Toast.LENGTH_LONG);
        } else {
            t.setDuration(Toast.LENGTH_SHORT);
        }
        // 1 = top, 2 = center, anything else = bottom
        if (position == 1) {
            t.setGravity(Gravity.TOP, 0, 0);
        } else if (position == 2) {
            t.setGravity(Gravity.CENTER, 0, 0);
        } else {
            t.setGravity(Gravity.BOTTOM, 0, 0);
        }
        return t;
    }

    /**
     * Shows one long, centered toast for a failed API call. When the failure is not a plain
     * connectivity problem, it also posts a ServerFailedResponse report. The message tests run in
     * order and the first match wins, so the HTTP status is checked only when the exception
     * message matches none of the listed phrases.
     */
    public static void handleRetrofitError(final Context ctx, RetrofitError error, String screenName, JsonObject userInput) {
         if (ctx == null) {
             return ;
         }
         TinyDB tinyDB = new TinyDB(ctx);

         String errorMsg = "";
         String errorStatus = "0";
         boolean isNeedSendReport = true;
         // The null-message case and the next four phrases clear isNeedSendReport, so the user
         // sees a retry text and nothing is reported. The three phrases after them (JSON syntax,
         // reset, refused) still send a report.
         if (error.getMessage() == null) {
             errorMsg = "Please try again. Connection lost.";
             isNeedSendReport = false;
         } else if (error.getMessage().contains("Connection timed out")) {
             errorMsg = "Please try again. Connection timed out.";
             isNeedSendReport = false;
         } else if (error.getMessage().contains("Network is unreachable")) {
             errorMsg = "Please try again.Network is unreachable.";
             isNeedSendReport = false;
         } else if (error.getMessage().contains("Unable to resolve host")) {
             errorMsg = "No Internet Connection.";
             isNeedSendReport = false;
         } else if (error.getMessage().contains("No route to host") || error.getMessage().contains("Host unreachable")) {
             errorMsg = "Please try again later.No Internet Connection.";
             isNeedSendReport = false;
         } else if (error.getMessage().contains("JsonSyntaxException")) {
             errorMsg = "Please try again later.Wrong Json Data Format.";
         } else if (error.getMessage().contains("Connection reset by peer")) {
             errorMsg = "Please try again.Poor Connection";
         } else if (error.getMessage().contains("Connection refused")) {
             errorMsg = "Please try again later.Connection timed out.";
         } else if (error.getResponse() != null) {
             errorStatus = error.getResponse().getStatus()+"";
             if (error.getResponse().getStatus() == 200) {
                 errorMsg = "Something Went Wrong";
             } else if (error.getResponse().getStatus() == 204) {
                 errorMsg = "No Content";
             } else if (error.getResponse().getStatus() == 400) {
                 errorMsg = "Bad Request";
             } else if (error.getResponse().getStatus() == 414) {
                 errorMsg = "Request-URI Too Long";
             } else if (error.getResponse().getStatus() == 404) {
                 errorMsg = "Page Not Found";
             } else if (error.getResponse().getStatus() == 408) {
                 errorMsg = "Please try again. Request timed out.";
             } else if (error.getResponse().getStatus() == 500) {
                 errorMsg = "500 Internal Server Error";
             } else if (error.getResponse().getStatus() == 502  || error.getResponse().getStatus() == 503  || error.getResponse().getStatus() == 504 ) {
                 errorMsg = "Please try again later.Service Temporarily Unavailable";
             } else {
                 errorMsg = errorStatus+" : Something Went Wrong.";
             }
         } else {
             if (Utils.isEnglishCulture(tinyDB)) {
                 errorMsg = ctx.getString(R.string.failed_api_response_en);
             } else {
                 errorMsg = ctx.getString(R.string.failed_api_response_mm);
             }
         }

         String apiUrl = "";
         if (error.getUrl() != null) {
             apiUrl = error.getUrl();
         }

         // The report carries the raw exception message, not the friendlier text shown to the
         // user.
         String respMsg = "Response Message is null";
         if (error.getMessage() != null) {
             respMsg = error.getMessage();
         }

         final ServerFailedResponse failedResponse = new ServerFailedResponse();
         failedResponse.setUserId(String.valueOf(tinyDB.getInt("user_id")));
         failedResponse.setPhoneBrand(Build.BRAND);
         failedResponse.setPhoneModel(Build.MODEL); // Device model
         failedResponse.setPhoneVersion(android.os.Build.VERSION.RELEASE);
         // The app version is the same literal as in reportFailedResponse; it is not read from the
         // package.
         failedResponse.setAppVersion("5.8.1");
         failedResponse.setApiUrl(apiUrl);
         failedResponse.setErrorStatus(errorStatus);
         failedResponse.setErrorMsg(respMsg);
         failedResponse.setScreenName(screenName);
         // An empty or absent culture is reported as "myanmar".
         if (tinyDB.getString("current_culture") != null && !tinyDB.getString("current_culture").equals("")) {
             failedResponse.setLanguage(tinyDB.getString("current_culture"));
         } else {
             failedResponse.setLanguage("myanmar");
         }
         failedResponse.setUserInput(userInput);

         ZgToast t = new ZgToast(ctx);
         t.setDefaultStyle();
         t.setMessage(errorMsg);
         // Only reportable failures get the accent text colour.
         if (isNeedSendReport) {
             t.setAccentTextColor();
         }
         t.setDuration(Toast.LENGTH_LONG);
         t.setGravity(Gravity.CENTER, 0, 0);
         t.show();

         // The report goes through createPlainSyncService, which sends no user headers; the user
         // id travels inside the report body instead.
         if (isNeedSendReport) {
             final SyncPostService syncPostService = createPlainSyncService(tinyDB);
             syncPostService.sendFailedResponse(failedResponse, new Callback<MessageResponse>() {
                 @Override
                 public void success(MessageResponse postResponse, Response response) {
                     // A reply with error 1 means the server did not store the report, and it is
                     // logged. In failure, statuses 408, 502, 503 and 504 are logged, and so are
                     // certificate path errors; every other outcome is dropped.
                     if (postResponse.getError() != null && postResponse.getError() == 1) {
                         JsonObject logData = new JsonObject();
                         logData.addProperty("status", "err_status=" + postResponse.getError());
                         logData.addProperty("failedResponse", failedResponse.toString());
                         Utils.logServerFailure(ctx, logData, failedResponse.getUserId());
                     }
                 }

                 @Override
                 public void failure(RetrofitError error) {
                     // Timeout and gateway statuses return right after logging, so the certificate
                     // check below is never reached for them.
                     if (error.getResponse() != null && (error.getResponse().getStatus() == 408 ||
                         error.getResponse().getStatus() == 502 ||
                         error.getResponse().getStatus() == 503 ||
                         error.getResponse().getStatus() == 504)) {
                         JsonObject logData = new JsonObject();
                         logData.addProperty("status", error.getResponse().getStatus());
                         logData.addProperty("failedResponse", failedResponse.toString());
                         Utils.logServerFailure(ctx, logData, failedResponse.getUserId());
                         return;
                     }
                     if (error.getMessage() != null && error.getMessage().contains("CertPathValidatorException")) {
                         JsonObject logData = new JsonObject();
                         logData.addProperty("status", "0");
                         logData.addProperty("failedResponse", failedResponse.toString());
                         Utils.logServerFailure(ctx, logData, failedResponse.getUserId());
                     }
                 }
             });
         }

    }


    /**
     * Shows HTML text in a dialog titled with msg_whats_new_title; the text is selectable.
     * Wrapping the text in a ScrollView lets long content go beyond the dialog height.
     */
    public static void showTextDialog(final Context context, final String rawString) {

        ZawgyiTextViewWithBold tv = new ZawgyiTextViewWithBold(context);
        tv.setTextIsSelectable(true);
        tv.setText(Html.fromHtml(Utils.zawgyiToUnicode(rawString)));
        if (Utils.isUnicodeFontNeeded()) {
            tv.setText(Html.fromHtml(Utils.unicodeToZawgyi(rawString)));
        }
        ScrollView sv = new ScrollView(context);
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sv.setLayoutParams(layout);
        sv.addView(tv);

        tv.setPadding(
                context.getResources().getDimensionPixelOffset(R.dimen.space_16sp),
                context.getResources().getDimensionPixelOffset(R.dimen.space_16sp),
                context.getResources().getDimensionPixelOffset(R.dimen.space_16sp),
                context.getResources().getDimensionPixelOffset(R.dimen.space_16sp)
        );
        tv.setTextColor(context.getResources().getColor(R.color.colorBlack));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
        alertDialog.setView(sv);
        alertDialog.setTitle(context.getString(R.string.msg_whats_new_title));
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        // AlertDialog creates its buttons during show(), so the button colour can only be set
        // after that call; getButton returns null before it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorDialogTextColor));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch, so the OK button, which
     * dismisses on its own, is the only way to close it. The message passes through toDisplayText
     * and is rendered as HTML.
     */
    public static void showMessageDialog(Context c, String message) {
        String msgToShow = Utils.toDisplayText(message);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
        alertbox.setMessage(Html.fromHtml(msgToShow))
                .setCancelable(false)
                .setPositiveButton("ok", (dialog, which) -> {
                })
                .show();
    }

    /**
     * Converts the text the same way buildToast does but without HTML handling, then shows the
     * toast centered at once.
     */
    public static void showToast(final Context context, String msg) {
        String msgToShow = Utils.zawgyiToUnicode(msg);
        if (Utils.isUnicodeFontNeeded()) {
            msgToShow = Utils.unicodeToZawgyi(msg);
        }
        ZgToast t = new ZgToast(context);
        t.setDefaultStyle();
        t.setMessage(msgToShow);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }


    /**
     * Returns without sending when there is no context or no network, so events raised offline are
     * dropped, not queued. Otherwise the listing and action ids go into TrackingParams and a new
     * TrackingTask runs with them.
     */
    public static void sendTrackingEvent(final Context context, final TinyDB tinyDB, int listingId, int actionId) {
        if (context == null) {
            return ;
        }

        if (!NetService.isNetworkAvailable(context)) {
            return;
        }

        TrackingParams trackingParams = new TrackingParams(tinyDB, listingId, actionId);
        new TrackingTask().execute(trackingParams);
    }

    /**
     * Unlike createSyncPostService, this copies the user id and key once, when this method runs.
     * This client has no certificate pinner and no English suffix. A null stored key becomes the
     * text "null" through String.valueOf. The reply goes to the caller's callback unchanged.
     */
    public static void addFavorite(final Context ctx, String listingType,String currentCulture,String listingId, Callback webViewResponseCallback) {
        TinyDB tinyDb = new TinyDB(ctx);

        OkHttpClient client = new OkHttpClient(); //OkHttpClient
        final String user_id = String.valueOf(tinyDb.getInt("user_id"));
        final String user_api_key = String.valueOf(tinyDb.getString("user_api_key"));
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(client)) //OkClient
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("user_id", user_id);
                        request.addHeader("user_api_key", user_api_key);
                    }
                })
                .build();

        SyncPostService syncPostService = restAdapter.create(SyncPostService.class);
        syncPostService.addFavorite(listingId, listingType,currentCulture, webViewResponseCallback);
    }


    /**
     * Checks the posting quota before opening PostActivity. Offline, it only shows the caller's
     * errorMsg as a toast. Online, a progress dialog covers the request and is dismissed first in
     * both callbacks. The response then leads to one outcome: session expiry, the post screen, a
     * quota-limit dialog, or an error toast.
     */
    public static void checkPostQuota(final Context c, final SyncPostService ss, final TinyDB tinyDB, String errorMsg, final int tabIndex) {
        if (NetService.isNetworkAvailable(c)) {
            final ProgressDialog dialog = new ProgressDialog(c);
            dialog.setMessage("Waiting...");
            dialog.show();
            ss.quotaCheck(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject quotaCheckResponse, Response response) {
                    dialog.dismiss();
                    if (quotaCheckResponse != null) {
                        // An error value of 401 means the session has ended. handleSessionExpired
                        // clears the login, and nothing else in this callback runs.
                        if (quotaCheckResponse.get("error") != null) {
                            if (quotaCheckResponse.get("error").getAsInt() == 401) {
                                Utils.handleSessionExpired(c, tinyDB);
                                return;
                            }
                        }
                        // Tabs 3 and 4 with a non-empty wanted_listing_range_str go straight to
                        // PostActivity and skip the success and quota checks below. The English
                        // range text is used when the culture is English and that field is
                        // present.
                        if (tabIndex == 3 || tabIndex == 4) {
                            if (quotaCheckResponse.get("wanted_listing_range_str") != null && !quotaCheckResponse.get("wanted_listing_range_str").getAsString().equals("")) {
                                Intent intent = new Intent(c, PostActivity.class);
                                intent.putExtra("tabIndex", tabIndex);
                                intent.putExtra("contact", quotaCheckResponse.get("contact").getAsString());

                                if(Utils.isEnglishCulture(tinyDB)){
                                    if (quotaCheckResponse.get("wanted_listing_range_str_en") != null) {
                                        intent.putExtra("wanted_listing_range_str", quotaCheckResponse.get("wanted_listing_range_str_en").getAsString());
                                    } else {
                                        intent.putExtra("wanted_listing_range_str", quotaCheckResponse.get("wanted_listing_range_str").getAsString());
                                    }
                                } else {
                                    intent.putExtra("wanted_listing_range_str", quotaCheckResponse.get("wanted_listing_range_str").getAsString());
                                }

                                c.startActivity(intent);
                                return;
                            }
                        }



                        // With success 1, reaching the limit shows a contact dialog and sends a
                        // report. Otherwise PostActivity opens with the tab, the contact and, when
                        // present, the range text in the user's language.
                        if (quotaCheckResponse.get("success").getAsInt() == 1) {
                            if (quotaCheckResponse.get("quota_limit_reach").getAsBoolean()) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(c, android.R.style.Theme_Holo_Light_Dialog);
                                ZawgyiTextViewWithBold tvTitle = new ZawgyiTextViewWithBold(c);
                                tvTitle.setText(c.getString(R.string.msg_whats_new_title));
                                tvTitle.setTextColor(c.getResources().getColor(R.color.colorBlack));

                                tvTitle.setPadding(
                                        c.getResources().getDimensionPixelOffset(R.dimen.space_16sp),
                                        c.getResources().getDimensionPixelOffset(R.dimen.space_16sp),
                                        c.getResources().getDimensionPixelOffset(R.dimen.space_16sp),
                                        c.getResources().getDimensionPixelOffset(R.dimen.space_16sp)
                                );
                                dialogBuilder.setCustomTitle(tvTitle);

                                ZawgyiTextViewWithBold textView = new ZawgyiTextViewWithBold(c);
                                // Fixed contact numbers are appended to the server's quota
                                // message, and Linkify turns them into tappable phone links.
                                textView.setText(quotaCheckResponse.get("quota_msg").getAsString() + "\n +959000000001 , +959000000002 , +959000000003 , +959000000004 , +959000000005");
                                Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
                                textView.setPadding(16, 16, 16, 16);
                                textView.setTextColor(c.getResources().getColor(R.color.colorDialogTextColor));

                                dialogBuilder.setView(textView);
                                dialogBuilder.setPositiveButton("OK", (dialog12, which) -> dialog12.dismiss());
                                AlertDialog alertDialog = dialogBuilder.create();
                                alertDialog.show();

                                // The title divider has no public id, so it is looked up by
                                // resource name. When the theme has no divider, the view is null
                                // and recolouring is skipped.
                                int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                                View divider = alertDialog.findViewById(dividerId);
                                if (divider != null) {
                                    divider.setBackgroundColor(c.getResources().getColor(R.color.colorBlack));
                                }

                                // Button and window styling run after show(), because show()
                                // creates those views.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(c, R.color.md_primary_background_selected)));
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(c.getResources().getColor(R.color.colorBlack));
                                alertDialog.getWindow().getDecorView().setBackgroundColor(c.getResources().getColor(android.R.color.transparent));

                                JsonObject serverResponseJsonObject = new JsonObject();
                                serverResponseJsonObject.addProperty("serverResponseData", quotaCheckResponse.toString());
                                // Reaching the limit is reported with isStartActivity false, so
                                // reportFailedResponse adds no second toast.
                                Utils.reportFailedResponse(c, "Click Post Ad : QuotaCheck", "Reach Quota Limit", false, serverResponseJsonObject, response.getUrl());

                            } else {
                                if (!quotaCheckResponse.get("quota_limit_reach").getAsBoolean()) {
                                    Intent intent = new Intent(c, PostActivity.class);
                                    intent.putExtra("tabIndex", tabIndex);
                                    intent.putExtra("contact", quotaCheckResponse.get("contact").getAsString());

                                    if (quotaCheckResponse.get("wanted_listing_range_str") != null && !quotaCheckResponse.get("wanted_listing_range_str").getAsString().equals("")) {
                                        if (Utils.isEnglishCulture(tinyDB) && quotaCheckResponse.get("wanted_listing_range_str_en") != null) {
                                            intent.putExtra("wanted_listing_range_str", quotaCheckResponse.get("wanted_listing_range_str_en").getAsString());
                                        } else {
                                            intent.putExtra("wanted_listing_range_str", quotaCheckResponse.get("wanted_listing_range_str").getAsString());
                                        }
                                    }

                                    c.startActivity(intent);
                                } else {
                                    Utils.showToast(c, "No value for Package Listing Limit");
                                }
                            }
                        } else {

                            // Any other reply: error 1 shows the server's error_msg, converted to
                            // Unicode and stripped of HTML, and reports it. Every other reply
                            // shows the localized generic failure text without a report.
                            if (quotaCheckResponse.get("error").getAsInt() == 1) {
                                ZgToast t = new ZgToast(c);
                                t.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(quotaCheckResponse.get("error_msg").getAsString()))));
                                t.setDefaultStyle();
                                t.show();
                                JsonObject serverResponseJsonObject = new JsonObject();
                                serverResponseJsonObject.addProperty("serverResponseData", quotaCheckResponse.toString());
                                Utils.reportFailedResponse(c, "Click Post Ad : QuotaCheck", quotaCheckResponse.get("error_msg").getAsString(), false, serverResponseJsonObject, response.getUrl());
                            } else {
                                ZgToast t = new ZgToast(c);
                                t.setDefaultStyle();
                                if (Utils.isEnglishCulture(tinyDB)) {
                                    t.setMessage(c.getResources().getString(R.string.something_went_wrong_en));
                                } else {
                                    t.setMessage(c.getResources().getString(R.string.something_went_wrong_mm));
                                }
                                t.show();
                            }

                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                    // Call failures go to handleRetrofitError with the tab index in the screen
                    // name, for example "DashboardActivity : Get Quota Check : 3".
                    Utils.handleRetrofitError(c, error, "DashboardActivity : Get Quota Check : "+tabIndex, new JsonObject());
                }
            });

        } else {
            ZgToast t = new ZgToast(c);
            t.setDefaultStyle();
            t.setMessage(errorMsg);
            t.show();
        }

    }

    /**
     * Opens OwnPostActivity with the section name in the FROM extra. The listed content sections
     * open even offline. Any other value needs a network connection; without one, a localized
     * no-internet toast is shown instead. A null context returns without doing anything.
     */
    public static void openOwnPosts(Context ctx, String string_from) {
        if (ctx == null) {
            return ;
        }

        if (NetService.isNetworkAvailable(ctx) ||
                string_from.equals("propertyNews") ||
                string_from.equals("propertyKnowledge") ||
                string_from.equals("propertyQA") ||
                string_from.equals("propertyIntro") ||
                string_from.equals("propertyInterview") ||
                string_from.equals("propertyFengShui") ||
                string_from.equals("propertyCartoon") ||
                string_from.equals("propertyBook") ||
                string_from.equals("propertyDecoration") ||
                string_from.equals("celebrityInterview") ||
                string_from.equals("propertyLaws") ||
                string_from.equals("propertyEvents") ||
                string_from.equals("testimonial") ||
                string_from.equals("places")) {
            Intent intent = new Intent(ctx, OwnPostActivity.class);
            intent.putExtra("FROM", string_from);
            ctx.startActivity(intent);
        } else {
            ZgToast t = new ZgToast(ctx);
            t.setDefaultStyle();
            if (Utils.isEnglishCulture(new TinyDB(ctx))) {
                t.setMessage(ctx.getString(R.string.no_internet_connection_msg_en));
            } else {
                t.setMessage(ctx.getString(R.string.no_internet_connection_msg_mm));
            }
            t.show();
        }


    }

    /**
     * Fetches the server's version message behind a progress dialog. It uses the base endpoint
     * with no headers and no pinner. The success and error fields are checked separately, so a
     * reply with both set to 1 shows both dialogs, one after the other.
     */
    public static void checkAppVersion(final Context c) {
        final ProgressDialog mProgressDialog = new ProgressDialog(c);
        mProgressDialog.setMessage("Waiting");
        mProgressDialog.show();
        OkHttpClient client = new OkHttpClient(); //OkHttpClient
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setClient(new OkClient(client)) //OkClient
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        restAdapter.create(SyncPostService.class)
            .getAppVersion(new Callback<JsonObject>() {
                @Override
                public void success(final JsonObject getAppVersionResponse, Response response) {
                    if (c == null) {
                        return ;
                    }

                    mProgressDialog.dismiss();
                    if (getAppVersionResponse != null) {

                        if (getAppVersionResponse.get("success").getAsInt() == 1) {
                            View viewLastVersion = LayoutInflater.from(c).inflate(R.layout.dialog_layout_last_version, null);
                            final AppCompatTextView tv_title  = (AppCompatTextView) viewLastVersion.findViewById(R.id.tv_title);
                            final AppCompatTextView tv_message  = (AppCompatTextView) viewLastVersion.findViewById(R.id.tv_message);
                            tv_title.setText(c.getResources().getString(R.string.login_info_header));
                            // success_msg is rendered as HTML in the message view of the custom
                            // last-version layout.
                            tv_message.setText(Html.fromHtml(getAppVersionResponse.get("success_msg").getAsString()));

                            AlertDialog validate_plugin_dialog = new AlertDialog.Builder(c, android.R.style.Theme_Holo_Light_Dialog)
                                    .setView(viewLastVersion)
                                    .setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss())
                                    .create();

                            validate_plugin_dialog.show();
                            validate_plugin_dialog.getWindow().getDecorView().setBackgroundColor(c.getResources().getColor(android.R.color.transparent));
                        }

                        if (getAppVersionResponse.get("error").getAsInt() == 1) {
                            Utils.showMessageDialog(c, getAppVersionResponse.get("error_msg").getAsString());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (c == null) {
                        return ;
                    }
                    mProgressDialog.dismiss();
                    Utils.handleRetrofitError(c, error, "Get App Version - when click item in nav drawer", new JsonObject());
                }
            });
    }


    /**
     * Reports a missing messages database first. Then it creates an empty database file at the
     * same path and closes it at once. No tables are created here.
     */
    public static void ensureMessagesDb(Context c, String screen_name) {
        File messageDB = new File("data/data/com.peltebex.peltebex/messagesDB");
        if(!messageDB.exists()) {
            Utils.reportFailedResponse(c, screen_name, "DB does not exist",  false, new JsonObject(), "");
            //create if not exists
            SQLiteDatabase.openDatabase("data/data/com.peltebex.peltebex/messagesDB", null, SQLiteDatabase.CREATE_IF_NECESSARY).close();
        }
    }

    /**
     * Any stored culture containing "en" counts as English: "en" and "english" give true, and
     * "myanmar" gives false. A null culture value would throw from contains.
     */
    public static boolean isEnglishCulture(TinyDB tinyDB) {
        if(tinyDB.getString("current_culture").contains("en")){
            return true;
        }

        return false;
    }

    /**
     * Probes the session with getNormalUserName only to read its error field. A 401 ends the
     * session through handleSessionExpired. A network failure is ignored, so the user stays signed
     * in. Signed-out users make no request at all.
     */
    public static void checkSessionExpired(SyncPostService ss, final Context ctx, final TinyDB tinyDB) {
        if (isLoggedIn(tinyDB)) {
            // Check error session expired
            ss.getNormalUserName(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject normalUserNameResponse, Response response) {
                    if (normalUserNameResponse != null) {
                        if (normalUserNameResponse.get("error") != null) {
                            if (normalUserNameResponse.get("error").getAsInt() == 401) {
                                Utils.handleSessionExpired(ctx, tinyDB);
                                return;
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Does nothing when the user is already signed out.
     */
    public static void handleSessionExpired(Context c, final TinyDB tinyDB) {
        if (isLoggedIn(tinyDB)) {
            final String session_expired_message = c.getString(R.string.session_expire);
            // The message language is chosen before clearKeepingAppState runs, so it follows the
            // culture in effect when the session expired.
            String greeting_msg = session_expired_message;
            if(isEnglishCulture(tinyDB)){
                greeting_msg = c.getString(R.string.session_expire_en);
            }
            tinyDB.clearKeepingAppState();
            // Written after the clear, so the clear cannot erase it.
            tinyDB.putBoolean("navigation_drawer_learned", true);
            Utils.showToast(c, greeting_msg);

            // Only an Activity context navigates. ItemListActivity opens with session_expired set
            // to true, a custom transition is applied, and the current activity finishes. Any
            // other context gets only the toast.
            if (c instanceof Activity) {
                Activity activity = (Activity) c;
                Intent mainItemList = new Intent(c, ItemListActivity.class);
                mainItemList.putExtra("session_expired", true);
                activity.startActivity(mainItemList);
                activity.overridePendingTransition(2130772013, 2130772014);
                activity.finish();
            }
        }

    }

    /**
     * Builds the same kind of ServerFailedResponse as handleRetrofitError, for failures that have
     * no HTTP status. An empty apiUrl becomes the site root, and an empty culture is reported as
     * "myanmar". With isStartActivity set, a generic accent-coloured toast is shown before the
     * report is sent.
     */
    public static void reportFailedResponse(final Context c, String screenName, String errorMsg,  boolean isStartActivity, JsonObject userInput, String apiUrl) {
        TinyDB tinyDB = new TinyDB(c);
        final ServerFailedResponse failedResponse = new ServerFailedResponse();
        failedResponse.setUserId(String.valueOf(tinyDB.getInt("user_id")));
        failedResponse.setPhoneBrand(Build.BRAND);
        failedResponse.setPhoneModel(Build.MODEL);
        failedResponse.setPhoneVersion(Build.VERSION.RELEASE);
        failedResponse.setAppVersion("5.8.1");
        if(apiUrl.equals("")){
            failedResponse.setApiUrl("https://www.listings.example/");
        } else {
            failedResponse.setApiUrl(apiUrl);
        }

        failedResponse.setErrorStatus("0"); // we don't have error status so we set 0
        failedResponse.setErrorMsg(errorMsg);
        failedResponse.setScreenName(screenName);
        if (tinyDB.getString("current_culture") != null && !tinyDB.getString("current_culture").equals("")) {
            failedResponse.setLanguage(tinyDB.getString("current_culture"));
        } else {
            failedResponse.setLanguage("myanmar");
        }
        failedResponse.setUserInput(userInput);

        final SyncPostService syncPostService = createPlainSyncService(tinyDB);
        if (isStartActivity) {
            ZgToast t = new ZgToast(c);
            t.setDefaultStyle();
            t.setMessage("Please try again later.Something went wrong.");
            t.setAccentTextColor();
            t.setDuration(Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }

        // The result of the send is handled by the same rules as the report callback in
        // handleRetrofitError: error 1, the statuses 408, 502, 503 and 504, and certificate path
        // errors are logged, and everything else is dropped.
        syncPostService.sendFailedResponse(failedResponse, new Callback<MessageResponse>() {
            @Override
            public void success(MessageResponse postResponse, Response response)
            {
                if (postResponse.getError() != null && postResponse.getError() == 1) {
                    JsonObject logData = new JsonObject();
                    logData.addProperty("status", "err_status=" + postResponse.getError());
                    logData.addProperty("failedResponse", failedResponse.toString());
                    Utils.logServerFailure(c, logData, failedResponse.getUserId());
                }
            }
            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null && (error.getResponse().getStatus() == 408 ||
                    error.getResponse().getStatus() == 502 ||
                    error.getResponse().getStatus() == 503 ||
                    error.getResponse().getStatus() == 504)) {
                    JsonObject logData = new JsonObject();
                    logData.addProperty("status", error.getResponse().getStatus());
                    logData.addProperty("failedResponse", failedResponse.toString());
                    Utils.logServerFailure(c, logData, failedResponse.getUserId());
                    return;
                }
                if (error.getMessage() != null && error.getMessage().contains("CertPathValidatorException")) {
                    JsonObject logData = new JsonObject();
                    logData.addProperty("status", "0");
                    logData.addProperty("failedResponse", failedResponse.toString());
                    Utils.logServerFailure(c, logData, failedResponse.getUserId());
                }
            }
        });
    }

    /**
     * Looks the table up in sqlite_master using a bound name. It then reads the column names from
     * a select on the table, which works even when the table has no rows. A null or empty
     * columnName lets table existence alone decide. For example, adsTable with a type column and
     * columnName "type" is left alone. With columnName "priority", it reports "Not Found", drops
     * the table with its rows, and recreates the six-column layout.
     */
    public static void ensureTableColumn(Context ctx, SQLiteDatabase db, String tableName, String columnName) {
        // Drops and recreates the table when it or the given column is missing
        boolean isTableExisted = false;
        boolean isColumnExisted = false;
        Cursor cursor = null;
        if (columnName == null) {
            columnName = ""; // prevent to throw null pointer crash
        }
        try {
            cursor = db.rawQuery("select * from sqlite_master where type='table' and name = ?", new String[]{tableName});
            // moveToFirst is true only when sqlite_master has a row for this table, and the column
            // flag starts out equal to it.
            isTableExisted = cursor != null && cursor.moveToFirst();
            isColumnExisted = isTableExisted;

            if (isTableExisted && !columnName.equals("")) {
                Cursor columnCursor = db.rawQuery("select * from " + tableName, null);
                if (columnCursor != null && columnCursor.getColumnCount() > 0) {
                    isColumnExisted = false;
                    for (int i = 0; i < columnCursor.getColumnCount(); i++) {
                        if (columnName.equals(columnCursor.getColumnName(i))) {
                            isColumnExisted = true;
                            break;
                        }
                        isTableExisted = false;
                    }
                }
                if (columnCursor != null) {
                    columnCursor.close();
                }
            }
        } catch (Exception e) {
            // On a query error, the column flag falls back to the table flag and the exception
            // message is reported with screen name "Ads".
            isColumnExisted = isTableExisted;
            Utils.reportFailedResponse(ctx, "Ads", e.getMessage(), false, new JsonObject(), "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            // Only adsTable and notimsg have a create statement. Any other name that fails the
            // check is dropped and not recreated.
            if (!isColumnExisted) {
                JsonObject userInput = new JsonObject();
                userInput.addProperty("tableName", tableName);
                userInput.addProperty("columnName", columnName);
                Utils.reportFailedResponse(ctx, "Ads", "Not Found", false, userInput, "");

                db.execSQL("DROP TABLE IF EXISTS " + tableName);
                if (tableName.equals("adsTable")) {
                    db.execSQL("create table if not exists adsTable(id integer PRIMARY KEY AUTOINCREMENT,name text,adsID text,image BLOB,targetUrl text,type text)");
                } else if (tableName.equals("notimsg")) {
                    db.execSQL("create table if not exists notimsg(id integer PRIMARY KEY AUTOINCREMENT,msg text,url text,long_message text,imageURL text,download text)");
                }
            }
        }
    }

    /**
     * Returns the product of two numeric strings as text. It returns "" when either string fails
     * to parse (null included), or when the product is not above 0 and at most Integer.MAX_VALUE.
     * Whole products print without decimals; others print with two rounded decimals in US format.
     * "2.5" times "4" gives "10", "1.5" times "0.5" gives "0.75", and "3" times "0.333" gives
     * 0.999, shown as "1.00".
     */
    public static String multiplyToString(String x, String y){
        try {
            double xD = Double.parseDouble(x);
            double yD = Double.parseDouble(y);
            double totalD =xD*yD;
            int compareValue = Integer.MAX_VALUE;
            if (xD > 0 && xD <= compareValue && yD > 0) {
                int yComparison = Double.compare(yD, compareValue);
            }

            if ( totalD > 0 && (((double) totalD) <= compareValue) ) {
                if (totalD % 1 == 0) {  //equal to integer, may exact 9,10,8.0
                    return String.valueOf((int)totalD);
                } else { //like 9.5 0.75
                    return String.format(Locale.US, "%.2f", totalD);
                }
            }
        } catch (Exception e) {
            // not catching exception here
        }
        return "";
    }

    /**
     * Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values outside the
     * int range clamp to its limits.
     */
    public static int toInt(double value) {
        return (int)value;
    }

    /**
     * Rounds half up for positive values. For example, 10 dp at density 2.625 is 26.25; adding 0.5
     * gives 26.75, which truncates to 26.
     */
    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int)((dp * density) + 0.5);
    }

    /**
     * Searches the items in order by item id. It returns 0 both for a match at the first position
     * and for no match, so an unknown id selects the first entry. The three finders below follow
     * the same rule.
     */
    public static int findRegionTspPosition(RegionTspAdapter regionTspAdapter, int region_id) {
        int index = 0;

        for (int i = 0; i < regionTspAdapter.getCount(); i++) {
            if (region_id == regionTspAdapter.getItemId(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int findCategoryPosition(CategoryAdapter categoryAdapter, int categoryId) {
        int index = 0;

        for (int i = 0; i < categoryAdapter.getCount(); i++) {
            if (categoryId == categoryAdapter.getItemId(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int findFloorPosition(FloorAdapter floorAdapter, int floorId) {
        int index = 0;

        for (int i = 0; i < floorAdapter.getCount(); i++) {
            if (floorId == floorAdapter.getItemId(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int findMmNameEnNamePosition(MmNameEnNameAdapter mmNameEnNameAdapter, int roomId) {
        int index = 0;

        for (int i = 0; i < mmNameEnNameAdapter.getCount(); i++) {
            if (roomId == mmNameEnNameAdapter.getItemId(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Converts the name with toDisplayText and sets all of it to 15 density-independent pixels;
     * the true argument makes the size dip.
     */
    public static SpannableString createSizedSpannable(String name) {
        SpannableString firstSpan = new SpannableString(Utils.toDisplayText(name));

        firstSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, firstSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return firstSpan;
    }

    /**
     * Backs a spinner with a string-array resource, using one layout for the closed spinner and
     * another for the drop-down rows.
     */
    public static ArrayAdapter createStringArrayAdapter(Context context, int arrayResourceId) {
        String[] strings = context.getResources().getStringArray(arrayResourceId);
        ArrayAdapter stringAdapter = new ArrayAdapter(context, R.layout.spinner_list_item, strings);
        stringAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        return stringAdapter;
    }

    /**
     * Looks up at most one address for the coordinates and returns its first address line. Each
     * failure (a null list, an empty list, a null first line, or an IOException) returns "" and
     * sends a report with the ad id and coordinates. The Geocoder call blocks until the lookup
     * finishes.
     */
    public static String reverseGeocodeAddress(Context context, double lat, double lng, String screen_name, String adsID) {
        Geocoder geocoder = new Geocoder(context);
        JsonObject userInput = new JsonObject();
        userInput.addProperty("adsID", adsID);
        userInput.addProperty("latitude", lat);
        userInput.addProperty("longitude", lng);
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
            if (addressList != null) {
                if (addressList.size() != 0) {
                    if (addressList.get(0).getAddressLine(0) != null) {
                        return addressList.get(0).getAddressLine(0);
                    } else {
                        Utils.reportFailedResponse(context, screen_name, "addressList.get(0).getAddressLine(0) is null",  false, userInput, "");
                        return "";
                    }
                } else {
                    Utils.reportFailedResponse(context, screen_name, "addressList.size() is zero",  false, userInput, "");
                    return "";
                }
            } else {
                Utils.reportFailedResponse(context, screen_name, "addressList is null",  false, userInput, "");
                return "";
            }
        } catch (IOException e) {
            Utils.reportFailedResponse(context, screen_name, e.getMessage(),  false, userInput, "");
            e.printStackTrace();
            return "";
        }
    }
}
