package net.lanvarel.nanoStream.util;

import android.view.TextureView.SurfaceTextureListener;

/**
 * Lets listeners be registered and unregistered at runtime on an object that forwards
 * SurfaceTexture events.
 */
public interface MultiSurfaceTextureListenerInterface
{
	/**
	 * Method to add listener
	 * @param listener SurfaceTextureListener which gets added
	 */
	public void addListener(SurfaceTextureListener listener);

	/**
	 * Method to remove listener
	 * @param listener SurfaceTextureListener which gets removed
	 */
	public void removeListener(SurfaceTextureListener listener);
}
