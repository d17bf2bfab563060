// Stand-in for AMap search's geocode result (com.amap.api.services.geocoder.GeocodeResult); the app never geocodes.
package com.amap.api.services.geocoder;

public class GeocodeResult {

    GeocodeResult() {
    }
}
