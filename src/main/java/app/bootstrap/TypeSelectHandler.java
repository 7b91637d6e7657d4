package app.bootstrap;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarorix.lyb.config.LybConfig;

/**
 * When the user picks the location problem, shows how to solve one (LybConfig's
 * locationProblemWayInfo), if the app gives that.
 */
public final class TypeSelectHandler {

    private TypeSelectHandler() {
    }

    public static void onSpecialTypeSelected(Context context) {
        String info = LybConfig.getConfig().getLocationProblemWayInfo();
        if (!TextUtils.isEmpty(info)) {
            ToastHelper.makeText(context, info, Toast.LENGTH_LONG).show();
        }
    }
}
