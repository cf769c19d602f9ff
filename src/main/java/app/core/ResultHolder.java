/*
 * Immutable grouping of a result value, its source and an integer code, all set once in the
 * constructor.
 */
package app.core;

public final class ResultHolder {
    public final ResultValue value;
    public final ResultSource source;
    public final int code;

    public ResultHolder(ResultValue value, ResultSource source, int code) {
        this.value = value;
        this.source = source;
        this.code = code;
    }
}
