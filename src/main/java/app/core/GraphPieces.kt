package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo
import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi
import dagger.hilt.android.components.FragmentComponent
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

// The dependency-graph pieces that the first commit's generated graph files name (the app's own
// graph is AppComponent, written by hand): each with what those files call.

/** Gives the application's graph (SessionComponent) from a context (ModuleProvider). */
object ServiceModule {
    fun provideComponent(context: Context): SessionComponent =
        ViewExtensionsKt.getApplicationSingleton(context, SessionComponent::class.java)
}

/** Makes the quality test's REST API on the environment's address (QualityTestApiModule). */
object QualityTestApiFactory {
    fun create(config: ApiConfig, client: OkHttpClient, converter: Converter.Factory): QualityTestRestApi =
        Retrofit.Builder().baseUrl(config.serviceApiUrl).client(client).addConverterFactory(converter).build()
            .create(QualityTestRestApi::class.java)
}

/** Fills the video audience's service (InjectableService). */
interface ServiceAudienceVideoInjector {
    fun injectServiceAudienceVideo(service: ServiceAudienceVideo)
}

/** Fills an activity (MultiListenerBase). */
interface ActivityInjector

/** What ComposedBase joins into one type. */
interface ComponentContract

interface LifecycleContract

interface EventContract

interface StateContract

/** An activity's graph, the parent of its fragments' graphs (FragmentComponentBuilder). */
class ActivityComponentImpl

/** Marks the constructor that FragmentComponentBuilder's second constructor takes. */
class ComponentMarker

/** A fragment's graph within its activity's. */
class FragmentComponentImpl(val parent: ActivityComponentImpl, val fragment: Fragment, marker: ComponentMarker?) : FragmentComponent

/** The component that ComponentProvider builds anew from its parent on every get. */
interface ParentComponent

class ParentModule(val component: ParentComponent)

class ComponentFactory private constructor(val module: ParentModule) {
    class Builder {
        private var module: ParentModule? = null

        fun module(module: ParentModule) = apply { this.module = module }

        fun build() = ComponentFactory(checkNotNull(module) { "ParentModule must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** Provides by key, anew on every call (DelegatingProvider). */
class ProvisionModule(private val providers: Map<ProvisionKey, () -> Any>) {
    companion object {
        @JvmStatic
        fun provide(module: ProvisionModule, key: ProvisionKey): Any = module.providers.getValue(key)()
    }
}

class ProvisionKey

/** The service a ChunkStreamOpener opens its streams through, made once on first use (ProviderWrapper). */
class SessionService

class ChunkStreamOpener(val service: dagger.Lazy<SessionService>)

/** The shared component registry (ComponentRegistryHolder). */
class ComponentRegistry {
    companion object {
        @JvmStatic
        val instance = ComponentRegistry()
    }
}
