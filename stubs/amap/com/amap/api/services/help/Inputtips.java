// Stand-in for AMap search's input tips (com.amap.api.services.help.Inputtips) over the local place table (PoiStore):
// places whose name or address holds the keyword (none for an empty keyword), only those of the query's city (city
// code, ad code or name) when the city is limited, nearest to the query location first. Posted to the main looper
// with code 1000.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PoiStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        PoiStore.post(() -> {
            if (l != null) {
                l.onGetInputtips(tips(), 1000);
            }
        });
    }

    private List<Tip> tips() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        List<PoiStore.Place> found = new ArrayList<>();
        for (PoiStore.Place place : PoiStore.places()) {
            if (keyword.isEmpty() || !place.matches(keyword)) {
                continue;
            }
            if (query.cityLimit && !(place.cityCode.equals(query.city) || place.adCode.equals(query.city)
                    || place.city.equals(query.city))) {
                continue;
            }
            found.add(place);
        }
        if (query.location != null) {
            found.sort(Comparator.comparingDouble(p -> PoiStore.distance(query.location, p.point())));
        }
        List<Tip> tips = new ArrayList<>();
        for (PoiStore.Place p : found) {
            tips.add(new Tip(p.id, p.point(), p.name, p.address, p.adCode, p.type));
        }
        return tips;
    }
}
