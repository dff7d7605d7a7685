/*
 * Builds an authenticated POST that creates a saved search from a Filter and returns the
 * SavedSearchFilter the server sends back. The static url() is evaluated as an argument to the
 * superclass constructor, so it can only use static helpers. The constructor then fills the JSON
 * body and headers, and parseJson unwraps the response envelope.
 */
package com.symevia.api.request.savedsearch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.api.response.savedsearch.SavedSearchResponse;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class CreateSavedSearchRequest extends GsonRequest<SavedSearchFilter> {

    public CreateSavedSearchRequest (Filter filter, Response.Listener<SavedSearchFilter> success, Response.ErrorListener error) throws JSONException {
        super(Request.Method.POST, url(), success, error);
        // Any JSONException raised while turning the filter into JSON escapes the constructor, so
        // no request object is created.
        this.body = requestHelper.requestBodyFromFilter(filter);
        this.headers = getJsonHeaders();
    }

    private static String url() {
        List<NameValuePair> params = Lists.newArrayList(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(Endpoints.SAVED_SEARCH_PATH, params);
    }

    @Override
    protected SavedSearchFilter parseJson(String data) {
        Type type = new TypeToken<SavedSearchResponse>(){}.getType();
        SavedSearchResponse response = gson.fromJson(data, type);
        return response.getSavedSearchFilter();
    }
}
