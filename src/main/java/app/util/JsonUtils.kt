/*
 * Converts objects to and from JSON through one shared Gson instance; the caller's Type decides
 * the result type.
 */
package app.util

import com.google.gson.Gson
import java.lang.reflect.Type

class JsonUtils {

    companion object{
        private val gson = Gson()

        @JvmStatic
        fun <T> fromJson(json : String?, type : Type) : T{
            return gson.fromJson(json, type)
        }

        @JvmStatic
        fun <T> toJson(t : T) : String?{
            return gson.toJson(t)
        }
    }

}
