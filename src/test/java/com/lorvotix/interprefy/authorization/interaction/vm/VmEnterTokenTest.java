/*
 * Drives VmEnterToken, created from the application's component, against the backend served by the
 * rule. viewModel() clears the states list and subscribes it to the view model's events. await()
 * then drains the main looper until a state other than loading, idle or prefill shows up, returns
 * that state and clears the list. Because each await consumes what came before, a test can chain
 * submits on one view model.
 */
package com.lorvotix.interprefy.authorization.interaction.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import app.core.AppComponent;
import app.core.BaseApplication;
import app.core.ErrorState;
import app.core.IdleState;
import app.core.LoadingState;
import app.core.InterpreterState;
import app.core.NameEntryState;
import app.core.ParticipantAudioOnlyState;
import app.core.PrefillTokenEvent;
import app.core.ViewState;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.EventBackendRule;

/** Token entry in the app's graph (VmEnterToken) against the event backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VmEnterTokenTest {

    /**
     * Receives every state the current view model emits, in order. The list is cleared both on
     * subscribing and when await() returns.
     */
    private final List<ViewState> states = new CopyOnWriteArrayList<>();
    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private Context app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The rooms load: a large event's streams with their transports, an interpreter's event and sessions after the name. */
    @Test
    public void roomsLoad() {
        // The cast fails the test if the first settled state is anything other than the expected
        // room state.
        ModelRoom large = ((ParticipantAudioOnlyState) enter("AUD-LD-TH01")).getRoom();
        assertEquals(3, large.getSessions().get(0).getTransport().size());

        // A fresh view model is used because the name step continues on the same instance. submit
        // yields the name request, and await() is then called again without a new submit, since
        // submitName's outcome lands in the already-cleared list.
        VmEnterToken vm = readyViewModel();
        assertTrue(submit(vm, "INT-RD-5194") instanceof NameEntryState);
        vm.submitName("Ada");
        ModelRoom room = ((InterpreterState) await(vm)).getRoom();
        assertEquals("Annual Partner Conference", room.getEvent().getName());
        assertTrue(room.getSessions().get(0).isFloor());
        assertEquals(4, room.getSessions().size());
    }

    /** Large events refuse speakers; unknown, blank and spaced tokens get their errors. */
    @Test
    public void refusedTokens() {
        assertError(R.string.error_large_streams_accessible_by_audience_only, enter("SPK-LD-TH01"));
        assertError(R.string.error_invalid_token, enter("AUD-RD-NONE"));
        // An empty token gets the same message as an unknown one.
        assertError(R.string.error_invalid_token, enter(""));
        assertError(R.string.error_token_cant_contain_whitespaces, enter("AUD-RD- 4821"));
    }

    /** The login stores the feature flags, and the next token screen is pre-filled with the last token. */
    @Test
    public void togglesStoredAndLastTokenPrefilled() {
        assertTrue(enter("AUD-RD-4821") instanceof ParticipantAudioOnlyState);
        // The login's flags land in the same "interprefy_auth" preferences that the prefill reads.
        assertTrue(app.getSharedPreferences("interprefy_auth", 0).getBoolean("MOB_ANDROID_441_captions", false));

        // A second view model clears the list, so states.get(0) is this one's first emission. The
        // sleep lets its background prefill finish, and idle() delivers it.
        viewModel();
        sleep(300);
        idle();
        assertEquals("AUD-RD-4821", ((PrefillTokenEvent) states.get(0)).getToken());
    }

    private ViewState enter(String token) {
        return submit(readyViewModel(), token);
    }

    private ViewState submit(VmEnterToken vm, String token) {
        vm.submitToken(token);
        return await(vm);
    }

    private ViewState await(VmEnterToken vm) {
        // Ten-second deadline. Each pass drains the main looper and then sleeps 10 ms so that
        // background network work can post its results.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (ViewState state : states) {
                if (!(state instanceof LoadingState) && !(state instanceof IdleState) && !(state instanceof PrefillTokenEvent)) {
                    // Clearing here keeps this step's states from satisfying the next await.
                    states.clear();
                    return state;
                }
            }
            sleep(10);
        }
        // The message lists what did arrive, such as only loading states if the backend never
        // answered.
        throw new AssertionError("no state, last " + states);
    }

    private VmEnterToken readyViewModel() {
        VmEnterToken vm = viewModel();
        // Every token submit in these tests happens after this dismissal.
        vm.onHeadsetWarningDismissed();
        return vm;
    }

    private VmEnterToken viewModel() {
        AppComponent component = ((BaseApplication) app).generatedComponent();
        // An empty SavedStateHandle is enough, because token screen arguments are not part of
        // these tests.
        VmEnterToken vm = (VmEnterToken) component.createViewModel(VmEnterToken.class, new SavedStateHandle());
        states.clear();
        // observeForever needs no lifecycle owner and is never removed, so states from earlier
        // view models in one test could still arrive.
        vm.events.observeForever(states::add);
        return vm;
    }

    private void assertError(int message, ViewState state) {
        assertEquals(app.getString(message), ((ErrorState) state).getMessage());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
