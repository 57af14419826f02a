/*
 * Holds the signed-in user's profile fields and session tokens behind getters and setters. isLogin
 * works out the signed-in state from the access token and the expiry text, which it parses with
 * TimeUtils.DATE_FORMAT.
 */
package app.binding;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user: profile shown on the screens, and the tokens of the session.
 */
public class UserInfo {
    private String email;
    private String nickname;
    private String avatar;
    private int gender;
    private String accessToken;
    private String refreshToken;
    /**
     * Kept as text and parsed again on each isLogin call rather than stored as a date.
     */
    private String expireTime;
    private String activeCode;

    /**
     * Signed in while there is an access token that has not expired.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(accessToken)) return false;
        // Without expiry text, the user counts as signed in for as long as the access token is
        // set.
        if (TextUtils.isEmpty(expireTime)) return true;
        try {
            // Locale.US makes the parse independent of the device locale.
            Date expire = new SimpleDateFormat(TimeUtils.DATE_FORMAT, Locale.US).parse(expireTime);
            // The expiry must be strictly after now, so a token that expires this instant counts
            // as signed out.
            return expire.after(new Date());
        } catch (ParseException e) {
            // Expiry text that cannot be parsed counts as signed out, not as an open-ended
            // session.
            return false;
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }
}
