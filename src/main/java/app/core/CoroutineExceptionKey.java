package app.core;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionKey implements zf5<CoroutineExceptionHandler> {
    public static final CoroutineExceptionKey instance = new CoroutineExceptionKey();
}
