/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.brilaria.ax1traderClient;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.brilaria.reymounttrader.permission.C2D_MESSAGE";
  }
}
