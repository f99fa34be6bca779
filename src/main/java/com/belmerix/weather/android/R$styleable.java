/*
 * Declares an empty final class with no fields or methods.
 */
package com.belmerix.weather.android;

public final class R$styleable {}
