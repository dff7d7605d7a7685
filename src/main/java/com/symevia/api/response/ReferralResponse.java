package com.symevia.api.response;

import org.json.JSONObject;

/**
 * Represents the response when creating a referral (the act of submitting a referral).
 */
public class ReferralResponse {

  private String message;

  public String getMessage() {
    return message;
  }

  /**
   * Named after the JSON key rather than as a getter, and it returns null when the key is absent.
   */
  public String auth_token() {
    return auth_token;
  }

  private boolean success;
  private String auth_token;
  @SuppressWarnings("unused")
  private String html;
  @SuppressWarnings("unused")
  private String listing_id;
  @SuppressWarnings("unused")
  private User user;

  /**
   * Class to hold the User.
   */
  @SuppressWarnings("unused")
  public static class User {
    private int user_id;
    private String first_name;
    private String last_name;
    private String full_name;
    private String email;
    private String phone;
    private JSONObject search_info;
    private String movein_date;
    private String reason_for_moving;
    private String pets;
    private boolean sms_consent;
    private boolean email_opt_in;
  }

  /**
   * Did we post a referral successfully.
   *
   * @return true if successfully posted.
   */
  public boolean postedSuccessfully() {
    // False when the body has no "success" key.
    return success;
  }
}
