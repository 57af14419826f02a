/*
 * Tells whether a string matches Android's EMAIL_ADDRESS pattern; null gives false.
 */
package app.binding;

import android.util.Patterns;

public class EmailValidator {
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
