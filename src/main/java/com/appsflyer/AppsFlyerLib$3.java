/*
 * On success, copies each received pair into the map held in ॱ, overwriting equal keys, saves that
 * map through ˎ and passes it to AppsFlyerLib.access$7100; on failure, when AppsFlyerLib.ˏॱ is
 * non-null, it saves the same map and calls onAttributionFailure on it with the message.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements q.e {

    private AppsFlyerLib ˋ;

    private Map ॱ;
    private WeakReference ˊ;

    AppsFlyerLib$3(AppsFlyerLib lib,Map map,WeakReference reference) {
        ˋ = lib;
        ॱ = map;
        ˊ = reference;
    }

    @Override
    public final void ॱ(Map<String,String> map) {
        for(String s:map.keySet()){
            ॱ.put(s,map.get(s));
        }
        ˎ(ॱ);
        AppsFlyerLib.access$7100(ॱ);
    }

    @Override
    public final void ˋ(String s) {
        if (AppsFlyerLib.ˏॱ != null) {
            ˎ(ॱ);
            AppsFlyerLib.ˏॱ.onAttributionFailure(s);

        }
    }

    // Stores the attribution data as JSON while the context is still alive
    private void ˎ(Map<String,String> map){
        if(ˊ.get()!=null){
            JSONObject obj = new JSONObject(map);
            String str = obj.toString();
            // The whole map is stored as a single JSON string under the key deeplinkAttribution.
            AppsFlyerLib.access$7000((Context) ˊ.get(),"deeplinkAttribution",str);
        }
    }

}
