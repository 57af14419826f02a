package app.binding;

/** The log helper under the name the floating word view uses: LogUtils. */
public class Logs extends LogUtils {
}
