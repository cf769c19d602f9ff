package com.lorvotix.interprefy.main.roles.audience;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.core.AudienceEvent;
import app.core.LanguageButtonController;
import app.core.BaseFragment;
import app.core.ErrorDialogs;
import app.core.PlayerEventKind;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience;
import com.lorvotix.interprefy.main.ui.LevelView;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The screen of the audience that only listens (the navigation graph's fragmentAudienceAudio,
 * opened with "roomInfo"): the sound wave, and the incoming language with its level. Its view model
 * binds the room's audience service, which then connects the chosen language.
 */
public final class FragmentAudienceAudio extends BaseFragment {

    public FragmentAudienceAudio() {
        super(R.layout.fragment_audience_audio);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VmAudience vm = new ViewModelProvider(this).get(VmAudience.class);
        LevelView levelView = view.findViewById(R.id.inputLevelView);
        vm.level.observe(getViewLifecycleOwner(), levelView::setLevel);
        vm.serviceEvent.observe(getViewLifecycleOwner(), this::onServiceEvent);
        new LanguageButtonController(view.findViewById(R.id.btnIncomingLanguage), view.findViewById(R.id.widgetLanguageList), this, vm, language -> {
            vm.switchIncomingLanguage(language);
            return Unit.INSTANCE;
        });
    }

    /** The sessions or the player stopped without the user leaving: the service's message in the error dialog. */
    public void onServiceEvent(AudienceEvent event) {
        if (event instanceof PlayerEventKind && getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG) == null) {
            String message = ((PlayerEventKind) event).getMessage();
            ErrorDialogs.showErrorDialog(this, dialog -> {
                dialog.setMessageText(message);
                return Unit.INSTANCE;
            });
        }
    }
}
