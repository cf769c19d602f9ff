package app.core;

public interface AudioAttributesSetter {
    void applyTo(PlayerListener process);
}
