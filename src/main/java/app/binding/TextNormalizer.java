package app.binding;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Brings a headword or a typed word to the form they are compared in: lower case, without
 * accents, spaces or punctuation.
 */
public class TextNormalizer {
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.replaceAll("[\\p{P}\\p{S}\\s]+", "").toLowerCase(Locale.ROOT);
    }
}
