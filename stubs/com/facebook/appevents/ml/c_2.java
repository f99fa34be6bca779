/* Stand-in for the Facebook SDK's obfuscated ModelManager: its per-use-case task handler. */
package com.facebook.appevents.ml;

import java.io.File;

public class c_2 {
    /** One use case's model task: what to download, and what it got. */
    public static class b_2 {
        /** The use case name. */
        public String a_4;
        /** The weights file address. */
        public String b_5;
        /** The rule file address, or null. */
        public String c;
        /** The model version. */
        public int d;
        /** The thresholds of the use case. */
        public float[] e;
        /** The rule file, once there. */
        public File f;
        /** The model, once built. */
        public com.facebook.appevents.ml.b_2 g;
        /** Run once the model and its rule file are there. */
        public Runnable h;

        public b_2(String useCase, String assetUri, String ruleUri, int versionId, float[] thresholds) {
            a_4 = useCase;
            b_5 = assetUri;
            c = ruleUri;
            d = versionId;
            e = thresholds;
        }
    }
}
