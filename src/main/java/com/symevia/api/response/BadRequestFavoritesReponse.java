package com.symevia.api.response;

/**
 * Use for various Gsons that parse a non-200 response.
 */
public class BadRequestFavoritesReponse {

  /** The code, will be 10070, when the favorite does not exist, for example. */
  public static int FAVORITE_DOES_NOT_EXIST_CODE = 10070;

  /** The error message. */
  private String error;
  /** The error code. */
  private int code;

  public String getError() {
    return error;
  }

  /**
   * Returns 0 when the body has no "code" key.
   */
  public int getErrorCode() {
    return code;
  }

}
