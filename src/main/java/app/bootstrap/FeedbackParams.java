/*
 * Key names and a builder that packs the five form fields into one Bundle under those keys.
 */
package app.bootstrap;

import android.os.Bundle;

/**
 * The feedback form's fields, under the names the feedback server takes them.
 */
public final class FeedbackParams {
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String IMAGES = "images";
    public static final String WEATHER = "weather";
    public static final String CONTACT = "contact";

    private FeedbackParams() {
    }

    /**
     * Values go in as given. A null argument is stored under its key as a null string, not left
     * out, so all five keys are always present.
     */
    public static Bundle build(String content, String type, String images, String weather, String contact) {
        Bundle params = new Bundle();
        params.putString(CONTENT, content);
        params.putString(TYPE, type);
        params.putString(IMAGES, images);
        params.putString(WEATHER, weather);
        params.putString(CONTACT, contact);
        return params;
    }
}
