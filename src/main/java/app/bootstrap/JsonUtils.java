/*
 * Forwards each call to JsonUtil, so the same Gson instance and its null-on-unparsable-text rule
 * apply.
 */
package app.bootstrap;

import java.util.List;

/**
 * JsonUtil under the other name that callers use.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return JsonUtil.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> elementType) {
        return JsonUtil.fromJsonList(json, elementType);
    }

    /**
     * Goes to fromJsonList directly, the same call that JsonUtil.parseList makes.
     */
    public static <T> List<T> parseList(String json, Class<T> elementType) {
        return JsonUtil.fromJsonList(json, elementType);
    }
}
