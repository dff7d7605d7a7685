/*
 * Carries suggested listings and a success flag, and lets them cross Android component boundaries
 * as a Parcelable. writeToParcel serializes the whole object to JSON with Gson and stores it in a
 * Bundle under one key. CREATOR reads that Bundle back, parses the JSON into a temporary instance
 * and copies its two fields into the new one, so both sides depend on the same key and field
 * names.
 */
package com.symevia.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.symevia.model.listing.LDPListing;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds the result when suggesting a listing.
 */
public class SuggestionsResponse implements Parcelable {
  private static final String RESPONSE_JSON_KEY = "response_json";

  private boolean success;
  private LDPListing[] suggested_listings;

  public boolean isSuccess() {
    return success;
  }

  /**
   * Returns a fresh mutable list each call, empty rather than null when no listings were parsed,
   * so callers can change it without touching this response.
   */
  public List<LDPListing> getSuggestions() {
    return suggested_listings == null ? Lists.newArrayList() :
      Lists.newArrayList(suggested_listings);
  }

  @Override
  public int describeContents() {
    // A bit mask (CONTENTS_FILE_DESCRIPTOR); the JSON holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Bundle bundle = new Bundle();
    // Gson skips static fields, so only success and suggested_listings end up in the JSON, not the
    // key or CREATOR.
    bundle.putString(RESPONSE_JSON_KEY, createJson());

    parcel.writeBundle(bundle);
  }


  public static final Parcelable.Creator<SuggestionsResponse> CREATOR =
      new Parcelable.Creator<SuggestionsResponse>() {
        @Override
        public SuggestionsResponse createFromParcel(Parcel parcel) {
          return new SuggestionsResponse(parcel);
        }

        @Override
        public SuggestionsResponse[] newArray(int size) {
          return new SuggestionsResponse[size];
        }
  };

  private SuggestionsResponse(Parcel parcel) {
    Bundle bundle = parcel.readBundle();
    String jsonObject = bundle.getString(RESPONSE_JSON_KEY);
    // The JSON is parsed into a separate object because a constructor cannot replace this; its
    // fields are then copied across.
    SuggestionsResponse suggestionsResponse = parseJson(jsonObject);

    success = suggestionsResponse.success;
    suggested_listings = suggestionsResponse.suggested_listings;
  }

  private String createJson() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  private SuggestionsResponse parseJson(String jsonObjectString) {
    Type suggestionsType = new TypeToken<SuggestionsResponse>() { }.getType();
    Gson gson = new Gson();
    return gson.fromJson(jsonObjectString, suggestionsType);
  }
}
