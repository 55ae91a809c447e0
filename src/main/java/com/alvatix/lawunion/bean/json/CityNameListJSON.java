/*
 * Response model wrapping one list of city name strings.
 */
package com.alvatix.lawunion.bean.json;

import java.util.List;

/**
 * 学会介绍-城市名称列表Json
 */
public class CityNameListJSON {
    private List<String> cityNameList;

    public List<String> getCityNameList() {
        return cityNameList;
    }
}
