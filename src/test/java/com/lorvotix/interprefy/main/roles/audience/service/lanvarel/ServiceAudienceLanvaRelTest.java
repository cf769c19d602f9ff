/*
 * Tests the audience service used for sessions that carry RTMP transports, under a plain
 * Application rather than the app's own. The test builds a two-session RTMP room and registers the
 * service's binder for its intent. It then checks that AudienceServiceLoader resolves to that same
 * instance and collects the service's events into a list. A connect should emit ConnectingEvent,
 * start the service and then emit a player event; a disconnect should emit IdleState2 and clear
 * the player.
 */
package com.lorvotix.interprefy.main.roles.audience.service.lanvarel;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import app.core.AudienceEvent;
import app.core.AudienceService;
import app.core.AudienceServiceLoader;
import app.core.AudienceSource;
import app.core.AuthPrefsStore;
import app.core.PrefsProvider;
import app.core.ConnectingEvent;
import app.core.IdleState2;
import app.core.ModelEvent;
import app.core.PlayerEventKind;
import app.core.SessionLanguage;
import app.core.StreamSession;
import app.core.UserRole;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.datastore.models.Transport;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** At a large event the audience's service plays the language's stream through nanoStream, whose licence is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAudienceLanvaRelTest {

    /**
     * Both sessions have empty tokens and RTMP transports pointing at a local address, and the
     * role is audio-only.
     */
    @Test
    public void thePlaceholderLicenceIsRefusedAndTheAudienceGetsThePlayersErrorThenLeaves() {
        ModelRoom room = new ModelRoom(new ModelEvent("evt-townhall", "Global Town Hall", null), Arrays.asList(
                new StreamSession(301, "th-floor", "", new SessionLanguage("Floor", "floor"), true,
                        Collections.singletonList(new Transport.Rtmp("rtmp://127.0.0.1:1935/live", "townhall-floor"))),
                new StreamSession(302, "th-en", "", new SessionLanguage("English", "en"), false,
                        Collections.singletonList(new Transport.Rtmp("rtmp://127.0.0.1:1935/live", "townhall-en")))), UserRole.PARTICIPANT_AUDIO_ONLY);
        Application app = RuntimeEnvironment.getApplication();
        // Registering this instance's binder means that binding ServiceAudienceLanvaRel's intent
        // yields it; assertSame below checks that the loader chose this service.
        ServiceAudienceLanvaRel bound = Robolectric.buildService(ServiceAudienceLanvaRel.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceAudienceLanvaRel.Companion.createIntent(app),
                new ComponentName(app, ServiceAudienceLanvaRel.class), bound.getBinder());
        List<AudienceService> loaded = new CopyOnWriteArrayList<>();
        // invoke is a suspend operator called from Java, and the Continuation stores the resolved
        // service.
        new AudienceServiceLoader(new AudienceSource(room, new AuthPrefsStore(new PrefsProvider(app))), app).invoke(new Continuation<AudienceService>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { loaded.add((AudienceService) result); }
        });
        await(() -> !loaded.isEmpty());
        // A large event's sessions stream over RTMP: the audience hears them through nanoStream.
        assertSame(bound, loaded.get(0));
        ServiceAudienceLanvaRel service = bound;
        service.attachRoom(room);

        List<AudienceEvent> events = new CopyOnWriteArrayList<>();
        // add always returns true, and both branches return Unit; the ternary only lets the add
        // run inside an expression lambda.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, c) -> service.events().collect((event, c2) -> events.add(event) ? Unit.INSTANCE : Unit.INSTANCE, c));

        service.connect("th-en");
        await(() -> events.contains(ConnectingEvent.INSTANCE));
        // The service counts as started once ConnectingEvent has been emitted.
        assertTrue(service.isStarted());
        // contains compares by equals, so the event built by PlayerEventKind.Companion.create()
        // must equal the one the service emits.
        await(() -> events.contains(PlayerEventKind.Companion.create()));

        service.disconnect();
        await(() -> events.contains(IdleState2.INSTANCE));
        // After IdleState2, the player holder's player field is null.
        assertNull(service.getPlayer().player);
    }

}
