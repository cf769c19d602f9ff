/*
 * An auto-complete field that works with the nearest TextInputLayout ancestor. The constructor
 * reads styled attributes, and a declared inputType of 0 removes the key listener so the field
 * cannot be typed into. A separate ListPopupWindow shares the view's adapter, kept in step by
 * setAdapter, and is shown instead of the normal dropdown while touch exploration is on. The hint
 * comes from the layout when it allows, and under an AT_MOST width spec the width grows to fit the
 * widest sampled adapter item plus popup padding and the layout's end icon.
 */
package app.core;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.res.TypedArrayUtils;

public class DropdownAutoCompleteTextView extends AppCompatAutoCompleteTextView {
   public final ListPopupWindow popup;
   public final AccessibilityManager accessibilityManager;
   public final Rect tempPadding;

   public DropdownAutoCompleteTextView(Context context, AttributeSet attrs) {
      this(context, attrs, AttrIds.autoCompleteTextViewStyle);
   }

   public DropdownAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      // The context is wrapped with a theme overlay before super, so the rest of the constructor
      // reads it back through getContext rather than using the raw parameter.
      super(ThemeOverlayWrapper.wrapWithThemeOverlay(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
      this.tempPadding = new Rect();
      context = this.getContext();
      TypedArray array = TypedArrayUtils.h(context, attrs, StyleableIds.MaterialAutoCompleteTextView, defStyleAttr, StyleIds.Widget_AppCompat_AutoCompleteTextView);
      int inputTypeIndex = StyleableIds.MaterialAutoCompleteTextView_android_inputType;
      // Only an inputType that is present and equal to 0 drops the key listener; an absent
      // attribute leaves typing enabled.
      if (array.hasValue(inputTypeIndex) && array.getInt(inputTypeIndex, 0) == 0) {
         this.setKeyListener(null);
      }

      // This may be null, and showDropDown checks for that before it reads touch-exploration
      // state.
      this.accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
      this.popup = new ListPopupWindow(context);
      this.popup.J(true);
      this.popup.D(this);
      this.popup.I(2);
      this.popup.p(this.getAdapter());
      // Item clicks on the popup go to a DropdownItemClickListener that is given this view.
      this.popup.L(new DropdownItemClickListener(this));
      // The TypedArray is recycled only after every attribute used from it has been read.
      array.recycle();
   }

   @Override
   public CharSequence getHint() {
      // The layout's hint is returned instead of the field's own only when a TextInputLayout
      // ancestor exists and its O() returns true.
      TextInputLayout layout = this.findTextInputLayout();
      return layout != null && layout.O() ? layout.getHint() : super.getHint();
   }

   /**
    * Walks up the parent chain and returns the first TextInputLayout. It returns null when
    * getParent yields null, which fails the instanceof test, before any match.
    */
   public final TextInputLayout findTextInputLayout() {
      for(ViewParent parent = this.getParent(); parent instanceof ViewParent; parent = parent.getParent()) {
         if (parent instanceof TextInputLayout) {
            return (TextInputLayout)parent;
         }
      }

      return null;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      TextInputLayout layout = this.findTextInputLayout();
      // An empty hint is set only under the same layout condition as getHint, when the field has
      // no hint of its own and DeviceChecks.isMeizu returns true.
      if (layout != null && layout.O() && super.getHint() == null && DeviceChecks.isMeizu()) {
         this.setHint("");
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // 0x80000000 is MeasureSpec.AT_MOST. In that mode the width becomes the larger of the
      // measured and content widths, capped at the spec size; for example, measured 200, content
      // 260 and limit 240 give 240.
      if (View.MeasureSpec.getMode(widthMeasureSpec) == 0x80000000) {
         int width = Math.min(Math.max(this.getMeasuredWidth(), this.computeContentWidth()), View.MeasureSpec.getSize(widthMeasureSpec));
         this.setMeasuredDimension(width, this.getMeasuredHeight());
      }

   }

   // Measures up to 15 items around the current selection to find the widest one
   public final int computeContentWidth() {
      ListAdapter adapter = this.getAdapter();
      TextInputLayout layout = this.findTextInputLayout();
      // The width stays 0 without an adapter or a TextInputLayout ancestor, so onMeasure then
      // keeps the measured width, capped.
      int width = 0;
      if (adapter != null && layout != null) {
         // Mode 0 is UNSPECIFIED, so items measure to their natural size and the current measured
         // size acts only as a hint.
         int widthSpec = View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), 0);
         int heightSpec = View.MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), 0);
         // The window starts at the popup's x() value, floored at 0, then shifts back so it still
         // spans up to 15 items near the end. For example, 20 items with x() of 12 give end =
         // min(20, 27) = 20 and start = max(0, 5) = 5, so items 5 to 19 are measured.
         int position = Math.max(0, this.popup.x());
         int end = Math.min(adapter.getCount(), position + 15);
         position = Math.max(0, end - 15);
         View itemView = null;
         int maxWidth = 0;

         for(int viewType = 0; position < end; ++position) {
            int itemViewType = adapter.getItemViewType(position);
            // A previous item view is reused only while the view type stays the same; a type
            // change discards it so getView builds a matching view.
            if (itemViewType != viewType) {
               itemView = null;
               viewType = itemViewType;
            }

            itemView = adapter.getView(position, itemView, layout);
            // Item views that come back without layout params get WRAP_CONTENT (-2) for both
            // dimensions before they are measured.
            if (itemView.getLayoutParams() == null) {
               itemView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }

            itemView.measure(widthSpec, heightSpec);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
         }

         // Left and right padding from the popup.f() background are added only when it exists, and
         // the end icon's measured width is always added.
         Drawable background = this.popup.f();
         width = maxWidth;
         if (background != null) {
            background.getPadding(this.tempPadding);
            int left = this.tempPadding.left;
            width = this.tempPadding.right;
            width = maxWidth + left + width;
         }

         width += layout.getEndIconView().getMeasuredWidth();
      }

      return width;
   }

   @Override
   public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
      super.setAdapter(adapter);
      // The popup reads the adapter back through getAdapter, so it uses the same one the
      // superclass stored.
      this.popup.p(this.getAdapter());
   }

   @Override
   public void showDropDown() {
      // With touch exploration on, popup.a() is called in place of the standard dropdown.
      if (this.accessibilityManager != null && this.accessibilityManager.isTouchExplorationEnabled()) {
         this.popup.a();
      } else {
         super.showDropDown();
      }
   }

   public final <T extends ListAdapter & Filterable> void setSelectionText(Object selectedItem) {
      // On API 17 and later, setText with filter set to false sets the text without filtering.
      // Older versions detach the adapter during setText so no filtering runs, then reattach it.
      if (Build.VERSION.SDK_INT >= 17) {
         this.setText(this.convertSelectionToString(selectedItem), false);
      } else {
         T adapter = (T) this.getAdapter();
         this.setAdapter(null);
         this.setText(this.convertSelectionToString(selectedItem));
         this.setAdapter(adapter);
      }

   }

   /**
    * These static accessors return the popup and call setSelectionText for other classes in the
    * package.
    */
   public static ListPopupWindow access$100(DropdownAutoCompleteTextView view) {
      return view.popup;
   }

   public static void access$200(DropdownAutoCompleteTextView view, Object selectedItem) {
      view.setSelectionText(selectedItem);
   }
}
