// Stand-in for AMap search's RideRouteResult (com.amap.api.services.route.RideRouteResult); only driving routes are searched.
package com.amap.api.services.route;

public class RideRouteResult {

    RideRouteResult() {
    }
}
