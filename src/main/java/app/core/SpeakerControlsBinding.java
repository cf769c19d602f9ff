/*
 * Holds direct references to the speaker control panel's buttons, level meters and level icons, so
 * callers reach them without looking each one up. bind casts the given view to ConstraintLayout,
 * and the private constructor then finds each child by its id once and keeps it in a final field.
 * getRoot hands back that same layout. Each of the two level meters can be reached under two field
 * names that refer to one view.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.ui.LevelView;
import com.lorvotix.interprefy.main.ui.TwoStateImageView;
import com.lorvotix.interprefy.main.ui.buttons.ButtonConnection;
import com.lorvotix.interprefy.main.ui.buttons.ButtonHand;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic;

/**
 * View binding of include_bottom_control_panel_speaker, merged into the speaker's screen. The level
 * views go by two names: levelIncoming is inputLevelView, levelOutgoing is outputLevelView.
 */
public final class SpeakerControlsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ButtonConnection btnConnect;
    @NonNull
    public final ButtonLanguagePicker btnIncomingLanguage;
    @NonNull
    public final ButtonLanguagePicker btnSourceLanguage;
    @NonNull
    public final ButtonLanguagePicker btnOutgoingLanguage;
    @NonNull
    public final ButtonLanguagePicker btnLanguageSwitch;
    @NonNull
    public final ButtonMic btnToggleMic;
    @NonNull
    public final ButtonHand btnRaiseHand;
    @NonNull
    public final LevelView inputLevelView;
    @NonNull
    public final LevelView outputLevelView;
    @NonNull
    public final LevelView levelIncoming;
    @NonNull
    public final LevelView levelOutgoing;
    @NonNull
    public final TwoStateImageView icInputLevelView;
    @NonNull
    public final TwoStateImageView icOutputLevelView;

    /**
     * Every lookup runs once, under the given root only, so the fields keep the views that exist
     * inside this layout when the binding is built.
     */
    private SpeakerControlsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        btnConnect = rootView.findViewById(R.id.btnConnect);
        btnIncomingLanguage = rootView.findViewById(R.id.btnIncomingLanguage);
        btnSourceLanguage = rootView.findViewById(R.id.btnSourceLanguage);
        btnOutgoingLanguage = rootView.findViewById(R.id.btnOutgoingLanguage);
        btnLanguageSwitch = rootView.findViewById(R.id.btnLanguageSwitch);
        btnToggleMic = rootView.findViewById(R.id.btnToggleMic);
        btnRaiseHand = rootView.findViewById(R.id.btnRaiseHand);
        inputLevelView = rootView.findViewById(R.id.inputLevelView);
        outputLevelView = rootView.findViewById(R.id.outputLevelView);
        // There is no second lookup here, so setting a level through either name changes the one
        // meter on screen.
        levelIncoming = inputLevelView;
        levelOutgoing = outputLevelView;
        icInputLevelView = rootView.findViewById(R.id.icInputLevelView);
        icOutputLevelView = rootView.findViewById(R.id.icOutputLevelView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view passed in must itself be the panel's ConstraintLayout, not a parent or a child of
     * it; any other type fails the cast with ClassCastException before a single child is looked
     * up.
     */
    @NonNull
    public static SpeakerControlsBinding bind(@NonNull View rootView) {
        return new SpeakerControlsBinding((ConstraintLayout) rootView);
    }
}
