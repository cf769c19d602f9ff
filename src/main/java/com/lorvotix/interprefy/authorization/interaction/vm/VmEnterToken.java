/*
 * Drives the enter-token login screen. A token is decoded locally, its host settings are saved,
 * and its role is screened. It is then verified remotely, and the returned token info routes it to
 * an error, MFA, name entry or direct login. A loaded room ends in a per-role screen state. Every
 * outcome reaches the view as a ViewState on events. Token entry waits while the headset state is
 * set and not OK, and the headset callbacks resume it. Only one login coroutine runs at a time,
 * because each verify or login cancels the previous loginJob.
 */
package com.lorvotix.interprefy.authorization.interaction.vm;

import app.core.AnalyticsErrorEvent;
import app.core.AnalyticsEvent;
import app.core.AnalyticsTracker;
import app.core.AuthStorage;
import app.core.AuthStorageHolder;
import app.core.BaseLoginViewModel;
import app.core.CheckTogglesUseCase;
import app.core.CheckTokenJob;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.core.DecodedToken;
import app.core.ErrorState;
import app.core.EventHostFamily;
import app.core.GetRoomUseCase;
import app.core.HeadsetCallbacks;
import app.core.HeadsetListener;
import app.core.HeadsetOk;
import app.core.HeadsetState;
import app.core.HeadsetWarningHelper;
import app.core.HostFamily;
import app.core.DeviceIdGenerator;
import app.core.IdleState;
import app.core.InterpreterState;
import app.core.InvalidTokenException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Reflection;
import app.core.LoadingState;
import app.core.LoginNoMfaJob;
import app.core.LoginNoMfaUseCase;
import app.core.LoginWithDecodedKeyJob;
import app.core.MfaScreen;
import app.core.MfaRequest;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import app.core.NameEntryState;
import kotlin.NoWhenBranchMatchedException;
import app.core.ParticipantAudioOnlyState;
import app.core.ParticipantVideoState;
import app.core.PreFillTokenTask;
import app.core.MfaError;
import app.core.RestApiConfigStorage;
import app.core.RoomPersister;
import app.core.SavedStateDelegates;
import androidx.lifecycle.SavedStateHandle;
import app.core.SavedStateProperty;
import app.core.SingleLiveEvent;
import app.core.SpeakerState;
import app.core.TokenDecoder;
import app.core.TokenInfo;
import app.core.UserRole;
import app.core.ViewExtensionsKt;
import androidx.lifecycle.ViewModelKt;
import app.core.ViewState;
import app.core.WhitespaceTokenException;

import android.app.Application;

import com.lorvotix.interprefy.authorization.R;
import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VmEnterToken extends BaseLoginViewModel implements HeadsetCallbacks {

    @NotNull
    public final HeadsetListener headsetListener;

    @NotNull
    public final AuthStorage storage;

    @NotNull
    public final RestApiConfigStorage restApiConfigStorage;

    @NotNull
    public final CheckTogglesUseCase checkToggles;

    @NotNull
    public final GetRoomUseCase getRoom;

    @NotNull
    public final AuthStorageHolder checkToken;

    @NotNull
    public final LoginNoMfaUseCase loginNoMfa;

    /**
     * Screen states for the view. Most emitters use setValue; onNoInternet and onUnknownError use
     * postValue.
     */
    @NotNull
    public final SingleLiveEvent<ViewState> events;

    /**
     * Headset state, exposed through getHeadsetState. It is null until first set, and submitToken
     * treats null as ready.
     */
    @NotNull
    public final SingleLiveEvent<HeadsetState> sessionStatus;

    @NotNull
    public final HeadsetWarningHelper headsetWarningHelper;

    @NotNull
    public final TokenDecoder tokenDecoder;

    /**
     * Saved-state flag, default true, that records whether the headset warning still has to be
     * registered.
     */
    @NotNull
    public final SavedStateProperty showHeadsetWarning$delegate;

    /**
     * The login coroutine in flight. verifyToken, login and loginWithDecodedKey cancel and replace
     * it; cancelLogin and onCleared cancel it.
     */
    @Nullable
    public Job loginJob;

    /**
     * Token held back while the headset state is not OK. enterToken clears it only after a
     * successful decode, so a failed decode leaves it set.
     */
    @Nullable
    public String pendingToken;

    /**
     * Result of the last successful decode, read by name submission, the host-family check and
     * decoded-key login. A failed decode leaves the earlier value in place.
     */
    @Nullable
    public DecodedToken decodedToken;

    @NotNull
    public static final KProperty[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(VmEnterToken.class), "showHeadsetWarning", "getShowHeadsetWarning()Z"))};

    public VmEnterToken(@NotNull Application app, @NotNull SavedStateHandle handle, @NotNull HeadsetListener headsetListener, @NotNull AuthStorage storage, @NotNull RestApiConfigStorage restApiConfigStorage, @NotNull CheckTogglesUseCase checkToggles, @NotNull GetRoomUseCase getRoom, @NotNull AuthStorageHolder checkToken, @NotNull LoginNoMfaUseCase loginNoMfa) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(headsetListener, "headsetListener");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(restApiConfigStorage, "restApiConfigStorage");
        Intrinsics.checkNotNullParameter(checkToggles, "checkToggles");
        Intrinsics.checkNotNullParameter(getRoom, "getRoom");
        Intrinsics.checkNotNullParameter(checkToken, "checkToken");
        Intrinsics.checkNotNullParameter(loginNoMfa, "loginNoMfa");
        this.headsetListener = headsetListener;
        this.storage = storage;
        this.restApiConfigStorage = restApiConfigStorage;
        this.checkToggles = checkToggles;
        this.getRoom = getRoom;
        this.checkToken = checkToken;
        this.loginNoMfa = loginNoMfa;
        this.events = new SingleLiveEvent();
        this.sessionStatus = new SingleLiveEvent();
        // The helper gets the headset state through getHeadsetState, which returns sessionStatus,
        // so sessionStatus must be assigned before this line.
        this.headsetWarningHelper = new HeadsetWarningHelper(this.headsetListener, this.getHeadsetState());
        this.tokenDecoder = new TokenDecoder();
        this.showHeadsetWarning$delegate = SavedStateDelegates.savedStateProperty(handle, true);
        // observeHeadset reads the saved-state delegate, so it must run after the delegate is
        // created.
        this.observeHeadset();
        // Starts PreFillTokenTask in the view model scope without keeping its job.
        this.startInitialization();
    }

    public static final AuthStorageHolder access$getCheckToken$p(VmEnterToken viewModel) {
        return viewModel.checkToken;
    }

    public static final GetRoomUseCase access$getGetRoom$p(VmEnterToken viewModel) {
        return viewModel.getRoom;
    }

    public static final LoginNoMfaUseCase access$getLoginNoMfa$p(VmEnterToken viewModel) {
        return viewModel.loginNoMfa;
    }

    public static final AuthStorage access$getStorage$p(VmEnterToken viewModel) {
        return viewModel.storage;
    }

    public static final void access$loginWithDecodedKey(VmEnterToken viewModel) {
        viewModel.loginWithDecodedKey();
    }

    public static final void access$onRoomLoaded(VmEnterToken viewModel, ModelRoom room) {
        viewModel.onRoomLoaded(room);
    }

    public static final void access$handleTokenInfo(VmEnterToken viewModel, TokenInfo info) {
        viewModel.handleTokenInfo(info);
    }

    public static final boolean access$isEventHostFamily(VmEnterToken viewModel) {
        return viewModel.isEventHostFamily();
    }

    public static final void access$handleError(VmEnterToken viewModel, MfaError error) {
        viewModel.handleError(error);
    }

    public static final void access$ensureDeviceId(VmEnterToken viewModel) {
        viewModel.ensureDeviceId();
    }

    public static final CheckTogglesUseCase access$getCheckToggles$p(VmEnterToken viewModel) {
        return viewModel.checkToggles;
    }

    public final void showEventNotAvailableForAudience() {
        this.events.setValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.event_not_available_for_audience)));
    }

    public final void handleError(MfaError error) {
        String message = this.getErrorMessage(error);
        this.events.setValue(new ErrorState(message));
        // The error message is always shown, but analytics are reported only when the tracker is
        // enabled.
        if (AnalyticsTracker.INSTANCE.isEnabled()) {
            this.reportLoginError(error);
        }
    }

    // Registers the headset warning only once per saved state
    public final void observeHeadset() {
        if (!this.getShowHeadsetWarning()) {
            return;
        }
        // The flag is cleared before registering, so a view model restored from the same saved
        // state reads false and skips registration.
        this.setShowHeadsetWarning(false);
        this.headsetListener.addCallback(this.headsetWarningHelper);
    }

    /**
     * Cancels any running login, shows loading and starts CheckTokenJob with the shared exception
     * handler. The job is stored so a later call can cancel it.
     */
    public final void verifyToken(String token, UserRole role) {
        Job job = this.loginJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.events.setValue(LoadingState.INSTANCE);
        this.loginJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), this.createExceptionHandler(), CoroutineStart.DEFAULT, new CheckTokenJob(this, token, role, null));
    }

    public final void ensureDeviceId() {
        // An id is generated only when none is stored, so an existing device id is never replaced.
        if (this.storage.getDeviceId() == null) {
            this.storage.setDeviceId(new DeviceIdGenerator().generate());
        }
    }

    @NotNull
    public final SingleLiveEvent<ViewState> getEvents() {
        return this.events;
    }

    @Override
    @NotNull
    public SingleLiveEvent<HeadsetState> getHeadsetState() {
        return this.sessionStatus;
    }

    public final boolean getShowHeadsetWarning() {
        return (Boolean)this.showHeadsetWarning$delegate.getValue(this, VmEnterToken.delegatedProperties[0]);
    }

    public final void showLargeStreamsError() {
        this.events.setValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.error_large_streams_accessible_by_audience_only)));
    }

    public final void openMfaScreen(String mfaTarget, String token, MfaRequest mfaType, UserRole role) {
        // isEventHostFamily throws without a decoded token, so this needs decodedToken to be set.
        this.events.setValue(new MfaScreen(new ModelMfaScreenParams(mfaTarget, token, mfaType, role, this.isEventHostFamily())));
    }

    /**
     * Replaces any running login job with LoginNoMfaJob. name is null on the audience path. Unlike
     * verifyToken, this method does not emit LoadingState itself.
     */
    public final void login(String token, String name) {
        Job job = this.loginJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.loginJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), this.createExceptionHandler(), CoroutineStart.DEFAULT, new LoginNoMfaJob(this, token, name, null));
    }

    public final void showMobileAccessBlocked() {
        this.events.setValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.error_mobile_access_blocked)));
    }

    public final void cancelLogin() {
        Job job = this.loginJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // The screen returns to idle even when no job was running.
        this.events.setValue(IdleState.INSTANCE);
    }

    public final void loginWithDecodedKey() {
        DecodedToken decoded = this.decodedToken;
        UserRole role;
        if (decoded == null) {
            role = null;
        } else {
            role = decoded.getUserRole();
        }
        // Throws IllegalStateException when nothing has been decoded or the decoded token lacks a
        // role.
        if (role == null) {
            throw new IllegalStateException("Decoded key is NULL or user role is missed".toString());
        }
        Job job = this.loginJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.loginJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), this.createExceptionHandler(), CoroutineStart.DEFAULT, new LoginWithDecodedKeyJob(this, role, null));
    }

    public final void onRoomLoaded(ModelRoom room) {
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.setUserRole(room.getUserRole().name());
        // Moderators are logged as a login error and every other role as success. The room is then
        // persisted for every role, moderator included.
        if (room.getUserRole() != UserRole.MODERATOR) {
            tracker.logEvent(AnalyticsEvent.LOGIN_SUCCESS);
        } else {
            tracker.logError(AnalyticsErrorEvent.LOGIN_ERROR_MODERATOR);
        }
        Application application = this.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        new RoomPersister(application, room).persist();
        SingleLiveEvent<ViewState> target = this.events;
        UserRole userRole = room.getUserRole();
        ViewState state;
        // Each role maps to one state: for example, SPEAKER yields SpeakerState(room), and
        // MODERATOR yields an error because that interface is unavailable. A role outside these
        // five throws NoWhenBranchMatchedException.
        switch (userRole) {
            case MODERATOR:
                {
                    String message = ViewExtensionsKt.getApplicationString(this, R.string.error_moderator_interface_not_available);
                    state = new ErrorState(message);
                    break;
                }
            case INTERPRETER:
                state = new InterpreterState(room);
                break;
            case SPEAKER:
                state = new SpeakerState(room);
                break;
            case PARTICIPANT_HAS_VIDEO:
                state = new ParticipantVideoState(room);
                break;
            case PARTICIPANT_AUDIO_ONLY:
                state = new ParticipantAudioOnlyState(room);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        target.setValue(state);
    }

    public final void handleTokenInfo(TokenInfo info) {
        // A valid info is routed with the token and role it carries itself, not those in
        // decodedToken. An invalid one shows the invalid-token error.
        if (info.isValid()) {
            this.processTokenInfo(info.getToken(), info, info.getUserRole());
        } else {
            this.events.setValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.error_invalid_token)));
        }
    }

    public final void startInitialization() {
        // Uses an empty context, so unlike the login jobs it has no exception handler attached.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreFillTokenTask(this, null));
    }

    public final void handleDecodedToken(DecodedToken decoded) {
        UserRole role = decoded.getUserRole();
        switch (role) {
            case MODERATOR:
                this.showModeratorNotAvailable();
                break;
            case INTERPRETER:
            case SPEAKER:
            case PARTICIPANT_HAS_VIDEO:
                // The first three roles are refused on an event host family. For example, SPEAKER
                // with EventHostFamily shows the large-streams error, while SPEAKER on another
                // family falls through to verifyToken like audio-only.
                if (decoded.getHostFamily() instanceof EventHostFamily) {
                    this.showLargeStreamsError();
                    break;
                }
                // falls through to the audio-only handling
            case PARTICIPANT_AUDIO_ONLY:
                this.verifyToken(decoded.getToken(), decoded.getUserRole());
                break;
            // Any other role emits nothing and leaves the screen state unchanged.
            default:
                break;
        }
    }

    public final void submitToken(@NotNull String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // A null headset state counts as ready; only a set, non-OK state defers. The deferred
        // token waits in pendingToken for onHeadsetConnected or onHeadsetWarningDismissed. A newer
        // submission replaces it.
        if (this.getHeadsetState().getValue() != null && !Intrinsics.areEqual(this.getHeadsetState().getValue(), HeadsetOk.INSTANCE)) {
            this.pendingToken = token;
        } else {
            this.enterToken(token);
        }
    }

    public final void processTokenInfo(String token, TokenInfo info, UserRole role) {
        // Checks run in order and the first match wins. For example, a speaker whose speaker
        // access is allowed but whose mobile access is blocked gets the mobile error. An audience
        // role with MFA NONE logs in directly with no name.
        if (info.isSpeakerBlocked() && role == UserRole.SPEAKER) {
            this.showSpeakerAccessBlocked();
        } else if (info.isAudienceBlocked() && role.isAudience()) {
            this.showEventNotAvailableForAudience();
        } else if (info.isMobileBlocked()) {
            this.showMobileAccessBlocked();
        } else if (info.getMfaType() != MfaRequest.NONE) {
            this.openMfaScreen(info.getMfaTarget(), token, info.getMfaType(), role);
        } else if (role.isAudience()) {
            this.login(token, null);
        } else {
            // Idle is emitted before the name entry state, so observers see loading end first.
            this.events.setValue(IdleState.INSTANCE);
            this.showNameEntry();
        }
    }

    public final void showNameEntry() {
        // The form is prefilled with the stored name, which may be absent.
        this.events.setValue(new NameEntryState(this.storage.getName()));
    }

    public final void setShowHeadsetWarning(boolean value) {
        this.showHeadsetWarning$delegate.setValue(this, VmEnterToken.delegatedProperties[0], value);
    }

    @Override
    public void onHeadsetConnected() {
        // OK is set before replaying, so later submissions are not deferred. enterToken is called
        // directly, skipping the check in submitToken.
        this.getHeadsetState().setValue(HeadsetOk.INSTANCE);
        String token = this.pendingToken;
        if (token != null) {
            this.enterToken(token);
        }
    }

    public final void showSpeakerAccessBlocked() {
        this.events.setValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.error_speaker_access_blocked)));
    }

    public final void saveApiConfig(DecodedToken decoded) {
        // The token's host and family are stored before handleDecodedToken starts any remote
        // check.
        this.restApiConfigStorage.setHost(decoded.getHost());
        this.restApiConfigStorage.setHostFamily(decoded.getHostFamily());
    }

    public final void submitName(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The name is stored even without a decoded token; in that case nothing else happens.
        this.storage.setName(name);
        DecodedToken decoded = this.decodedToken;
        String token;
        if (decoded == null) {
            token = null;
        } else {
            token = decoded.getToken();
        }
        if (token == null) {
            return;
        }
        this.login(token, name);
        // Loading is emitted only after the login job is launched.
        this.events.setValue(LoadingState.INSTANCE);
    }

    public final void enterToken(@NotNull String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.LOGIN_BTN_CLICK);
        try {
            // Decode failures become user errors, with separate messages for whitespace tokens and
            // invalid tokens. Any other exception is rethrown to the caller.
            this.decodedToken = this.tokenDecoder.decode(token);
        } catch (Exception e) {
            SingleLiveEvent<ViewState> target;
            ErrorState errorState;
            if (e instanceof WhitespaceTokenException) {
                target = this.events;
                String string = this.getApplication().getString(R.string.error_token_cant_contain_whitespaces);
                Intrinsics.checkNotNullExpressionValue(string, "getApplication<Application>().getString(R.string.error_token_cant_contain_whitespaces)");
                errorState = new ErrorState(string);
            } else {
                if (!(e instanceof InvalidTokenException)) {
                    throw e;
                }
                target = this.events;
                String string = this.getApplication().getString(R.string.error_invalid_token);
                Intrinsics.checkNotNullExpressionValue(string, "getApplication<Application>().getString(R.string.error_invalid_token)");
                errorState = new ErrorState(string);
            }
            target.setValue(errorState);
            return;
        }
        // The raw token is stored only after a successful decode.
        this.storage.setToken(token);
        DecodedToken decoded = this.decodedToken;
        Intrinsics.checkNotNull(decoded);
        this.saveApiConfig(decoded);
        DecodedToken decodedAgain = this.decodedToken;
        Intrinsics.checkNotNull(decodedAgain);
        this.handleDecodedToken(decodedAgain);
        // Cleared last, so a pending token is dropped only once it has been decoded and
        // dispatched.
        this.pendingToken = null;
    }

    public final boolean isEventHostFamily() {
        DecodedToken decoded = this.decodedToken;
        HostFamily hostFamily;
        if (decoded == null) {
            hostFamily = null;
        } else {
            hostFamily = decoded.getHostFamily();
        }
        if (hostFamily == null) {
            throw new IllegalStateException("Decoded key is NULL or host family is missed".toString());
        }
        // Throws IllegalStateException when nothing is decoded or the host family is missing.
        return hostFamily instanceof EventHostFamily;
    }

    public final void showModeratorNotAvailable() {
        this.events.setValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.error_moderator_interface_not_available)));
    }

    @Override
    public void onHeadsetWarningDismissed() {
        // Dismissing the warning counts as a working headset: the state becomes OK and any parked
        // token is entered.
        this.getHeadsetState().setValue(HeadsetOk.INSTANCE);
        String token = this.pendingToken;
        if (token != null) {
            this.enterToken(token);
        }
    }

    @Override
    public void onCleared() {
        Job job = this.loginJob;
        // Cancels the login job before the base class clears the view model.
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        super.onCleared();
    }

    @Override
    public void onNoInternet() {
        super.onNoInternet();
        // postValue, unlike setValue, may be called from any thread; the error is delivered on the
        // main thread later.
        this.events.postValue(new ErrorState(ViewExtensionsKt.getApplicationString(this, R.string.error_no_internet)));
    }

    @Override
    public void onUnknownError() {
        super.onUnknownError();
        this.events.postValue(new ErrorState(this.getUnknownErrorMessage()));
    }
}
