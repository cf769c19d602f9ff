/*
 * Holds one key and value string pair as a BaseAttribute, with value-based equality and hashing so
 * instances can serve as map keys or set entries. Equality accepts any BaseAttribute whose getters
 * return equal strings.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Immutable POJO implementation of the attribute key-value pair.
 */
public final class CustomAttribute extends BaseAttribute {
  public final String key;
  public final String value;

  public CustomAttribute(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public CustomAttribute(String key, String value, DefaultConstructorMarker marker) {
    this(key, value);
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any BaseAttribute, not only this class, by comparing its getKey and getValue results
    // with this object's fields.
    if (o instanceof BaseAttribute) {
      BaseAttribute that = (BaseAttribute) o;
      return (this.key.equals(that.getKey()))
          && (this.value.equals(that.getValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Neither field may be null, because equals and hashCode dereference both directly.
    h ^= this.key.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "CustomAttribute{"
        + "key=" + key + ", "
        + "value=" + value
        + "}";
  }
}
