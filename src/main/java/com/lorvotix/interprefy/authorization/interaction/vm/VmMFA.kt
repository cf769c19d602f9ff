/*
 * Drives the multi-factor login screen. The screen parameters, request id, contact and passcode
 * come from delegates bound to the SavedStateHandle. The contact is submitted first;
 * onCodeRequestSucceeded stores the request id, moves the flow on and starts the store. A passcode
 * is then verified at once for roles where isVerifiedRole() is true; for other roles a display
 * name is requested first and sent through submitDisplayName. Every outcome reaches the UI as a
 * one-shot MfaEvent in events, and errors are turned into strings by getStringResourceId. The
 * single job field holds the latest verification or room load, and each new one cancels the
 * previous one.
 */
package com.lorvotix.interprefy.authorization.interaction.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.AuthStorage
import app.core.AudioOnlyRoomEvent
import app.core.BaseLoginViewModel
import app.core.CheckTogglesUseCase
import app.core.CodeRequestSuccessEvent
import app.core.ConcurrentVerificationError
import app.core.DefaultBase
import app.core.MfaErrorEvent as ErrorEvent
import app.core.ErrorMessageEvent
import app.core.ErrorStringIds
import app.core.IdleState
import app.core.IncorrectPasscodeError
import app.core.InvalidPhoneError
import app.core.MessageState
import app.core.MfaCodeRequester
import app.core.MfaError
import app.core.MfaEvent
import app.core.MfaFlowController
import app.core.MfaRoomLoader
import app.core.MfaStoreFactory
import app.core.MfaViewState
import app.core.NoneState
import app.core.NotWhitelistedError
import app.core.RoomConnected
import app.core.RoomSelected
import app.core.SavedNameEvent
import app.core.SavedStateDelegateFactory
import app.core.SavedStateDelegates
import app.core.SingleLiveEvent
import app.core.SpeakerRoomEvent
import app.core.SubmitPhoneCoroutine
import app.core.ThrottledError
import app.core.TokenRequest
import app.core.UseCaseGetRoom
import app.core.UseCaseLoginMfa
import app.core.VerifyCodeCoroutine
import app.core.VerifyCodeUseCase
import app.core.VerifyWithCodeCoroutine
import app.core.getApplicationString
import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams
import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse
import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VmMFA(
    app: Application,
    handle: SavedStateHandle,
    val storage: AuthStorage,
    val requestCode: MfaCodeRequester,
    val verifyCode: VerifyCodeUseCase,
    val loginMfa: UseCaseLoginMfa,
    val getRoom: UseCaseGetRoom,
    val checkToggles: CheckTogglesUseCase
) : BaseLoginViewModel(app) {

    /**
     * The `!!` throws if the screen was opened without a value under PARAMS.
     */
    val screenParams: ModelMfaScreenParams =
        handle.get<ModelMfaScreenParams>(MfaCompanion.PARAMS)!!

    var requestId by SavedStateDelegateFactory<String?>(handle)
    var phoneOrEmail by SavedStateDelegates.stateProperty(handle, CONTACT_STATE)
    var mfaPassCode by SavedStateDelegates.stateProperty(handle, PASSCODE_STATE)

    val mfaFlow = MfaFlowController(handle, screenParams.mfa)

    /**
     * Built on first access, from startStoreObserving or viewState, with no locking, so it must be
     * reached from one thread.
     */
    val store by lazy(LazyThreadSafetyMode.NONE) {
        MfaStoreFactory(this)
    }
    val events = SingleLiveEvent<MfaEvent>()

    fun startStoreObserving() {
        store.start()
    }

    val flowState: LiveData<DefaultBase>
        get() = mfaFlow.stateFlow
    val viewState: LiveData<MfaViewState>
        get() = store.updates

    /**
     * Holds at most one job, either a verification or a room load. Coroutines from
     * launchCodeVerification and submitPhoneOrEmail are not kept here, so cancelVerification does
     * not stop them.
     */
    private var job: Job? = null

    fun stopStoreObserving() {
        store.cancel()
    }

    override fun onCleared() {
        job?.cancel()
        super.onCleared()
    }

    fun submitDisplayName(name: String) {
        // A passcode must already be stored by onPassCodeSubmitted, or this throws
        // IllegalStateException. The name is saved to storage before the request goes out, and
        // NoneState is posted after the launch.
        check(mfaPassCode.length > 0) {
            "Check failed."
        }
        storage.name = name
        sendVerificationCode(
            screenParams.token,
            mfaPassCode,
            name
        )
        events.setValue(NoneState.INSTANCE)
    }

    private fun sendVerificationCode(
        token: String,
        code: String,
        name: String?
    ) {
        // The earlier job is cancelled before the checks, so it stays cancelled even when a check
        // below throws.
        job?.cancel()

        check(phoneOrEmail.length > 0) {
            "Phone or Email not set"
        }

        // requestId is set only by onCodeRequestSucceeded; without it this throws instead of
        // launching.
        val requestIdChecked: String = requestId
            ?: throw IllegalStateException(
                "Request ID not set or null"
            )

        // The name is null when called from onPassCodeSubmitted for verified roles, and it is the
        // entered display name when called from submitDisplayName.
        job = viewModelScope.launch(
            context = createExceptionHandler(),
            block = VerifyWithCodeCoroutine(
                viewModel = this,
                requestId = requestIdChecked,
                token = token,
                passcode = code,
                spokenName = name
            )
        )
    }

    fun submitVerificationCode(code: String) {
        val reqId: String? = requestId
        // Unlike sendVerificationCode, a missing request id or contact returns silently here.
        if (reqId == null) return
        if (phoneOrEmail.isEmpty()) return
        launchCodeVerification(
            screenParams.token,
            reqId,
            code
        )
    }

    internal fun launchCodeVerification(
        token: String,
        requestId: String,
        code: String
    ) {
        viewModelScope.launch(
            block = VerifyCodeCoroutine(this, code, requestId, token)
        )
    }

    override fun onNoInternet() {
        super.onNoInternet()
        events.postValue(
            ErrorMessageEvent(
                this.getApplicationString(
                    ErrorStringIds.error_no_internet
                )
            )
        )
    }

    override fun onUnknownError() {
        super.onUnknownError()
        events.postValue(
            ErrorMessageEvent(
                this.getApplicationString(
                    ErrorStringIds.error_unknown
                )
            )
        )
    }

    fun resetFlow() {
        mfaFlow.previousStep()
    }

    fun onPassCodeSubmitted(code: String) {
        mfaPassCode = code
        // Verified roles skip the name step. Other roles get IdleState and then a SavedNameEvent
        // with the stored name, and they wait for submitDisplayName.
        if (
            screenParams.userRole.isVerifiedRole()
        ) {
            sendVerificationCode(
                screenParams.token,
                code,
                null
            )
            return
        }

        events.setValue(IdleState.INSTANCE)
        postSavedName()
    }

    fun onCodeRequestSucceeded(
        response: EntityMfaGetCodeResponse
    ) {
        // The request id is saved first so that later verification calls pass their checks, and
        // only then is the flow advanced with the current contact.
        requestId = response.requestId
        events.setValue(
            CodeRequestSuccessEvent
        )
        mfaFlow.submitEmailOrPhone(phoneOrEmail)
        startStoreObserving()
    }

    fun onRequestFailed(error: MfaError) {
        postRequestError(error)
    }

    fun cancelVerification() {
        job?.cancel()
        events.setValue(IdleState.INSTANCE)
    }

    fun retryRequestCode() {
        job?.cancel()
        job = viewModelScope.launch(
            context = createExceptionHandler(),
            block = MfaRoomLoader(this)
        )
    }

    fun onRoomLoaded(room: ModelRoom) {
        // The flow moves on before the event is sent. This `when` covers every TokenRequest value
        // without else, and a moderator gets an error event instead of a room.
        mfaFlow.skipToNextStep()
        events.setValue(
            when (screenParams.userRole) {
                TokenRequest.PARTICIPANT_AUDIO_ONLY -> {
                    AudioOnlyRoomEvent(room = room)
                }
                TokenRequest.PARTICIPANT_HAS_VIDEO -> {
                    RoomSelected(room)
                }
                TokenRequest.INTERPRETER -> {
                    RoomConnected(room)
                }
                TokenRequest.SPEAKER -> {
                    SpeakerRoomEvent(room = room)
                }
                TokenRequest.MODERATOR -> {
                    // ErrorEvent is app.core.MfaErrorEvent imported under another name.
                    ErrorEvent(
                        "Moderator Can't enter this event"
                    )
                }
            }
        )
    }

    fun onCodeRequestError(error: MfaError) {
        postErrorMessage(error)
    }

    fun submitPhoneOrEmail(emailOrPhoneText: String) {
        var input: String = emailOrPhoneText
        if (!mfaFlow.isNotOnVerifyStep()) {
            input = phoneOrEmail
        }
        val email: String = input.trim()
        phoneOrEmail = input
        viewModelScope.launch(
            block = SubmitPhoneCoroutine(
                this,
                email
            )
        )
    }

    fun onPhoneOrEmailEntered(phoneOrEmailOrCode: String) {
        submitPhoneOrEmail(phoneOrEmailOrCode)
    }

    internal fun postSavedName() {
        events.setValue(
            SavedNameEvent(storage.name)
        )
    }

    fun resolveErrorMessage(error: MfaError): String {
        return getApplicationString(
            getStringResourceId(
                error
            )
        )
    }

    /**
     * Five known errors map to their own strings; any other MfaError falls back to the generic
     * verification message.
     */
    private fun getStringResourceId(
        error: MfaError
    ) = when (error) {
        NotWhitelistedError ->
            ErrorStringIds.error_login_not_in_whitelist
        IncorrectPasscodeError ->
            ErrorStringIds.text_incorrect_passcode
        ThrottledError ->
            ErrorStringIds.text_incorrect_passcode_throttle
        ConcurrentVerificationError ->
            ErrorStringIds.error_concurrent_verification
        InvalidPhoneError ->
            ErrorStringIds.text_invalid_phone_number
        else ->
            ErrorStringIds.error_verification_unknown
    }

    internal fun postErrorMessage(
        error: MfaError
    ) {
        events.setValue(
            ErrorEvent(
                resolveErrorMessage(error)
            )
        )
    }

    /**
     * Same text as postErrorMessage, but wrapped in MessageState instead of an error event.
     */
    internal fun postRequestError(error: MfaError) {
        events.setValue(
            MessageState(
                resolveErrorMessage(error)
            )
        )
    }

    /**
     * Shows the message as ErrorMessageEvent and reports the error to analytics only when the
     * tracker is enabled.
     */
    internal fun onVerificationResult(error: MfaError) {
        val errorMessage: String = resolveErrorMessage(error)
        events.setValue(
            ErrorMessageEvent(errorMessage)
        )
        if (AnalyticsTracker.isEnabled) {
            reportLoginError(error)
        }
    }

    companion object MfaCompanion {
        /**
         * Key under which the caller must put ModelMfaScreenParams in the saved state.
         */
        const val PARAMS = "mfaParams"
        const val CONTACT_STATE = ""
        const val PASSCODE_STATE = ""
    }
}
