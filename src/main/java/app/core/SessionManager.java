/*
 * Builds video session wrappers for one room. openSession finds a stream session by id in the room
 * to get its token, while openSessionWithToken takes the token directly. Both mark the result as
 * floor when the id matches the current session. The current session is cached lazily:
 * getCurrentSession fills it from the room's first floor session, or an EmptyOpenTokSession if
 * there is none, and clearCurrentSession drops it. Every real wrapper comes from
 * createSessionWrapper, which uses the stored context and API key.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.opentok.android.EmptyOpenTokSession;
import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.InterprefyOpenTokSessionWrapper;
import com.opentok.android.Session;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionManager {
    @NotNull
    public final Context context;
    @NotNull
    public final ModelRoom room;
    @NotNull
    public final String apiKey;
    @Nullable
    public InterprefyOpenTokSession currentSession;

    public SessionManager(@NotNull Context context, @NotNull ModelRoom room, @NotNull String apiKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(room, "room");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        this.context = context;
        this.room = room;
        this.apiKey = apiKey;
    }

    @NotNull
    public final InterprefyOpenTokSession openSession(@NotNull String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");

        StreamSession targetSession = null;
        // Linear search that keeps the first session whose id equals sessionId; later duplicates
        // are ignored.
        Iterator<StreamSession> iterator = this.room.getSessions().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            StreamSession session = iterator.next();
            if (Intrinsics.areEqual(session.getStreamSessionId(), sessionId)) {
                targetSession = session;
                break;
            }
        }

        // An id not in the room yields a placeholder session rather than null or an exception.
        if (targetSession == null) {
            return new EmptyOpenTokSession(this.context);
        }

        // The null check runs first, so this comparison never triggers the lazy lookup. With
        // nothing cached, the new session is never floor.
        boolean isFloor = this.currentSession != null && Intrinsics.areEqual(sessionId, this.getCurrentSessionId());
        return this.createSessionWrapper(sessionId, targetSession.getStreamSessionToken(), isFloor);
    }

    @NotNull
    public final InterprefyOpenTokSession openSessionWithToken(@NotNull String sessionId, @NotNull String sessionToken) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");

        boolean isFloor = this.currentSession != null && Intrinsics.areEqual(sessionId, this.getCurrentSessionId());
        return this.createSessionWrapper(sessionId, sessionToken, isFloor);
    }

    public final InterprefyOpenTokSessionWrapper createSessionWrapper(String sessionId, String sessionToken, boolean isFloor) {
        // Each call builds a new OpenTok Session with the IP whitelist option turned on; nothing
        // is reused between calls.
        Session openTokSession = new Session.Builder(this.context, this.apiKey, sessionId)
                .setIpWhitelist(true)
                .build();
        // Throws if the builder returned null.
        Intrinsics.checkNotNullExpressionValue(openTokSession, "session");
        return new InterprefyOpenTokSessionWrapper(openTokSession, sessionId, sessionToken, isFloor);
    }

    public final InterprefyOpenTokSession findActiveSession() {
        StreamSession activeSession = null;
        Iterator<StreamSession> iterator = this.room.getSessions().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            StreamSession session = iterator.next();
            // Only the first session flagged as floor is used, even if several are flagged.
            if (session.isFloor()) {
                activeSession = session;
                break;
            }
        }

        InterprefyOpenTokSession wrapper = null;
        if (activeSession != null) {
            // A floor session found in the room is always wrapped with isFloor true.
            wrapper = this.createSessionWrapper(activeSession.getStreamSessionId(), activeSession.getStreamSessionToken(), true);
        }

        return wrapper == null ? new EmptyOpenTokSession(this.context) : wrapper;
    }

    @NotNull
    public final InterprefyOpenTokSession getCurrentSession() {
        if (this.currentSession == null) {
            // findActiveSession never returns null. An empty room therefore caches the
            // placeholder, and later calls reuse it without rescanning until clearCurrentSession.
            this.currentSession = this.findActiveSession();
        }
        InterprefyOpenTokSession session = this.currentSession;
        Intrinsics.checkNotNull(session);
        return session;
    }

    @NotNull
    public final String getCurrentSessionId() {
        // Fills the cache first if nothing is cached yet.
        return this.getCurrentSession().getSessionId();
    }

    public final void clearCurrentSession() {
        this.currentSession = null;
    }
}
