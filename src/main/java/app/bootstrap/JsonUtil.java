package app.bootstrap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON with Gson. Text that does not parse as the asked type gives null.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /**
     * A JSON array as a list of the element type.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> elementType) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, elementType).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> elementType) {
        return fromJsonList(json, elementType);
    }
}
