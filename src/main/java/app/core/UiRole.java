/*
 * Three UI roles; allRoles builds a new array of them on each call.
 */
package app.core;

public enum UiRole {
    UI_SPEAKER,
    UI_INTERPRETER,
    UI_AUDIENCE;

    public static final UiRole[] allRoles() {
        return new UiRole[]{UI_SPEAKER, UI_INTERPRETER, UI_AUDIENCE};
    }
}
