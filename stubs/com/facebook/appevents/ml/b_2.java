/*
 * Stand-in for the Facebook SDK's obfuscated on-device Model: the named weight tensors a model is
 * built from, and the table that renames the keys of older weight files.
 */
package com.facebook.appevents.ml;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    /** Older weight names and the names the model reads them under. */
    public static final Map<String, String> n = new HashMap<>();

    static {
        n.put("embedding.weight", "embed.weight");
        n.put("dense1.weight", "fc1.weight");
        n.put("dense2.weight", "fc2.weight");
        n.put("dense3.weight", "fc3.weight");
        n.put("dense1.bias", "fc1.bias");
        n.put("dense2.bias", "fc2.bias");
        n.put("dense3.bias", "fc3.bias");
    }

    public final Map<String, a> weights;

    public b_2(Map<String, a> weights, Object unused) {
        if (weights.isEmpty()) {
            throw new IllegalArgumentException("no weights");
        }
        this.weights = weights;
    }
}
