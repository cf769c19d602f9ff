/*
 * Single shared RoomEvent placeholder whose key and name are both the fixed EMPTY_KEY marker
 * string.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class EmptyItem extends RoomEvent {
  @NotNull
  public static final EmptyItem INSTANCE = new EmptyItem();

  @NotNull
  public static final String EMPTY_KEY = "--EMPTY--";

  public EmptyItem() {
    super(EMPTY_KEY, null);
  }

  @Override
  @NotNull
  public String getName() {
    return EMPTY_KEY;
  }
}
