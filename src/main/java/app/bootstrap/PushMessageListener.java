package app.bootstrap;

import android.content.Context;
import android.content.Intent;

import com.drarorix.push.IPushMessageListener;
import com.melvetro.cdday.MainActivity;

/**
 * Opens the main screen with an opened push message's data, which BaseMainActivity routes by its
 * click_type.
 */
public class PushMessageListener implements IPushMessageListener {

    private final Context context;

    public PushMessageListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onNotificationClick(Context ignored, String data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(Consts.ExtraKey.PUSH_DATA, data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
