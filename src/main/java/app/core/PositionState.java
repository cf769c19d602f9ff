/*
 * StatsEvent subtype carrying one immutable int position; null goes to the superclass constructor.
 */
package app.core;

public final class PositionState extends StatsEvent {
	public final int position;

	public PositionState(int position) {
		super(null);
		this.position = position;
	}

	public final int getPosition() {
		return this.position;
	}
}
