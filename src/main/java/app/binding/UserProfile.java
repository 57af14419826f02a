package app.binding;

/**
 * The profile the server holds for the signed-in user.
 */
public class UserProfile extends ApiResponse {
    public String email;
    public String nickname;
    public String avatar;
    public int gender;
    public boolean vip;
}
