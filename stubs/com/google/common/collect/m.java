/*
 * Stand-in for an obfuscated immutable list class of an older Guava; the served Guava jar keeps
 * its real names.
 */
package com.google.common.collect;

public class m extends java.util.ArrayList<Object> {
    public Object toArray(Object p0) {
        return null;
    }
}
