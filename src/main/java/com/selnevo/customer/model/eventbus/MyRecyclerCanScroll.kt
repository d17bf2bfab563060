/*
 * Wraps one mutable flag; as a plain class, equality is by identity.
 */
package com.selnevo.customer.model.eventbus

class MyRecyclerCanScroll(var canScroll: Boolean)
