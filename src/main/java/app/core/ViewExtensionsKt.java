/*
 * Static helpers in Kotlin extension style (each receiver is null-checked under the name "<this>")
 * for Android UI work. They toggle system-bar and light-bar flags, show, hide or disable nullable
 * views, start layout transitions, rebuild window insets, set orientation, and look up entry
 * points and strings. Flag changes go through the decor view of the activity's window. The legacy
 * light-flag helpers act only when isLegacySystemUi is true, while the show/hide-bar helpers use
 * WindowInsetsController on API 30 and up. Methods ending in Defaults or $default take a bitmask
 * of omitted arguments and fill in defaults. The remaining helpers bridge coroutine flows and
 * LiveData into mutable holders.
 */
package app.core;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ViewExtensionsKt {
	/**
	 * True only on API 26, 27 and 28, and fixed once when the class loads. Every set and clear
	 * helper below that checks it does nothing when it is false.
	 */
	public static final boolean isLegacySystemUi;

	static {
		int deviceVersion = Build.VERSION.SDK_INT;
		isLegacySystemUi = deviceVersion >= 26 && deviceVersion < 29;
	}

	/**
	 * Body of the observer that observeLiveData registers. It copies each value into target with
	 * setValue, which must run on the main thread, and observeForever callbacks do.
	 */
	public static final void forwardValue(MutableLiveData target, Object value) {
		Intrinsics.checkNotNullParameter(target, "$target");
		target.setValue(value);
	}

	/**
	 * Empty body: any throwable passed here, null included, is dropped with no logging and no
	 * rethrow.
	 */
	public static final void ignoreError(@Nullable Throwable throwable) {
	}

	@SuppressLint({"InlinedApi"})
	public static final void setFragmentLowProfile(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// Acts only when the fragment is added, because requireActivity throws
		// IllegalStateException for a detached fragment. It ORs in 16
		// (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) and keeps every flag already set.
		if (isLegacySystemUi && fragment.isAdded()) {
			int currentVisibility = fragment.requireActivity().getWindow().getDecorView().getSystemUiVisibility();
			fragment.requireActivity().getWindow().getDecorView().setSystemUiVisibility(currentVisibility | 16);
		}
	}

	@SuppressLint({"InlinedApi"})
	public static final void setActivityLightStatusBar(@NotNull Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "<this>");
		// Has no attachment check, unlike the fragment helpers. It ORs in 8192
		// (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) over the current flags.
		if (isLegacySystemUi) {
			int currentVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
			activity.getWindow().getDecorView().setSystemUiVisibility(currentVisibility | 8192);
		}
	}

	@SuppressLint({"InlinedApi"})
	public static final void setFragmentLightStatusBar(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// Uses the same guard as setFragmentLowProfile but sets 8192. Because the flag is ORed in,
		// a second call leaves the flags unchanged.
		if (isLegacySystemUi && fragment.isAdded()) {
			int currentVisibility = fragment.requireActivity().getWindow().getDecorView().getSystemUiVisibility();
			fragment.requireActivity().getWindow().getDecorView().setSystemUiVisibility(currentVisibility | 8192);
		}
	}

	@SuppressLint({"InlinedApi"})
	public static final void clearFragmentLowProfile(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		if (isLegacySystemUi && fragment.isAdded()) {
			int currentVisibility = fragment.requireActivity().getWindow().getDecorView().getSystemUiVisibility();
			// XOR flips the bit, so it is applied only when the bit is already set; without that
			// check a second call would turn the flag back on. For example, flags 0x2010 become
			// 0x2000.
			if ((currentVisibility & 16) != 0) {
				fragment.requireActivity().getWindow().getDecorView().setSystemUiVisibility(currentVisibility ^ 16);
			}
		}
	}

	@SuppressLint({"InlinedApi"})
	public static final void clearFragmentLightStatusBar(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		if (isLegacySystemUi && fragment.isAdded()) {
			int currentVisibility = fragment.requireActivity().getWindow().getDecorView().getSystemUiVisibility();
			// Same guarded toggle for 8192: flags 0x2000 become 0, and flags of 0 cause no write
			// at all.
			if ((currentVisibility & 8192) != 0) {
				fragment.requireActivity().getWindow().getDecorView().setSystemUiVisibility(currentVisibility ^ 8192);
			}
		}
	}

	public static final void showSystemBars(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// On API 30 and up, the fragment view's WindowInsetsController is used. Older levels clear
		// the fullscreen and hide-navigation flags on the decor view instead.
		if (Build.VERSION.SDK_INT >= 30) {
			showSystemBarsApi30(fragment);
		} else {
			showSystemBarsLegacy(fragment);
		}
	}

	public static final void showSystemBarsApi30(Fragment fragment) {
		// Does nothing when the fragment has no view yet or the view gives no controller, as
		// happens when it is not attached to a window.
		View view = fragment.getView();
		if (view != null) {
			WindowInsetsController controller = view.getWindowInsetsController();
			if (controller != null) {
				controller.show(WindowInsets.Type.systemBars());
			}
		}
	}

	public static final void showSystemBarsLegacy(Fragment fragment) {
		Window window = fragment.requireActivity().getWindow();
		int currentVisibility = window.getDecorView().getSystemUiVisibility();
		// Clears 4 (View.SYSTEM_UI_FLAG_FULLSCREEN) only when it is set, because XOR would
		// otherwise set it.
		if ((currentVisibility & 4) != 0) {
			window.getDecorView().setSystemUiVisibility(currentVisibility ^ 4);
		}
		// The flags are re-read because the write above changed them. Reusing the old value would
		// restore bit 4 while clearing 2 (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION). For example, 6
		// becomes 2 and then 0.
		currentVisibility = window.getDecorView().getSystemUiVisibility();
		if ((currentVisibility & 2) != 0) {
			window.getDecorView().setSystemUiVisibility(currentVisibility ^ 2);
		}
	}

	public static final void setSensorOrientation(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// 4 is ActivityInfo.SCREEN_ORIENTATION_SENSOR, so the activity follows the device sensor.
		// requireActivity throws if the fragment is detached.
		fragment.requireActivity().setRequestedOrientation(4);
	}

	/**
	 * The show, hide, enable and disable helpers skip each null argument and still change the
	 * rest, so optional views can sit in any position.
	 */
	public static final void showView(@Nullable View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public static final void showTwoViews(@Nullable View view1, @Nullable View view2) {
		if (view1 != null) {
			view1.setVisibility(View.VISIBLE);
		}
		if (view2 != null) {
			view2.setVisibility(View.VISIBLE);
		}
	}

	public static final void showFiveViews(@Nullable View view1, @Nullable View view2, @Nullable View view3, @Nullable View view4, @Nullable View view5) {
		if (view1 != null) {
			view1.setVisibility(View.VISIBLE);
		}
		if (view2 != null) {
			view2.setVisibility(View.VISIBLE);
		}
		if (view3 != null) {
			view3.setVisibility(View.VISIBLE);
		}
		if (view4 != null) {
			view4.setVisibility(View.VISIBLE);
		}
		if (view5 != null) {
			view5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Captures the current state of viewGroup now and animates the changes made before the next
	 * frame using transition. Changes must therefore come after this call.
	 */
	public static final void beginDelayedTransition(@NotNull ViewGroup viewGroup, @NotNull Transition transition) {
		Intrinsics.checkNotNullParameter(viewGroup, "<this>");
		Intrinsics.checkNotNullParameter(transition, "transition");
		TransitionManager.beginDelayedTransition(viewGroup, transition);
	}

	/**
	 * Default-argument bridge. When bit 1 of paramIdx is set, transition was omitted, so a
	 * TransitionSet with ordering 0 (TransitionSet.ORDERING_TOGETHER), 120 ms duration and no
	 * child transitions is used instead. ignored is unused.
	 */
	public static void beginDelayedTransitionDefaults(ViewGroup viewGroup, Transition transition, int paramIdx, Object ignored) {
		Transition effectiveTransition = transition;
		if ((paramIdx & 1) != 0) {
			effectiveTransition = (Transition)(new TransitionSet());
			((TransitionSet)effectiveTransition).setOrdering(0);
			((TransitionSet)effectiveTransition).setDuration(120L);
		}

		beginDelayedTransition(viewGroup, (Transition)effectiveTransition);
	}

	@NotNull
	public static final WindowInsetsCompat replaceWindowInsets(@NotNull WindowInsetsCompat insetsCompat, int left, int top, int right, int bottom) {
		Intrinsics.checkNotNullParameter(insetsCompat, "<this>");
		WindowInsetsCompat result;
		String description;
		// On API 29 and up, new insets are built that hold only the status-bar type set to the
		// given values, so other inset types in insetsCompat are not carried over. Older levels
		// replace the receiver's system window insets instead.
		if (Build.VERSION.SDK_INT >= 29) {
			result = (new WindowInsetsCompat.Builder()).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(left, top, right, bottom)).build();
			description = "{\n        WindowInsetsCompat.Builder()\n            .setInsets(WindowInsetsCompat.Type.statusBars(), androidx.core.graphics.Insets.of(left, top, right, bottom))\n            .build()\n    }";
		} else {
			result = insetsCompat.replaceSystemWindowInsets(left, top, right, bottom);
			description = "{\n        replaceSystemWindowInsets(left, top, right, bottom)\n    }";
		}
		// Throws NullPointerException, with description as its message, if result is null;
		// otherwise result is returned unchanged.
		Intrinsics.checkNotNullExpressionValue(result, description);
		return result;
	}

	public static WindowInsetsCompat replaceWindowInsetsDefaults(WindowInsetsCompat insetsCompat, int left, int top, int right, int bottom, int mask, Object paramObj) {
		// Each mask bit marks an omitted side, which is replaced by the receiver's current system
		// window inset: 1 is left, 2 top, 4 right, 8 bottom. For example, mask 5 with current
		// insets (10, 20, 30, 40) and top and bottom passed as 0 gives (10, 0, 30, 0).
		return replaceWindowInsets(insetsCompat, (mask & 1) != 0 ? insetsCompat.getSystemWindowInsetLeft() : left, (mask & 2) != 0 ? insetsCompat.getSystemWindowInsetTop() : top, (mask & 4) != 0 ? insetsCompat.getSystemWindowInsetRight() : right, (mask & 8) != 0 ? insetsCompat.getSystemWindowInsetBottom() : bottom);
	}

	public static final void disableView(@Nullable View view) {
		if (view != null) {
			view.setEnabled(false);
		}
	}

	public static final void enableView(@Nullable View view) {
		if (view != null) {
			view.setEnabled(true);
		}
	}

	public static final <T> T getApplicationSingleton(@NotNull Context context, @NotNull Class<T> clazz) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		Intrinsics.checkNotNullParameter(clazz, "clazz");
		// The lookup always uses the application context, so it does not depend on which activity
		// or view context is passed in.
		return ApplicationEntryPoints.get(context.getApplicationContext(), clazz);
	}

	public static final <T> T getApplicationSingletonFromView(@NotNull View view, @NotNull Class<T> clazz) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		Intrinsics.checkNotNullParameter(clazz, "clazz");
		// Takes the view's context and goes through getApplicationSingleton, so it gives the same
		// result as a lookup from any other context of the application.
		Context context = view.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "context");
		return getApplicationSingleton(context, clazz);
	}

	public static final <T> T getScopedService(@NotNull Context context, @NotNull Class<T> clazz) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		Intrinsics.checkNotNullParameter(clazz, "clazz");
		// Unlike getApplicationSingleton, this passes the given context itself to
		// ContextEntryPoints.get rather than its application context.
		return ContextEntryPoints.get(context, clazz);
	}

	@NotNull
	public static final String getApplicationString(@NotNull AndroidViewModel viewModel, int resId) {
		Intrinsics.checkNotNullParameter(viewModel, "<this>");
		// Reads the string from the Application, so it uses the application's resources and
		// configuration rather than an activity's.
		String string = viewModel.getApplication().getString(resId);
		Intrinsics.checkNotNullExpressionValue(string, "getApplication<Application>().getString(resId)");
		return string;
	}

	/**
	 * GONE removes the view from layout, unlike makeViewInvisible, which keeps the view's space.
	 */
	public static final void hideView(@Nullable View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public static final void hideTwoViews(@Nullable View view1, @Nullable View view2) {
		if (view1 != null) {
			view1.setVisibility(View.GONE);
		}
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
	}

	public static final void hideThreeViews(@Nullable View view1, @Nullable View view2, @Nullable View view3) {
		if (view1 != null) {
			view1.setVisibility(View.GONE);
		}
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
		if (view3 != null) {
			view3.setVisibility(View.GONE);
		}
	}

	public static final void hideFourViews(@Nullable View view1, @Nullable View view2, @Nullable View view3, @Nullable View view4) {
		if (view1 != null) {
			view1.setVisibility(View.GONE);
		}
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
		if (view3 != null) {
			view3.setVisibility(View.GONE);
		}
		if (view4 != null) {
			view4.setVisibility(View.GONE);
		}
	}

	public static final void hideFiveViews(@Nullable View view1, @Nullable View view2, @Nullable View view3, @Nullable View view4, @Nullable View view5) {
		if (view1 != null) {
			view1.setVisibility(View.GONE);
		}
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
		if (view3 != null) {
			view3.setVisibility(View.GONE);
		}
		if (view4 != null) {
			view4.setVisibility(View.GONE);
		}
		if (view5 != null) {
			view5.setVisibility(View.GONE);
		}
	}

	public static final void hideTenViews(@Nullable View view1, @Nullable View view2, @Nullable View view3, @Nullable View view4, @Nullable View view5, @Nullable View view6, @Nullable View view7, @Nullable View view8, @Nullable View view9, @Nullable View view10) {
		if (view1 != null) {
			view1.setVisibility(View.GONE);
		}
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
		if (view3 != null) {
			view3.setVisibility(View.GONE);
		}
		if (view4 != null) {
			view4.setVisibility(View.GONE);
		}
		if (view5 != null) {
			view5.setVisibility(View.GONE);
		}
		if (view6 != null) {
			view6.setVisibility(View.GONE);
		}
		if (view7 != null) {
			view7.setVisibility(View.GONE);
		}
		if (view8 != null) {
			view8.setVisibility(View.GONE);
		}
		if (view9 != null) {
			view9.setVisibility(View.GONE);
		}
		if (view10 != null) {
			view10.setVisibility(View.GONE);
		}
	}

	public static final void hideSystemBars(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// Uses the same version split as showSystemBars: the controller on API 30 and up,
		// decor-view flags below that.
		if (Build.VERSION.SDK_INT >= 30) {
			hideSystemBarsApi30(fragment);
		} else {
			hideSystemBarsLegacy(fragment);
		}
	}

	public static final void hideSystemBarsApi30(Fragment fragment) {
		// Needs the fragment's view to be attached to a window; otherwise nothing is hidden.
		View view = fragment.getView();
		if (view != null) {
			WindowInsetsController controller = view.getWindowInsetsController();
			if (controller != null) {
				controller.hide(WindowInsets.Type.systemBars());
			}
		}
	}

	public static final void hideSystemBarsLegacy(Fragment fragment) {
		Window window = fragment.requireActivity().getWindow();
		int currentVisibility = window.getDecorView().getSystemUiVisibility();
		// Sets fullscreen (4) and hide-navigation (2) in a single write, keeping all other flags;
		// it undoes showSystemBarsLegacy. For example, 0 becomes 6.
		window.getDecorView().setSystemUiVisibility(currentVisibility | 4 | 2);
	}

	public static final void makeViewInvisible(@Nullable View view) {
		if (view != null) {
			// INVISIBLE hides the view but keeps its place in layout.
			view.setVisibility(View.INVISIBLE);
		}
	}

	public static final boolean isNotNullOrEmpty(@Nullable CharSequence charSequence) {
		// Returns false for null and for an empty sequence; a string of spaces counts as not
		// empty.
		return charSequence != null && charSequence.length() > 0;
	}

	@SuppressLint({"SourceLockedOrientationActivity"})
	public static final void setPortraitOrientation(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; the lint suppression covers locking the
		// orientation from code.
		fragment.requireActivity().setRequestedOrientation(1);
	}

	@Nullable
	public static final <K, V> V removeFromMap(@NotNull Map<K, V> map, @Nullable K key) {
		Intrinsics.checkNotNullParameter(map, "<this>");
		// A null key returns null without touching the map, so maps that reject null keys never
		// receive one. Otherwise the removed value is returned, or null if the key was absent.
		return key != null ? map.remove(key) : null;
	}

	public static final int valueOrDefault(int actualValue, int defaultValue) {
		// Treats 0 as unset: valueOrDefault(0, 7) gives 7 and valueOrDefault(3, 7) gives 3. A
		// genuine 0 cannot be told apart from an unset value.
		return actualValue == 0 ? defaultValue : actualValue;
	}

	@Nullable
	public static final <T> Object collectFlow(@NotNull SharedFlow<? extends T> reader, @NotNull MutableSharedFlow<T> destination, @NotNull Continuation<? super Unit> continuation) {
		Object collectResult = reader.collect(destination, continuation);
		// Continuation-passing form of a suspend call that emits each value from reader into
		// destination. If collect suspends, the COROUTINE_SUSPENDED marker is passed up so the
		// caller suspends too; any other result means collection finished, and Unit is returned.
		return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectResult : Unit.INSTANCE;
	}

	@Nullable
	public static final <T> Object collectFlowWith(@NotNull Flow<? extends T> readableFlow, @NotNull MutableStateFlow<T> upstream, @NotNull Continuation<? super Unit> continuation) {
		Object collectResult = readableFlow.collect(upstream, continuation);
		// The same suspend bridge, but into a MutableStateFlow, which keeps only the latest value
		// and skips values equal to the current one.
		return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectResult : Unit.INSTANCE;
	}

	public static final <T> void observeLiveData(@NotNull LiveData<T> liveData, @NotNull MutableLiveData<T> target) {
		Intrinsics.checkNotNullParameter(liveData, "<this>");
		Intrinsics.checkNotNullParameter(target, "target");
		// Registers without any lifecycle owner, so forwarding does not stop with a screen's
		// lifecycle. The call must be made on the main thread, as observeForever requires.
		liveData.observeForever(value -> forwardValue(target, value));
	}
	/**
	 * Animates the root's children into the given set; with no set, only the changes the caller
	 * makes next to the views are animated. Views move, then those shown fade in; those hidden go
	 * at once, since a fading view is shown until its fade ends and hidden then, whatever a later
	 * change without a transition (a control shown again) set meanwhile.
	 */
	public static final void animateLayout(@NotNull androidx.constraintlayout.widget.ConstraintLayout layout, @Nullable androidx.constraintlayout.widget.ConstraintSet set) {
		Intrinsics.checkNotNullParameter(layout, "<this>");
		// The transition has to begin before set is applied. beginDelayedTransition records the
		// current bounds, and the changes made afterwards become the animated end state.
		TransitionManager.beginDelayedTransition(layout, new TransitionSet().setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
				.addTransition(new ChangeBounds()).addTransition(new Fade(Fade.IN)));
		if (set != null) {
			set.applyTo(layout);
		}
	}

	public static void animateLayout$default(androidx.constraintlayout.widget.ConstraintLayout layout, androidx.constraintlayout.widget.ConstraintSet set, int mask, Object ignored) {
		// When bit 1 of mask is set, set was omitted, so null is passed whatever set holds;
		// ignored is unused.
		animateLayout(layout, (mask & 1) != 0 ? null : set);
	}

	/** Hides only the status bar (the controls of fullscreen are hidden). */
	public static final void hideStatusBar(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		Window window = fragment.requireActivity().getWindow();
		// The compat controller chooses the platform path for the running API level, so no version
		// check is needed here.
		new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
	}

	public static final void showStatusBar(@NotNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		Window window = fragment.requireActivity().getWindow();
		// Counterpart of hideStatusBar: it shows only the status bar and leaves the navigation bar
		// as it is.
		new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView()).show(WindowInsetsCompat.Type.statusBars());
	}
}
