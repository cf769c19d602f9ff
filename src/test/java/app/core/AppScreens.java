package app.core;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;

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
}
