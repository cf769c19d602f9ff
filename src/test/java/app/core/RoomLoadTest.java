/*
 * Drives the token-entry view model, taken from the app's generated component, against an
 * EventBackendRule backend, and checks which room state each token reaches and which session-token
 * requests the backend logs. The enter helper submits a token, and a name when one is given. Its
 * await pumps the main looper until the view model emits a state other than loading, idle or token
 * prefill. Session tokens are fetched through SessionTokenManager under runBlocking. The backend's
 * log lines show which requests were made and what their bodies carried.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.EventBackendRule;

/** The room a token loads, and the session tokens (POST events/session-token) of its sessions. */
@RunWith(RobolectricTestRunner.class)
public class RoomLoadTest {

    /**
     * Holds the states the view model has emitted since the last await; await clears it when it
     * returns, so two enter calls in one test do not see each other's states.
     */
    private final List<ViewState> states = new CopyOnWriteArrayList<>();
    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private AppComponent component;

    @Before
    public void start() {
        // The component comes from the Robolectric application, so each test uses the app's own
        // wiring of auth storage, REST service and repositories.
        component = ((BaseApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    /** Each token loads its room: the audience's role follows the event's video, speakers and interpreters get a floor token at load. */
    @Test
    public void eachTokenLoadsItsRoom() throws InterruptedException {
        // With no name, enter returns the first non-loading state directly; the cast fails the
        // test if that is not the audio-only participant state.
        ModelRoom audience = ((ParticipantAudioOnlyState) enter("AUD-RD-4821", null)).getRoom();
        assertEquals(UserRole.PARTICIPANT_AUDIO_ONLY, audience.getUserRole());
        // The other tests address these sessions by index: 0 as the floor, 1 as English and 2 as
        // German.
        assertEquals(4, audience.getSessions().size());
        assertEquals(UserRole.PARTICIPANT_HAS_VIDEO, ((ParticipantVideoState) enter("VID-RR-4822", null)).getRoom().getUserRole());
        // Audience and video participants must not cause any session-token request while loading;
        // every log line so far is checked by prefix.
        assertTrue(backend.log.stream().noneMatch(line -> line.startsWith("session token")));

        // An interpreter token leads to a name-entry state first, so enter submits the name before
        // waiting for the role state.
        ModelRoom interpreter = ((InterpreterState) enter("INT-RD-5194", "Ada")).getRoom();
        assertEquals("Annual Partner Conference", interpreter.getEvent().getName());
        // Loading the interpreter's room already requests a floor token, and the logged body
        // carries the interpreter role and the submitted name.
        assertTrue(backend.log.stream().anyMatch(line -> line.startsWith("session token: INTERPRETER in vs-annual-floor")
                && line.contains("\"role\":\"UI_INTERPRETER\"") && line.contains("\"name\":\"Ada\"")));
        // This manager draws on the component's interpreter token source rather than the session
        // repository, and starts from an empty map, so the German token is fetched fresh.
        SessionTokenManager tokens = new SessionTokenManager(new java.util.HashMap<>(), component.interpreterSessionTokens, true);
        // The returned token differs from the one stored in the room, so it comes from the request
        // checked next, whose body has incomingToggle set.
        assertNotEquals(interpreter.getSessions().get(2).getStreamSessionToken(), sessionToken(tokens, interpreter.getSessions().get(2)));
        assertTrue(backend.log.stream().anyMatch(line -> line.startsWith("session token: INTERPRETER in vs-annual-de")
                && line.contains("\"role\":\"UI_INTERPRETER\"") && line.contains("\"incomingToggle\":true")));
    }

    /** Without a login the backend refuses the event, and the room does not load. */
    @Test
    public void roomNeedsLogin() throws InterruptedException {
        // With the auth token cleared, the use case has no login to send and the backend refuses
        // the event.
        component.authStorage.setAuthToken(null);
        GetRoomUseCase getRoom = new GetRoomUseCase(component.restAuthService, component.authStorage, component.sessionConnectionInfo);
        // execute is a suspend function, so runBlocking supplies its continuation and waits on the
        // test thread.
        DataResult<ModelRoom, MfaError> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> getRoom.execute(UserRole.SPEAKER, false, continuation));
        assertNull(result.getValue());
        // The refusal comes back as UnknownError with no value, not as an exception.
        assertEquals(UnknownError.INSTANCE, result.getError());
    }

    /** A speaker's language session gets a token of its own once; the floor keeps the room's. */
    @Test
    public void speakerGetsSessionTokens() throws InterruptedException {
        ModelRoom room = ((SpeakerState) enter("SPK-RD-7730", "Sam")).getRoom();
        // An empty map is passed, so the only tokens this manager holds are the ones fetched in
        // this test.
        SessionTokenManager tokens = new SessionTokenManager(new java.util.HashMap<>(), component.sessionRepository, true);
        StreamSession floor = room.getSessions().get(0);
        StreamSession german = room.getSessions().get(2);

        // For the floor, the manager returns the token already in the room; the single floor
        // request counted below is the one made at load.
        assertEquals(floor.getStreamSessionToken(), sessionToken(tokens, floor));
        String token = sessionToken(tokens, german);
        assertNotEquals(german.getStreamSessionToken(), token);
        // A second call for German returns the same token, and only one German request is logged,
        // so the manager keeps the token it fetched.
        assertEquals(token, sessionToken(tokens, german));
        assertEquals(1, backend.log.stream().filter(line -> line.startsWith("session token: SPEAKER in vs-annual-de")).count());
        assertEquals(1, backend.log.stream().filter(line -> line.startsWith("session token: SPEAKER in vs-annual-floor")).count());
    }

    /** The backend refuses the audience a token: the session keeps its own. */
    @Test
    public void refusedTokenKeepsSessionToken() throws InterruptedException {
        ModelRoom room = ((ParticipantAudioOnlyState) enter("AUD-RD-4821", null)).getRoom();
        StreamSession english = room.getSessions().get(1);

        SessionTokenManager tokens = new SessionTokenManager(new java.util.HashMap<>(), component.sessionRepository, false);
        // When the backend refuses, getSessionToken returns the token the session already carries
        // instead of failing.
        assertEquals(english.getStreamSessionToken(), sessionToken(tokens, english));
    }

    /**
     * Blocks the test thread on the suspend getSessionToken call and returns its result.
     */
    private static String sessionToken(SessionTokenManager tokens, StreamSession session) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> tokens.getSessionToken(session, continuation));
    }

    /**
     * Creates a new token-entry view model on each call and dismisses the headset warning before
     * submitting the token. With a name, it requires a NameEntryState first and then waits again
     * for the state that follows the name.
     */
    private ViewState enter(String token, String name) {
        VmEnterToken vm = (VmEnterToken) component.createViewModel(VmEnterToken.class, new SavedStateHandle());
        // observeForever needs no lifecycle owner, so each emission reaches states as soon as the
        // main looper runs it.
        vm.events.observeForever(states::add);
        vm.onHeadsetWarningDismissed();
        vm.submitToken(token);
        ViewState state = await();
        if (name == null) {
            return state;
        }
        assertEquals(NameEntryState.class, state.getClass());
        vm.submitName(name);
        return await();
    }

    private ViewState await() {
        // Allows ten seconds of wall time, polling every 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Work posted to the main looper runs only when the test idles it, so each pass drains
            // the looper before it inspects the states.
            shadowOf(Looper.getMainLooper()).idle();
            for (ViewState state : states) {
                // Loading, idle and token prefill are intermediate emissions; the first other
                // state is the result, and clearing the list drops everything seen so far.
                if (!(state instanceof LoadingState) && !(state instanceof IdleState) && !(state instanceof PrefillTokenEvent)) {
                    states.clear();
                    return state;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The failure message lists what was emitted, so a stuck flow shows its last state.
        throw new AssertionError("no state, last " + states);
    }
}
