/*
 * Builds a three-session room (floor first, then English and German) and a LanguageSelectViewModel
 * whose fetchSessionState is overridden to record the selected language code instead of
 * connecting. Without a presenter, a pick goes through fetchSessionState; once a SwitchingService
 * is set as presenter, picks call switchToSession with the session's id. A switch the service
 * refuses by throwing leaves the previous selection in place, and the session state published by
 * updateSelectedSession still shows the floor as selected.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Picking a language from the room's list moves the room's listening to that language's
 * session (connecting anew while not connected), and a switch the service refuses rolls back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSelectViewModelTest {

    /**
     * Language codes seen by the overridden fetchSessionState, in call order.
     */
    private final List<String> connects = new ArrayList<>();

    @Test
    public void pickedLanguageSwitchesTheSessionAndARefusedSwitchRollsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Session ids s-floor, s-en and s-de carry codes floor, en and de; only the floor
        // session's fifth argument is true.
        ModelRoom room = new ModelRoom(new ModelEvent("evt-lang", "Town Hall", null), Arrays.asList(
                new StreamSession(1, "s-floor", "t", new SessionLanguage("Floor", "floor"), true, Collections.emptyList()),
                new StreamSession(2, "s-en", "t", new SessionLanguage("English", "en"), false, Collections.emptyList()),
                new StreamSession(3, "s-de", "t", new SessionLanguage("German", "de"), false, Collections.emptyList())),
                UserRole.PARTICIPANT_AUDIO_ONLY);
        // The subtitle provider returns an empty flow for any event and language, so subtitles
        // play no part in this test.
        LanguageSelectViewModel vm = new LanguageSelectViewModel(app, new SavedStateHandle(), room,
                new AuthPrefsStore(new PrefsProvider(app)), new HeadsetListener(app),
                LazyKt.lazyOf((SubtitleProvider) (eventId, language) -> FlowKt.emptyFlow())) {
            // Overriding the suspend function replaces the connect with a record; returning Unit
            // directly completes it without suspending.
            @Override
            public Object fetchSessionState(Continuation<? super Unit> continuation) {
                connects.add(getSelectedIncomingLangInfo().getCode());
                return Unit.INSTANCE;
            }
        };
        // The floor comes first in the room, so the first interpretation is listened to.
        assertEquals(new SelectedLanguageState("English"), vm.getSubscribeState().getValue());

        Language german = new Language("de", "German");
        vm.switchIncomingLanguage(german);
        // The pick runs through the main looper; idling lets it reach fetchSessionState.
        shadowOf(Looper.getMainLooper()).idle();
        // With no presenter yet, picking German gives exactly one fetch, with code de.
        assertEquals(Collections.singletonList("de"), connects);

        SwitchingService service = new SwitchingService();
        // From here on, picks go to this service's switchToSession instead of fetchSessionState.
        vm.setPresenter(service);
        vm.switchIncomingLanguage(new Language("floor", "Floor"));
        // The service receives the session id s-floor, not the language code floor.
        assertEquals(Collections.singletonList("s-floor"), service.switched);

        service.refuse = true;
        // switchToSession throws here, so the selection must stay on floor.
        vm.switchIncomingLanguage(new Language("en", "English"));
        assertEquals("floor", vm.getSelectedIncomingLangInfo().getCode());
        vm.updateSelectedSession();
        // The published content lists all the room's languages with Floor selected and the flag
        // true, confirming the rollback reached the UI state.
        assertEquals(new LanguageListContent(vm.languages, new Language("floor", "Floor"), true), vm.getSessionState().getValue());
    }

    /** A connected audience service that takes switches, or refuses them. */
    private static final class SwitchingService implements AudienceService, InterpretationService {
        /**
         * Session ids of accepted switches, in order.
         */
        final List<String> switched = new ArrayList<>();
        boolean refuse;

        @Override public void switchToSession(String toSessionId) {
            // A refusal is an exception, which the view model must absorb for the rollback to be
            // checked.
            if (refuse) throw new IllegalStateException("switch refused");
            switched.add(toSessionId);
        }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isStarted() { return true; }
        @Override public StateFlow<Float> getLevel() { return StateFlowKt.MutableStateFlow(0f); }
        @Override public StateFlow<Float> levelFlow() { return getLevel(); }
        @Override public MutableSharedFlow<AudienceEvent> events() { return SharedFlowKt.MutableSharedFlow(0, 0, null); }
        @Override public void attachRoom(ModelRoom room) {}
        @Override public void connect(String sessionId) {}
        @Override public void setAudioMuted(boolean muted) {}
        @Override public void disconnect() {}
        @Override public void setAudioEnabled(boolean enabled) {}
        @Override public void setVideoEnabled(boolean enabled) {}
        @Override public void start() {}
        @Override public void stop() {}
        @Override public void onLoudSpeakerChanged(boolean flag) {}
    }
}
