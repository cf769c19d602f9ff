/*
 * View model for choosing which incoming interpretation language a room listener follows. The
 * current and previous selections live in the SavedStateHandle behind two delegates and are read
 * and written through accessor pairs keyed by the propertyDelegates array. The constructor maps
 * the room to a language list, picks an initial language, sets both selections to it, and
 * publishes the selected name and a list state; with fewer than two languages it publishes a
 * loading state and launches a delayed emitter instead. Switching stores the current choice as
 * previous before sending a switch command or reconnecting, and rollbackLanguage restores that
 * previous choice.
 */
package app.core;

import kotlin.Lazy;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlinx.coroutines.Job;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LanguageSelectViewModel extends BaseRoomViewModel {
    /**
     * Backs the current selection; built from the saved-state handle in the constructor and
     * accessed with propertyDelegates[0].
     */
    @NotNull
    public final ReadWriteProperty selectedIncomingLangDelegate;
    /**
     * Backs the previous selection, which rollbackLanguage restores; accessed with
     * propertyDelegates[1].
     */
    @NotNull
    public final ReadWriteProperty prevSelectedIncomingLangDelegate;
    /**
     * Subtitle session bound to this view model's coroutine scope, so its work runs in that scope.
     */
    @NotNull
    public final SubtitleController subtitleSource;
    /**
     * Picker list state: LanguageListLoading, or LanguageListContent with the list, the selected
     * language and a flag.
     */
    @NotNull
    public final MutableLiveData<LanguageListState> sessionStateLive;
    /**
     * Holds the display name of the selected incoming language, set once in the constructor from
     * the initial pick.
     */
    @NotNull
    public final MutableLiveData<SelectedLanguageState> subscribeStateLive;

    /**
     * Language items mapped once from the room in the constructor; pickInitialLanguage and
     * updateSelectedSession both read it.
     */
    @NotNull
    public final List<Language> languages;
    /**
     * Property descriptors handed to the delegates. Index 0 is the current selection and index 1
     * the previous one, and each accessor must pass its matching index.
     */
    public static final KProperty<Object>[] propertyDelegates = new KProperty[]{
            Reflection.mutableProperty1(
                    new ReflectiveProperty(Reflection.getOrCreateKotlinClass(LanguageSelectViewModel.class), "selectedIncomingLangInfo",
                            "getSelectedIncomingLangInfo()Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;")),
            Reflection.mutableProperty1(
                    new ReflectiveProperty(Reflection.getOrCreateKotlinClass(LanguageSelectViewModel.class), "prevSelectedIncomingLangInfo",
                            "getPrevSelectedIncomingLangInfo()Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;"))
    };


    @NotNull
    public final MutableLiveData<SelectedLanguageState> getSubscribeState() {
        return subscribeStateLive;
    }


    @NotNull
    public final MutableLiveData<LanguageListState> getSessionState() {
        return sessionStateLive;
    }


    @NotNull
    public SubtitleController getSubtitleSource() {
        return subtitleSource;
    }


    /**
     * Order matters here: both delegates must exist before the setters run, and languages must be
     * mapped before pickInitialLanguage reads it.
     */
    public LanguageSelectViewModel(
            @NotNull Application app,
            @NotNull SavedStateHandle handle,
            @NotNull ModelRoom roomInfo,
            @NotNull AuthStorage sessionDataStorage,
            @NotNull HeadsetListener headsetListener,
            @NotNull Lazy<SubtitleProvider> subtitleProvider
    ) {
        super(app, handle, sessionDataStorage, roomInfo, headsetListener);
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        Intrinsics.checkNotNullParameter(headsetListener, "headsetListener");
        Intrinsics.checkNotNullParameter(subtitleProvider, "subtitleProvider");

        // Delegate kind depends on the stored value's type
        Class<?> valueType = Language.class;
        // valueType is always Language, so the boxed-primitive, String and Bundle branches never
        // match. The delegate kind therefore depends on whether Language is Parcelable or
        // Serializable; if it is neither, construction throws.
        ReadWriteProperty selectedDelegate;
        if (Integer.class == valueType) {
            selectedDelegate = new SavedStateProperty<>(handle, 0);
        } else if (Long.class == valueType) {
            selectedDelegate = new SavedStateProperty<>(handle, 0L);
        } else if (Float.class == valueType) {
            selectedDelegate = new SavedStateProperty<>(handle, 0.0F);
        } else if (Double.class == valueType) {
            selectedDelegate = new SavedStateProperty<>(handle, 0.0D);
        } else if (Boolean.class == valueType) {
            selectedDelegate = new SavedStateProperty<>(handle, Boolean.FALSE);
        } else if (String.class == valueType) {
            selectedDelegate = new SavedStateDelegateFactory<>(handle);
        } else if (Bundle.class == valueType) {
            selectedDelegate = new SavedStateDelegateFactory<>(handle);
        } else if (Parcelable.class.isAssignableFrom(valueType)) {
            selectedDelegate = new SavedStateDelegateFactory<>(handle);
        } else {
            if (!Serializable.class.isAssignableFrom(valueType)) {
                throw new RuntimeException(Intrinsics.stringPlus("Unknown class: ", valueType));
            }
            selectedDelegate = new SavedStateDelegateFactory<>(handle);
        }
        this.selectedIncomingLangDelegate = selectedDelegate;

        // The same type dispatch is repeated, which gives the previous selection its own delegate
        // over the same handle.
        ReadWriteProperty prevSelectedDelegate;
        if (Integer.class == valueType) {
            prevSelectedDelegate = new SavedStateProperty<>(handle, 0);
        } else if (Long.class == valueType) {
            prevSelectedDelegate = new SavedStateProperty<>(handle, 0L);
        } else if (Float.class == valueType) {
            prevSelectedDelegate = new SavedStateProperty<>(handle, 0.0F);
        } else if (Double.class == valueType) {
            prevSelectedDelegate = new SavedStateProperty<>(handle, 0.0D);
        } else if (Boolean.class == valueType) {
            prevSelectedDelegate = new SavedStateProperty<>(handle, Boolean.FALSE);
        } else if (String.class == valueType) {
            prevSelectedDelegate = new SavedStateDelegateFactory<>(handle);
        } else if (Bundle.class == valueType) {
            prevSelectedDelegate = new SavedStateDelegateFactory<>(handle);
        } else if (Parcelable.class.isAssignableFrom(valueType)) {
            prevSelectedDelegate = new SavedStateDelegateFactory<>(handle);
        } else {
            if (!Serializable.class.isAssignableFrom(valueType)) {
                throw new RuntimeException(
                        Intrinsics.stringPlus("Unknown class: ", valueType));
            }
            prevSelectedDelegate = new SavedStateDelegateFactory<>(handle);
        }
        this.prevSelectedIncomingLangDelegate = prevSelectedDelegate;

        this.subtitleSource = new SubtitleSession(subtitleProvider, ViewModelKt.getViewModelScope(this));
        this.sessionStateLive = new MutableLiveData<>();
        this.subscribeStateLive = new MutableLiveData<>();
        this.languages = new RoomMapper().mapRoomToItems(roomInfo);
        // Both selections start equal, so a rollback before any switch keeps the initial language.
        Language langInfo = pickInitialLanguage();
        setSelectedIncomingLangInfo(langInfo);
        setPrevSelectedIncomingLangInfo(langInfo);
        subscribeStateLive.setValue(new SelectedLanguageState(langInfo.getDisplayName()));
        // With two or more languages the list is published at once with the flag false
        // (updateSelectedSession passes true). With one language or none, a loading state is shown
        // and DelayedSessionEmitter is launched in the view-model scope.
        if (languages.size() > 1) {
            sessionStateLive.setValue(new LanguageListContent(languages, langInfo, false));
        } else {
            sessionStateLive.setValue(LanguageListLoading.INSTANCE);
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedSessionEmitter(this, null));
        }
    }

    /**
     * Suspending hook that subclasses implement to load session state; in this compiled form it
     * takes the continuation as a parameter.
     */
    @Nullable
    public abstract Object fetchSessionState(@NotNull Continuation<? super Unit> continuation);


    /**
     * Gives the base class the current selection.
     */
    @Override
    @NotNull
    public Language getSelectedIncomingLang() {
        return getSelectedIncomingLangInfo();
    }

    /**
     * Reads through delegate 0 and casts the result, so the stored value must be a Language.
     */
    @NotNull
    public Language getSelectedIncomingLangInfo() {
        return (Language) this.selectedIncomingLangDelegate.getValue(this, propertyDelegates[0]);
    }


    public void setSelectedIncomingLangInfo(@NotNull Language langInfo) {
        Intrinsics.checkNotNullParameter(langInfo, "<set-?>");
        this.selectedIncomingLangDelegate.setValue(this, propertyDelegates[0], langInfo);
    }


    @NotNull
    public final Language getPrevSelectedIncomingLangInfo() {
        return (Language) this.prevSelectedIncomingLangDelegate.getValue(this, propertyDelegates[1]);
    }


    public final void setPrevSelectedIncomingLangInfo(@NotNull Language langInfo) {
        Intrinsics.checkNotNullParameter(langInfo, "<set-?>");
        this.prevSelectedIncomingLangDelegate.setValue(this, propertyDelegates[1], langInfo);
    }


    /**
     * Starts from the first language, or returns the default when the list is empty. It then finds
     * the room session whose language code equals that language's id. If that session is a floor
     * session it switches to the second language, or the default when there is only one. Example:
     * for languages [A, B] where A's session is a floor session, it returns B.
     */
    public final Language pickInitialLanguage() {
        Language initLang = kotlin.collections.CollectionsKt.firstOrNull(languages);
        if (initLang == null) {
            return getDefaultLanguage();
        } else {
            for (StreamSession session : getRoom().getSessions()) {
                if (Intrinsics.areEqual(session.getLanguage().getCode(),
                        initLang.getId())) {
                    // A floor session moves the initial choice to the second language
                    if (session.isFloor()) {
                        initLang = kotlin.collections.CollectionsKt.getOrNull(languages, 1);
                        if (initLang == null) {
                            initLang = getDefaultLanguage();
                        }
                    }
                    return initLang;
                }
            }
        }
        // Reached when no room session matches the first language's id, so the room must contain a
        // session for it.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Saves the current choice as previous before overwriting it, so rollbackLanguage can restore
     * it. When connected, it sends a switch command with the new id; otherwise it reconnects, and
     * the new selection stays stored.
     */
    public void switchIncomingLanguage(@NotNull Language langInfo) {
        Intrinsics.checkNotNullParameter(langInfo, "langInfo");
        setPrevSelectedIncomingLangInfo(getSelectedIncomingLangInfo());
        setSelectedIncomingLangInfo(langInfo);
        if (getConnection().isConnected()) {
            getConnection().send(createSwitchCommand(langInfo.getId()));
        } else {
            reconnect();
        }
    }

    /**
     * Cancels any running session job before a new RoomSessionJob replaces it in the stored field.
     */
    @Override
    public void restartSessionJob() {
        Job job = getSessionJob();
        if (job != null) {
            job.cancel(null);
        }
        setSessionJob(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RoomSessionJob(this, null)));
    }

    /**
     * Restores the previous choice before the base rollback runs. The previous choice itself is
     * not changed, so repeated rollbacks give the same language.
     */
    @Override
    public void rollbackLanguage() {
        setSelectedIncomingLangInfo(getPrevSelectedIncomingLangInfo());
        super.rollbackLanguage();
    }

    /**
     * Searches the list for the entry whose id equals the current selection's id, so the published
     * state holds the list's own instance. It falls back to the default language when there is no
     * match and passes true as the flag.
     */
    public final void updateSelectedSession() {
        Language selected = null;
        Iterator<Language> iterator = languages.iterator();
        while (iterator.hasNext()) {
            Language candidate = iterator.next();
            if (Intrinsics.areEqual(candidate.getId(),
                    getSelectedIncomingLangInfo().getId())) {
                selected = candidate;
                break;
            }
        }
        sessionStateLive.setValue(new LanguageListContent(languages,
                selected == null ? getDefaultLanguage() : selected,
                true));
    }

}
