/*
 * Holds no integer IDs, so code cannot name any R$integer member.
 */
package com.belmerix.weather;

public final class R$integer {}
