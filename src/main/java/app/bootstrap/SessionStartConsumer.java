/*
 * Records a session-start launch row when a subscription begins. It builds a JSON payload with the
 * event name, type, an optional ouid, common parameters and the session id. The payload is
 * encrypted with the SDK's HTTP key and inserted into the launch database with a zero counter. Any
 * exception from encryption, JSON or the database is swallowed, so the subscription proceeds
 * regardless.
 */
package app.bootstrap;

import android.text.TextUtils;

import com.yingxing.statics.DataCenterConfig;
import com.yingxing.statics.DataCenterSdk;
import com.yingxing.statics.database.entity.DataCenterLaunchEntity;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;
import org.reactivestreams.Subscription;

/**
 * 保存本次启动
 */
public class SessionStartConsumer implements Consumer<Subscription> {

    public final String sessionId;

    public SessionStartConsumer(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void accept(Subscription subscription) throws Exception {
        try {
            DataCenterSession.prepare();
            DataCenterLaunchEntity dataCenterLaunchEntity = new DataCenterLaunchEntity();
            // The same session id is stored both as the entity's uuid and as session_id inside the
            // encrypted payload.
            dataCenterLaunchEntity.uuid = sessionId;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put( "event_name", "$$_session_start" );
            //事件类型
            jsonObject.put( "event_type", "1" );
            // The ouid key is omitted entirely when the SDK value is null or empty.
            if (!TextUtils.isEmpty( DataCenterSdk.ouid )) {
                jsonObject.put( "ouid", DataCenterSdk.ouid );
            }
            DataCenterConfig.IDataCenterCallback callback = DataCenterSdk.callback;
            // With no SDK callback set, CommonParams receives an empty umid.
            String umid = callback != null ? callback.getUmid() : "";
            CommonParams.fill( jsonObject, umid );
            jsonObject.put( "session_id", sessionId );
            dataCenterLaunchEntity.data = DataEncryptor.encrypt( DataCenterSdk.httpKey, jsonObject.toString() );
            dataCenterLaunchEntity.bfCnt = 0;
            LaunchDatabase.getInstance().insert( dataCenterLaunchEntity );
        } catch (Exception exception) {
        }
    }
}
