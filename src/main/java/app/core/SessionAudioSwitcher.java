/*
 * Routes subscribed audio between the streams of one source session and the streams of any other
 * session, which count as secondary. Subscribers are tracked by stream id together with their
 * session id. Stream arrivals, stream removals and audio-level events become VolumeState commands,
 * each launched as its own coroutine in cScope. activateSource and activateSecondary instead
 * toggle subscriber audio directly and move currentChannel through an await state to the target
 * state. Subclasses decide through supportsSwitching whether events produce commands, and
 * connectedSessionId decides whether the switcher treats itself as connected to the source.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import okio.Source;
import com.opentok.android.Subscriber;
import com.opentok.android.Session.SessionListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SessionAudioSwitcher {

    /**
     * Kotlin property metadata for connectedSessionId; entry 0 is handed to the delegate on every
     * get and set.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionAudioSwitcher.class), "connectedSessionId", "getConnectedSessionId()Ljava/lang/String;"))};
    @NotNull
    public static final SessionAudioSwitcherCompanion Companion = new SessionAudioSwitcherCompanion(null);
    @NotNull
    public final CoroutineScope cScope;
    
    @Nullable
    public SessionListener sessionListener;
    public final boolean allowSecondary;
    
    @Nullable
    public Function0<Unit> onSourceAudioEnabled;
    @Nullable
    public Function0<Unit> onSecondaryAudioEnabled;
    
    /**
     * Keyed by the stream id that OpenTokHelper takes from each subscriber. Iterating a
     * ConcurrentHashMap while it changes does not throw ConcurrentModificationException.
     */
    @NotNull
    public final ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber;
    @NotNull
    public SourceState currentChannel;
    @NotNull
    public final String sourceSessionId;
    /**
     * Starts true, and activateSource clears it. A secondary stream arrival sets it from that
     * stream's hasAudio, and a secondary target activation sets it to true. When secondary
     * switching is disallowed, it gates SwitchToSecondary on secondary levels.
     */
    public boolean secondaryPending;
    @NotNull
    public final ReadWriteProperty connectedSessionIdProperty;
    
    @NotNull
    public final MutableSharedFlow<VolumeState> eventFlow;

    public SessionAudioSwitcher(@NotNull String sourceSessionId, boolean allowSecondary, @NotNull CoroutineScope cScope) {
        Intrinsics.checkNotNullParameter(sourceSessionId, "sourceSessionId");
        Intrinsics.checkNotNullParameter(cScope, "cScope");
        this.sourceSessionId = sourceSessionId;
        this.allowSecondary = allowSecondary;
        this.cScope = cScope;
        this.streamIdToSubscriber = new ConcurrentHashMap<>();
        this.currentChannel = SourceState.Unknown;
        Delegates delegates = Delegates.INSTANCE;
        // The delegate starts with a null value, so isConnectedToSource is false until a session
        // id is set.
        this.connectedSessionIdProperty = new ChangeNotifyingDelegate(null, null, this);
        this.secondaryPending = true;
        this.eventFlow = MutableEventFlow.create(0, 0, null, 7, null);
        // AutoVolumeJob starts as soon as the switcher is built and runs within cScope.
        BuildersKt.launch(cScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AutoVolumeJob(this, null));
    }

    public static final CoroutineScope getScope(SessionAudioSwitcher switcher) {
        return switcher.cScope;
    }

    public static final MutableSharedFlow getEventFlow(SessionAudioSwitcher switcher) {
        return switcher.eventFlow;
    }

    public static final boolean isSecondary(TargetRef videoState) {
        return videoState == TargetRef.Secondary;
    }

    /**
     * Unmutes only source-session subscribers and leaves every other subscriber as it was.
     */
    public final void subscribeSourceAudio() {
        boolean callback = false;
        Collection values = this.streamIdToSubscriber.values();
        Intrinsics.checkNotNullExpressionValue(values, "streamIdToSubscriber.values");
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            SubscriberHolder holder = (SubscriberHolder) next;
            // The callback fires once, and only if at least one source subscriber was found.
            if (Intrinsics.areEqual(holder.getSessionId(), getSourceSessionId())) {
                holder.getSubscriber().setSubscribeToAudio(true);
                callback = true;
            }
        }
        if (callback) {
            Function0<Unit> callback2 = this.onSourceAudioEnabled;
            if (callback2 != null) {
                callback2.invoke();
            }
        }
    }

    /**
     * Does nothing when already on Secondary.
     */
    public void activateSecondary() {
        if (isOnSecondary()) {
            return;
        }
        // The channel ends on Secondary even when no non-source subscriber exists.
        setChannel(SourceState.AwaitSecondary);
        muteSecondary();
        setChannel(SourceState.Secondary);
    }

    /**
     * Switches audio to the source session's streams.
     */
    public void activateSource() {
        // Cleared before the guard, so even a skipped activation drops the pending secondary.
        this.secondaryPending = false;
        if (!canActivateSource()) {
            return;
        }
        setChannel(SourceState.AwaitSource);
        subscribeSourceAudio();
        setChannel(SourceState.Source);
    }

    /**
     * Reset is launched, not run here, so its coroutine may execute after the channel and map are
     * cleared below.
     */
    public void reset() {
        dispatchCommand(VolumeState.Reset);
        // a set listener ends in a NullPointerException here
        if (this.sessionListener != null) {
            throw null;
        }
        setChannel(SourceState.Unknown);
        this.streamIdToSubscriber.clear();
    }

    /**
     * Each call starts an independent coroutine; the order in which consecutive commands finish
     * depends on cScope's dispatcher.
     */
    @NotNull
    public final Job dispatchCommand(@NotNull VolumeState volumeState) {
        Intrinsics.checkNotNullParameter(volumeState, "<this>");
        return BuildersKt.launch(this.cScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VolumeHandlerExecuteJob(this, volumeState, null));
    }

    @Nullable
    public final String getConnectedSessionId() {
        return (String) this.connectedSessionIdProperty.getValue(this, delegatedProperties[0]);
    }

    public final boolean isSecondaryAllowed() {
        return this.allowSecondary;
    }

    /**
     * With no subscribers this returns false.
     */
    public final boolean hasSecondaryStreams() {
        boolean found = false;
        // While connected to the source, any non-source subscriber counts. Otherwise only
        // subscribers of the connected session count. Example: source A, connected B, subscribers
        // from A only gives false.
        if (Intrinsics.areEqual(getConnectedSessionId(), this.sourceSessionId)) {
            Collection values = this.streamIdToSubscriber.values();
            Intrinsics.checkNotNullExpressionValue(values, "streamIdToSubscriber.values");
            if (!values.isEmpty()) {
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    SubscriberHolder holder = (SubscriberHolder) element;
                    if (!Intrinsics.areEqual(holder.getSessionId(), getSourceSessionId())) {
                        found = true;
                        break;
                    }
                }
                return found;
            }
        } else {
            // Matches against getConnectedSessionId, which may be null here; a null session id on
            // a holder would then match.
            Collection values2 = this.streamIdToSubscriber.values();
            Intrinsics.checkNotNullExpressionValue(values2, "streamIdToSubscriber.values");
            if (!values2.isEmpty()) {
                Iterator it2 = values2.iterator();
                while (it2.hasNext()) {
                    Object element2 = it2.next();
                    SubscriberHolder holder2 = (SubscriberHolder) element2;
                    if (Intrinsics.areEqual(holder2.getSessionId(), getConnectedSessionId())) {
                        found = true;
                        break;
                    }
                }
                return found;
            }
        }
        return false;
    }

    /**
     * Stops at the first subscriber from the source session; the holder is kept only to test for
     * its presence.
     */
    public final boolean hasSourceStream() {
        Collection values = this.streamIdToSubscriber.values();
        Intrinsics.checkNotNullExpressionValue(values, "streamIdToSubscriber.values");
        Iterator it = values.iterator();
        SubscriberHolder found = null;
        while (it.hasNext()) {
            Object next = it.next();
            SubscriberHolder holder = (SubscriberHolder) next;
            if (Intrinsics.areEqual(holder.getSessionId(), getSourceSessionId())) {
                found = holder;
                break;
            }
        }
        return found != null;
    }

    @NotNull
    public final String getSourceSessionId() {
        return this.sourceSessionId;
    }

    @NotNull
    public final ConcurrentHashMap<String, SubscriberHolder> getSubscribers() {
        return this.streamIdToSubscriber;
    }

    public final boolean isOnSecondary() {
        return this.currentChannel == SourceState.Secondary;
    }

    public final boolean isSecondaryPending() {
        return this.secondaryPending;
    }

    public final boolean isConnectedToSource() {
        return Intrinsics.areEqual(getConnectedSessionId(), this.sourceSessionId);
    }

    public abstract boolean supportsSwitching();

    /**
     * Turns one audio-level event into at most one switch command.
     */
    public void onAudioLevel(@NotNull AudioListenerEvent levelData) {
        Intrinsics.checkNotNullParameter(levelData, "levelData");
        // Idle levels and subclasses that do not switch produce no command.
        if (levelData instanceof IdleLevel || !supportsSwitching()) {
            return;
        }
        // While connected to the source, the only possible command is SwitchToSource, and only
        // when some non-source subscriber has audio on; nothing else is checked.
        if (isConnectedToSource()) {
            boolean secondaryAudible = false;
            Collection values = this.streamIdToSubscriber.values();
            Intrinsics.checkNotNullExpressionValue(values, "streamIdToSubscriber.values");
            if (!values.isEmpty()) {
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    SubscriberHolder holder = (SubscriberHolder) next;
                    if (!Intrinsics.areEqual(holder.getSessionId(), getSourceSessionId()) && holder.getSubscriber().getSubscribeToAudio()) {
                        secondaryAudible = true;
                        break;
                    }
                }
            }
            if (secondaryAudible) {
                dispatchCommand(VolumeState.SwitchToSource);
            }
            return;
        }
        VolumeState command;
        // A secondary target activation marks a secondary as pending and asks for it. A change of
        // the secondary target asks for the source. Any other target is ignored.
        if (levelData instanceof TargetActivatedLevel) {
            if (!isSecondary(((TargetActivatedLevel) levelData).getTarget())) {
                return;
            }
            this.secondaryPending = true;
            command = VolumeState.SwitchToSecondary;
        } else if (levelData instanceof TargetChangedLevel) {
            if (!isSecondary(((TargetChangedLevel) levelData).getTarget())) {
                return;
            }
            command = VolumeState.SwitchToSource;
        } else if (levelData instanceof SourceLevel) {
            if (!this.allowSecondary) {
                return;
            }
            // quiet levels fall back to the source after a delay
            if (!(((SourceLevel) levelData).getLevel() <= 0.0025f)) {
                command = VolumeState.SwitchToSecondary;
            } else {
                command = VolumeState.SwitchToSourceDelayed;
            }
        } else if (levelData instanceof SecondaryLevel) {
            // Without secondary switching, a secondary level only replays SwitchToSecondary while
            // a secondary is pending, whatever the level. Source levels are dropped entirely in
            // this case.
            if (!this.allowSecondary) {
                if (this.secondaryPending) {
                    dispatchCommand(VolumeState.SwitchToSecondary);
                }
                return;
            }
            if (!(((SecondaryLevel) levelData).getLevel() <= 0.0025f)) {
                command = VolumeState.SwitchToSecondary;
            } else {
                command = VolumeState.SwitchToSourceDelayed;
            }
        } else {
            return;
        }
        dispatchCommand(command);
    }

    /**
     * Does nothing with no subscribers, while connected to the source, or without switching
     * support.
     */
    public void refreshRouting() {
        if (this.streamIdToSubscriber.isEmpty()) {
            return;
        }
        // First asks for the secondary, then for the source: delayed when the connected session
        // has streams, immediately when it has none.
        if (!isConnectedToSource() && supportsSwitching()) {
            dispatchCommand(VolumeState.SwitchToSecondary);
            dispatchCommand(hasSecondaryStreams() ? VolumeState.SwitchToSourceDelayed : VolumeState.SwitchToSource);
        }
    }

    public final void resetRouting() {
        dispatchCommand(VolumeState.Reset);
        setChannel(SourceState.Unknown);
        this.streamIdToSubscriber.clear();
    }

    public final void setConnectedSessionId(@Nullable String str) {
        this.connectedSessionIdProperty.setValue(this, delegatedProperties[0], str);
    }

    public final void setChannel(@NotNull SourceState channel) {
        Intrinsics.checkNotNullParameter(channel, "value");
        this.currentChannel = channel;
        Intrinsics.stringPlus("currentChannel: ", channel);
        // a set listener ends in a NullPointerException here
        if (this.sessionListener != null) {
            channel.name();
            throw null;
        }
    }

    public final void setOnSourceAudioEnabled(@Nullable Function0<Unit> function) {
        this.onSourceAudioEnabled = function;
    }

    public final void setOnSecondaryAudioEnabled(@Nullable Function0<Unit> function) {
        this.onSecondaryAudioEnabled = function;
    }

    public boolean canActivateSource() {
        return this.currentChannel != SourceState.Source && hasSourceStream();
    }

    /**
     * The stream is removed even when switching is unsupported, so the map always tracks live
     * streams.
     */
    public void onStreamDestroyed(@NotNull String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        // An unknown stream id removes nothing, and the checks below still run.
        this.streamIdToSubscriber.remove(streamId);
        if (!supportsSwitching()) {
            return;
        }
        boolean hasMore = !this.streamIdToSubscriber.isEmpty();
        // Asks for the source when subscribers remain, the channel is not already Source and no
        // secondary streams are left. Example: on Secondary with only source streams remaining,
        // SwitchToSource is dispatched.
        boolean needsSwitch = (!hasMore || this.currentChannel == SourceState.Source || hasSecondaryStreams()) ? false : true;
        if (needsSwitch) {
            dispatchCommand(VolumeState.SwitchToSource);
        }
        // With the last stream gone the channel becomes None, not Unknown.
        if (!hasMore) {
            setChannel(SourceState.None);
        }
    }

    /**
     * Records a newly subscribed stream and dispatches commands for the new routing.
     */
    public void onStreamReceived(@NotNull String sessionId, @NotNull Subscriber subscriber) {
        VolumeState command;
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        // A repeated stream id replaces the earlier holder.
        this.streamIdToSubscriber.put(OpenTokHelper.getStreamId(subscriber), new SubscriberHolder(sessionId, subscriber));
        if (!Intrinsics.areEqual(sessionId, this.sourceSessionId)) {
            // The most recent secondary arrival decides whether a secondary is pending.
            this.secondaryPending = subscriber.getStream().hasAudio();
            Intrinsics.stringPlus("streamReceived Secondary, hasAudio: ", this.secondaryPending);
        }
        if (!supportsSwitching()) {
            return;
        }
        // Connected to the source or without secondary streams, the result is a single
        // SwitchToSource. Otherwise the secondary is requested first and the source follows after
        // a delay.
        if (isConnectedToSource() || !hasSecondaryStreams()) {
            command = VolumeState.SwitchToSource;
        } else {
            dispatchCommand(VolumeState.SwitchToSecondary);
            command = VolumeState.SwitchToSourceDelayed;
        }
        dispatchCommand(command);
    }

    /**
     * Turns source-session audio off and the audio of every other subscriber on.
     */
    public final void muteSecondary() {
        boolean callback = false;
        Collection values = this.streamIdToSubscriber.values();
        Intrinsics.checkNotNullExpressionValue(values, "streamIdToSubscriber.values");
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            SubscriberHolder holder = (SubscriberHolder) next;
            // The callback fires once, and only if at least one non-source subscriber was unmuted.
            if (Intrinsics.areEqual(holder.getSessionId(), getSourceSessionId())) {
                holder.getSubscriber().setSubscribeToAudio(false);
            } else {
                holder.getSubscriber().setSubscribeToAudio(true);
                callback = true;
            }
        }
        if (callback) {
            Function0<Unit> callback2 = this.onSecondaryAudioEnabled;
            if (callback2 != null) {
                callback2.invoke();
            }
        }
    }
}
