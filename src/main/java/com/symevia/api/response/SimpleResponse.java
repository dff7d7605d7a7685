package com.symevia.api.response;

/**
 * Superclass for a simple response.
 */
public class SimpleResponse {
  /**
   * Protected so subclasses such as CreateFavoriteResponse can read it. False when the key is
   * absent.
   */
  protected boolean success;

  /**
   * Did we post successfully, uses the "success" parameter.
   *
   * @return true if success is true, false otherwise.
   */
  public boolean postedSuccessfully() {
    return success;
  }
}
