package com.selnevo.customer.model.eventbus.map

import com.amap.api.maps.model.CameraPosition

/**
 * action is ACTION_MAP_MOVE or ACTION_MAP_STOP; location is null unless given.
 */
data class MapMoveEvent(var action: Int, var location: CameraPosition? = null)
