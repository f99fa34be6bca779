/*
 * Stand-in for an obfuscated empty-list holder of an older Guava.
 */
package com.google.common.collect;

public class c0 {
    public static final com.google.common.collect.m e = new com.google.common.collect.m();
}
