/*
 * Part of the stand-in for the Baidu map SDK: the small table of places that the stand-in's
 * suggestion and POI searches look keywords up in, in place of the map servers.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PlaceTable {
    private static final String[][] PLACES = {
            {"杭州市", "西湖文化广场", "30.2775", "120.1645"},
            {"杭州市", "西湖音乐喷泉", "30.2590", "120.1640"},
            {"杭州市", "杭州东站", "30.2905", "120.2126"},
            {"杭州市", "浙江大学玉泉校区", "30.2668", "120.1235"},
            {"杭州市", "文三路电子市场", "30.2770", "120.1380"},
            {"上海市", "上海虹桥站", "31.1945", "121.3200"},
            {"上海市", "外滩", "31.2400", "121.4900"},
    };

    /** Places whose name holds the keyword, in the given city, or in any city when it is null. */
    public static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (String[] place : PLACES) {
            if ((city == null || place[0].equals(city)) && keyword != null && place[1].contains(keyword)) {
                PoiInfo info = new PoiInfo();
                info.city = place[0];
                info.name = place[1];
                info.location = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
                found.add(info);
            }
        }
        return found;
    }
}
