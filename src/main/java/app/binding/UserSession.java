package app.binding;

/**
 * The session is the user: DeviceInfo.getSession() and getUserInfo() hand out the same object.
 */
public class UserSession extends UserInfo {
}
