package app.bootstrap;

import android.content.Context;

/**
 * The User-Agent of the app's requests: the system's agent followed by app, version and channel,
 * with what is not ASCII written as \\uXXXX, since a header carries ASCII only.
 */
public class UserAgentUtils {

    public static String getUserAgent(Context context, String appName, String versionName, String channel) {
        String system = System.getProperty("http.agent");
        String agent = (system == null ? "" : system + " ") + appName + "/" + versionName + " (" + channel + ")";
        StringBuilder ascii = new StringBuilder();
        for (char c : agent.toCharArray()) {
            if (c < 0x20 || c > 0x7e) {
                ascii.append(String.format("\\u%04x", (int) c));
            } else {
                ascii.append(c);
            }
        }
        return ascii.toString();
    }
}
