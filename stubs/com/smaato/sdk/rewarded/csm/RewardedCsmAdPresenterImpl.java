/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.rewarded.csm;

public class RewardedCsmAdPresenterImpl {

    public static class ImpressionListener {
        public com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl this$0;
    }
}
