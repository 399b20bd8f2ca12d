/*
 * Lets the user pick a place by keyword and returns its coordinates. Typing sends city-scoped
 * requests to the Baidu map suggestion search. Tapping a suggestion or a stored history row runs a
 * POI search in a city, and the first POI's latitude and longitude go back to the caller as
 * "lat"/"long" extras with RESULT_OK. onCreate reads the "city" and "addrStr" extras and binds
 * views, then initSearch creates both search clients with this activity as their listener, and
 * onDestroy destroys them. One list view is shared, and its adapter is either the history adapter
 * or the suggestion adapter.
 */
package pub.pub.umbrella.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.map.adapter.HistoryAdapter;
import pub.pub.umbrella.ui.map.adapter.SearchAdapter;
import pub.pub.umbrella.view.MyListView;

public class SearchActivity extends TitleActivity implements OnGetSuggestionResultListener, OnGetPoiSearchResultListener {

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    AutoCompleteTextView etSearch;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.list_view)
    MyListView listView;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_location)
    TextView tvLocation;

    /**
     * Read from the "city" extra. Every suggestion request is scoped to this city, while POI
     * searches use searchCity or the city of a history row.
     */
    private String currentCity;
    //poi检索
    private PoiSearch mPoiSearch;
    //建议搜索
    private SuggestionSearch mSuggestionSearch = null;
    private SearchAdapter sugAdapter = null;
    /**
     * keywordList and cityList run in parallel: index i of each comes from the same history entry,
     * so a tapped history row's position indexes both.
     */
    private List<String> keywordList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    /**
     * Suggestion keywords, aligned by index with suggestCity. The list is created in initSearch,
     * and it backs sugAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> suggest;
    private List<String> suggestCity = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    /**
     * City of the tapped suggestion. It is used for the saved history entry and for the POI search
     * when a suggestion row is tapped. It starts as the "city" extra.
     */
    private String searchCity = "";
    private LatLng searchLatLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The inherited title bar is hidden because this layout has its own search bar.
        rlTitle.setVisibility(View.GONE);
        Intent intent = getIntent();
        currentCity = intent.getStringExtra("city");
        searchCity = currentCity;
        tvLocation.setText(intent.getStringExtra("addrStr"));
        initSearch();
    }


    /**
     * Reached through the binder for all three ids. iv_clear empties the field, tv_cancel closes
     * without setting a result, and tv_clear wipes stored history and hides the list.
     */
    @OnClick({R.id.iv_clear,R.id.tv_clear, R.id.tv_cancel})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                ivClear.setVisibility(View.GONE);
                // Setting empty text fires the text watcher with length 0, which reloads history
                // and hides this icon.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                getMyApplication().getMyUserManager().cleanHistory();
                tvClear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 获取在线建议检索结果
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list only shows a toast, and the list keeps whatever
        // it was showing.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            showErrorToast("没有搜索结果");
            return;
        } else {
            // Clearing in place keeps the same list object that sugAdapter was built with, so
            // notifyDataSetChanged sees the new entries.
            suggest.clear();
            suggestCity.clear();
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                // Entries without a key are skipped in both lists together, which keeps suggest
                // and suggestCity aligned for the tap handler.
                if (info.key != null) {
                    suggest.add(info.key);
                    suggestCity.add(info.city);
                    Log.e("log",info.toString());
                }

            }
            listView.setVisibility(View.VISIBLE);
            // The adapter is created on the first result. setAdapter runs on every result so that
            // the list switches away from history if history was shown.
            if (sugAdapter == null) {
                sugAdapter = new SearchAdapter(suggest, this);
                listView.setAdapter(sugAdapter);
            } else {
                sugAdapter.notifyDataSetChanged();
                listView.setAdapter(sugAdapter);
            }
        }
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        suggest = new ArrayList<>();
        // historyAdapter wraps keywordList, which initHistory clears and refills in place, so the
        // adapter reads the current entries.
        historyAdapter = new HistoryAdapter(keywordList, this);
        //历史记录
        initHistory();
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows history. Any other text sends a suggestion request whose answer
                // arrives in onGetSuggestionResult, so typing "ab" sends two requests, for "a" and
                // then "ab".
                if (s.toString().length() < 1) {
                    initHistory();
                    ivClear.setVisibility(View.GONE);
                } else if (s.length() >= 1) {
                    ivClear.setVisibility(View.VISIBLE);
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city(currentCity)
                            .keyword(s.toString()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter identity tells which list is on screen. Suggestion rows index suggest
                // and suggestCity, and history rows index keywordList and cityList.
                if (listView.getAdapter() == sugAdapter) {
                    //添加到历史记录
                    searchCity = suggestCity.get(position);
                    // Saved as "city,keyword" (city "A" and keyword "B" give "A,B"), the format
                    // that initHistory splits on the comma.
                    String mySearch = searchCity + "," + suggest.get(position);
                    getMyApplication().getMyUserManager().saveHistory(mySearch);
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(searchCity)
                            .keyword(suggest.get(position)));
                } else {
                    // With no history entries loaded, a tap on this branch does nothing.
                    if (keywordList.size() > 0) {
                        mPoiSearch.searchInCity(new PoiCitySearchOption()
                                .city(cityList.get(position))
                                .keyword(keywordList.get(position)));
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two search clients created in initSearch.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
    }

    /**
     * 初始化历史记录
     */
    private void initHistory() {
        // History comes back as a Set, so duplicate entries collapse and rows follow the set's
        // iteration order.
        Set<String> historyData = getMyApplication().getMyUserManager().getHistory();
        if (historyData != null){
            if (historyData.size() > 0) {
                keywordList.clear();
                cityList.clear();
                for (String entry : historyData){
                    // For each entry the part before the first comma becomes the city and the part
                    // after it the keyword, so "A,B" gives city "A" and keyword "B". Any text
                    // after a second comma is dropped.
                    cityList.add(entry.split(",")[0]);
                    keywordList.add(entry.split(",")[1]);
                }
                listView.setVisibility(View.VISIBLE);
                // Puts the history adapter back on the shared list, which also changes which
                // branch the tap handler takes.
                listView.setAdapter(historyAdapter);
                if (keywordList.size() > 0) {
                    tvClear.setVisibility(View.VISIBLE);
                    historyAdapter.notifyDataSetChanged();
                }
            } else {
                // Empty history hides both the list and the clear-history button, the same as a
                // null set below.
                tvClear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else {
            tvClear.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound三种检索方式的结果

     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // With no result, a toast is shown and the screen stays open so the user can try another
        // entry.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> list = result.getAllPoi();
            // Only the first POI is used. Its latitude and longitude are sent back as double
            // extras, and the activity then finishes.
            searchLatLng = new LatLng(list.get(0).location.latitude,list.get(0).location.longitude);
            Intent intent = new Intent();
            intent.putExtra("lat",list.get(0).location.latitude);
            intent.putExtra("long",list.get(0).location.longitude);
            setResult(RESULT_OK,intent);
            finish();
        }
        // Lists each suggested city followed by a comma, so cities A and B give "在A,B,找到结果", shown
        // as an error toast.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            showErrorToast(strInfo);
        }
    }

    /**
     * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * 获取室内检索结果
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }
}
