/*
 * Declares methods that create a MediaPeriod from an id, an allocator and a time, accept a
 * MediaPeriod back, register a MediaSourceEventListener with or without a Handler, and pass a kc0
 * caller to b, g, h and j.
 */
package app.core;

import android.os.Handler;
import androidx.media2.exoplayer.external.source.MediaPeriod;
import androidx.media2.exoplayer.external.source.MediaSource.MediaPeriodId;
import androidx.media2.exoplayer.external.upstream.TransferListener;
import androidx.media2.exoplayer.external.upstream.Allocator;
import androidx.media2.exoplayer.external.source.MediaSourceEventListener;

public interface lc0 {
  Object a();

  void b(kc0 caller, TransferListener extra);

  void c(MediaPeriod item);

  void e(MediaSourceEventListener listener);

  void f();

  void g(kc0 caller);

  void h(kc0 caller);

  MediaPeriod i(MediaPeriodId key, Allocator provider, long time);

  void j(kc0 caller);

  void k(Handler handler, MediaSourceEventListener listener);
}
