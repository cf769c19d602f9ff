/*
 * Abstract ViewModel factory that extends OnRequeryFactory and requires a create method taking a
 * key string along with the model class.
 */
package TelraLix;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory;
import androidx.lifecycle.ViewModelProvider.Factory;

public abstract class ex extends OnRequeryFactory implements Factory {

    public abstract <T extends ViewModel> T create(String key, Class<T> modelClass);
}
