/*
 * AudioAttributesSetter that passes the player held by its PlayerCallbackAdapter to whichever
 * ConfigTarget it is applied to.
 */
package app.core;

public class ConfigVisitor implements AudioAttributesSetter {

    public final PlayerCallbackAdapter config;

    public ConfigVisitor(PlayerCallbackAdapter callbackAdapterPlayer) {
        this.config = callbackAdapterPlayer;
    }

    @Override
    public void applyTo(ConfigTarget target) {
        target.accept(this.config.player);
    }
}
