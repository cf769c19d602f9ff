package app.core;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the room screens' view models: the room of the navigation argument, the bound role
 * service (the presenter), and the room job that runs while the screen is resumed.
 */
public abstract class BaseRoomViewModel extends AndroidViewModel {

    @NotNull
    public final SavedStateHandle handle;

    @NotNull
    public final AuthStorage sessionDataStorage;

    @NotNull
    public final ModelRoom room;

    @NotNull
    public final HeadsetListener headsetListener;

    /** The role service once it is bound; null before. */
    @Nullable
    public Object presenter;

    @Nullable
    public Job roomJob;

    /** Whether the captions can be had (SessionStartTask sets it from the login's captions flag). */
    @NotNull
    public final MutableLiveData<CaptionsState> connectionState = new MutableLiveData<>();

    /** The job that connects the role's service to the session listened to. */
    @Nullable
    public Job sessionJob;

    public BaseRoomViewModel(@NotNull Application app, @NotNull SavedStateHandle handle, @NotNull AuthStorage sessionDataStorage, @NotNull ModelRoom room, @NotNull HeadsetListener headsetListener) {
        super(app);
        this.handle = handle;
        this.sessionDataStorage = sessionDataStorage;
        this.room = room;
        this.headsetListener = headsetListener;
    }

    @NotNull
    public abstract Language getSelectedIncomingLang();

    @NotNull
    public final ModelRoom getRoom() {
        return room;
    }

    /** The room as it stands now: its sessions and their tokens. */
    @NotNull
    public ModelRoom getCurrentState() {
        return room;
    }

    @NotNull
    public final Object getPresenter() {
        if (presenter == null) {
            throw new IllegalStateException("The role service is not bound yet");
        }
        return presenter;
    }

    public final void setPresenter(@NotNull Object presenter) {
        this.presenter = presenter;
    }

    @Nullable
    public final Job getRoomJob() {
        return roomJob;
    }

    public final void setRoomJob(@Nullable Job job) {
        this.roomJob = job;
    }

    @Nullable
    public final Job getSessionJob() {
        return sessionJob;
    }

    public final void setSessionJob(@Nullable Job job) {
        this.sessionJob = job;
    }

    /** Ends the session job; a role with a session to connect starts its own again. */
    public void restartSessionJob() {
        Job job = sessionJob;
        if (job != null) {
            job.cancel(null);
        }
        sessionJob = null;
    }

    /** Connects the room anew: the session job starts over. */
    public void reconnect() {
        restartSessionJob();
    }

    /** The room's connection through the bound role service; a failed language switch rolls back. */
    @NotNull
    public RoomConnection getConnection() {
        return new RoomConnection(presenter, () -> {
            rollbackLanguage();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The switch to the session of the language [languageCode]. */
    @NotNull
    public SwitchCommand createSwitchCommand(@NotNull String languageCode) {
        for (StreamSession session : room.getSessions()) {
            if (session.getLanguage().getCode().equals(languageCode)) {
                return new SwitchCommand(session.getStreamSessionId());
            }
        }
        return new SwitchCommand(null);
    }

    /** A failed language switch: the role's view model goes back to the language it listened to before. */
    public void rollbackLanguage() {
    }

    /**
     * The subtitles gate: the subtitles button is offered only when the room's event gives
     * transcripts (its transcriptAccess toggle) and the captions feature flag
     * (MOB_ANDROID_441_captions) that came with the login is on.
     */
    public final boolean isSubtitlesAvailable() {
        return room.getEvent().getTranscriptAccess() && MobAndroidFlags.isCaptionsEnabled(sessionDataStorage.getMobAndroidFlags());
    }

    /** The language shown while the room has none to pick. */
    @NotNull
    public Language getDefaultLanguage() {
        return new LanguageFactory().createLanguage(getApplication().getString(R.string.text_none));
    }

    public void onResume() {
    }

    /** The room job ends with the pause. */
    public void onPause() {
        Job job = roomJob;
        if (job != null) {
            job.cancel(null);
        }
        roomJob = null;
    }

    /** The screen is left: the bound role service leaves its sessions and the foreground. */
    @Override
    public void onCleared() {
        onPause();
        if (presenter instanceof InterpretationService) {
            ((InterpretationService) presenter).disconnect();
            ((InterpretationService) presenter).stop();
        }
        super.onCleared();
    }
}
