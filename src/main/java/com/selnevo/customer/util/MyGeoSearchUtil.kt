/*
 * Turns a coordinate or a keyword into place descriptions with the AMap search SDK, and answers
 * through the caller's listener instead of a return value. Each function builds a query, attaches
 * an anonymous SDK listener and starts an asynchronous request. Results therefore arrive later in
 * that listener and are passed on with the caller's searchId unchanged. The reverse-geocode path
 * picks one label for a point from a crossroad, a nearby POI or the street number. The keyword
 * searches report POI results, and the input-tips search falls back to a POI search when the tips
 * yield nothing usable.
 */
package com.selnevo.customer.util

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.road.Crossroad
import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.filterCodeList

/**
 * Each SDK callback reports one PoiItem or null through onPoiItemSearched, always with code 0
 * whatever rCode the SDK gives. Built items carry the queried lat and lng rather than the chosen
 * POI's or crossroad's own position, plus the regeocode adCode and cityCode.
 */
fun MyDoGeoSearch(
    context: Context?,
    lat: Double,
    lng: Double,
    searchId: Long,
    onPoiSearchListener: AMapSearchUtil.OnLatestPoiSearchListener
) {

    val geocoderSearch = GeocodeSearch(context)
    geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {

        override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
            try {
                // A missing result or address skips to the null report below.
                if ((regeocodeResult != null) && (regeocodeResult.getRegeocodeAddress() != null)) {
                    val regeocodeAddress = regeocodeResult.getRegeocodeAddress()
                    // The first entry is the fallback when no POI lies within 5000. With no POIs it is
                    // null, and a nearby crossroad is still looked for below.
                    var resultPoiItem = regeocodeResult.getRegeocodeAddress().getPois().getOrNull(0)
                    // A null POI list gives the range 0 until -1, which is empty, so the loop is
                    // skipped. For example, distances 6200, 3100 and 800 select 3100, which is the
                    // first at or under 5000 and not the closest.
                    for (i in 0 until (regeocodeAddress!!.getPois()?.size ?: -1)) {
                        val r = regeocodeResult.getRegeocodeAddress().getPois().get(i)
                        if (r.getDistance() <= 5000) {
                            resultPoiItem = r
                            break
                        }
                    }
                    //如果附近没有POI点，则默认有一个最低标准
                    var poiDistance: Float = (if (resultPoiItem == null) 10000 else resultPoiItem.getDistance()).toFloat()

                    //查看附近是否有交叉路口，若有则比较距离判断使用哪一个。
                    var crossroad : Crossroad? = null
                    var minDistance = 50.0f //路口须在50米内。
                    for (i in 0 until (regeocodeAddress.getCrossroads()?.size ?: -1)) {
                        val c = regeocodeAddress.getCrossroads()[i]
                        // A crossroad must beat both bounds, and minDistance shrinks to each
                        // match, so the nearest qualifying crossroad wins. For example, a POI at
                        // 12 and a crossroad at 30 keep the POI, while a crossroad at 10 replaces
                        // it. With no POI, poiDistance is 10000, so only the 50 limit applies.
                        if (c.getDistance() < minDistance && c.getDistance() < poiDistance) {
                            crossroad = c
                            minDistance = c.getDistance()
                        }
                    }
                    if (crossroad != null) {//最近的是路口
                        // The two road names are joined with the Chinese word for intersection,
                        // and this label serves as both title and snippet; the item id is the
                        // crossroad's id.
                        val address = "${crossroad.getFirstRoadName()}和${crossroad.getSecondRoadName()}交叉口"
                        val item = PoiItem(
                            crossroad.id, LatLonPoint(lat,lng), address, address
                        )
                        item.adCode = regeocodeResult.regeocodeAddress.adCode
                        item.cityCode = regeocodeResult.regeocodeAddress.cityCode
                        onPoiSearchListener.onPoiItemSearched(item, 0, searchId)
                        return
                    }
                    else if (resultPoiItem == null) {//无POI点，也无路口
                        // Reached only when no crossroad qualified and the POI list was empty.
                        onPoiSearchListener.onPoiItemSearched( null, 0, searchId)
                        return
                    }
                    else if (resultPoiItem.getDistance() < 15) {//POI点在15米内，我们认为是在该点上
                        // The POI's id, title and snippet are kept, but its location is replaced
                        // with the queried point. The checks run in order: a POI at 12 gets its
                        // plain title, one at 300 gets the nearby suffix, and one at 900 falls
                        // through to the street number.
                        val item = PoiItem(
                            resultPoiItem.getPoiId(), LatLonPoint(lat, lng), resultPoiItem.getTitle(), resultPoiItem.getSnippet()
                        )
                        item.adCode = regeocodeResult.regeocodeAddress.adCode
                        item.cityCode = regeocodeResult.regeocodeAddress.cityCode
                        onPoiSearchListener.onPoiItemSearched(item, 0, searchId)
                        return
                    }
                    else if (resultPoiItem.getDistance() < 500) {//POI点在500米内，我们认为是在该点"附近"
                        // Same as the previous branch, but both title and snippet get the Chinese
                        // suffix meaning nearby.
                        val item = PoiItem(
                            resultPoiItem.getPoiId(), LatLonPoint(lat, lng), "${resultPoiItem.getTitle()}附近", "${resultPoiItem.getSnippet()}附近"
                        )
                        item.adCode = regeocodeResult.regeocodeAddress.adCode
                        item.cityCode = regeocodeResult.regeocodeAddress.cityCode
                        onPoiSearchListener.onPoiItemSearched(item, 0, searchId)
                        return
                    }
                    //否则，就直接用门牌号代替
                    val item = PoiItem(
                        null, LatLonPoint(lat, lng),
                        regeocodeAddress.getStreetNumber().getStreet()+regeocodeAddress.getStreetNumber().getNumber(),
                        regeocodeAddress.getStreetNumber().getStreet()+regeocodeAddress.getStreetNumber().getNumber()
                    )
                    // Reached for a POI at 500 or more. Here the id is null, and the title and
                    // snippet both concatenate the street and number from the regeocode address.
                    item.adCode = regeocodeResult.regeocodeAddress.adCode
                    item.cityCode = regeocodeResult.regeocodeAddress.cityCode
                    onPoiSearchListener.onPoiItemSearched(item, 0, searchId)
                    return
                }
                onPoiSearchListener.onPoiItemSearched(null, 0, searchId)
            } catch (e: Exception) {
                // Any exception while reading the address is also reported as null, so the
                // listener gets an answer whenever the SDK calls back.
                onPoiSearchListener.onPoiItemSearched( null, 0, searchId)
            }


        }

        override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {

        }

    })
    // Requests the reverse geocode within radius 2000 of the point in AMap coordinates; the result
    // comes back on the listener above, not here.
    val query = RegeocodeQuery(LatLonPoint(lat, lng), 2000f, GeocodeSearch.AMAP)
    geocoderSearch.getFromLocationAsyn(query)
}

/**
 * Runs a keyword POI search with no city limit, fetching the first page of 20 within a 1000000
 * circle around the point. For a non-null result, the listener receives the whole PoiResult and
 * then its first POI, both with code 0. A null result produces no callback at all.
 */
fun DoPoiSearch(context: Context, keyWord: String = "", lat: Double, lng: Double, searchId: Long, onPoiSearchListener: AMapSearchUtil.OnLatestPoiSearchListener) {
    val query = PoiSearch.Query(keyWord, "")
    query.setPageSize(20)
    query.setPageNum(1)
    val poiSearch = PoiSearch(context, query)
    poiSearch.setBound(PoiSearch.SearchBound(LatLonPoint(lat, lng), 1000000))
    poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
            if (poiResult != null) {
                onPoiSearchListener.onPoiSearched(poiResult, 0, searchId)
                // The full result and its first POI, when it has one, are both reported with the
                // same searchId.
                poiResult.pois.firstOrNull()?.let { onPoiSearchListener.onPoiItemSearched(it, 0, searchId) }
            }
        }

        override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

        }
    })
    poiSearch.searchPOIAsyn()
}

/**
 * Runs an input-tips search limited to cityCode and biased to the point. Tips that pass the filter
 * become PoiItems whose city name and code come from AppContext's current city, not from the tip
 * itself.
 */
fun DoPoiSearch(context: Context, keyWord: String = "", cityCode: String, lat: Double, lng: Double, searchId: Long, onPoiInterstListener: AMapSearchUtil.OnPoiInterstListener) {
    val inputQuery = InputtipsQuery(keyWord, cityCode)
    inputQuery.setLocation(LatLonPoint(lat, lng))
    inputQuery.setCityLimit(true)
    val inputTps = Inputtips(context, inputQuery)
    inputTps.setInputtipsListener(object : Inputtips.InputtipsListener {
        override fun onGetInputtips(list: MutableList<Tip>?, i: Int) {
            var p = ArrayList<PoiItem>()
            for(t in list ?: ArrayList<Tip>()){
                // A tip passes only with a point, a type code outside filterCodeList, and latitude
                // and longitude above 0. For example, latitude 31.2 and longitude 121.5 pass,
                // while longitude 0 or any negative value is dropped.
                if((t != null) && (t.point != null) && !filterCodeList.contains(t.typeCode) && (t.point.latitude>0) && (t.point.longitude>0)){
                    val poi = PoiItem(t.poiID, t.point, t.name, t.address)
                    poi.adCode = t.adcode
                    poi.cityName = AppContext.instance.mCurCityModel.city
                    poi.cityCode = AppContext.instance.mCurCityModel.code
                    p.add(poi)
                }

            }
            // The tips callback code i is passed on here, and the fallback below also passes i
            // rather than its own rCode.
            if(p.size>0){
                onPoiInterstListener.onPoisSearched(p, i, searchId)
            }
            else{
                // 输入提示无结果时，改用周边POI搜索
                val query = PoiSearch.Query(keyWord, "")
                // Uses the same paging and 1000000 bound as the first overload, and additionally
                // sets the query location.
                query.setPageSize(20)
                query.setPageNum(1)
                query.setLocation(LatLonPoint(lat, lng))
                val poiSearch = PoiSearch(context, query)
                poiSearch.setBound(PoiSearch.SearchBound(LatLonPoint(lat, lng), 1000000))
                poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                        if (poiResult != null) {
                            // removeAll edits the result's own list in place before it is handed
                            // on. An empty list after filtering is still reported, while a null
                            // result reports nothing.
                            poiResult.pois.removeAll { filterCodeList.contains(it.typeCode) }
                            onPoiInterstListener.onPoisSearched(poiResult.pois, i, searchId)
                        }
                    }

                    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

                    }
                })
                poiSearch.searchPOIAsyn()
            }
        }

    })
    // Starts the tips request; the fallback search, if needed, starts only inside the tips
    // callback, so each call makes at most two requests.
    inputTps.requestInputtipsAsyn()

}
