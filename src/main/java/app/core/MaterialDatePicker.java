/*
 * Fragment that shows a date-entry view built by a Material DateSelector and relays each selection
 * change to the inherited listeners. The theme, selector and calendar constraints are stored in a
 * bundle under three string keys. newInstance writes them, S0 writes them again on save, and w0
 * reads them back. The keys must stay the same in all three places. A0 uses the restored fields,
 * so it needs w0 to have run first; dateSelector is null until then.
 */
package app.core;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.OnSelectionChangedListener;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MaterialDatePicker<S> extends ListeningFragment<S> {

	/**
	 * Packs the three inputs into a new Bundle and hands it to I1. w0 later reads this bundle
	 * through u() when no saved state exists.
	 */
	public static <T> MaterialDatePicker<T> newInstance( DateSelector<T> dateSelector, int themeResId, CalendarConstraints calendarConstraints ){
		MaterialDatePicker<T> mdp = new MaterialDatePicker<>();

		Bundle b = new Bundle();

		b.putInt("THEME_RES_ID_KEY", themeResId);
		b.putParcelable("DATE_SELECTOR_KEY", dateSelector);
		b.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
		mdp.I1( b );
		return mdp;
	}

	public int themeResId;

    public DateSelector<S> dateSelector;

    public CalendarConstraints calendarConstraints;

	public  MaterialDatePicker(){
	}

    @Override
    public View A0( LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState ){
        // Clones the inflater with themeResId applied to the context from w(), so the selector's
        // input view inflates with this picker's theme.
        LayoutInflater themedInflater = layoutInflater.cloneInContext( new ContextThemeWrapper( w(), themeResId ) );
        View baseView = dateSelector.createInputView( themedInflater, container, savedInstanceState, calendarConstraints, new OnSelectionChangedListener< S >(){
					@Override
					public void onSelectionChanged( S selection ){
						// Each selection is passed on to every listener currently in the inherited
						// listeners collection, in that collection's iteration order.
						for ( OnSelectionChangedListener< S > listener: listeners ){
							listener.onSelectionChanged( selection );
						}
					}
				} );
        return baseView;
    }

    @Override
    public void S0( Bundle outState ){
        super.S0( outState );
        outState.putInt( "THEME_RES_ID_KEY", themeResId );
        outState.putParcelable( "DATE_SELECTOR_KEY", dateSelector );
        outState.putParcelable( "CALENDAR_CONSTRAINTS_KEY", calendarConstraints );
    }

	@Override
	public void w0( Bundle savedInstanceState ){
		super.w0( savedInstanceState );
		Bundle b = savedInstanceState;
        if ( b == null ){
            b = u();
        }
		themeResId = b.getInt( "THEME_RES_ID_KEY" );
        dateSelector = b.getParcelable( "DATE_SELECTOR_KEY" );
        calendarConstraints = b.getParcelable( "CALENDAR_CONSTRAINTS_KEY" );
	}

}
