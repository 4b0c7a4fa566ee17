package common.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Turns the app's data classes into JSON and back with Jackson. Java callers take the shared
 * instance through JsonHelper.Companion.getInstance().
 */
class JsonHelper private constructor() {

    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun toJson(value: Any): String = mapper.writeValueAsString(value)

    /** Null for null text; malformed text throws, as Jackson does. */
    fun <T> parse(json: String?, typeReference: TypeReference<T>): T? =
        if (json == null) null else mapper.readValue(json, typeReference)

    companion object {
        private val instance = JsonHelper()

        fun getInstance(): JsonHelper = instance
    }
}
