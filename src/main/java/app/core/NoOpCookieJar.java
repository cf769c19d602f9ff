package app.core;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implementation of CookieJar which ignores any cookies.
 */
public final class NoOpCookieJar implements CookieJar {

  /**
   * Loads cookies for specific url
   *
   * @param url Url of cookies resource
   * @return empty cookie list
   */
  @NotNull
  @Override
  public List<Cookie> loadForRequest(@NotNull HttpUrl url) {
    Intrinsics.checkNotNullParameter(url, "url");
    // Always an empty list, so no request gets a cookie from this jar.
    return kotlin.collections.CollectionsKt.emptyList();
  }

  /**
   * Ignores the cookies from url cookies resource
   *
   * @param url     Url of cookies resource
   * @param cookies Cookies that are not saved
   */
  @Override
  public void saveFromResponse(@NotNull HttpUrl url, @NotNull List<Cookie> cookies) {
    // Only null checks: the cookies are dropped and nothing is stored.
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(cookies, "cookies");
  }

}
