// Stand-in for AMap search's BusRouteResult (com.amap.api.services.route.BusRouteResult); only driving routes are searched.
package com.amap.api.services.route;

public class BusRouteResult {

    BusRouteResult() {
    }
}
