package TelraLix;

import app.core.ViewModelFactory;

/**
 * A factory whose create also takes a string key alongside the requested model class.
 */
public abstract class ex extends gx implements ViewModelFactory {

    public abstract <T extends zw> T create(String key, Class<T> modelClass);
}
