/*
 * Parses a JSON response once, in the constructor, into two maps keyed by config_id: boolean
 * switches and string contents. The getters only read those maps and fall back to a default when a
 * key is absent. A parse failure prints its stack trace and keeps whatever entries were stored
 * before it.
 */
package app.bootstrap;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {
    private static final String KEY_CODE = "code";
    private static final String SUCCESS_CODE = "1";
    private static final String KEY_DATA = "data";
    private static final String KEY_CONFIG_ID = "config_id";
    private static final String KEY_CONFIG_TYPE = "config_type";
    private static final String KEY_SWITCH = "switch";
    private static final String KEY_CONTENT = "content";
    private static final String TYPE_SWITCH = "1";
    private static final String TYPE_CONTENT = "2";

    private Map<String, Boolean> switches = new HashMap<>();
    private Map<String, String> contents = new HashMap<>();

    public RemoteConfig(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The data array is read only when code equals "1"; any other code leaves both maps
            // empty.
            if (TextUtils.equals(SUCCESS_CODE, jsonObject.getString(KEY_CODE))) {
                JSONArray jsonArray = jsonObject.getJSONArray(KEY_DATA);
                if (jsonArray == null) {
                    return;
                }

                int length = jsonArray.length();
                // Each entry is filed by config_type, with "1" as a switch and "2" as content, and
                // other types are skipped. A repeated config_id keeps the later value.
                for (int i = 0; i < length; i++) {
                    JSONObject dataObject = jsonArray.getJSONObject(i);
                    if (dataObject != null) {
                        String configType = dataObject.getString(KEY_CONFIG_TYPE);
                        if (TextUtils.equals(TYPE_SWITCH, configType)) {
                            switches.put(dataObject.getString(KEY_CONFIG_ID), dataObject.getBoolean(KEY_SWITCH));
                        } else if (TextUtils.equals(TYPE_CONTENT, configType)) {
                            contents.put(dataObject.getString(KEY_CONFIG_ID), dataObject.getString(KEY_CONTENT));
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getContent(String key) {
        return getContentOrDefault(key, "");
    }

    public String getContentOrDefault(String key, String defaultValue) {
        String content = defaultValue;

        // Returns defaultValue whenever the key was not parsed.
        if ((contents != null) && (contents.size() != 0) && this.contents.containsKey(key)) {
            content = this.contents.get(key);
        }

        return content;
    }

    public boolean getSwitch(String key) {
        return getSwitchOrDefault(key, false);
    }

    public boolean getSwitchOrDefault(String key, boolean defaultValue) {
        boolean switchValue = defaultValue;

        if ((switches != null) && (switches.size() != 0) && this.switches.containsKey(key)) {
            Boolean s = this.switches.get(key);
            // Also falls back to defaultValue if the stored Boolean is null.
            switchValue = (s == null) ? defaultValue : s.booleanValue();
        }

        return switchValue;
    }

}
