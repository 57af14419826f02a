package app.binding;

/**
 * Body of the nickname change.
 */
public class NicknameRequest {
    public String nickname;

    public NicknameRequest(String nickname) {
        this.nickname = nickname;
    }
}
