/*
 * Relays every TextureView surface callback to each listener registered through addListener, in
 * the order they were added, so several consumers can share one SurfaceTexture. The add and remove
 * methods change the same list that every callback walks, so changing it from inside a callback
 * while the loop runs may throw ConcurrentModificationException.
 */
package net.lanvarel.nanoStream.util;

import android.graphics.SurfaceTexture;
import android.view.TextureView.SurfaceTextureListener;

import java.util.ArrayList;
import java.util.List;

public class MultiSurfaceTextureListener implements SurfaceTextureListener, MultiSurfaceTextureListenerInterface
{
	private List<SurfaceTextureListener> listeners;

	public MultiSurfaceTextureListener()
	{
		listeners = new ArrayList<>();
	}

	/* (non-Javadoc)
	 * @see net.lanvarel.nanoStream.util.MultiSurfaceTextureListenerInterface#addListener(android.view.TextureView.SurfaceTextureListener)
	 */
	@Override
	public void addListener(SurfaceTextureListener listener)
	{
		if(listeners != null)
		{
			// No duplicate or null check, so a listener added twice receives each callback twice,
			// and a null entry makes the next callback throw NullPointerException.
			listeners.add(listener);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureAvailable(android.graphics.SurfaceTexture, int, int)
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		for(SurfaceTextureListener listener : listeners)
		{
			listener.onSurfaceTextureAvailable(surface, width, height);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureDestroyed(android.graphics.SurfaceTexture)
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		// Each listener's return value is ignored; only the fixed result below reaches the
		// TextureView.
		for(SurfaceTextureListener listener : listeners)
		{
			listener.onSurfaceTextureDestroyed(surface);
		}
		// True tells the TextureView it may release the SurfaceTexture once this call returns,
		// whatever the registered listeners returned.
		return true;
	}

	/* (non-Javadoc)
	 * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture, int, int)
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
	{
		for(SurfaceTextureListener listener : listeners)
		{
			listener.onSurfaceTextureSizeChanged(surface, width, height);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureUpdated(android.graphics.SurfaceTexture)
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
		for(SurfaceTextureListener listener : listeners)
		{
			listener.onSurfaceTextureUpdated(surface);
		}
	}

	/* (non-Javadoc)
	 * @see net.lanvarel.nanoStream.util.MultiSurfaceTextureListenerInterface#removeListener(android.view.TextureView.SurfaceTextureListener)
	 */
	@Override
	public void removeListener(SurfaceTextureListener listener)
	{
		if(listeners != null)
		{
			// List.remove drops only the first equal entry, so a listener added twice stays
			// registered once.
			listeners.remove(listener);
		}
	}
}
