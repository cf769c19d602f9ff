package app.core;

/**
 * One operation with no arguments and no result, run through perform.
 */
public interface Action {
    /**
     * Executes this action.
     */
    void perform();
}
