// Stand-in for AMap search's POI search (com.amap.api.services.poisearch.PoiSearch) over the local place table
// (PoiStore): places whose name or address holds the keyword (any place for an empty keyword), within the search
// bound, nearest first, one page of them. The answer is posted to the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        final String keyword;
        final String category;
        int pageSize = 20;
        int pageNum = 1;
        LatLonPoint location;

        public Query(String keyword, String category) {
            this.keyword = keyword;
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {

        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        PoiStore.post(() -> {
            if (l != null) {
                l.onPoiSearched(new PoiResult(search()), 1000);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        LatLonPoint centre = bound != null ? bound.center : query.location;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiStore.Place place : PoiStore.places()) {
            // The query's category is never read, so no type filter applies, unlike AMap, which
            // limits results to the given place types.
            if (!place.matches(keyword)) {
                continue;
            }
            PoiItem item = place.toPoiItem(centre);
            if (bound == null || item.getDistance() <= bound.radius) {
                found.add(item);
            }
        }
        if (centre != null) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int from = Math.min(found.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }
}
