/*
 * Holds no array IDs; any reference to an R$array member fails to compile.
 */
package com.belmerix.weather;

public final class R$array {}
