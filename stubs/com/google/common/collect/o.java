/*
 * Stand-in for an obfuscated iterator holder of an older Guava.
 */
package com.google.common.collect;

public class o {
    public static final b_2 b = new b_2();

    public static class b_2 {
    }
}
