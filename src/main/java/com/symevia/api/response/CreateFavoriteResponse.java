/*
 * Reads the result of creating a favorite, which is the inherited success flag plus the new
 * favorite's id.
 */
package com.symevia.api.response;

public class CreateFavoriteResponse extends SimpleResponse {
  @SuppressWarnings("unused")
  private String auth_token;
  private Integer id;

  public Boolean success() {
    return success;
  }

  public Integer getId() {
    return id;
  }
}
