/*
 * Pairs an integer action code with a camera position that defaults to null; ACTION_MAP_MOVE and
 * ACTION_MAP_STOP are the two codes defined here.
 */
package com.selnevo.customer.model.eventbus.map

import com.amap.api.maps.model.CameraPosition

data class MapMoveEvent(var action: Int, var location: CameraPosition? = null)

val ACTION_MAP_MOVE = 1
val ACTION_MAP_STOP = 2
