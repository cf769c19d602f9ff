package app.core;

import java.util.concurrent.Executor;

/**
 * Abstract async result that reports completion, success, result and exception separately.
 * Listeners can be attached with or without an Executor.
 */
public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnCanceledListener(CanceledListener listener);

    public abstract Task<ResultT> addOnCanceledListener(Executor executor, CanceledListener listener);

    public abstract Task<ResultT> addOnCompleteListener(CompleteListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnCompleteListener(Executor executor, CompleteListener<? super ResultT> listener);

    public abstract Exception getException();

    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
