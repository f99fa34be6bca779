package com.facebook.appevents.codeless.internal;

/**
 * A Hilt module holder of the app (it stands behind the weather API and the consent manager); the
 * components call its providers inline, so it keeps no state.
 */
public final class d_2 {
    public d_2() {
    }
}
