/*
 * Drives VmMFA, created from the application's component with screen parameters placed in its
 * SavedStateHandle. The view model's event stream is collected into a list, and await() drains the
 * main looper until an event other than idle, dialog or checking appears, then returns it and
 * clears the list. The passcode test reads the issued code from the backend rule's log, so it
 * never hard-codes a code.
 */
package com.lorvotix.interprefy.authorization.interaction.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import app.core.AppComponent;
import app.core.AudioOnlyRoomEvent;
import app.core.BaseApplication;
import app.core.CheckingState;
import app.core.CodeRequestSuccessEvent;
import app.core.CountdownValue;
import app.core.DialogState;
import app.core.EmailRequestState;
import app.core.ErrorMessageEvent;
import app.core.ExitState;
import app.core.IdleState;
import app.core.MfaEvent;
import app.core.MfaRequest;
import app.core.UserRole;
import app.core.VerifyCodeState;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.EventBackendRule;

/** Two-factor sign-in in the app's graph (VmMFA) against the event backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VmMFATest {

    /**
     * Filled by the observer added in viewModel(), and emptied by each successful await().
     */
    private final List<MfaEvent> events = new CopyOnWriteArrayList<>();
    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private Context app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A passcode is sent and the countdown starts; a wrong one is refused, the issued one logs in and loads the room. */
    @Test
    public void issuedPasscodeLogsInAndWrongOneIsRefused() {
        // The parameters carry the event id, token, channel, role and a false flag, in that order.
        VmMFA vm = viewModel(new ModelMfaScreenParams("evt-board-q3", "AUD-RD-BRD01", MfaRequest.EMAIL,
                UserRole.PARTICIPANT_AUDIO_ONLY, false));
        vm.onPhoneOrEmailEntered("chair@example.org");
        assertTrue(await() instanceof CodeRequestSuccessEvent);
        // Right after the code request succeeds, the view state already holds the countdown,
        // starting at "420".
        assertEquals("420", ((CountdownValue) vm.getViewState().getValue()).getTime());
        // The greedy ".*: " removes everything up to the last ": " in the log line, leaving only
        // the passcode.
        String passcode = backend.log.stream().filter(line -> line.startsWith("passcode for chair@example.org"))
                .findFirst().orElseThrow().replaceAll(".*: ", "");

        // Choosing "111111" when the issued code is "000000" guarantees a code that differs from
        // the real one.
        vm.onPassCodeSubmitted(passcode.equals("000000") ? "111111" : "000000");
        assertEquals(app.getString(R.string.text_incorrect_passcode), ((ErrorMessageEvent) await()).getMessage());

        vm.onPassCodeSubmitted(passcode);
        AudioOnlyRoomEvent room = (AudioOnlyRoomEvent) await();
        assertEquals("evt-board-q3", room.getRoom().getEvent().getId());
    }

    /** Back from the code step returns to the email step; back from the first step closes the screen. */
    @Test
    public void backStepsBackThenExits() {
        VmMFA vm = viewModel(new ModelMfaScreenParams("evt-board-q3", "SPK-RD-BRD01", MfaRequest.EMAIL, UserRole.SPEAKER, false));
        // The flow object is called directly here. Its state changes without idling, since the
        // assertion follows immediately.
        vm.getMfaFlow().submitEmailOrPhone("chair@example.org");
        assertTrue(vm.getFlowState().getValue() instanceof VerifyCodeState);
        // Each reset moves back one step. The first returns to the email step with the entered
        // address kept, and the second moves past the first step to exit.
        vm.resetFlow();
        assertEquals("chair@example.org", ((EmailRequestState) vm.getFlowState().getValue()).getEmail());
        vm.resetFlow();
        assertTrue(vm.getFlowState().getValue() instanceof ExitState);
    }

    private VmMFA viewModel(ModelMfaScreenParams params) {
        SavedStateHandle handle = new SavedStateHandle();
        // The parameters must be in the handle before creation, because the view model receives
        // them through the handle under the PARAMS key.
        handle.set(VmMFA.PARAMS, params);
        AppComponent component = ((BaseApplication) app).generatedComponent();
        VmMFA vm = (VmMFA) component.createViewModel(VmMFA.class, handle);
        vm.getEvents().observeForever(events::add);
        return vm;
    }

    private MfaEvent await() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (MfaEvent event : events) {
                // DialogState and CheckingState are single instances compared by identity. Like
                // IdleState, they are skipped as intermediate.
                if (!(event instanceof IdleState || event == DialogState.INSTANCE || event == CheckingState.INSTANCE)) {
                    events.clear();
                    return event;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no event, last " + events);
    }
}
