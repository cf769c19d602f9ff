/*
 * Enumerates five constants naming where a country code came from.
 */
package app.core;

public enum CountryCodeSource {
    FROM_NUMBER_WITH_PLUS_SIGN,
    FROM_NUMBER_WITH_IDD,
    FROM_NUMBER_WITHOUT_PLUS_SIGN,
    FROM_DEFAULT_COUNTRY,
    UNSPECIFIED;

    CountryCodeSource() {}
}
