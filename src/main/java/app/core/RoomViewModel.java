/*
 * Keeps a room screen's state and commands. The chosen incoming, previous incoming and outgoing
 * languages and two video flags are held by delegates built on the SavedStateHandle. A
 * QualityCheckController from the provider runs the connection check: onAttach or onTestPassed
 * start a fresh one and forward its state into streamStates, while cancel, onDetach and onCleared
 * release it. Stream, camera and mic commands go to the presenter, cast to StreamController or
 * AudioController, so the presenter must implement the matching interface. Each onResume cancels
 * the previous room job and relaunches the subclass's resolveState in the view-model scope.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.Continuation;
import com.lorvotix.interprefy.R;
import kotlin.properties.ReadWriteProperty;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RoomViewModel extends BaseRoomViewModel implements StreamListener, RoomLifecycle {

    /**
     * The running check, or null when none has been started or after releaseAnalyzer; only one is
     * kept at a time.
     */
    @Nullable
    public QualityCheckController currentAnalyzer;

    /**
     * Asked once per onAttach for the controller to run.
     */
    @NotNull
    public final Provider<QualityCheckController> analyzerProvider;

    /**
     * Target that onAttach forwards the controller's state into; getState reads it and cancel
     * writes to it.
     */
    @NotNull
    public final SingleLiveEvent<StreamState> streamStates = new SingleLiveEvent<>();

    @NotNull
    private final ReadWriteProperty selectedIncomingLang;

    @NotNull
    private final ReadWriteProperty prevSelectedIncomingLang;

    @NotNull
    private final ReadWriteProperty selectedOutgoingLang;

    @NotNull
    public final SavedStateProperty incomingVideoEnabled;

    @NotNull
    public final SavedStateProperty outgoingVideoEnabled;

    /**
     * Write side, kept apart from events, which exposes the same flow read-only.
     */
    @NotNull
    public final MutableSharedFlow<OutgoingMessage> mutableEvents;

    @NotNull
    public final SharedFlow<OutgoingMessage> events;

    /**
     * Starts with no value, so getValue gives null until a value is set.
     */
    @NotNull
    public final MutableLiveData<Float> volumeLevel;
    /**
     * Property objects handed to the delegates. Indices 0 to 4 are the selected incoming, previous
     * incoming and outgoing languages, then incoming and outgoing video, and each getter and
     * setter must pass its own index.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoomViewModel.class, "selectedIncomingLangInfo", "getSelectedIncomingLangInfo()Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoomViewModel.class, "prevSelectedIncomingLangInfo", "getPrevSelectedIncomingLangInfo()Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoomViewModel.class, "selectedOutgoingLangInfo", "getSelectedOutgoingLangInfo()Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoomViewModel.class, "isIncomingVideoEnabled", "isIncomingVideoEnabled()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoomViewModel.class, "isOutgoingVideoEnabled", "isOutgoingVideoEnabled()Z", 0))};

    public RoomViewModel(@NotNull Application app, @NotNull SavedStateHandle handle, @NotNull ModelRoom roomInfo, @NotNull HeadsetListener headsetListener, @NotNull AuthStorage sessionDataStorage, @NotNull Provider<QualityCheckController> qAnalyzerProvider) {
        super(app, handle, sessionDataStorage, roomInfo, headsetListener);
        Intrinsics.checkNotNullParameter(qAnalyzerProvider, "qAnalyzerProvider");
        this.analyzerProvider = qAnalyzerProvider;
        // The delegate kind is chosen from the stored type. Boxed primitives get a property with a
        // zero or false value, while String, Bundle, Parcelable and Serializable types share the
        // factory delegate, and any other type throws during construction. The same chain repeats
        // for each of the three language properties.
        ReadWriteProperty incomingDelegate;
        if (Intrinsics.areEqual(Integer.class, Language.class)) {
            incomingDelegate = new SavedStateProperty(handle, 0);
        } else if (Intrinsics.areEqual(Long.class, Language.class)) {
            incomingDelegate = new SavedStateProperty(handle, 0L);
        } else if (Intrinsics.areEqual(Float.class, Language.class)) {
            incomingDelegate = new SavedStateProperty(handle, Float.valueOf(0.0f));
        } else if (Intrinsics.areEqual(Double.class, Language.class)) {
            incomingDelegate = new SavedStateProperty(handle, Double.valueOf(0.0d));
        } else if (Intrinsics.areEqual(Boolean.class, Language.class)) {
            incomingDelegate = new SavedStateProperty(handle, Boolean.FALSE);
        } else if (Intrinsics.areEqual(String.class, Language.class)) {
            incomingDelegate = new SavedStateDelegateFactory(handle);
        } else if (Intrinsics.areEqual(Bundle.class, Language.class)) {
            incomingDelegate = new SavedStateDelegateFactory(handle);
        } else if (Parcelable.class.isAssignableFrom(Language.class)) {
            incomingDelegate = new SavedStateDelegateFactory(handle);
        } else {
            // Reached only when Language is none of the types above; a Language that is not
            // Serializable stops the view model from being built.
            if (!Serializable.class.isAssignableFrom(Language.class)) {
                throw new RuntimeException(Intrinsics.stringPlus("Unknown class: ", Language.class));
            }
            incomingDelegate = new SavedStateDelegateFactory(handle);
        }
        this.selectedIncomingLang = incomingDelegate;
        ReadWriteProperty prevIncomingDelegate;
        // Same choice as above, made for the previous incoming language.
        if (Intrinsics.areEqual(Integer.class, Language.class)) {
            prevIncomingDelegate = new SavedStateProperty(handle, 0);
        } else if (Intrinsics.areEqual(Long.class, Language.class)) {
            prevIncomingDelegate = new SavedStateProperty(handle, 0L);
        } else if (Intrinsics.areEqual(Float.class, Language.class)) {
            prevIncomingDelegate = new SavedStateProperty(handle, Float.valueOf(0.0f));
        } else if (Intrinsics.areEqual(Double.class, Language.class)) {
            prevIncomingDelegate = new SavedStateProperty(handle, Double.valueOf(0.0d));
        } else if (Intrinsics.areEqual(Boolean.class, Language.class)) {
            prevIncomingDelegate = new SavedStateProperty(handle, Boolean.FALSE);
        } else if (Intrinsics.areEqual(String.class, Language.class)) {
            prevIncomingDelegate = new SavedStateDelegateFactory(handle);
        } else if (Intrinsics.areEqual(Bundle.class, Language.class)) {
            prevIncomingDelegate = new SavedStateDelegateFactory(handle);
        } else if (Parcelable.class.isAssignableFrom(Language.class)) {
            prevIncomingDelegate = new SavedStateDelegateFactory(handle);
        } else {
            if (!Serializable.class.isAssignableFrom(Language.class)) {
                throw new RuntimeException(Intrinsics.stringPlus("Unknown class: ", Language.class));
            }
            prevIncomingDelegate = new SavedStateDelegateFactory(handle);
        }
        this.prevSelectedIncomingLang = prevIncomingDelegate;
        ReadWriteProperty outgoingDelegate;
        // Same choice again for the outgoing language.
        if (Intrinsics.areEqual(Integer.class, Language.class)) {
            outgoingDelegate = new SavedStateProperty(handle, 0);
        } else if (Intrinsics.areEqual(Long.class, Language.class)) {
            outgoingDelegate = new SavedStateProperty(handle, 0L);
        } else if (Intrinsics.areEqual(Float.class, Language.class)) {
            outgoingDelegate = new SavedStateProperty(handle, Float.valueOf(0.0f));
        } else if (Intrinsics.areEqual(Double.class, Language.class)) {
            outgoingDelegate = new SavedStateProperty(handle, Double.valueOf(0.0d));
        } else if (Intrinsics.areEqual(Boolean.class, Language.class)) {
            outgoingDelegate = new SavedStateProperty(handle, Boolean.FALSE);
        } else if (Intrinsics.areEqual(String.class, Language.class)) {
            outgoingDelegate = new SavedStateDelegateFactory(handle);
        } else if (Intrinsics.areEqual(Bundle.class, Language.class)) {
            outgoingDelegate = new SavedStateDelegateFactory(handle);
        } else if (Parcelable.class.isAssignableFrom(Language.class)) {
            outgoingDelegate = new SavedStateDelegateFactory(handle);
        } else {
            if (!Serializable.class.isAssignableFrom(Language.class)) {
                throw new RuntimeException(Intrinsics.stringPlus("Unknown class: ", Language.class));
            }
            outgoingDelegate = new SavedStateDelegateFactory(handle);
        }
        this.selectedOutgoingLang = outgoingDelegate;
        // Both video flags are built with false as their value.
        this.incomingVideoEnabled = SavedStateDelegates.INSTANCE.savedStateProperty(handle, Boolean.FALSE);
        this.outgoingVideoEnabled = SavedStateDelegates.INSTANCE.savedStateProperty(handle, Boolean.FALSE);
        // No replay and no buffer with SUSPEND: an emit suspends until every current subscriber
        // has taken the message, and an emit with no subscribers returns at once and the message
        // is lost.
        MutableSharedFlow<OutgoingMessage> eventChannel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.mutableEvents = eventChannel;
        // Read-only view of the same flow, so collectors cannot emit into it.
        this.events = FlowKt.asSharedFlow(eventChannel);
        this.volumeLevel = new MutableLiveData<>();
    }

    /**
     * Implemented by subclasses; onResume runs it as the body of the room job, and a later
     * onResume cancels it while it is suspended.
     */
    @Nullable
    public abstract Object resolveState(@NotNull Continuation<? super Unit> continuation);

    @Override
    @NotNull
    public Language getSelectedIncomingLang() {
        return (Language) this.selectedIncomingLang.getValue(this, delegatedProperties[0]);
    }

    public void setSelectedIncomingLang(@NotNull Language language) {
        // Rejects null from Java callers before storing, so this setter never writes a null
        // Language to the handle.
        Intrinsics.checkNotNullParameter(language, "<set-?>");
        this.selectedIncomingLang.setValue(this, delegatedProperties[0], language);
    }

    @NotNull
    public final Language getPrevSelectedIncomingLang() {
        return (Language) this.prevSelectedIncomingLang.getValue(this, delegatedProperties[1]);
    }

    public final void setPrevSelectedIncomingLang(@NotNull Language language) {
        Intrinsics.checkNotNullParameter(language, "<set-?>");
        this.prevSelectedIncomingLang.setValue(this, delegatedProperties[1], language);
    }

    @NotNull
    public final Language getSelectedOutgoingLang() {
        return (Language) this.selectedOutgoingLang.getValue(this, delegatedProperties[2]);
    }

    public final void setSelectedOutgoingLang(@NotNull Language language) {
        Intrinsics.checkNotNullParameter(language, "<set-?>");
        this.selectedOutgoingLang.setValue(this, delegatedProperties[2], language);
    }

    @Override
    @NotNull
    public SingleLiveEvent<StreamState> getStreamStates() {
        return this.streamStates;
    }

    public final boolean isIncomingVideoEnabled() {
        return ((Boolean) this.incomingVideoEnabled.getValue(this, delegatedProperties[3])).booleanValue();
    }

    public final void setIncomingVideoEnabled(boolean z) {
        this.incomingVideoEnabled.setValue(this, delegatedProperties[3], Boolean.valueOf(z));
    }

    public final boolean isOutgoingVideoEnabled() {
        return ((Boolean) this.outgoingVideoEnabled.getValue(this, delegatedProperties[4])).booleanValue();
    }

    public final void setOutgoingVideoEnabled(boolean z) {
        this.outgoingVideoEnabled.setValue(this, delegatedProperties[4], Boolean.valueOf(z));
    }

    @NotNull
    public final MutableSharedFlow<OutgoingMessage> getMutableEvents() {
        return this.mutableEvents;
    }

    @NotNull
    public final SharedFlow<OutgoingMessage> getEvents() {
        return this.events;
    }

    /**
     * Stops the check and its jobs before the parent class's clearing runs.
     */
    @Override
    public void onCleared() {
        releaseAnalyzer();
        super.onCleared();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A previous controller has its jobs cancelled and is then replaced, so at most one is
        // kept.
        QualityCheckController qualityCheckController = this.currentAnalyzer;
        if (qualityCheckController != null) {
            qualityCheckController.cancelJobs();
        }
        // Each call takes a new controller from the provider, wires its state into streamStates,
        // starts it, and only then stores it as the current one.
        QualityCheckController qualityCheckController2 = this.analyzerProvider.get();
        ViewExtensionsKt.observeLiveData(qualityCheckController2.getState(), getStreamStates());
        qualityCheckController2.launchCheck();
        Unit unit = Unit.INSTANCE;
        this.currentAnalyzer = qualityCheckController2;
    }

    /** The connection test's states, as its screen reads them. */
    @Override
    @NotNull
    public androidx.lifecycle.LiveData<StreamState> getState() {
        return getStreamStates();
    }

    /** The microphone may be used: the connection test starts. */
    @Override
    public void onTestPassed(@NotNull Context context) {
        onAttach(context);
    }

    /** The user cancelled the connection test: it stops, and its screen hears that. */
    @Override
    public void cancel() {
        releaseAnalyzer();
        // setValue is LiveData's main-thread write, so cancel must be called on the main thread.
        getStreamStates().setValue(CancelledState.INSTANCE);
    }

    @Override
    public void onStreamAvailable(@NotNull String streamId) {
        // After the null check, subscribes to the stream through the presenter, which must be a
        // StreamController or the cast throws ClassCastException.
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        ((StreamController) getPresenter()).setSubscribed(streamId, true);
    }

    @Override
    public void onStreamRemoved(@NotNull String streamId) {
        // Mirror of onStreamAvailable: the same stream id is unsubscribed by passing false.
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        ((StreamController) getPresenter()).setSubscribed(streamId, false);
    }

    @Override
    public void onDetach() {
        // Detaching stops the check but leaves streamStates at its last value.
        releaseAnalyzer();
    }

    public final void releaseAnalyzer() {
        // Stops the check, then cancels its jobs, then forgets it. With no current controller the
        // call does nothing, so repeated calls are harmless.
        QualityCheckController qualityCheckController = this.currentAnalyzer;
        if (qualityCheckController != null) {
            qualityCheckController.stopQualityCheck();
        }
        QualityCheckController qualityCheckController2 = this.currentAnalyzer;
        if (qualityCheckController2 != null) {
            qualityCheckController2.cancelJobs();
        }
        this.currentAnalyzer = null;
    }

    /**
     * Same subscription as onStreamAvailable, for callers outside the stream callbacks.
     */
    public final void subscribeStream(@NotNull String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        ((StreamController) getPresenter()).setSubscribed(streamId, true);
    }

    /**
     * Camera switches go through the presenter, which must be an AudioController.
     */
    public final void enableCamera() {
        ((AudioController) getPresenter()).setCameraEnabled(true);
    }

    public final void disableCamera() {
        ((AudioController) getPresenter()).setCameraEnabled(false);
    }

    /**
     * Ends every stream through the presenter as a StreamController.
     */
    public final void stopAllStreams() {
        ((StreamController) getPresenter()).stopAll();
    }

    /**
     * Builds a new entry on each call, with an empty code and the localized none label;
     * findSessionByLang answers that empty code with null.
     */
    @NotNull
    public final Language getNoneLanguage() {
        return new Language("", ViewExtensionsKt.getApplicationString(this, R.string.text_none));
    }

    /**
     * Returns the first session in the current state whose language code equals langCode, or null
     * when none matches; later duplicates are never returned.
     */
    @Nullable
    public final StreamSession findSessionByLang(@NotNull String langCode) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        // The empty code of the none entry matches no session, so the scan is skipped.
        if (Intrinsics.areEqual(langCode, "")) {
            return null;
        }
        // Linear scan in the sessions' own order.
        Iterator<StreamSession> it = getCurrentState().getSessions().iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            StreamSession next = it.next();
            if (Intrinsics.areEqual(next.getLanguage().getCode(), langCode)) {
                return next;
            }
        }
    }

    @Override
    public void onResume() {
        // Cancels any room job still running from an earlier resume, so at most one resolveState
        // runs at a time.
        Job job = getRoomJob();
        if (job != null) {
            job.cancel(null);
        }
        // The job lives in the view-model scope, so it is also cancelled when the view model is
        // cleared, not only on the next resume.
        setRoomJob(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> resolveState(continuation)));
    }

    @Override
    public void onPause() {
        // The camera is switched off before the parent's pause handling runs.
        disableCamera();
        super.onPause();
    }

    @NotNull
    public final MutableLiveData<Float> getVolumeLevel() {
        return this.volumeLevel;
    }

    /**
     * Toggles the mic through the presenter as an AudioController, then records the click; a
     * failing cast skips the tracking.
     */
    public final void onMicButtonClick() {
        ((AudioController) getPresenter()).toggleMic();
        AnalyticsTracker.INSTANCE.trackEvent(AnalyticsEvent.MIC_BUTTON_CLICK);
    }
}
