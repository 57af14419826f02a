package app.binding;

import com.google.gson.Gson;

/**
 * The JSON form of the details kept in anki_card.define and excellent_eg.define.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
