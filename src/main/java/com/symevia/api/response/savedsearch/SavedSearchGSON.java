/*
 * Converts a parsed saved-search JSON object into a SavedSearchFilter. getSavedSearchFilter builds
 * a filter from the location, prices, view time, photo, and the beds, baths and amenities arrays,
 * then pairs it with the search id. Array fields default to empty so that missing keys add
 * nothing, and prices default to Filter.NIL_PRICE.
 */
package com.symevia.api.response.savedsearch;

import com.symevia.model.Photo;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.DateUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.primitives.Ints;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class SavedSearchGSON {

  @SuppressWarnings("unused")
  private static class Coordinates {
    private double lat;
    private double lng;
  }

  @SuppressWarnings("unused")
  private static class Location {
    private String display_name;
    private String long_display_name;
    private String name;
    private int id;
    private double lat;
    private double lon;
    /**
     * The initializer means getLat and getLon read zeros, and so fall back to the old keys, when
     * the coordinates key is absent.
     */
    private Coordinates coordinates = new Coordinates();

    public double getLat() {
      // The coordinates values are preferred,
      // but if a value is 0.0, the old key is used
      return coordinates.lat == 0.0 ? lat : coordinates.lat;
    }

    /**
     * This follows the same rule as getLat: a coordinates.lng of 0.0 falls back to lon.
     */
    public double getLon() {
      return coordinates.lng == 0.0 ? lon : coordinates.lng;
    }
  }

  private int id = 0;
  private Location location;
  private int[] beds = new int[0];
  private int[] baths = new int[0];
  private String[] amenities = new String[0];
  private int price_min = Filter.NIL_PRICE;
  private int price_max = Filter.NIL_PRICE;
  private String results_viewed_at;
  private List<Photo> primary_photos;

  /**
   * The private no-arg constructor lets Gson run the field initializers, so the defaults above
   * survive when keys are missing.
   */
  private SavedSearchGSON() {
  }

  public SavedSearchFilter getSavedSearchFilter() {
    // The id is 0 when the JSON carries no id.
    return new SavedSearchFilter(id, getFilterRepresentation());
  }

  private Date getViewedAt() {
    // Without results_viewed_at, the view time falls back to one day before the current time.
    return results_viewed_at != null
            ? DateUtils.parseIso8601(results_viewed_at)
            : DateUtils.daysFrom(new Date(), -1);
  }

  private SavedSearchFilter getFilterRepresentation() {
    SavedSearchFilter filter = new SavedSearchFilter();

    // Ints.asList gives List views of the int arrays so contains can be used in the loops below.
    List<Integer> beds = Ints.asList(this.beds);
    List<Integer> baths = Ints.asList(this.baths);
    int priceHigh = price_max;
    int priceLow = price_min;

    // A minimum price of 0 is treated as no lower bound
    if (priceLow == 0) {
      priceLow = Filter.NIL_PRICE;
    }

    // location has no default, so the JSON must include it for the name and position to be read.
    filter.setLocationName(location.display_name);
    filter.setPriceHigh(priceHigh);
    filter.setPriceLow(priceLow);
    filter.setViewedAt(getViewedAt());
    filter.setPositionWithDefaultZoomAndBounds(new LatLng(location.getLat(), location.getLon()));

    /** Add the thumb if it exists **/
    if (!primary_photos.isEmpty()) {
      // primary_photos has no default, so the key must be present; only the first photo becomes
      // the thumbnail.
      filter.setPrimaryPhoto(primary_photos.get(0));
    }

    // Set baths
    EnumSet<Filter.Bathroom> bathsFilter = filter.getBathrooms();
    // Adds each bathroom entry whose count appears in baths; for example, baths [1, 2] selects the
    // entries whose numBathrooms is 1 or 2, and counts with no matching entry are ignored.
    for (Filter.Bathroom bath : Filter.Bathroom.values()) {
      if (baths.contains(bath.numBathrooms())) {
        bathsFilter.add(bath);
      }
    }

    // Set beds
    EnumSet<Filter.Bedroom> bedsFilter = filter.getBedrooms();
    for (Filter.Bedroom bed : Filter.Bedroom.values()) {
      if (beds.contains(bed.numBedrooms())) {
        bedsFilter.add(bed);
      }
    }

    // Set other filters
    EnumSet<Filter.Laundry> laundryFilter = filter.getLaundry();
    EnumSet<Filter.Pet> petFilter = filter.getPets();
    EnumSet<Filter.OtherFilters> otherFilters = filter.getOtherFilters();
    // Each amenity string is compared against every laundry, pet and other-filter parameter value,
    // so one string can select entries in several sets, and an unmatched string is dropped.
    for (String amenity : amenities) {
      for (Filter.Laundry laundry : Filter.Laundry.values()) {
        if (laundry.getParameterValue().equals(amenity)) {
          laundryFilter.add(laundry);
        }
      }
      for (Filter.Pet pet : Filter.Pet.values()) {
        if (pet.getParameterValue().equals(amenity)) {
          petFilter.add(pet);
        }
      }

      for (Filter.OtherFilters otherFilter : Filter.OtherFilters.values()) {
        if (otherFilter.getParameterValue().equals(amenity)) {
          otherFilters.add(otherFilter);
        }
      }
    }
    return filter;
  }
}
