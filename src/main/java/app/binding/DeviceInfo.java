package app.binding;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.ixbevan.star.wars.DictApplication;

/**
 * The device's identity and the signed-in user's session, kept in the preferences.
 */
public class DeviceInfo {
    private static UserSession session;

    public static synchronized UserSession getSession() {
        if (session == null) {
            session = new Gson().fromJson(Prefs.getString("sp_user_session", ""), UserSession.class);
            if (session == null) session = new UserSession();
        }
        return session;
    }

    public static UserInfo getUserInfo() {
        return getSession();
    }

    public static synchronized void saveSession(String email, UserSession userSession) {
        userSession.setEmail(email);
        session = userSession;
        Prefs.putString("sp_user_session", new Gson().toJson(userSession));
    }

    public static void clearSession() {
        saveSession(null, new UserSession());
    }

    public static boolean isLoggedIn() {
        return getSession().isLogin();
    }

    /**
     * Takes the server's profile into the local user and keeps it.
     */
    public static void setUserProfile(UserProfile profile) {
        UserSession user = getSession();
        user.setNickname(profile.nickname);
        user.setAvatar(profile.avatar);
        user.setGender(profile.gender);
        saveSession(profile.email != null ? profile.email : user.getEmail(), user);
    }

    /**
     * Keeps the user as it stands and drops the copy in memory; the next read loads it again.
     */
    public static synchronized void clearCache() {
        saveSession(getSession().getEmail(), getSession());
        session = null;
    }

    /**
     * This device's code for activation: the device id kept at start.
     */
    public static String getDeviceCode() {
        return Prefs.getString("sp_devices_id", "");
    }

    /**
     * Keeps the activation state of the session.
     */
    public static void refreshActivation() {
        saveSession(getSession().getEmail(), getSession());
    }

    public static void saveCheckInfo(String checkInfo) {
        Prefs.putString("sp_active_check_info", checkInfo);
    }

    private static Context appContext;

    /** Keeps the application context for the device's own values. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // The session is read from the preferences again at each start.
        session = null;
    }

    /** The distribution channel the app was installed from. */
    public static String getChannel() {
        return DictApplication.channelName;
    }

    /** The system's id of this device (Settings.Secure.ANDROID_ID), or null before init. */
    public static String getDeviceId() {
        return appContext == null ? null
                : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
