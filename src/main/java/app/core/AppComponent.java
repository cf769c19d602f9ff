package app.core;

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken;
import com.lorvotix.interprefy.authorization.interaction.vm.VmMFA;
import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.lorvotix.interprefy.app.InterprefyApp;
import com.lorvotix.interprefy.app.VmMain;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudienceAV;
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.interprefy.metadata.rest.SessionTokenMetadataRestClient;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The app's dependency graph, written out by hand: one per process (BaseApplication holds it). It
 * creates the view models of the screens (through AppViewModelFactory) and injects the application.
 */
public final class AppComponent implements SessionComponent {

    @NotNull
    public final Application application;

    /** How each view model that the graph creates is built, by its class. */
    @NotNull
    public final Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>> viewModels = new HashMap<>();

    /** The login data, the backend host of the token and the REST calls, built on the host at each call. */
    @NotNull
    public final AuthStorage authStorage;
    @NotNull
    public final RestApiConfigStorage restApiConfigStorage = new RestApiConfigStorage();
    @NotNull
    public final RestAuthService restAuthService;
    @NotNull
    public final HeadsetListener headsetListener;
    /** A connection test for the room screens: GET events/test, then the analyzer in that session. */
    @NotNull
    public final javax.inject.Provider<QualityCheckController> qualityCheck;
    /** The live subtitles for the view models that show them. */
    @NotNull
    public final Lazy<SubtitleProvider> subtitleProvider;
    /** The session-token call (POST events/session-token) of speakers and interpreters, and its fetcher. */
    @NotNull
    public final SessionConnectionInfoSource sessionConnectionInfo;
    @NotNull
    public final SessionRepository sessionRepository;
    @NotNull
    public final UseCaseSetInterpreterNonSrcInSessionTokenMetadata interpreterSessionTokens;
    /** The backend environments; the usage statistics' EnvConfig. */
    @NotNull
    public final EnvStorage envStorage;

    public AppComponent(@NotNull Application application) {
        this.application = application;
        this.authStorage = new AuthPrefsStore(new PrefsProvider(application));
        this.headsetListener = new HeadsetListener(application);
        this.envStorage = new EnvStorage(application);
        NetworkModule network = NetworkModule.INSTANCE;
        Lazy<OkHttpClient> httpClient = LazyKt.lazy(() -> network.provideHttpClient(network.provideSessionInterceptor(authStorage),
                network.provideHeaderInterceptor(application), network.selectEnvironmentConfig(restApiConfigStorage, envStorage), new DebugLogger()));
        this.qualityCheck = () -> new QualityCheckController(application, new QualityClient(RestClientFactory.INSTANCE.createRetrofit(
                restApiConfigStorage, envStorage, httpClient).create(QualityTestRestApi.class)), new OpenTokConfig(application.getString(R.string.video_api_key)));
        this.subtitleProvider = LazyKt.lazy(() -> new OkHttpSubtitleProvider(
                () -> network.selectEnvironmentConfig(restApiConfigStorage, envStorage).getServiceApiUrl(), httpClient));
        this.restAuthService = new RestAuthService(() -> RestClientFactory.INSTANCE.createRestClient(
                RestClientFactory.INSTANCE.createRetrofit(restApiConfigStorage, envStorage, httpClient)));
        this.sessionConnectionInfo = new SessionTokenConnectionInfoRepository(() -> RestClientFactory.INSTANCE.createRetrofit(
                restApiConfigStorage, envStorage, httpClient).create(SessionTokenMetadataRestClient.class));
        this.sessionRepository = new SessionRepository(sessionConnectionInfo, authStorage);
        this.interpreterSessionTokens = new UseCaseSetInterpreterNonSrcInSessionTokenMetadata(sessionConnectionInfo, authStorage);
        viewModels.put(VmMain.class, handle -> new VmMain(application));
        viewModels.put(VmInterpreter.class, handle -> new VmInterpreter(application, handle, interpreterSessionTokens, authStorage, headsetListener));
        viewModels.put(VmSpeaker.class, handle -> new VmSpeaker(application, handle, sessionRepository, headsetListener, qualityCheck, authStorage, subtitleProvider));
        viewModels.put(VmAudience.class, handle -> new VmAudience(application, handle, headsetListener, authStorage,
                new AudienceSource(SavedStateHelper.create(handle), authStorage), subtitleProvider));
        viewModels.put(VmAudienceAV.class, handle -> new VmAudienceAV(application, handle, authStorage, headsetListener, subtitleProvider));
        viewModels.put(VmEnterToken.class, handle -> new VmEnterToken(application, handle, headsetListener, authStorage,
                restApiConfigStorage, new CheckTogglesUseCase(restAuthService, authStorage), new GetRoomUseCase(restAuthService, authStorage, sessionConnectionInfo),
                new AuthStorageHolder(restAuthService, authStorage), new LoginNoMfaUseCase(restAuthService, authStorage)));
        viewModels.put(VmMFA.class, handle -> new VmMFA(application, handle, authStorage, new MfaCodeRequester(restAuthService),
                new VerifyCodeUseCase(restAuthService), new SessionAuthorizer(restAuthService, authStorage), new GetRoomUseCase(restAuthService, authStorage, sessionConnectionInfo),
                new CheckTogglesUseCase(restAuthService, authStorage)));
    }

    /** The video SDK's API key (the string resource video_api_key). */
    @NotNull
    @Override
    public IpAddressProvider ipAddressProvider() {
        return () -> application.getString(R.string.video_api_key);
    }

    /** Fills a role service's collaborators: the stored login, the notification and the settings screen's preferences. */
    public void injectService(@NotNull BaseInterpretationService service) {
        service.localStorage = authStorage;
        service.notificator = new NotificationHelper();
        service.settings = new AudienceSettings(android.preference.PreferenceManager.getDefaultSharedPreferences(application));
    }

    /**
     * The usage statistics of the login stored now, as SharedModuleProvider provides them: TrackerFactory's
     * config (posting to the backend, with the app's client header) and tracker; none before a login.
     */
    @Nullable
    public StatTracker statTracker() {
        if (authStorage.getAccountId() == null) return null;
        StatTrackerConfig config = TrackerFactory.INSTANCE.createConfig(envStorage, authStorage,
                builder -> builder.addInterceptor(NetworkModule.INSTANCE.provideHeaderInterceptor(application)));
        return TrackerFactory.INSTANCE.createTrackerAdapter(SharedModuleProvider.createSettings(application, config));
    }

    public void injectInterprefyApp(@NotNull InterprefyApp app) {
        app.injectedComponent = DoubleCheck.lazy(InstanceFactory.create(this));
    }

    /**
     * The view model of the given class with its dependencies, or null for a class that the graph
     * does not create (the default factory creates those).
     */
    @Nullable
    public ViewModel createViewModel(@NotNull Class<?> modelClass, @NotNull SavedStateHandle handle) {
        Function1<SavedStateHandle, ViewModel> builder = viewModels.get(modelClass);
        return builder != null ? builder.invoke(handle) : null;
    }
}
