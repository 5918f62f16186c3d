/*
 * Copies a JSON object string into a HashMap of its top-level keys and values, returning null when
 * the text is not a valid JSON object.
 */
package com.fenterix.nppvpatientclient.util

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

object GetMap {
    fun getMap(jsonString: String?): HashMap<String, Any>? {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(jsonString)
            val keyIter = jsonObject.keys()
            var key: String
            var value: Any
            val valueMap: HashMap<String, Any> = HashMap()
            while (keyIter.hasNext()) {
                key = keyIter.next()
                // Values keep their org.json types, so nested objects stay JSONObject or JSONArray
                // and JSON null is JSONObject.NULL.
                value = jsonObject[key]
                valueMap[key] = value
            }
            return valueMap
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
