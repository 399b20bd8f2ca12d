/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * Looks the keyword up in the place table: hits in the city, else the other cities that have it
 * (AMBIGUOUS_KEYWORD), else RESULT_NOT_FOUND. The answer comes on the main thread.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        result.pois = PlaceTable.find(option.city, option.keyword);
        if (result.pois.isEmpty()) {
            result.suggestCities = new ArrayList<>();
            for (PoiInfo info : PlaceTable.find(null, option.keyword)) {
                CityInfo city = new CityInfo();
                city.city = info.city;
                result.suggestCities.add(city);
            }
            result.error = result.suggestCities.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                    : SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    /** Nothing is held for a search here, so there is nothing to release. */
    public void destroy() {
    }
}
