/*
 * Holds no boolean IDs, so code cannot name any R$bool member.
 */
package com.belmerix.weather;

public final class R$bool {}
