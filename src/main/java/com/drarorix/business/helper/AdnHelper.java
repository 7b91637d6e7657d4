package com.drarorix.business.helper;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.drarorix.business.entity.GmCustomData;

import org.json.JSONObject;

/**
 * Builds a GmCustomData from the adapter's custom JSON, starting from defaults.
 */
public class AdnHelper {
    public static GmCustomData getCustomData(GMCustomServiceConfig config){
        String customData=config.getCustomAdapterJson();
        GmCustomData customData1=new GmCustomData();
        // The defaults are expressType 2 and zxrRatio 1.0. A key that is present overrides its
        // default, but a present non-numeric expressType becomes 1, not 2. For example,
        // {"zxrRatio":0.5} yields 2 and 0.5.
        customData1.expressType=2;
        customData1.zxrRatio=1d;
        // A null or malformed string makes the JSONObject constructor throw. The exception is
        // swallowed, and the defaults are returned.
        try {
            JSONObject jsonObject=new JSONObject(customData);
            if(jsonObject.has("expressType")){
                customData1.expressType=jsonObject.optInt("expressType",1);
            }
            if(jsonObject.has("zxrRatio")){
                customData1.zxrRatio=jsonObject.optDouble("zxrRatio",1d);
            }
        }catch (Exception e){

        }
        return customData1;
    }
}
