/*
 * Factory for the speaker screen's sticky message presenter. It checks every argument for null,
 * the speaker fragment included, and passes them unchanged to a new StickyMessagePresenter that it
 * returns to the caller. The presenter receives the message widget, the layout presenter, the
 * handler and the speaker event LiveData.
 */
package app.core;

import androidx.lifecycle.LiveData;

import com.lorvotix.interprefy.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.interprefy.main.ui.WidgetStreamMessage;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class StickyMessageKt {

    @NotNull
    public static final StickyMessagePresenter createStickyMessagePresenter(@NotNull FragmentSpeaker speaker, @NotNull WidgetStreamMessage widgetStickyMessage, @NotNull SpeakerLayoutPresenter viewStateDelegate, @NotNull StickyMessageHandler handler, @NotNull LiveData<SpeakerEvent> liveData) {
        // The name <this> reports the speaker fragment as the extension receiver in any null-check
        // failure message.
        Intrinsics.checkNotNullParameter(speaker, "<this>");
        Intrinsics.checkNotNullParameter(widgetStickyMessage, "widgetStickyMessage");
        Intrinsics.checkNotNullParameter(viewStateDelegate, "viewStateDelegate");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        return new StickyMessagePresenter(speaker, widgetStickyMessage, viewStateDelegate, handler, liveData);
    }
}
