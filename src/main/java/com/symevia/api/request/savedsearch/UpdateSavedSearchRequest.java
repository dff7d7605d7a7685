/*
 * Sends an authenticated PUT that changes one saved search and returns the updated
 * SavedSearchFilter. The constructor builds the JSON body from two independent inputs: an optional
 * filter, which supplies the full filter body, and a flag that adds a results-viewed marker.
 * Either, both or neither may apply, so the body can be as small as an empty object.
 */
package com.symevia.api.request.savedsearch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.api.request.GsonRequest;
import com.symevia.api.response.savedsearch.SavedSearchResponse;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSavedSearchRequest extends GsonRequest<SavedSearchFilter> {

    /**
     * Body key set to 1 when the search is to be marked as viewed.
     */
    public static final String RESULTS_VIEWED_KEY = "results_viewed";

    public UpdateSavedSearchRequest(Optional<Filter> filter, int savedSearchId, SavedSearchAPI.MarkSavedSearch markSearchViewed, Response.Listener<SavedSearchFilter> success, Response.ErrorListener error) throws JSONException {
        super(Request.Method.PUT, url(savedSearchId), success, error);

        // Starts empty so a mark-only update, such as an absent filter with MARK_VIEWED, sends
        // just {"results_viewed":1}.
        JSONObject body = new JSONObject();

        if (filter.isPresent()) {
            body = requestHelper.requestBodyFromFilter(filter.get());
        }

        // The flag is written after the filter body, so it is added on top of whatever keys the
        // filter produced.
        if (markSearchViewed == SavedSearchAPI.MarkSavedSearch.MARK_VIEWED) {
            body.put(RESULTS_VIEWED_KEY, 1);
        }

        this.body = body;
        this.headers = getJsonHeaders();
    }

    private static String url(int savedSearchId) {
        List<NameValuePair> params = Lists.newArrayList(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(String.format("%s/%s", Endpoints.SAVED_SEARCH_PATH, savedSearchId), params);
    }

    @Override
    protected SavedSearchFilter parseJson(String data) {
        Type type = new TypeToken<SavedSearchResponse>(){}.getType();
        SavedSearchResponse response = gson.fromJson(data, type);
        return response.getSavedSearchFilter();
    }
}
