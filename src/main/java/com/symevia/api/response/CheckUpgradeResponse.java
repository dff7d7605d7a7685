package com.symevia.api.response;

/**
 * Holds the result when checking if this app is required or optional to update.
 */
public class CheckUpgradeResponse {

  /** The interval. */
  private int interval;

  /** The upgrade. */
  private String upgrade;

  /**
   * Checks if the app must be upgraded.
   *
   * @return true, if the upgrade is required
   */
  public boolean shouldUpgrade() {
    // True only for "required", in any letter case; "optional" or any other value gives false.
    return upgrade.equalsIgnoreCase("required");
  }
}
