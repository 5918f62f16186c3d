package com.fenterix.nppvpatientclient;

/** Binding field ids; the layouts declare no variables, so only "every property" exists. */
public class BR {
  /**
   * Id 0; notifying _all refreshes every binding expression at once.
   */
  public static final int _all = 0;
}
