/*
 * Reads the bundled asset cities.json with Gson once and keeps the list in a static cache shared
 * by every caller. getCityByCode scans that cache and hands back a copy, so a caller may change
 * the result without touching the cached entry.
 */
package com.selnevo.customer.widget.citychoose.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * The city list shipped in assets/cities.json.
 */
public class CityUtil {

    private static final String CITY_FILE = "cities.json";

    /**
     * Null until the first successful read; Arrays.asList gives a fixed-size list, so add or
     * remove on it throws.
     */
    private static List<CityModel> sCities;

    public static synchronized List<CityModel> getCityList(Context context) {
        if (sCities == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8")) {
                sCities = Arrays.asList(new Gson().fromJson(reader, CityModel[].class));
            } catch (IOException e) {
                // sCities stays null here, so the next call tries the asset again.
                throw new IllegalStateException("cannot read " + CITY_FILE, e);
            }
        }
        return sCities;
    }

    /**
     * A copy of the listed city with this city code; a city unknown to the list keeps the code and
     * shows it as its name.
     */
    public static CityModel getCityByCode(Context context, String cityCode) {
        for (CityModel city : getCityList(context)) {
            if (city.getCode().equals(cityCode)) {
                return copy(city);
            }
        }
        // For a code not in the list, the result has that code as both code and name, an empty ad
        // code and a 0,0 centre; a null code is stored as an empty string.
        CityModel unknown = new CityModel();
        unknown.setCode(cityCode == null ? "" : cityCode);
        unknown.setCity(unknown.getCode());
        return unknown;
    }

    /**
     * Copies field by field, so a field added to CityModel must be added here too or copies lose
     * it.
     */
    static CityModel copy(CityModel city) {
        CityModel c = new CityModel();
        c.setCity(city.getCity());
        c.setCode(city.getCode());
        c.setAdcode(city.getAdcode());
        c.setLat(city.getLat());
        c.setLng(city.getLng());
        return c;
    }
}
