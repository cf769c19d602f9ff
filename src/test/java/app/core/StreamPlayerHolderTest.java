/*
 * Exercises StreamPlayerHolder in two ways. One test gets the holder from PlayerFactory, plays an
 * RTMP transport and collects the player's events until a stream-not-found status arrives. It then
 * checks the licence refusal that came before that status and that stop clears the player. The
 * other test puts a prepared player into a new holder and checks that playing an unsupported
 * transport throws and leaves that player alone.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvotix.interprefy.datastore.models.Transport;
import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.PlayerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamPlayer;
import net.lanvarel.nanoStream.streamer.nanoResults;
import net.lanvarel.nanoStream.streamer.nanoStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audience's nanoStream player, as the large-event service gets it from PlayerFactory, over the native stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamPlayerHolderTest {

    @Test
    public void placeholderLicenceIsRefusedAndThePlayerReportsIt() throws InterruptedException {
        StreamPlayerHolder holder = PlayerFactory.INSTANCE.invoke();
        List<NanostreamEvent> events = new CopyOnWriteArrayList<>();
        // Released by the callback on a stream-not-found RTMP status, which the test takes as the
        // end of playback.
        CountDownLatch ended = new CountDownLatch(1);
        // The callback can run on the player's threads, so events is a copy-on-write list and the
        // latch carries the end back to the test thread.
        holder.play(new Transport.Rtmp("rtmp://127.0.0.1:1935/live", "townhall-en"), event -> {
            events.add(event);
            if (event.GetType() == NanostreamEvent.TYPE_RTMP_STATUS && event.GetCode() == NanostreamEvent.CODE_STREAM_NOT_FOUND) {
                ended.countDown();
            }
            return Unit.INSTANCE;
        });

        // Waits at most ten seconds, so a player that never ends fails the test with this message
        // instead of hanging.
        assertTrue("the player never ended", ended.await(10, TimeUnit.SECONDS));
        // Takes the first nano-results event; get() fails the test if none arrived.
        NanostreamEvent refusal = events.stream().filter(e -> e.GetType() == NanostreamEvent.TYPE_NANO_RESULTS).findFirst().get();
        assertEquals(nanoResults.N_LICENSE_INVALID, refusal.GetCode());
        assertEquals("License check failed - License invalid", refusal.GetDescription());
        // The player's threads may still report buffering after it: the refusal is seen, not necessarily last.
        assertTrue(events.stream().anyMatch(e -> "Stream not found".equals(e.GetDescription())));
        // The player's own state is not read here: start() sets BUFFERING after starting its thread,
        // which the stand-in's instant refusal can already have stopped.
        holder.stop();
        // stop drops the holder's reference to the player.
        assertNull(holder.player);
    }

    @Test
    public void aTransportOtherThanRtmpOrWebRtcLeavesTheCurrentPlayerAlone() {
        StreamPlayerHolder holder = new StreamPlayerHolder();
        NanostreamPlayer current = nanoStream.createNanostreamPlayer();
        // The player gets default settings before it goes into the holder; the last assertion
        // checks that it is still INITIALIZED afterwards.
        current.setSettings(current.new PlayerSettings());
        holder.player = current;

        // A Bintu transport makes play throw IllegalStateException, and the holder keeps the same
        // player instance.
        assertThrows(IllegalStateException.class, () -> holder.play(new Transport.Bintu("bintu-stream"), event -> Unit.INSTANCE));
        assertSame(current, holder.player);
        assertEquals(NanostreamPlayer.PlayerState.INITIALIZED, current.getState());
    }
}
