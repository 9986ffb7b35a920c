package com.peltebex.peltebex;

/**
 * App-wide switches and flags shared between screens. The flags are plain statics: a screen sets
 * one when its data changes, and the screen that shows that data reads it when it comes back.
 */
public class Config {

    /** Post form without the map (fragment_new_post instead of fragment_new_post_with_map). */
    public static boolean noMap = false;

    /** Feng shui detail in its minimal layout, which has no map. */
    public static boolean useMinLayout = false;

    /** Set while a fragment of the home screen takes the back press for itself. */
    public static boolean fragmentHandlesBack = false;

    /** The drawer downloads the profile picture while this is true; a successful load clears it. */
    public static boolean loadProfilePic = true;

    /** User ids that count as admins. */
    public static final Integer[] ADMIN_USER_IDS = {};

    /** TinyDB key of the blue-mark (verified) badge shown beside the user name in the drawer. */
    public static final String KEY_IS_HOTED_USER = "is_hoted_user";

    public static boolean isImageLoading = false;

    /** A post was added; the lists showing own posts reload. */
    public static boolean isNewPostAdded = false;

    public static boolean contactMessageViewed = false;

    public static boolean searchPerformed = false;

    public static boolean isAdminOrTestDevice = false;

    public static boolean featuredAdsChanged = false;

    public static boolean directMsgUpdated = false;

    public static boolean dataChanged = false;

    public static boolean balanceChanged = false;

    public static boolean debugEnabled = false;
}
