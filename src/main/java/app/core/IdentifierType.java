/*
 * Enumerates identifier types, each carrying a string value that toString returns, so imei prints
 * as imei.
 */
package app.core;

/**
 * imei - International Mobile Station Equipment Identity.
 */
public enum IdentifierType {
  imei("imei");

  public String value = "";

  IdentifierType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }
}
