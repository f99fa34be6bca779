/*
 * Stand-in for an obfuscated callback type of an older Material Components (the served library
 * keeps its real names); only the members the app's shared callback classes use.
 */
package com.google.android.material.tabs;

public class d_2 {

    public interface b_2 {
    }
}
