/*
 * Declares no IDs, so any R$animator member reference fails to compile.
 */
package com.belmerix.weather;

public final class R$animator {}
