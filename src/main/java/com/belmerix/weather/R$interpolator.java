/*
 * Declares no interpolator IDs; referencing any R$interpolator member fails to compile.
 */
package com.belmerix.weather;

public final class R$interpolator {}
