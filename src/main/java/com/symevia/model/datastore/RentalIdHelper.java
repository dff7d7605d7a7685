package com.symevia.model.datastore;

public class RentalIdHelper {

    /**
     * Return a substring of the rental ID that acts as a key both
     * in the local and remote datastores
     *
     * @param longRentalId the long rental ID
     * @return the substring
     */
    public static String extractShortRentalId(String longRentalId) {
        // For "abc-123", indexOf is 3, giving "abc". With no '-', indexOf returns -1 and substring
        // throws, so the whole id is kept. A null id throws NullPointerException, which is not
        // caught.
        try {
            longRentalId = longRentalId.substring(0, longRentalId.indexOf('-'));
        } catch (StringIndexOutOfBoundsException e) {
            // IGNORED
            // If the id contains no '-', the short rental id is the entire id
        }
        return longRentalId;
    }
}
