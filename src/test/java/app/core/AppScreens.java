package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;

import java.util.stream.IntStream;

import org.robolectric.Robolectric;

/** The started app's navigation, for the tests that run it from its start: the host, its screen, its controller. */
public final class AppScreens {
    private AppScreens() {
    }

    public static NavHostFragment host(AppMainActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public static Fragment screen(AppMainActivity activity) {
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static NavController nav(AppMainActivity activity) {
        return host(activity).getNavController();
    }

    /** Starts the app and enters the token (past the headset notice, if shown) and the name; returns on the role's screen [destination]. */
    public static AppMainActivity enter(Application app, String token, String name, int destination) {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, AppMainActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_enter_token)).setText(token);
        activity.findViewById(R.id.btn_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment headset = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("connectHeadset");
        if (headset != null) headset.requireView().findViewById(R.id.btnOk).performClick();
        MainLooperWait.await(() -> screen(activity).getChildFragmentManager().findFragmentByTag("enterName") != null);
        DialogFragment dialog = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("enterName");
        ((EditText) dialog.requireView().findViewById(R.id.etName)).setText(name);
        dialog.requireView().findViewById(R.id.btnSave).performClick();
        MainLooperWait.await(() -> nav(activity).getCurrentDestination().getId() == destination);
        return activity;
    }

    /** Whether a session screen's connect button says [text] (a string resource) and has its connected look, or not. */
    public static boolean connectButtonShows(Fragment screen, int text, boolean connected) {
        TextView button = screen.requireView().findViewById(R.id.btnConnect);
        return button.getText().toString().equals(screen.getString(text))
                && IntStream.of(button.getDrawableState()).anyMatch(state -> state == R.attr.state_connected) == connected;
    }

    /** The screen's language button opens the room's languages; [name] is picked there. */
    public static void pick(Fragment screen, String name) {
        screen.requireView().findViewById(R.id.btnIncomingLanguage).performClick();
        WidgetLanguageList list = screen.requireView().findViewById(R.id.widgetLanguageList);
        MainLooperWait.await(() -> list.getVisibility() == View.VISIBLE && list.languageRecyclerView.getChildCount() > 0);
        for (int i = 0; i < list.languageRecyclerView.getChildCount(); i++) {
            View row = list.languageRecyclerView.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvLanguageName)).getText())) row.performClick();
        }
    }
}
