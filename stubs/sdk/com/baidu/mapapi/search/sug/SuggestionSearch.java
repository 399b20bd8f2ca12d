/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the places whose names hold the keyword, those of the given city first, then those of
 * other cities; with none, the result has no suggestion list and RESULT_NOT_FOUND. The answer comes
 * on the main thread.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<PoiInfo> places = PlaceTable.find(option.city, option.keyword);
        for (PoiInfo place : PlaceTable.find(null, option.keyword)) {
            if (!place.city.equals(option.city)) {
                places.add(place);
            }
        }
        for (PoiInfo place : places) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            if (result.suggestions == null) {
                result.suggestions = new ArrayList<>();
            }
            result.suggestions.add(info);
        }
        if (result.suggestions == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    /** Nothing is held for a search here, so there is nothing to release. */
    public void destroy() {
    }
}
