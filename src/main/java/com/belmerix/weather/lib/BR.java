/*
 * Fixed int ids, one per name, numbered 0 to 9 from _all in alphabetical order; callers use these
 * constants by name instead of raw numbers.
 */
package com.belmerix.weather.lib;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adapter = 2;

  public static final int callbacks = 3;

  public static final int emptyText = 4;

  public static final int listItemCallbacks = 5;

  public static final int listItemData = 6;

  public static final int listItemPosition = 7;

  public static final int listener = 8;

  public static final int viewModel = 9;
}
