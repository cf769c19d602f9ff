package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvotix.interprefy.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

/**
 * Takes the event token of a deep link to the token screen. The token is the link's "token"
 * parameter: from the deep-link SDK's parameters when it has them, else from the link itself (the
 * SDK hands nothing over when it cannot reach its service, or when no key is set).
 */
public final class DeepLinkHandler implements Branch.BranchReferralInitListener {

    @NotNull
    public final HostActivity activity;

    public DeepLinkHandler(@NotNull HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(@Nullable JSONObject referringParams, @Nullable BranchError error) {
        String token = referringParams != null ? referringParams.optString("token", null) : null;
        if (token == null || token.trim().isEmpty()) {
            token = tokenOfLink(activity.getIntent());
        }
        if (token == null || token.trim().isEmpty()) {
            return;
        }
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (!(host instanceof NavHostFragment)) {
            return;
        }
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        if (shown instanceof TokenUpdateListener) {
            ((TokenUpdateListener) shown).onTokenUpdated(token);
        } else {
            // Any other screen gives way to a token screen that opens with the token.
            Bundle args = new Bundle();
            args.putString("token", token);
            NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.fragmentEnterToken, true).build();
            ((NavHostFragment) host).getNavController().navigate(R.id.fragmentEnterToken, args, options);
        }
    }

    @Nullable
    private static String tokenOfLink(@Nullable Intent intent) {
        Uri link = intent != null ? intent.getData() : null;
        return link != null && link.isHierarchical() ? link.getQueryParameter("token") : null;
    }
}
