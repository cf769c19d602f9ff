/*
 * Holds a provider whose lambda builds a StringMap from an unfilled builder.
 */
package app.core;

import javax.inject.Provider;

public abstract class SharedMaps {

    public static final Provider<StringMap<String, String>> mapProvider = Providers.create(
            () -> new StringMapBuilder<String, String>().build()
    );

}
