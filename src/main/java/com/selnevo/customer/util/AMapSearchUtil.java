package com.selnevo.customer.util;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;

/**
 * Listener types of the searches in MyGeoSearchUtil.kt. Each result carries the id of the search
 * that produced it.
 */
public class AMapSearchUtil {

    public interface OnLatestPoiSearchListener {
        void onPoiSearched(PoiResult poiResult, int rCode, long searchId);

        void onPoiItemSearched(PoiItem poiItem, int rCode, long searchId);
    }

    public static abstract class OnPoiInterstListener {
        public abstract void onPoisSearched(ArrayList<PoiItem> tips, int pageNum, long searchId);
    }
}
