/*
 * Step machine for multi-factor sign-in. It moves between a code-request step and a code-verify
 * step and publishes a state object for the current step. The step index and the entered email or
 * phone text live in properties backed by the SavedStateHandle. The constructor rebuilds the state
 * from the stored index. nextStep and previousStep change the index, publish the matching state,
 * then clamp the index into range. createStepForMfa picks the request screen from the mfa kind.
 */
package app.core;

import androidx.lifecycle.SavedStateHandle;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import java.util.List;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class MfaFlowController {
    /**
     * Property keys: index 0 is the step number and index 1 is the entered text. Each getter and
     * setter must use the matching index.
     */
    public static final KProperty<?>[] delegatedProperties = {
            kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MfaFlowController.class),
                    "currentStepNumber", "getCurrentStepNumber()I")),
            kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MfaFlowController.class),
                    "emailOrPhoneText", "getEmailOrPhoneText()Ljava/lang/String;"))};
    @NotNull
    public final MfaRequest mfa;
    @NotNull
    public final SavedStateProperty stepNumberState;
    @NotNull
    public final SavedStateProperty emailOrPhoneState;
    @NotNull
    public final List<MfaStep> steps;
    @NotNull
    public final SingleLiveEvent<DefaultBase> stateFlow;

    public MfaFlowController(@NotNull SavedStateHandle handle, @NotNull MfaRequest mfa) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handle, "handle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mfa, "mfa");
        this.mfa = mfa;
        // Defaults are step 0 and empty text when the handle has no saved values.
        this.stepNumberState = SavedStateDelegates.savedStateProperty(handle, Integer.valueOf((int)0));
        this.emailOrPhoneState = SavedStateDelegates.savedStateProperty(handle, "");
        // Index 0 is RequestCode and index 1 is VerifyCode. The bounds checks below rely on this
        // size.
        this.steps = kotlin.collections.CollectionsKt.listOf(new MfaStep[]{MfaStep.RequestCode, MfaStep.VerifyCode});
        this.stateFlow = new SingleLiveEvent<>();
        int stepNumber = this.getCurrentStepNumber();
        // A stored index outside 0..1 falls back to RequestCode without rewriting the index. A
        // stored 5 therefore shows the request step while getCurrentStepNumber still returns 5.
        MfaStep step = stepNumber >= 0 && stepNumber <= kotlin.collections.CollectionsKt.getLastIndex(this.steps) ? this.steps.get(stepNumber) : MfaStep.RequestCode;
        DefaultBase stepTypeParam;
        switch (step) {
            case RequestCode:
                stepTypeParam = this.createStepForMfa();
                break;
            case VerifyCode:
                stepTypeParam = VerifyCodeState.INSTANCE;
                break;
            default:
                // Message for a step value that neither case matches.
                throw new RuntimeException(kotlin.jvm.internal.Intrinsics.stringPlus("Unknown MFA step: ", step));
        }
        this.stateFlow.setValue(stepTypeParam);
    }

    @NotNull
    public final SingleLiveEvent<DefaultBase> getStateFlow() {
        return stateFlow;
    }

    public final int getCurrentStepNumber() {
        return ((Number) stepNumberState.getValue(this, delegatedProperties[0])).intValue();
    }

    public final String getEmailOrPhoneText() {
        return (String) emailOrPhoneState.getValue(this, delegatedProperties[1]);
    }

    /**
     * From step 1: index 0 is stored and the request state is published with the saved text. From
     * step 0: index -1 finds no step, ExitState is published, and the clamp restores 0.
     */
    public final void previousStep() {
        int stepNumber = getCurrentStepNumber();
        setCurrentStepNumber(stepNumber - 1);
        MfaStep step = kotlin.collections.CollectionsKt.getOrNull(steps, getCurrentStepNumber());
        if (step == MfaStep.RequestCode) {
            stateFlow.setValue(createStepForMfa());
        } else if (step == MfaStep.VerifyCode) {
            stateFlow.setValue(VerifyCodeState.INSTANCE);
        } else {
            // stepped back before the first step
            stateFlow.setValue(ExitState.INSTANCE);
        }
        // The clamp runs after publishing, so ExitState is still emitted while the stored index
        // ends at 0.
        if (getCurrentStepNumber() < 0) {
            setCurrentStepNumber(0);
        }
    }

    /**
     * From step 0: index 1 is stored and VerifyCodeState is published. From step 1: index 2 finds
     * no step, nothing is published, and the clamp restores 1. The visible state stays unchanged.
     */
    public final void nextStep() {
        setCurrentStepNumber(getCurrentStepNumber() + 1);
        MfaStep step = kotlin.collections.CollectionsKt.getOrNull(steps, getCurrentStepNumber());
        if (step == MfaStep.RequestCode) {
            stateFlow.setValue(createStepForMfa());
        } else if (step == MfaStep.VerifyCode) {
            stateFlow.setValue(VerifyCodeState.INSTANCE);
        }
        // Clamps to the last index, so repeated calls never go past VerifyCode.
        if (getCurrentStepNumber() >= steps.size()) {
            setCurrentStepNumber(kotlin.collections.CollectionsKt.getLastIndex(steps));
        }
    }

    /**
     * Based on the last published state, not the index, so ExitState and the request states both
     * return true.
     */
    public final boolean isNotOnVerifyStep() {
        return !(stateFlow.getValue() instanceof VerifyCodeState);
    }

    /**
     * The text is saved before advancing, so a later return to the request step pre-fills it.
     */
    public final void submitEmailOrPhone(@NotNull String emailOrPhoneText) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emailOrPhoneText, "emailOrPhoneText");
        setEmailOrPhoneText(emailOrPhoneText);
        nextStep();
    }

    public final void skipToNextStep() {
        nextStep();
    }

    public final void setCurrentStepNumber(int stepNumber) {
        stepNumberState.setValue(this, delegatedProperties[0], stepNumber);
    }

    public final void setEmailOrPhoneText(String text) {
        emailOrPhoneState.setValue(this, delegatedProperties[1], text);
    }

    /**
     * Builds the request screen for the mfa kind, each seeded with the saved text. NONE throws
     * IllegalStateException. A controller given NONE therefore fails whenever the request step is
     * shown, including in the constructor when the stored step is 0.
     */
    public final DefaultBase createStepForMfa() {
        MfaRequest mfa = this.mfa;
        DefaultBase state;
        switch (mfa) {
            case EMAIL:
                state = new EmailRequestState(getEmailOrPhoneText());
                break;
            case PHONE:
                state = new PhoneNumberInput(getEmailOrPhoneText());
                break;
            case BOTH:
                state = new EmailOrPhoneRequestState(getEmailOrPhoneText());
                break;
            case NONE:
                throw new IllegalStateException("Mfa.NONE couldn't be here");
            default:
                throw new NoWhenBranchMatchedException();
        }
        return state;
    }
}
