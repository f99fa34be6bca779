/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.remoteconfig;

public class b_2 {
    public Experiments a;
    public java.util.concurrent.Executor b = java.util.concurrent.Executors.newSingleThreadExecutor();
    public com.google.firebase.remoteconfig.internal.b_2 c;
    public com.google.firebase.remoteconfig.internal.b_2 d;

    public static java.util.List<java.util.Map<String, String>> g(org.json.JSONArray experiments) throws org.json.JSONException {
        java.util.List<java.util.Map<String, String>> list = new java.util.ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            org.json.JSONObject item = experiments.getJSONObject(i);
            java.util.Map<String, String> map = new java.util.HashMap<>();
            java.util.Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, item.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    public static class Experiments {
        public void c(java.util.List<java.util.Map<String, String>> experiments) throws com.google.firebase.abt.a {
        }
    }
}
