package app.core;

public abstract class BaseSession extends PublisherCommand {

	public  BaseSession(){
		super( null );
	}

	/**
	 * Marker-only overload: the argument is ignored and the no-argument constructor runs.
	 */
	public  BaseSession( ConstructorMarker marker ){
		this();
	}

}
