/*
 * Hashes the UTF-8 bytes of the text with SHA-256 and returns the 32 digest bytes as 64 lowercase
 * hex characters.
 */
package app.binding;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest of an activation code (SHA-256, hex); a missing code gives "".
 */
public class Encryptor {
    public static String encrypt(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints a byte as its unsigned value, so the byte
                // -1 becomes ff and 10 becomes 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
