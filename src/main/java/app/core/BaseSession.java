/*
 * Abstract PublisherCommand subclass whose two constructors both pass null to the parent.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseSession extends PublisherCommand {

	public  BaseSession(){
		super( null );
	}

	public  BaseSession( DefaultConstructorMarker marker ){
		this();
	}

}
