package app.binding;

/**
 * The profile the server holds for the signed-in user.
 */
public class UserProfile extends ApiResponse {
    public String email;
    public String nickname;
    /** the PNG in Base64, as uploaded */
    public String avatar;
    public int gender;
    public boolean vip;
}
