/*
 * Gives typed access to the interpreter's bottom control panel: bind casts the given view to
 * ConstraintLayout, and the private constructor finds each control beneath it by id, once. Only
 * getRoot exposes the root, while the controls are public final fields, so InterpreterUiHelper and
 * the screen read them directly.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.ui.LevelView;
import com.lorvotix.interprefy.main.ui.TwoStateImageView;
import com.lorvotix.interprefy.main.ui.buttons.ButtonConnection;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic;

/**
 * View binding of include_bottom_control_panel_interpreter, merged into the interpreter's screen.
 * The level views go by two names: incomingLevel is inputLevelView, outgoingLevel is
 * outputLevelView.
 */
public final class InterpreterControlsBinding implements ViewBinding {
    /**
     * Kept private, unlike the controls, and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View controlsPanel;
    @NonNull
    public final ButtonConnection btnConnect;
    @NonNull
    public final ButtonLanguagePicker btnIncomingLanguage;
    @NonNull
    public final ButtonLanguagePicker btnOutgoingLanguage;
    @NonNull
    public final ButtonMic btnToggleMic;
    @NonNull
    public final LevelView inputLevelView;
    @NonNull
    public final LevelView outputLevelView;
    @NonNull
    public final LevelView incomingLevel;
    @NonNull
    public final LevelView outgoingLevel;
    @NonNull
    public final TwoStateImageView icInputLevelView;
    @NonNull
    public final TwoStateImageView icOutputLevelView;

    /**
     * All lookups happen here; findViewById returns null for an id that is not in the layout,
     * which leaves that field null.
     */
    private InterpreterControlsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        controlsPanel = rootView.findViewById(R.id.controlsPanel);
        btnConnect = rootView.findViewById(R.id.btnConnect);
        btnIncomingLanguage = rootView.findViewById(R.id.btnIncomingLanguage);
        btnOutgoingLanguage = rootView.findViewById(R.id.btnOutgoingLanguage);
        btnToggleMic = rootView.findViewById(R.id.btnToggleMic);
        inputLevelView = rootView.findViewById(R.id.inputLevelView);
        outputLevelView = rootView.findViewById(R.id.outputLevelView);
        // These two lines must follow the lookups above, because Java rejects reading a final
        // field before it is assigned; the aliases copy the same LevelView references and add no
        // views.
        incomingLevel = inputLevelView;
        outgoingLevel = outputLevelView;
        icInputLevelView = rootView.findViewById(R.id.icInputLevelView);
        icOutputLevelView = rootView.findViewById(R.id.icOutputLevelView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InterpreterControlsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException before any lookup if the view is not a ConstraintLayout.
        return new InterpreterControlsBinding((ConstraintLayout) rootView);
    }
}
