/*
 * Backs the audience screen. The constructor launches a VmAudienceInitTask in the view model's
 * scope, handing it this view model, the service binder and the application. From then on, session
 * connection and audio and video toggles are forwarded to the AudienceService stored in service.
 * Events reach the screen through serviceEvent via onServiceEvent, and level starts at 0.
 * fetchSessionState, setVideoEnabled and setAudioEnabled each throw until a service has been
 * stored.
 */
package com.lorvotix.interprefy.main.roles.audience.interaction;

import app.core.AudienceEvent;
import app.core.AudienceService;
import app.core.AudioControl;
import app.core.AuthStorage;
import app.core.AudienceSource;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import app.core.HeadsetListener;
import kotlin.jvm.internal.Intrinsics;
import app.core.Language;
import kotlin.Lazy;
import app.core.LanguageSelectViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import app.core.SavedStateHelper;
import app.core.SubtitleProvider;
import kotlin.Unit;
import app.core.VideoControl;
import androidx.lifecycle.ViewModelKt;
import app.core.VmAudienceInitTask;

import android.app.Application;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VmAudience extends LanguageSelectViewModel {
    /**
     * Null until assigned, either directly or through access$setService. The guarded methods below
     * treat null as not yet initialised.
     */
    public AudienceService service;

    /** The level of the heard audio, 0 to 1 (AudienceInitStepTwo). */
    public final MutableLiveData<Float> level = new MutableLiveData<>(0f);

    /** The bound service's last event (AudienceInitStep), for the screen. */
    public final MutableLiveData<AudienceEvent> serviceEvent = new MutableLiveData<>();

    public VmAudience(@NotNull Application app, @NotNull SavedStateHandle handle, @NotNull HeadsetListener headsetListener, @NotNull AuthStorage sessionDataStorage, @NotNull AudienceSource serviceBinder, @NotNull Lazy<SubtitleProvider> subtitleProvider) {
        super(app, handle, SavedStateHelper.create(handle), sessionDataStorage, headsetListener, subtitleProvider);
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(headsetListener, "headsetListener");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        Intrinsics.checkNotNullParameter(serviceBinder, "serviceBinder");
        Intrinsics.checkNotNullParameter(subtitleProvider, "subtitleProvider");
        // Launched last, after the argument checks. The task receives this view model, so anything
        // it reads must already be set. It is cancelled with viewModelScope when the view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VmAudienceInitTask(this, serviceBinder, app, null));
    }

    // Static accessors for code outside this class.
    public static final ModelRoom access$getRoom(VmAudience vmAudience) {
        return vmAudience.getRoom();
    }

    public static final Language access$getSelectedIncomingLangInfo(VmAudience vmAudience) {
        return vmAudience.getSelectedIncomingLangInfo();
    }

    public static final AudienceService access$getService(VmAudience vmAudience) {
        return vmAudience.service;
    }

    public static final void access$onServiceEvent(VmAudience vmAudience, AudienceEvent event) {
        vmAudience.onServiceEvent(event);
    }

    public static final void access$setSelectedIncomingLangInfo(VmAudience vmAudience, Language language) {
        vmAudience.setSelectedIncomingLangInfo(language);
    }

    public static final void access$setService(VmAudience vmAudience, AudienceService service) {
        vmAudience.service = service;
    }

    @Nullable
    @Override
    public Object fetchSessionState(@NotNull Continuation<? super Unit> continuation) {
        AudienceService audienceService = service;
        // A null service raises UninitializedPropertyAccessException naming service; the throw
        // null after it never runs.
        if (audienceService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        // Connects to the session id that createSwitchCommand yields for the selected incoming
        // language's code. Nothing here suspends, so Unit is returned at once.
        audienceService.connect(createSwitchCommand(getSelectedIncomingLangInfo().getCode()).getSessionId());
        return Unit.INSTANCE;
    }

    public final void onServiceEvent(@NotNull AudienceEvent event) {
        // setValue must run on the main thread under LiveData's rules. Observers that are inactive
        // see only the latest event when they become active again.
        serviceEvent.setValue(event);
    }

    public final void setVideoEnabled(boolean enabled) {
        // The service is used through its VideoControl side, behind the same uninitialised check
        // as fetchSessionState.
        VideoControl videoControl = service;
        if (videoControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        videoControl.setVideoEnabled(enabled);
    }

    public final void setAudioEnabled(boolean enabled) {
        // The service is used through its AudioControl side, behind the same uninitialised check.
        AudioControl audioControl = service;
        if (audioControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        audioControl.setAudioEnabled(enabled);
    }
}
