package com.symevia.api.response;

/**
 * Holds the response for updating user data.
 */
public class UserUpdateResponse {
}
