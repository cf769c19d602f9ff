package app.core

import android.content.Context

/**
 * The backend environments. The URL is the setting `service_api_url`, or the system property
 * `backend.url` where set; the reserve host is served at the same address. As EnvConfig it gives
 * the usage statistics (TrackerFactory) the app and the chosen environment's URL.
 */
class EnvStorage(private val context: Context) : EnvConfig {

    var isReserve = false

    fun getDefaultConfig() = ApiConfig(System.getProperty("backend.url", context.getString(R.string.service_api_url)))

    fun getReserveConfig() = getDefaultConfig()

    override fun getAppName(): String = context.packageName

    override fun getAppVersion(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    override fun getBaseUrl(): String = (if (isReserve) getReserveConfig() else getDefaultConfig()).serviceApiUrl
}
