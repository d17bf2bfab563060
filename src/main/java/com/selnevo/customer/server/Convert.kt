/*
 * Wraps one shared Gson, which writes and reads dates as "yyyy-MM-dd HH:mm:ss", behind plain
 * fromJson and toJson calls. type() builds a ParameterizedType at runtime, so generic targets such
 * as ApiResponse<T> can be parsed with their type argument kept.
 */
package com.selnevo.customer.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.Reader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * For GSON convert
 */
object Convert {

    private val gson: Gson
        get() = GsonHolder.INSTANCE

    /**
     * As a Kotlin object, the holder builds its Gson once, on first access to the gson property,
     * and every call then reuses it.
     */
    private object GsonHolder {
        val INSTANCE = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
    }

    fun <T> fromJson(json: String, c: Class<T>): T {
        return gson.fromJson(json, c)
    }

    fun <T> fromJson(json: String, type: Type): T {
        return gson.fromJson(json, type)
    }

    fun <T> fromJson(reader: JsonReader, typeOfT: Type): T {
        return gson.fromJson<T>(reader, typeOfT)
    }

    fun <T> fromJson(json: Reader, classOfT: Class<T>): T {
        return gson.fromJson(json, classOfT)
    }

    fun <T> fromJson(json: Reader, typeOfT: Type): T {
        return gson.fromJson(json, typeOfT)
    }

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    fun toJson(src: Any, typeOfSrc: Type): String {
        return gson.toJson(src, typeOfSrc)
    }

    /**
     * For example, type(ApiResponse::class.java, String::class.java) describes
     * ApiResponse<String>; the owner type is null, and each call returns a new copy of the
     * argument array.
     */
    fun type(raw: Class<*>, vararg args: Type): ParameterizedType {
        return object : ParameterizedType {
            override fun getRawType(): Type {
                return raw
            }

            override fun getActualTypeArguments(): Array<Type> {
                return arrayOf(*args)
            }

            override fun getOwnerType(): Type? {
                return null
            }
        }
    }
}
