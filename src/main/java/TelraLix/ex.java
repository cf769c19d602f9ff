package TelraLix;

import androidx.lifecycle.ViewModelProvider.Factory;

/**
 * A factory whose create also takes a string key alongside the requested model class.
 */
public abstract class ex extends gx implements Factory {

    public abstract <T extends zw> T create(String key, Class<T> modelClass);
}
