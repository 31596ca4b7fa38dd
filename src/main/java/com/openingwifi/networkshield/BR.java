package com.openingwifi.networkshield;

/**
 * Variable ids of the data-bound layouts. Every item binding takes its model as variable 1.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
