package app.bootstrap.core.support.helper.common;

import java.util.List;

/**
 * app.bootstrap.JsonUtil under the widget gallery's name: fromJson reads a JSON array.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> List<T> fromJson(String json, Class<T> elementType) {
        return app.bootstrap.JsonUtil.fromJsonList(json, elementType);
    }
}
