package com.symevia.api.response;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GeocodeResponse {

  /**
   * Represents a lat/lon point, since the google one is final and uses lat()/lng() functions.
   */
  public static class LatLon {
    /**
     * Field names "lat" and "lng" match the geocoder JSON so Gson can fill them.
     */
    private double lat;
    private double lng;
  }

  /**
   * Represent a geometric description of a location. Contains accuracy and extents at various
   * levels.
   */
  public static class Geometry {
    private LatLngBounds bounds;
    private LatLon location;
    private LatLngBounds viewport;
    @SuppressWarnings("unused")
    private String location_type;

    /**
     * Builds a new LatLng on each call and needs location to be present.
     */
    public LatLng getLocation() {
      return new LatLng(location.lat, location.lng);
    }

    public LatLngBounds getBounds() {
      return bounds;
    }

    public LatLngBounds getViewport() {
      return viewport;
    }
  }

  @SuppressWarnings("unused")
  public static class AddressComponent {
    private String long_name;
    private String short_name;
    private String[] types;
  }

  @SuppressWarnings("unused")
  public static class GeocodeLocation {

    private AddressComponent[] address_components;
    private String formatted_address;
    private Geometry geometry;
    private String[] types;

  }

  private GeocodeLocation[] results;
  private String status;

  public String getStatus() {
    return status;
  }

  public boolean isOK() {
    // Only the exact, case-sensitive status "OK" counts as success.
    return "OK".equals(status);
  }

  /**
   * Uses only the first result. Returns null when results is missing or empty, or when that result
   * lacks geometry or location.
   */
  public LatLng getLocation() {
    LatLng loc = null;
    try {
      loc = results[0].geometry.getLocation();
    } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
      // No location available; null is returned.
    }
    return loc;
  }

}
