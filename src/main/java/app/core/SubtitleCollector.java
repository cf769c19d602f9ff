/*
 * Flow collector that posts each collected subtitle to the session's subtitles holder and returns
 * Unit at once, so collection never suspends here.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleCollector implements FlowCollector {
    public SubtitleCollector(SubtitleSession subtitleSession) {
        this.viewModel = subtitleSession;
    }

    @Override
    @Nullable
    public Object emit(Object value, @NotNull Continuation continuation) {
        // A value that is not a SubtitleItem makes this cast throw ClassCastException, which ends
        // collection.
        SubtitleItem subtitle = (SubtitleItem) value;
        Intrinsics.stringPlus("New subtitle collected: ", subtitle);
        this.viewModel.getSubtitles().postValue(subtitle);
        return Unit.INSTANCE;
    }
    public final SubtitleSession viewModel;
}
