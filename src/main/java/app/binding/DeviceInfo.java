package app.binding;

import com.google.gson.Gson;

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
}
