package app.core

import android.content.Context

/**
 * The backend environments. The URL is the setting `service_api_url`, or the system property
 * `backend.url` where set; the reserve host is served at the same address.
 */
class EnvStorage(private val context: Context) {

    var isReserve = false

    fun getDefaultConfig() = ApiConfig(System.getProperty("backend.url", context.getString(R.string.service_api_url)))

    fun getReserveConfig() = getDefaultConfig()
}
