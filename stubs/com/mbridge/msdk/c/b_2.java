/* Stand-in for an obfuscated settings store of the Mintegral ad SDK (not served): settings by app id. */
package com.mbridge.msdk.c;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, a_2> settings = new HashMap<>();

    public a_2 b(String appId) {
        a_2 found = settings.get(appId);
        if (found == null) {
            found = new a_2(appId);
            settings.put(appId, found);
        }
        return found;
    }
}
