/*
 * Holds typed references to the views of the passcode-request layout. bind looks up sixteen child
 * views by resource ID, one after another. Only when every lookup succeeds does it build the
 * binding, with the root cast to ConstraintLayout. The first missing view stops the search with an
 * exception naming its ID, and after that screens read the views straight from the public fields.
 */
package app.core;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvotix.interprefy.authorization.R;
import com.lorvotix.interprefy.authorization.ui.InterprefyCountryCodePicker;
import com.lorvotix.interprefy.authorization.ui.Widget2FA;

public final class RequestPasscodeBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    /**
     * Found under R.id._textInputHeader; like every field here, it is non-null when the binding
     * comes from bind.
     */
    public final LinearLayout textInputHeader;

    /**
     * Found under btnRequestNewPasscode and typed only as TextView, so any TextView subclass in
     * the layout satisfies the lookup.
     */
    public final TextView requestNewPasscodeButton;

    /**
     * Found under btnSubmit.
     */
    public final Button submitButton;

    /**
     * Found under btnToolbarBack.
     */
    public final ImageButton toolbarBackButton;

    /**
     * Found under countryCodePicker.
     */
    public final InterprefyCountryCodePicker countryCodePicker;

    /**
     * Found under etEmailOrPhone.
     */
    public final EditText emailOrPhoneInput;

    /**
     * Found under rbEmail.
     */
    public final RadioButton emailRadioButton;

    /**
     * Found under rbPhone.
     */
    public final RadioButton phoneRadioButton;

    /**
     * Found under rgMethodSelection.
     */
    public final RadioGroup methodSelectionGroup;

    /**
     * Found under toolbar.
     */
    public final MaterialToolbar toolbar;

    /**
     * Found under tvIncorrectPasscodeMessage.
     */
    public final TextView incorrectPasscodeMessage;

    /**
     * Found under tvRequestPasscodeHint.
     */
    public final TextView requestPasscodeHint;

    /**
     * Found under tvRequestPasscodeTimeRemains.
     */
    public final TextView requestPasscodeTimeRemains;

    /**
     * Found under tvSubtitle.
     */
    public final TextView subtitle;

    /**
     * Found under tvToolbarTitle.
     */
    public final TextView toolbarTitle;

    /**
     * Found under widget2FA, the last ID bind looks up.
     */
    public final Widget2FA widget2FA;

    /**
     * Assigns without any checks; only bind guarantees the views are non-null, so code building a
     * binding directly must supply real views.
     */
    public RequestPasscodeBinding(
            ConstraintLayout rootView,
            LinearLayout textInputHeader,
            TextView requestNewPasscodeButton,
            Button submitButton,
            ImageButton toolbarBackButton,
            InterprefyCountryCodePicker countryCodePicker,
            EditText emailOrPhoneInput,
            RadioButton emailRadioButton,
            RadioButton phoneRadioButton,
            RadioGroup methodSelectionGroup,
            MaterialToolbar toolbar,
            TextView incorrectPasscodeMessage,
            TextView requestPasscodeHint,
            TextView requestPasscodeTimeRemains,
            TextView subtitle,
            TextView toolbarTitle,
            Widget2FA widget2FA
    ) {
        this.rootView = rootView;
        this.textInputHeader = textInputHeader;
        this.requestNewPasscodeButton = requestNewPasscodeButton;
        this.submitButton = submitButton;
        this.toolbarBackButton = toolbarBackButton;
        this.countryCodePicker = countryCodePicker;
        this.emailOrPhoneInput = emailOrPhoneInput;
        this.emailRadioButton = emailRadioButton;
        this.phoneRadioButton = phoneRadioButton;
        this.methodSelectionGroup = methodSelectionGroup;
        this.toolbar = toolbar;
        this.incorrectPasscodeMessage = incorrectPasscodeMessage;
        this.requestPasscodeHint = requestPasscodeHint;
        this.requestPasscodeTimeRemains = requestPasscodeTimeRemains;
        this.subtitle = subtitle;
        this.toolbarTitle = toolbarTitle;
        this.widget2FA = widget2FA;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RequestPasscodeBinding bind(View rootView) {
        // id is set before every lookup, so when a lookup fails it still holds the ID that failed,
        // ready for the final exception.
        int id = R.id._textInputHeader;
        LinearLayout textInputHeader = rootView.findViewById(id);
        // Each step runs only if the view before it was found; the order matters only for which
        // missing ID is reported when several are absent.
        if (textInputHeader != null) {
            id = R.id.btnRequestNewPasscode;
            TextView requestNewPasscodeButton = rootView.findViewById(id);
            if (requestNewPasscodeButton != null) {
                id = R.id.btnSubmit;
                Button submitButton = rootView.findViewById(id);
                if (submitButton != null) {
                    id = R.id.btnToolbarBack;
                    ImageButton toolbarBackButton = rootView.findViewById(id);
                    if (toolbarBackButton != null) {
                        // Custom widget types such as this picker, the toolbar and widget2FA are
                        // found the same way. A view of another type under the same ID fails with
                        // ClassCastException rather than the missing-view exception.
                        id = R.id.countryCodePicker;
                        InterprefyCountryCodePicker countryCodePicker = rootView.findViewById(id);
                        if (countryCodePicker != null) {
                            id = R.id.etEmailOrPhone;
                            EditText emailOrPhoneInput = rootView.findViewById(id);
                            if (emailOrPhoneInput != null) {
                                id = R.id.rbEmail;
                                RadioButton emailRadioButton = rootView.findViewById(id);
                                if (emailRadioButton != null) {
                                    id = R.id.rbPhone;
                                    RadioButton phoneRadioButton = rootView.findViewById(id);
                                    if (phoneRadioButton != null) {
                                        id = R.id.rgMethodSelection;
                                        RadioGroup methodSelectionGroup = rootView.findViewById(id);
                                        if (methodSelectionGroup != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = rootView.findViewById(id);
                                            if (toolbar != null) {
                                                id = R.id.tvIncorrectPasscodeMessage;
                                                TextView incorrectPasscodeMessage = rootView.findViewById(id);
                                                if (incorrectPasscodeMessage != null) {
                                                    id = R.id.tvRequestPasscodeHint;
                                                    TextView requestPasscodeHint = rootView.findViewById(id);
                                                    if (requestPasscodeHint != null) {
                                                        id = R.id.tvRequestPasscodeTimeRemains;
                                                        TextView requestPasscodeTimeRemains = rootView.findViewById(id);
                                                        if (requestPasscodeTimeRemains != null) {
                                                            id = R.id.tvSubtitle;
                                                            TextView subtitle = rootView.findViewById(id);
                                                            if (subtitle != null) {
                                                                id = R.id.tvToolbarTitle;
                                                                TextView toolbarTitle = rootView.findViewById(id);
                                                                if (toolbarTitle != null) {
                                                                    id = R.id.widget2FA;
                                                                    Widget2FA widget2FA = rootView.findViewById(id);
                                                                    if (widget2FA != null) {
                                                                        // The root itself is cast here, so a root that is
                                                                        // not a ConstraintLayout throws ClassCastException
                                                                        // only after all sixteen lookups have succeeded.
                                                                        return new RequestPasscodeBinding(
                                                                                (ConstraintLayout) rootView,
                                                                                textInputHeader,
                                                                                requestNewPasscodeButton,
                                                                                submitButton,
                                                                                toolbarBackButton,
                                                                                countryCodePicker,
                                                                                emailOrPhoneInput,
                                                                                emailRadioButton,
                                                                                phoneRadioButton,
                                                                                methodSelectionGroup,
                                                                                toolbar,
                                                                                incorrectPasscodeMessage,
                                                                                requestPasscodeHint,
                                                                                requestPasscodeTimeRemains,
                                                                                subtitle,
                                                                                toolbarTitle,
                                                                                widget2FA
                                                                        );
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup; the message ends with the full resource name of
        // that ID, for example one ending in id/btnSubmit when the submit button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
