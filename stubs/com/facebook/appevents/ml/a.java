/* Stand-in for the Facebook SDK's obfuscated MTensor: a float tensor of a given shape. */
package com.facebook.appevents.ml;

public class a {
    public final int[] a;
    public final float[] c;

    public a(int[] shape) {
        this.a = shape;
        int size = 1;
        for (int dimension : shape) {
            size *= dimension;
        }
        this.c = new float[size];
    }
}
