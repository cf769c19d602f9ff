/*
 * Two-level lookup: the URI's string form picks an inner map, and a key built from value plus an
 * optional prefix picks the result.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class UriParamResolver {
    public final Map<String, Map<String, String>> table;

    public UriParamResolver(Map<String, Map<String, String>> map) {
        this.table = map;
    }

    public final String resolve(Uri uri, String key, String prefix, String value) {
        Map<String, String> valuesMap;
        // A null URI or an unknown URI string yields null.
        if (uri == null || (valuesMap = this.table.get(uri.toString())) == null) {
            return null;
        }
        String key2 = value;
        // Example: prefix "p_" and value "7" look up "p_7"; without a prefix, value is used as
        // given.
        if (prefix != null) {
            key2 = prefix.concat(String.valueOf(value));
        }
        return valuesMap.get(key2);
    }
}
