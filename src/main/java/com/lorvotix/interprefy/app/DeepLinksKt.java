/*
 * Ties Branch deep-link sessions to an activity's lifecycle through one observer, and that
 * observer shares a single DeepLinkHandler callback. On create it installs an intent listener that
 * swaps in each new intent and reinitializes the session. On start it opens a session with the
 * current intent's data. On destroy it clears the listener and unregisters itself.
 */
package com.lorvotix.interprefy.app;

import io.branch.referral.Defines.IntentKeys;
import app.core.DeepLinkHandler;
import kotlin.jvm.functions.Function1;
import app.core.HostActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import io.branch.referral.Branch.InitSessionBuilder;
import androidx.lifecycle.OnLifecycleEvent;
import io.branch.referral.Branch;
import kotlin.Unit;

import android.content.Intent;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

public abstract class DeepLinksKt {

    public static final void handleDeepLinks(@NotNull HostActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        DeepLinkHandler handler = new DeepLinkHandler(activity);
        final HostActivity host = activity;
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            @Keep
            public final void create() {
                host.setIntentListener(new Function1() {
                    public final void invoke(Intent intent) {
                        if (intent != null) {
                            // The force-new-session extra makes Branch treat this intent as a new
                            // session instead of continuing the current one.
                            intent.putExtra(IntentKeys.ForceNewBranchSession.getKey(), true);
                        }

                        // The intent is stored on the host first, so later getIntent calls,
                        // including the one in start, return the new intent.
                        host.setIntent(intent);
                        Branch.sessionBuilder(host).withCallback(handler).reInit();
                    }

                    @Override
                    public Object invoke(Object p1) {
                        this.invoke((Intent) p1);
                        return Unit.INSTANCE;
                    }
                });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            @Keep
            public final void start() {
                InitSessionBuilder request = Branch.sessionBuilder(host).withCallback(handler);
                Intent intent = host.getIntent();
                // When the host has no intent, the session is started with null data.
                request.withData(intent != null ? intent.getData() : null).init();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            @Keep
            public final void destroy() {
                // Clearing the listener stops intents reaching the handler after destruction. The
                // observer then removes itself from this lifecycle.
                host.setIntentListener(null);
                host.getLifecycle().removeObserver((LifecycleObserver)this);
            }
        });
    }
}
