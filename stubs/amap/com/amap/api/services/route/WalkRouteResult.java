// Stand-in for AMap search's WalkRouteResult (com.amap.api.services.route.WalkRouteResult); only driving routes are searched.
package com.amap.api.services.route;

public class WalkRouteResult {

    WalkRouteResult() {
    }
}
