/*
 * Supplies the fully qualified class name of the audience interaction view model as a string.
 */
package app.core;

public abstract class AudienceViewModelNames {
    public static String getViewModelClassName() {
        return "com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience";
    }
}
