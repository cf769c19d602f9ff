/*
 * Version source that reports a fixed local version for any module and 0 as the remote version.
 * The second constructor argument is dropped, and fallback is always 0.
 */
package app.core;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;
import android.content.Context;

public final class ConstantResolver implements IVersions {
   public final int fallback;
   public final int value;

   public ConstantResolver(int value, int ignored) {
      this.value = value;
      this.fallback = 0;
   }

   @Override
   public final int getLocalVersion(Context context, String moduleName) {
      return this.value;
   }

   @Override
   public final int getRemoteVersion(Context context, String moduleName, boolean flag) {
      return 0;
   }
}
