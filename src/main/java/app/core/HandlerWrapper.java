/*
 * Adapts an Android Handler to the media2 ExoPlayer HandlerWrapper interface. Every method
 * forwards directly to the one wrapped handler, so messages run on that handler's looper thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A wrapper for an {@link Handler} instance.
 *
 */
public final class HandlerWrapper implements androidx.media2.exoplayer.external.util.HandlerWrapper {

	/**
	 * All calls go to this handler. Its looper decides which thread handles the messages.
	 */
	public final Handler handler;

	public HandlerWrapper( Handler handler ){
		this.handler = handler;
	}

	@Override
	public boolean sendEmptyMessage( int i ){
        return handler.sendEmptyMessage( i );
    }

    @Override
    public boolean sendEmptyMessageAtTime( int i, long j ){
        // The time j is in uptime milliseconds, as Handler.sendEmptyMessageAtTime expects. The
        // result is false if the message could not be queued.
        return handler.sendEmptyMessageAtTime( i, j );
    }

    @Override
    public Message obtainMessage( int i, Object obj ){
        return handler.obtainMessage( i, obj );
    }

    @Override
    public Message obtainMessage( int i, int i2, int i3 ){
        return handler.obtainMessage( i, i2, i3 );
    }

    @Override
    public Message obtainMessage( int i, int i2, int i3, Object obj ){
        return handler.obtainMessage( i, i2, i3, obj );
    }

    @Override
    public void removeMessages( int i ){
        // Removes every pending message with this what code, whatever its object.
        handler.removeMessages( i );
    }

    @Override
    public Looper getLooper(){
         
         return handler.getLooper();
    }
}
