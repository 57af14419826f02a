package app.binding;

/** The string helpers under the name some screens use: StringUtils. */
public class StringHelper extends StringUtils {
}
