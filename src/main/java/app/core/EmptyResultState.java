/*
 * Data-free AudienceEvent shared through INSTANCE; it passes null to the superclass constructor.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class EmptyResultState extends AudienceEvent {
	@NotNull
	public static final EmptyResultState INSTANCE = new EmptyResultState();

	public EmptyResultState() {
		super(null);
	}
}
