package app.core

/** Fetches the feature toggles (GET toggles) and stores the MOB_ANDROID_* ones. */
class CheckTogglesUseCase(private val service: MfaCodeService, private val storage: AuthStorage) {

    suspend fun check(): DataResult<Map<String, Boolean>, MfaError> {
        val result = service.getFeatureFlags()
        MobAndroidFlags.filterMobAndroidFlags(result.value)?.let { storage.mobAndroidFlags = it }
        return result
    }
}
