/*
 * Binds a ServiceInterpreter instance to the view model and checks that a failed outgoing language
 * change surfaces as OutgoingChangeFailed. The setup builds a four-session room, injects the
 * service's storage, notifier and settings by hand, and maps the service intent to that instance's
 * binder so the VmInterpreter binds to it. The VmInterpreter is built with a token fetcher that
 * returns no token, and a listener session in the English session records the streams it receives.
 * The test then connects, waits until the listener hears "Interpreter EN", and picks Spanish.
 */
package com.lorvotix.interprefy.main.roles.interpreter.interaction;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.core.AudienceSettings;
import app.core.AuthPrefsStore;
import app.core.DataResult;
import app.core.Language;
import app.core.ModelEvent;
import app.core.NotificationHelper;
import app.core.OutgoingChangeFailed;
import app.core.PrefsProvider;
import app.core.SessionLanguage;
import app.core.SessionTokenFetcher;
import app.core.StreamSession;
import app.core.UserRole;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter;
import com.opentok.android.Listeners;
import com.opentok.android.Session;
import com.opentok.android.Stream;


import kotlin.Unit;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Beyond the from-start test (InterpreterFromStartTest): a session that refuses the interpreter
 * fails an outgoing change.
 */
@RunWith(RobolectricTestRunner.class)
public class VmInterpreterTest {

    /** Each test has rooms of its own: the stand-in's rooms live as long as the test process. */
    private static int run;
    /**
     * The English id takes the counter's current value and the German id then increments it, so
     * both share one suffix: on the first run they are vm-en-0 and vm-de-0. The floor and Spanish
     * ids, built later in setup, read the already-incremented counter.
     */
    private final String englishId = "vm-en-" + run;
    private final String germanId = "vm-de-" + run++;
    /**
     * Keyed by stream name, which is why the test can wait for the "Interpreter EN" key set up in
     * the auth store.
     */
    private final Map<String, Stream> heardInEnglish = new ConcurrentHashMap<>();
    private VmInterpreter vm;
    private Session listener;

    @After
    public void leave() {
        // Both null checks let teardown run even when setup failed before these fields were
        // assigned.
        if (vm != null) vm.leaveSession();
        if (listener != null) listener.disconnect();
    }

    @Before
    public void bindTheViewModel() {
        Application app = RuntimeEnvironment.getApplication();
        // The Spanish session is the only one with an empty token, and it is the language the test
        // switches to.
        ModelRoom room = new ModelRoom(new ModelEvent("evt-board-2026", "Board Meeting", null), Arrays.asList(
                new StreamSession(201, "vm-floor-" + run, "floor-token", new SessionLanguage("Floor", "floor"), true, Collections.emptyList()),
                new StreamSession(202, englishId, "en-token", new SessionLanguage("English", "en"), false, Collections.emptyList()),
                new StreamSession(203, germanId, "de-token", new SessionLanguage("German", "de"), false, Collections.emptyList()),
                new StreamSession(204, "vm-es-" + run, "", new SessionLanguage("Spanish", "es"), false, Collections.emptyList())), UserRole.INTERPRETER);
        // Robolectric runs no service on its own, so the service is created here and its fields
        // are filled in by the next lines.
        ServiceInterpreter service = Robolectric.buildService(ServiceInterpreter.class).create().get();
        AuthPrefsStore auth = new AuthPrefsStore(new PrefsProvider(app));
        auth.setUuid("device-1");
        auth.setName("Interpreter EN");
        service.localStorage = auth;
        service.notificator = new NotificationHelper();
        service.settings = new AudienceSettings(app.getSharedPreferences("settings", Context.MODE_PRIVATE));
        // Routes a bind of the service intent to this instance's binder, so the binding the view
        // model makes reaches the service configured above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceInterpreter.Companion.newIntent(app),
                new ComponentName(app, ServiceInterpreter.class), service.getBinder());
        listener = new Session.Builder(app, "api-key", englishId).build();
        listener.setSessionListener(Listeners.streamsInto(heardInEnglish));
        listener.connect("listener-token");

        // The backend refuses every session token here: the sessions keep their own.
        SessionTokenFetcher refusing = (code, continuation) -> new DataResult<String, Unit>(null, Unit.INSTANCE);
        // The room reaches the view model through the "roomInfo" saved-state key, and from there
        // it goes to the service.
        vm = new VmInterpreter(app, new SavedStateHandle(Collections.singletonMap("roomInfo", room)), refusing);
        // Binding is asynchronous. The room check that follows holds only once the view model's
        // service getter returns this instance.
        await(() -> isBound(vm, service));
        assertSame(room, service.getRoom());
        // Nothing is connected until the connect button is clicked.
        assertFalse(vm.isConnected());
    }

    /** A session that refuses the interpreter (no token) fails the outgoing change. */
    @Test
    public void aSessionThatRefusesTheInterpreterFailsTheChange() {
        vm.connectButtonClicked();
        await(() -> heardInEnglish.containsKey("Interpreter EN"));

        vm.selectOutgoingLanguage(new Language("es", "Spanish"));
        // The identity comparison works because the failure state is the single INSTANCE object.
        await(() -> vm.getViewState().getValue() == OutgoingChangeFailed.INSTANCE);
    }

    /** Whether the view model has bound the service (until then the getter throws). */
    private static boolean isBound(VmInterpreter vm, ServiceInterpreter service) {
        // The getter throws a RuntimeException until the service is bound. Turning that into false
        // lets the await keep polling instead of failing.
        try {
            return VmInterpreter.Companion.getServiceInterpreter(vm) == service;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

}
