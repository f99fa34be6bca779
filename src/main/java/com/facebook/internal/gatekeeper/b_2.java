package com.facebook.internal.gatekeeper;

import android.os.Bundle;

/** A holder that makes its value by kind: 1 is a new Bundle built on the given one. */
public final class b_2 {
    public final Object a_4;

    public b_2(int kind, Object source) {
        switch (kind) {
            case 1:
                a_4 = source == null ? new Bundle() : new Bundle((Bundle) source);
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
