/*
 * Loads an audience room by submitting a token to the token-entry view model and passes that room
 * to the audience view model under roomInfo in a SavedStateHandle. It checks isSubtitlesAvailable
 * before and after the captions flag is turned off in the auth storage.
 */
package app.core;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken;
import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.EventBackendRule;

/**
 * The subtitles' gate: a room's view model offers subtitles when its event gives transcripts and the
 * captions flag (MOB_ANDROID_441_captions) of the login is on, and not once the flag is off.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitlesGateTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private AppComponent component;

    @Before
    public void startApp() {
        component = ((BaseApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    @Test
    public void subtitlesFollowTheEventsTranscriptsAndTheCaptionsFlag() {
        List<ViewState> states = new CopyOnWriteArrayList<>();
        VmEnterToken enter = (VmEnterToken) component.createViewModel(VmEnterToken.class, new SavedStateHandle());
        enter.events.observeForever(states::add);
        enter.onHeadsetWarningDismissed();
        enter.submitToken("AUD-RD-4821");
        // MainLooperWait.await runs the main looper until an audio-only participant state has been
        // emitted.
        await(() -> states.stream().anyMatch(state -> state instanceof ParticipantAudioOnlyState));
        ModelRoom room = states.stream().filter(state -> state instanceof ParticipantAudioOnlyState)
                .map(state -> ((ParticipantAudioOnlyState) state).getRoom()).findFirst().get();
        SavedStateHandle handle = new SavedStateHandle();
        // The audience view model is created with this handle, so it gets the room just loaded
        // under the roomInfo key.
        handle.set("roomInfo", room);
        BaseRoomViewModel audience = (BaseRoomViewModel) component.createViewModel(VmAudience.class, handle);

        // Subtitles are offered for this room while the login's flags leave captions on.
        assertTrue(audience.isSubtitlesAvailable());

        // The flags are copied into a new map, one entry is changed, and the map is written back
        // through setMobAndroidFlags. The same view model then reports no subtitles, so its answer
        // follows the stored flag without a new view model.
        Map<String, Boolean> flags = new HashMap<>(component.authStorage.getMobAndroidFlags());
        flags.put("MOB_ANDROID_441_captions", false);
        component.authStorage.setMobAndroidFlags(flags);
        assertFalse(audience.isSubtitlesAvailable());
    }
}
