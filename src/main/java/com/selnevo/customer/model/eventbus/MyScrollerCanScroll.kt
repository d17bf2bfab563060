/*
 * Holds one reassignable Boolean flag and has no generated equals or toString.
 */
package com.selnevo.customer.model.eventbus

class MyScrollerCanScroll(var canScroll: Boolean)
