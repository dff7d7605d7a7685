/*
 * Post-processes listing JSON that Gson has read, before the listing object is built. The
 * floorplan_data map, keyed by bed count, is parsed into floorplan arrays, and each array is
 * sorted by bath count and then by price. A derived cheapestFloorplans map, with one floorplan per
 * bed count, is then added. On writing, that derived key is stripped, so it is never serialized
 * and is rebuilt on every read. A price of 0 counts as the highest possible price, both in the
 * sort and in the cheapest pick.
 */
package com.symevia.model.typeadapters;

import com.symevia.model.LDPFloorplan;
import com.symevia.model.listing.LDPListing;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Type adapter factory for listings that sorts the floorplans of each bed count and adds the
 * cheapest floorplan per bed count when reading.
 */
public class LDPListingTypeAdapterFactory extends CustomizedTypeAdapterFactory<LDPListing> {

  private static final Type FLOORPLAN_TYPE =
      new TypeToken<Map<String, LDPFloorplan[]>>() {
      }.getType();
  /**
   * Orders by bath count ascending, then by normalized price, so within one bed count a 1-bath
   * plan at 1500 comes before a 2-bath plan at 900.
   */
  private Comparator<LDPFloorplan> floorplanComparator = new Comparator<LDPFloorplan>() {
    @Override
    public int compare(LDPFloorplan fp1, LDPFloorplan fp2) {
      int i;
      if (fp1.getBath() == fp2.getBath()) {
        int p1 = priceNormalizer(fp1.getPrice());
        int p2 = priceNormalizer(fp2.getPrice());
        i = p1 - p2;
      } else {
        i = (fp1.getBath() > fp2.getBath()) ? 1 : -1;
      }
      return i;
    }
  };

  private static final String CHEAPEST_FLOORPLANS_KEY = "cheapestFloorplans";
  private static final String FLOORPLANS_KEY = "floorplan_data";

  public LDPListingTypeAdapterFactory() {
    super(LDPListing.class);
  }

  @Override
  protected void beforeWrite(LDPListing source, JsonElement toSerialize) {
    if (toSerialize != null) {
      toSerialize.getAsJsonObject().remove(CHEAPEST_FLOORPLANS_KEY);
    }
  }

  @Override
  protected void afterRead(JsonElement deserialized) {
    if (deserialized != null) {
      JsonObject listing = deserialized.getAsJsonObject();
      JsonElement floorplanJson = listing.get(FLOORPLANS_KEY);
      // A plain Gson with no registered factories parses the nested floorplans.
      Gson gson = new Gson();
      Map<String, LDPFloorplan[]> floorplanData = gson.fromJson(floorplanJson, FLOORPLAN_TYPE);
      Map<String, LDPFloorplan[]> sortedFloorplans = sortFloorplans(floorplanData);
      // Runs after sortFloorplans, which has already set beds on these same floorplan objects, so
      // the cheapest entries carry their bed count too.
      Map<String, LDPFloorplan> cheapestFloorplans = getCheapestFloorplans(floorplanData);
      listing.add(FLOORPLANS_KEY, gson.toJsonTree(sortedFloorplans));
      listing.add(CHEAPEST_FLOORPLANS_KEY, gson.toJsonTree(cheapestFloorplans));
    }
  }

  private Map<String, LDPFloorplan> getCheapestFloorplans(Map<String, LDPFloorplan[]> floorplanData) {
    Map<String, LDPFloorplan> cheapestFloorplans = Maps.newHashMap();
    for (String beds : floorplanData.keySet()) {
      LDPFloorplan[] floorplans = floorplanData.get(beds);
      cheapestFloorplans.put(beds, cheapestFloorplan(floorplans));
    }
    return cheapestFloorplans;
  }

  private LDPFloorplan cheapestFloorplan(LDPFloorplan[] floorplans) {
    // The array must hold at least one floorplan, since index 0 is read first; on equal prices the
    // earliest floorplan is kept.
    LDPFloorplan cheapest = floorplans[0];
    for (LDPFloorplan fp : floorplans) {
      if (priceNormalizer(fp.getPrice()) < priceNormalizer(cheapest.getPrice())) {
        cheapest = fp;
      }
    }
    return cheapest;
  }

  private Map<String, LDPFloorplan[]> sortFloorplans(Map<String, LDPFloorplan[]> floorplanData) {
    Map<String, LDPFloorplan[]> sortedFloorplans = Maps.newHashMap();
    for (String beds : floorplanData.keySet()) {
      List<LDPFloorplan> newFloorplans = Lists.newArrayList();
      for (LDPFloorplan fp : floorplanData.get(beds)) {
        // Map keys must be integer strings, because each key is parsed and copied into every
        // floorplan under it as its beds value.
        fp.setBeds(Integer.parseInt(beds));
        newFloorplans.add(fp);
      }
      Collections.sort(newFloorplans, floorplanComparator);
      sortedFloorplans.put(beds, newFloorplans.toArray(new LDPFloorplan[newFloorplans.size()]));
    }
    return sortedFloorplans;
  }

  /**
   * Unpriced plans (0) rank last: prices 0, 1200 and 950 give 950 as the cheapest, and sort as
   * 950, 1200, 0 among plans with equal baths.
   */
  private int priceNormalizer(int price) {
    return (price == 0) ? Integer.MAX_VALUE : price;
  }
}
