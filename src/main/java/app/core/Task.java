/*
 * Abstract asynchronous task that exposes a result or exception and its complete and successful
 * status. It also registers cancel and completion listeners, either with no executor or on a given
 * Executor. Each registration method returns a Task of the same result type, so calls can be
 * chained.
 */
package app.core;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnCanceledListener(OnCanceledListener listener);

    public abstract Task<ResultT> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<? super ResultT> listener);

    public abstract Exception getException();

    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
