/*
 * Holds the API host, the request paths and the header used for token authorization as constant
 * strings. Every versioned path is API_VERSION with a suffix, so changing API_VERSION moves all of
 * them at once.
 */
package com.symevia.api;

public interface Endpoints {

    public static final String URL_ENCODING = "UTF-8";

    public static final String API_VERSION = "/v3";

    /**
     * This is read once, when the interface is first initialized, and that runs the Servers static
     * block. The application context from ApartmentListModule must be available by then. Later
     * changes to Servers.serverMap do not alter this value.
     */
    public static final String API_DOMAIN = Servers.prod();

    public static final String SCHEME = "https";

    public static final String GEOCODE_DOMAIN = "maps.google.com";

    public static final String GEOCODE_PATH = "/maps/api/geocode/json";

    public static final String HTTP_TOKEN_KEY = "Authorization";

    public static final String HTTP_TOKEN = "Token token=\"YOUR_API_TOKEN\"";

    public static final String STAGING_API_DOMAIN = Servers.staging();

    /**
     * For example, "%s/listings/by_bounds" with "/v3" yields "/v3/listings/by_bounds". The paths
     * built this way hold no scheme or host.
     */
    public static final String SEARCH_PATH = String.format("%s/listings/by_bounds", API_VERSION);

    public static final String CHECK_UPGRADE_PATH = String.format("%s/check_upgrade", API_VERSION);

    public static final String SRP_PATH = String.format("%s/listings/srp", API_VERSION);

    public static final String LDP_PATH = String.format("%s/listings", API_VERSION);

    public static final String MARK_LISTING_VIEWED_PATH = String
            .format("%s/viewed_listings", API_VERSION);

    public static final String FLAG_LISTING_PATH = String.format("%s/spam_flags", API_VERSION);

    public static final String NEW_REFERRAL_PATH = String.format("%s/messages/new", API_VERSION);

    public static final String POST_REFERRAL_PATH = String.format("%s/messages/post", API_VERSION);

    public static final String POST_MANY_REFERRAL_PATH = String
            .format("%s/messages/post_many", API_VERSION);

    public static final String SAVED_SEARCH_PATH = String
            .format("%s/saved_searches", API_VERSION);

    public static final String SHOW_USER_PATH = String.format("%s/users/show", API_VERSION);

    public static final String CREATE_GUEST_USER_PATH = String
            .format("%s/users/signup_guest", API_VERSION);

    public static final String UPDATE_USER_PATH = String.format("%s/users/update", API_VERSION);

    public static final String LOGIN_USER_PATH = String.format("%s/users/login", API_VERSION);

    public static final String SIGNUP_USER_PATH = String.format("%s/users/signup", API_VERSION);

    public static final String FAVORITES_PATH = String.format("%s/favorites", API_VERSION);

    public static final String SUGGESTIONS_PATH = String.format("%s/suggestions", API_VERSION);

    public static final String FORGOT_PASSWORD_URL = "https://www.rentals-site.example/"
            + "forgot_password";

    /**
     * Despite the URL in its name, this holds only a path, "/v3/legal/privacy", as does TERMS_URL.
     */
    public static final String PRIVACY_POLICY_URL = String.format("%s/legal/privacy", API_VERSION);

    public static final String TERMS_URL = String.format("%s/legal/terms", API_VERSION);

}
