package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A chat message (TextMessage carries one of text).
 */
public abstract class ChatMessage {
    public ChatMessage(DefaultConstructorMarker marker) {
    }
}
