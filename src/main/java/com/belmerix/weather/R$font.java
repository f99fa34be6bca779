/*
 * Holds no font IDs, so any R$font member reference fails to compile.
 */
package com.belmerix.weather;

public final class R$font {}
