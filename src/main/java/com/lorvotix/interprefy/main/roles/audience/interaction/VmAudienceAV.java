/*
 * Backs the audience screen with video. The constructor keeps the user's video choice in the
 * SavedStateHandle, starting at false, and launches a VmAudienceAVInitTask; after that, calls are
 * forwarded to the ServiceAudienceVideo stored in service. fetchSessionState connects to the
 * selected language's session and reapplies the saved video choice. The StreamListener callbacks
 * turn per-stream audio on and off, and subtitles run through the inherited subtitle source. Each
 * method touching service throws until a service has been stored.
 */
package com.lorvotix.interprefy.main.roles.audience.interaction;

import app.core.AudienceEvent;
import app.core.AuthStorage;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import app.core.HeadsetListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import app.core.LanguageSelectViewModel;
import app.core.Language;
import app.core.ReflectiveProperty;
import app.core.SavedStateDelegates;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import app.core.SavedStateHelper;
import app.core.SavedStateProperty;
import app.core.StreamListener;
import app.core.SubtitleProvider;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;
import app.core.VmAudienceAVInitTask;

import android.app.Application;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VmAudienceAV extends LanguageSelectViewModel implements StreamListener {

    /**
     * Metadata for the isVideoEnabled property. Element 0 is passed to every get and set on
     * videoEnabledState$delegate.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new ReflectiveProperty(Reflection.getOrCreateKotlinClass(VmAudienceAV.class), "isVideoEnabled", "isVideoEnabled()Z"))};
    public ServiceAudienceVideo service;

    @NotNull
    public final SavedStateProperty videoEnabledState$delegate;

    /** The level of the heard audio, 0 to 1 (AudienceAvVolumeCollector). */
    @NotNull
    public final MutableLiveData<Float> volume = new MutableLiveData<>(0f);

    /** The bound service's last event (its streams), for the screen. */
    @NotNull
    public final MutableLiveData<AudienceEvent> serviceEvent = new MutableLiveData<>();

    public VmAudienceAV(@NotNull Application app, @NotNull SavedStateHandle handle, @NotNull AuthStorage sessionDataStorage, @NotNull HeadsetListener headsetListener, @NotNull Lazy<SubtitleProvider> subtitleProvider) {
        super(app, handle, SavedStateHelper.create(handle), sessionDataStorage, headsetListener, subtitleProvider);
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        Intrinsics.checkNotNullParameter(headsetListener, "headsetListener");
        Intrinsics.checkNotNullParameter(subtitleProvider, "subtitleProvider");
        // Assigned before the launch below, because the init task receives this. Under
        // viewModelScope's immediate main dispatcher, that task can start running before the
        // constructor returns.
        videoEnabledState$delegate = SavedStateDelegates.savedStateProperty(handle, false);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VmAudienceAVInitTask(this, app, null));
    }

    // Static accessors for code outside this class.
    public static final ModelRoom access$getRoom(VmAudienceAV vmAudienceAV) {
        return vmAudienceAV.getRoom();
    }

    public static final Language access$getSelectedIncomingLangInfo(VmAudienceAV vmAudienceAV) {
        return vmAudienceAV.getSelectedIncomingLangInfo();
    }

    public static final ServiceAudienceVideo access$getService(VmAudienceAV vmAudienceAV) {
        return vmAudienceAV.service;
    }

    public static final void access$setSelectedIncomingLangInfo(VmAudienceAV vmAudienceAV, Language language) {
        vmAudienceAV.setSelectedIncomingLangInfo(language);
    }

    public static final void access$setService(VmAudienceAV vmAudienceAV, ServiceAudienceVideo service) {
        vmAudienceAV.service = service;
    }

    @Nullable
    @Override
    public Object fetchSessionState(@NotNull Continuation<? super Unit> continuation) {
        ServiceAudienceVideo serviceAudienceVideo = service;
        // A null service raises UninitializedPropertyAccessException naming service. The same
        // check guards every method below that uses service.
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        // Connects to the session id that createSwitchCommand yields for the selected incoming
        // language's code.
        serviceAudienceVideo.connect(createSwitchCommand(getSelectedIncomingLangInfo().getCode()).getSessionId());
        // The new connection receives video as the user last chose.
        serviceAudienceVideo.setVideoEnabled(isVideoEnabled());
        return Unit.INSTANCE;
    }

    @NotNull
    public final MutableLiveData<Float> volumeObservable() {
        return volume;
    }

    public void onStreamStopped(@NotNull String streamId) {
        // Turns off audio for the stopped stream, whose id is passed on unchanged.
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        ServiceAudienceVideo serviceAudienceVideo = service;
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        serviceAudienceVideo.setStreamAudio(streamId, false);
    }

    public void onStreamStarted(@NotNull String streamId) {
        // Mirrors onStreamStopped by turning audio on for the started stream, which is the same
        // call playStream makes.
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        ServiceAudienceVideo serviceAudienceVideo = service;
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        serviceAudienceVideo.setStreamAudio(streamId, true);
    }

    public final void stop() {
        ServiceAudienceVideo serviceAudienceVideo = service;
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        // Releases video through the service. The service reference stays stored, so later calls
        // still reach the same object.
        serviceAudienceVideo.releaseVideo();
    }

    public final void playStream(@NotNull String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        ServiceAudienceVideo serviceAudienceVideo = service;
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        serviceAudienceVideo.setStreamAudio(streamId, true);
    }

    public final boolean isVideoEnabled() {
        // Reads the choice held by the saved-state delegate, which was created with false as its
        // default.
        return (Boolean) videoEnabledState$delegate.getValue(this, delegatedProperties[0]);
    }

    public final void setVideoEnabled(boolean enabled) {
        // Changes video on the service only. The saved choice that fetchSessionState reapplies on
        // the next connection changes only through setVideoEnabledState, so a caller wanting both
        // must call both.
        ServiceAudienceVideo serviceAudienceVideo = service;
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        serviceAudienceVideo.setVideoEnabled(enabled);
    }

    public final void setAudioEnabled(boolean enabled) {
        ServiceAudienceVideo serviceAudienceVideo = service;
        if (serviceAudienceVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        // The service takes a muted flag, so the argument is inverted: enabled true gives
        // setMuted(false).
        serviceAudienceVideo.setMuted(!enabled);
    }

    /** The live subtitles of the language heard, as the speaker's and interpreter's view models start them. */
    public final void enableSubtitles() {
        // The room's event id and the language code are read once per call, at the moment of the
        // call.
        getSubtitleSource().start(getRoom().getEvent().getId(), getSelectedIncomingLangInfo().getCode());
    }

    public final void disableSubtitles() {
        // Cancels whatever the subtitle source is running, whichever language it was started with.
        getSubtitleSource().cancel();
    }

    public final void setVideoEnabledState(boolean enabled) {
        // Stores the choice in saved state only. The service is not told until setVideoEnabled is
        // called or the next fetchSessionState runs.
        videoEnabledState$delegate.setValue(this, delegatedProperties[0], enabled);
    }

}
