package app.core;

public interface Transformer2 {
    Transformable transform(Transformable transformable);
}
