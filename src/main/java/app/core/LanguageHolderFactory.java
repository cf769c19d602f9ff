package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * Creates item view holders for language rows.
 */
public final class LanguageHolderFactory {

  /**
   * Factory method that expects a views parent and returns an instance
   * to be used
   */
  @NotNull
  public final LanguageViewHolder createHolder(@NotNull ViewGroup parent) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Object companion = LanguageViewHolder.Companion;
    // Passing the parent with attachToRoot false applies its layout params without adding the view
    // to it.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(com.lorvotix.interprefy.R.layout.holder_language, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(R.layout.holder_language, parent, false)");
    return new LanguageViewHolder(view);
  }

  public LanguageHolderFactory() {
  }

  public LanguageHolderFactory(DefaultConstructorMarker marker) {
    this();
  }
}
