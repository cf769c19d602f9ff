/*
 * Shared constant state for a VectorDrawableCompat: the path renderer, tint and mirroring
 * settings, and a bitmap cache of the rendered vector. The cache cycle runs in a fixed order.
 * ensureBitmapSize sizes the bitmap, and canReuseCache tests whether the last render still matches
 * the live settings. If it does not, redrawCache runs and updateCacheState snapshots the settings,
 * then drawCachedBitmap paints the result. Both newDrawable overloads pass this same state to new
 * drawables, so those drawables share the cache.
 */
package app.core;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.VPathRenderer;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class VectorDrawableState extends Drawable.ConstantState
{
	public int changingConfigurations;
	public VPathRenderer vectorRoot;
	public ColorStateList tintList = null;
	public PorterDuff.Mode tintMode = VectorDrawableCompat.DEFAULT_TINT_MODE;
	public boolean autoMirrored;
	public Bitmap cachedBitmap;
	/**
	 * Snapshot fields written by updateCacheState and compared by canReuseCache.
	 */
	public int cachedRootAlpha;
	public ColorStateList cachedTintList;
	public PorterDuff.Mode cachedTintMode;
	public boolean cachedAutoMirrored;
	public boolean cacheDirty;
	public Paint paint;

	public VectorDrawableState() {
		this.vectorRoot = new VPathRenderer();
	}

	/**
	 * Copies the settings but none of the cache fields. A copy therefore has no bitmap until
	 * ensureBitmapSize runs, and tintList is shared rather than copied.
	 */
	public VectorDrawableState(VectorDrawableState copyState) {
		if (copyState != null) {
			this.changingConfigurations = copyState.changingConfigurations;
			this.vectorRoot = new VPathRenderer(copyState.vectorRoot);
			// The fill and stroke paints are replaced with new Paint copies, so edits to this
			// state's paints do not reach the source's paints.
			if (copyState.vectorRoot.fillPaint != null) {
				this.vectorRoot.fillPaint = new Paint(copyState.vectorRoot.fillPaint);
			}
			if (copyState.vectorRoot.strokePaint != null) {
				this.vectorRoot.strokePaint = new Paint(copyState.vectorRoot.strokePaint);
			}
			this.tintList = copyState.tintList;
			this.tintMode = copyState.tintMode;
			this.autoMirrored = copyState.autoMirrored;
		}
	}

	public boolean matchesSize(final int n, final int n2) {
		// Needs cachedBitmap to be non-null; ensureBitmapSize checks for null before calling this.
		return n == this.cachedBitmap.getWidth() && n2 == this.cachedBitmap.getHeight();
	}

	public boolean canReuseCache() {
		// tintList is compared by identity, so an equal but distinct ColorStateList still counts
		// as a change.
		return !this.cacheDirty && this.cachedTintList == this.tintList && this.cachedTintMode == this.tintMode && this.cachedAutoMirrored == this.autoMirrored && this.cachedRootAlpha == this.vectorRoot.getRootAlpha();
	}

	public void ensureBitmapSize(final int n, final int n2) {
		// A new bitmap starts blank, so the cache is marked dirty and canReuseCache stays false
		// until the bitmap is redrawn.
		if (this.cachedBitmap == null || !this.matchesSize(n, n2)) {
			this.cachedBitmap = Bitmap.createBitmap(n, n2, Bitmap.Config.ARGB_8888);
			this.cacheDirty = true;
		}
	}

	public void drawCachedBitmap(final Canvas canvas, final ColorFilter colorFilter, final Rect rect) {
		canvas.drawBitmap(this.cachedBitmap, (Rect) null, rect, this.getPaintWithFilter(colorFilter));
	}

	public Paint getPaintWithFilter(final ColorFilter colorFilter) {
		// When the root is opaque and there is no filter, null is returned and drawBitmap uses no
		// paint. Otherwise one lazily made, filtering Paint is reused, taking the root alpha; for
		// example, root alpha 128 gives paint alpha 128.
		if (!this.isTranslucent() && colorFilter == null) {
			return null;
		}
		if (this.paint == null) {
			(this.paint = new Paint()).setFilterBitmap(true);
		}
		this.paint.setAlpha(this.vectorRoot.getRootAlpha());
		this.paint.setColorFilter(colorFilter);
		return this.paint;
	}

	public boolean isTranslucent() {
		return this.vectorRoot.getRootAlpha() < 255;
	}

	public boolean isStateful() {
		return this.vectorRoot.isStateful();
	}

	@Override
	public int getChangingConfigurations() {
		return this.changingConfigurations;
	}

	public boolean applyStateChange(final int[] array) {
		final boolean changed = this.vectorRoot.onStateChanged(array);
		// OR keeps any earlier dirty flag, so a state change that reports false cannot clear it.
		this.cacheDirty |= changed;
		return changed;
	}

	public void updateCacheState() {
		this.cachedTintList = this.tintList;
		this.cachedTintMode = this.tintMode;
		this.cachedRootAlpha = this.vectorRoot.getRootAlpha();
		this.cachedAutoMirrored = this.autoMirrored;
		this.cacheDirty = false;
	}

	public void redrawCache(int n, int n2) {
		// Erasing to transparent first stops the previous render from showing through the new one.
		cachedBitmap.eraseColor(0);
		Canvas canvas = new Canvas(cachedBitmap);
		vectorRoot.draw(canvas, n, n2, null);
	}

	@Override
	public Drawable newDrawable() {
		return new VectorDrawableCompat(this);
	}

	@Override
	public Drawable newDrawable(Resources resources) {
		return new VectorDrawableCompat(this);
	}
}
