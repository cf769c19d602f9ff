/*
 * Drives the interpreter session screen: it wires the buttons, widgets and video pager to a
 * VmInterpreter, then turns the view model's state events into layout changes. onViewCreated sets
 * up click handlers, starts observing the view model and creates the view-scoped helpers: the
 * pager controller, the layout controller and the progress delegate. onViewStateChanged then sends
 * each AudienceEvent to a matching handler. Fullscreen mode is held by the view model, while a
 * boolean delegate records whether the controls are hidden. In fullscreen, a delayer started by
 * startHideTimer hides the controls after a period of inactivity. Connecting first requests
 * permissions, and the connect call is blocked only when RECORD_AUDIO is denied.
 */
package com.lorvotix.interprefy.main.roles.interpreter;

import androidx.activity.result.ActivityResultLauncher;
import app.core.AnalyticsEvent;
import app.core.AnalyticsScreen;
import app.core.AnalyticsTracker;
import app.core.ArgumentsProducer;
import app.core.AudienceEvent;
import app.core.BaseSessionFragment;
import app.core.BindingFactory;
import kotlin.jvm.functions.Function0;
import app.core.ConnectedEvent;
import app.core.ConnectingEvent;
import app.core.ControlBindingFactory;
import app.core.DefaultSnapshot;
import app.core.DelayerBase;
import app.core.ErrorDialogs;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import app.core.ModelEvent;
import app.core.FlowExtKt;
import app.core.FragmentBooleanArgument;
import app.core.FragmentInterpreterArgs;
import app.core.FragmentInterpreterBinding;
import app.core.FragmentInterpreterEventTask;
import app.core.FragmentOwnerProducer;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.core.HandlerBinder;
import app.core.HideControlsCallback;
import app.core.IdleState2;
import app.core.IncludeToolbarBinding;
import app.core.IncomingChangeFailed;
import app.core.InterpreterControlsBinding;
import app.core.InterpreterLayoutController;
import app.core.InterpreterUiHelper;
import kotlin.jvm.internal.Intrinsics;
import app.core.KeepScreenOnHelper;
import kotlin.jvm.internal.Reflection;
import app.core.Language;
import app.core.LanguagePickerBinder;
import app.core.LanguagesChangedEvent;
import com.lorvotix.interprefy.R;
import kotlin.Lazy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import androidx.navigation.NavArgsLazy;
import app.core.NoStreamsEvent;
import app.core.OutgoingChangeFailed;
import app.core.OutgoingMessage;
import app.core.Permissions;
import app.core.PlayerEventKind;
import app.core.ProgressDelegateFactory;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import app.core.SessionProgressDelegate;
import app.core.SettingsBinder;
import app.core.SubtitlesBinderKt;
import app.core.StartedState;
import app.core.StoppedState;
import app.core.StreamAddedEvent;
import app.core.StreamDescription;
import app.core.StreamRemovedEvent;
import app.core.UiHelpersKt;
import kotlin.Unit;
import app.core.VideoItemHandler;
import app.core.VideoPagerController;
import app.core.ViewExtensionsKt;
import app.core.ViewLifecycleDelegates;
import app.core.ViewModelStoreProvider;
import app.core.ViewPagerClickHelper;
import app.core.ViewStateUtils;
import app.core.WaveVisualizationKt;
import app.core.WidgetBinderKt;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvotix.interprefy.core.utils.FragmentViewBindingProperty;
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.buttons.ButtonConnection;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings;

import java.util.Map;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentInterpreter extends BaseSessionFragment implements VideoItemHandler {
    /**
     * Property references handed to the delegates' getValue and setValue calls. The getters and
     * setters read slots 2 to 9, and the static initializer fills exactly those slots.
     */
    public static final KProperty<Object>[] delegatedProperties;
    @NotNull
    public final Lazy viewModel;
    @NotNull
    public final NavArgsLazy sharedViewModel;
    @NotNull
    public final ReadOnlyProperty binding;
    @NotNull
    public final ReadOnlyProperty controlBinding;
    @NotNull
    public final ReadOnlyProperty transitionHelper;
    @NotNull
    public final ReadOnlyProperty uiControlDelay;
    @NotNull
    public final ReadWriteProperty viewStateDelegate;
    @NotNull
    public final ReadWriteProperty videosAdapter;
    @NotNull
    public final ReadWriteProperty progressDelegate;
    @NotNull
    public final ReadWriteProperty controlsHiddenDelegate;
    @NotNull
    public final ActivityResultLauncher<String[]> permissionLauncher;

    public FragmentInterpreter() {
        super(R.layout.fragment_interpreter);
        FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        // The view model comes from the store of whichever owner FragmentOwnerProducer returns; no
        // factory is passed, so the store's default is used.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VmInterpreter.class), new ViewModelStoreProvider(ownerProducer), null);
        this.sharedViewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(FragmentInterpreterArgs.class), new ArgumentsProducer(this));
        this.binding = new FragmentViewBindingProperty(new BindingFactory());
        this.controlBinding = new FragmentViewBindingProperty(new ControlBindingFactory());

        // Builds the transition helper from both bindings. The two not-null checks turn a missing
        // binding into an immediate failure instead of a helper that holds null.
        final class LayoutProvider extends Lambda<InterpreterUiHelper> implements Function0<InterpreterUiHelper> {
            public LayoutProvider() {
                super(0);
            }

            @Override
            @NotNull
            public final InterpreterUiHelper invoke() {
                FragmentInterpreterBinding v = FragmentInterpreter.access$getBinding(FragmentInterpreter.this);
                Intrinsics.checkNotNullExpressionValue(v, "binding");
                InterpreterControlsBinding y = FragmentInterpreter.access$getControlBinding(FragmentInterpreter.this);
                Intrinsics.checkNotNullExpressionValue(y, "controlBinding");
                return new InterpreterUiHelper(v, y);
            }
        }

        // Because this lazy is tied to the view lifecycle, a recreated view gets a new helper that
        // points at the new bindings.
        this.transitionHelper = ViewLifecycleDelegates.viewLifecycleLazy(this, new LayoutProvider());

        final class DelayerFactory extends Lambda<DelayerBase> implements Function0<DelayerBase> {
            public DelayerFactory() {
                super(0);
            }

            @Override
            public final DelayerBase invoke() {
                // The delayer receives the value 5000 and a HideControlsCallback bound to this
                // fragment; when it fires, that callback acts on this fragment.
                return new DelayerBase(5000L, new HideControlsCallback(FragmentInterpreter.this));
            }
        }

        this.uiControlDelay = ViewLifecycleDelegates.viewLifecycleLazy(this, new DelayerFactory());
        this.viewStateDelegate = ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.videosAdapter = ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.progressDelegate = ViewLifecycleDelegates.viewLifecycleProperty(this);
        // The hidden-controls flag is kept by a FragmentBooleanArgument rather than by a
        // view-lifecycle property.
        this.controlsHiddenDelegate = new FragmentBooleanArgument();
        FragmentInterpreter interpreter = this;
        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // which is why it runs in the constructor. Each result map is routed to
        // handlePermissionsResult.
        ActivityResultLauncher launcher = registerForActivityResult(new RequestMultiplePermissions(), map -> handlePermissionsResult(interpreter, map));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->\n        //We don't care about the result here. 'READ_PHONE_STATE' permission is optional\n        //Only 'RECORD_AUDIO' is required\n        val recordAudioGranted = result[P_RECORD_AUDIO] ?: true\n        if (recordAudioGranted) {\n            viewModel.connectButtonClicked()\n        } else {\n            showPermissionsRationale(result)\n        }\n    }");
        this.permissionLauncher = launcher;
    }

    /**
     * The setup order matters here. Click handlers and view model observers are attached first,
     * then the view-scoped helpers are assigned. LiveData does not deliver to an observer until
     * its lifecycle is started, so the first events arrive after all the setters below have run.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Starts in windowed mode with the system bars shown. Fullscreen hides them again later.
        ViewExtensionsKt.showSystemBars(this);
        MaterialToolbar toolbar = this.getBinding().includeToolbar.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.includeToolbar.toolbar");
        ButtonConnection connectButton = this.getControlBinding().btnConnect;
        Intrinsics.checkNotNullExpressionValue(connectButton, "controlBinding.btnConnect");
        // Window insets are applied to the top toolbar and to the connect button at the bottom, so
        // both stay clear of the system bars.
        this.applyWindowInsets(toolbar, connectButton);
        this.setupViews();
        WaveVisualization waveVisualization = this.getBinding().waveVisualization;
        Intrinsics.checkNotNullExpressionValue(waveVisualization, "binding.waveVisualization");
        // The wave visualization is put into flat mode from the start.
        WaveVisualizationKt.applyFlatMode(waveVisualization, true);
        this.observeViewModel();
        this.setupEventBranding();
        VmInterpreter interpreter = this.getViewModel();
        ViewPager2 videoList = this.getBinding().videoList;
        Intrinsics.checkNotNullExpressionValue(videoList, "binding.videoList");
        CustomCircleIndicator pageIndicator = this.getBinding().pageIndicator;
        Intrinsics.checkNotNullExpressionValue(pageIndicator, "binding.pageIndicator");
        // The pager controller is created here, and its active state follows the view model's
        // video flag, so a recreated view restores whether video was on.
        this.setVideosAdapter(new VideoPagerController(this, interpreter, videoList, pageIndicator));
        this.getVideosAdapter().setActive(isVideoEnabled());
        FragmentInterpreterBinding fragmentBinding = this.getBinding();
        Intrinsics.checkNotNullExpressionValue(fragmentBinding, "binding");
        InterpreterControlsBinding controls = this.getControlBinding();
        Intrinsics.checkNotNullExpressionValue(controls, "controlBinding");
        // The layout controller owns panel state and the padding offsets used by showControls and
        // hideControls.
        this.setViewStateDelegate(new InterpreterLayoutController(this, fragmentBinding, controls));
        // The subtitles button is enabled only when the view model reports that subtitles are
        // available; otherwise it is left as the layout defines it.
        if (getViewModel().isSubtitlesAvailable()) getViewStateDelegate().enableSubtitles(fragmentBinding.btnSubtitles);
        VmInterpreter interpreter1 = this.getViewModel();
        WidgetSettings settings = this.getBinding().widgetSettings;
        Intrinsics.checkNotNullExpressionValue(settings, "binding.widgetSettings");
        WidgetLanguageList languageList = this.getBinding().widgetLanguageList;
        Intrinsics.checkNotNullExpressionValue(languageList, "binding.widgetLanguageList");
        // attachWidget, bindHandler and SettingsBinder.bind each link the view model to this
        // fragment or to the settings and language widgets.
        WidgetBinderKt.attachWidget(this, interpreter1, settings, languageList);
        HandlerBinder.bindHandler(this, this.getViewModel());
        VmInterpreter interpreter2 = this.getViewModel();
        WidgetSettings settings2 = this.getBinding().widgetSettings;
        Intrinsics.checkNotNullExpressionValue(settings2, "binding.widgetSettings");
        SettingsBinder.bind(this, interpreter2, settings2);
        ButtonLanguagePicker incomingButton = this.getControlBinding().btnIncomingLanguage;
        Intrinsics.checkNotNullExpressionValue(incomingButton, "controlBinding.btnIncomingLanguage");
        ButtonLanguagePicker outgoingButton = this.getControlBinding().btnOutgoingLanguage;
        Intrinsics.checkNotNullExpressionValue(outgoingButton, "controlBinding.btnOutgoingLanguage");
        WidgetLanguageList languageList2 = this.getBinding().widgetLanguageList;
        Intrinsics.checkNotNullExpressionValue(languageList2, "binding.widgetLanguageList");

        // Forwards a picked incoming language to onIncomingLanguageSelected. The reference
        // metadata passed to super names that target method.
        final class IncomingSelectListener extends FunctionReferenceImpl implements Function1 {
            public IncomingSelectListener(FragmentInterpreter fragment) {
                super(1, fragment, FragmentInterpreter.class, "onIncomingLanguageSelected", "onIncomingLanguageSelected(Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;)V", 0);
            }

            public final void handle(@NotNull Language language) {
                Intrinsics.checkNotNullParameter(language, "p0");
                FragmentInterpreter.access$onIncomingLanguageSelected((FragmentInterpreter)this.receiver, language);
            }

            @Override
            public Object invoke(Object o1) {
                handle((Language)o1);
                return Unit.INSTANCE;
            }
        }

        // Forwards a picked outgoing language to onOutgoingLanguageSelected in the same way.
        final class OutgoingSelectListener extends FunctionReferenceImpl implements Function1 {
            public OutgoingSelectListener(FragmentInterpreter fragment) {
                super(1, fragment, FragmentInterpreter.class, "onOutgoingLanguageSelected", "onOutgoingLanguageSelected(Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;)V", 0);
            }

            public final void handle(@NotNull Language language) {
                Intrinsics.checkNotNullParameter(language, "p0");
                FragmentInterpreter.access$onOutgoingLanguageSelected((FragmentInterpreter)this.receiver, language);
            }

            @Override
            public Object invoke(Object o1) {
                handle((Language)o1);
                return Unit.INSTANCE;
            }
        }

        // Called when a language picker opens. It goes to onLanguagePickerShown, which stops the
        // hide timer.
        final class PickerShownListener extends FunctionReferenceImpl implements Function0 {
            public PickerShownListener(FragmentInterpreter fragment) {
                super(0, fragment, FragmentInterpreter.class, "onLanguagePickerShown", "onLanguagePickerShown()V", 0);
            }

            public final void handle() {
                FragmentInterpreter.access$onLanguagePickerShown((FragmentInterpreter)this.receiver);
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        // Binds both language buttons and the shared language list to the view model, with the
        // three callbacks above as the hooks for selecting a language and for showing the picker.
        LanguagePickerBinder.bind(this, incomingButton, outgoingButton, languageList2, this.getViewModel(), new IncomingSelectListener(this), new OutgoingSelectListener(this), new PickerShownListener(this));
        // The progress delegate is created from the view model's view-state LiveData and the view
        // model itself. showDisconnectingProgress uses it.
        this.setProgressDelegate(ProgressDelegateFactory.create(this, this.getViewModel().getViewState(), this.getViewModel()));
    }

    /**
     * Static targets for the click lambdas in setupViews. Each one checks the fragment for null
     * and forwards to its instance handler; the clicked view is ignored.
     */
    public static final void onShowVideoButtonClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onShowVideoClicked();
    }

    public static final void onHideVideoButtonClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onHideVideoClicked();
    }

    public static final void onWaveClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onVideoClick();
    }

    public static final void onConnectButtonClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onConnectClicked();
    }

    public static final void onIncomingLanguageButtonClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onIncomingLanguageClicked();
    }

    public static final void onOutgoingLanguageButtonClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onOutgoingLanguageClicked();
    }

    public static final void onMicButtonClick(FragmentInterpreter this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onMicClicked();
    }

    /**
     * Only RECORD_AUDIO is required; a missing entry counts as granted.
     */
    public static final void handlePermissionsResult(FragmentInterpreter this$0, Map map) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // For example, a result of RECORD_AUDIO=true connects, and a result without that key also
        // connects. RECORD_AUDIO=false shows the rationale, whatever the other permissions
        // returned.
        Boolean granted = (Boolean) map.get("android.permission.RECORD_AUDIO");
        if (granted == null ? true : granted.booleanValue()) {
            this$0.getViewModel().connectButtonClicked();
        } else {
            Intrinsics.checkNotNullExpressionValue(map, "result");
            // The full result map is passed on, so the rationale can take every denied permission
            // into account.
            UiHelpersKt.showPermissionsRationale(this$0, map);
        }
    }

    /**
     * After the base M0 runs, this override shows the system bars again, but only in fullscreen.
     */
    @Override
    public void M0() {
        super.M0();
        if (isFullscreen()) {
            ViewExtensionsKt.showSystemBars(this);
        }
    }

    /**
     * After the base R0 runs, this override hides the system bars again, but only in fullscreen.
     */
    @Override
    public void R0() {
        super.R0();
        if (isFullscreen()) {
            ViewExtensionsKt.hideSystemBars(this);
        }
    }

    /**
     * Both flags are read from the view model on every call, so they survive a recreated view.
     */
    public boolean isVideoEnabled() {
        return getViewModel().isVideoEnabled();
    }

    public final boolean isFullscreen() {
        return getViewModel().isFullscreen();
    }

    /**
     * The delayer runs in the view lifecycle scope, so a pending hide is tied to the current view.
     */
    public final void startHideTimer() {
        DelayerBase delayer = getUiControlDelay();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        delayer.start(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner));
    }

    /**
     * Does nothing when the screen is windowed or the controls are already hidden; only fullscreen
     * with visible controls starts a new countdown.
     */
    public final void restartHideTimer() {
        if (!isFullscreen() || isControlsHidden()) {
            return;
        }
        this.startHideTimer();
    }

    public void onVideoClick() {
        toggleControls();
    }

    @Override
    public void onVideoItemClicked() {
        onVideoClick();
    }

    /**
     * The pending hide is cancelled first. A visible bottom panel (View.VISIBLE, which is 0) means
     * the controls are showing, so they are hidden. Otherwise they are shown and a new countdown
     * begins. In windowed mode nothing happens.
     */
    public final void toggleControls() {
        if (isFullscreen()) {
            this.getUiControlDelay().cancel();
            View bgBottomPanel = this.getBinding().bgBottomPanel;
            Intrinsics.checkNotNullExpressionValue(bgBottomPanel, "binding.bgBottomPanel");
            if (bgBottomPanel.getVisibility() == 0) {
                hideControls();
            } else {
                this.showControls();
                this.startHideTimer();
            }
        }
    }

    /**
     * Animates to the hidden-controls layout, marks the controls hidden and closes any open
     * panels. It also hides the status bar and applies the hidden offset as bottom padding on the
     * pager.
     */
    public final void hideControls() {
        if (isFullscreen()) {
            ConstraintLayout layout = this.getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            ViewExtensionsKt.animateLayout(layout, this.getTransitionHelper().getControlsHiddenLayout());
            this.getBinding().pageIndicator.setEnabled(true);
            this.setControlsHidden(true);
            this.getViewStateDelegate().closePanels();
            ViewExtensionsKt.hideStatusBar(this);
            // The float offset is cast to int, which truncates it; for example 48.7 becomes 48
            // pixels.
            this.getBinding().videoList.setPadding(0, 0, 0, (int) this.getViewStateDelegate().getControlsHiddenOffset());
        }
    }

    /**
     * Mirrors hideControls: it animates to the shown layout, clears the flag, closes panels, shows
     * the status bar and applies the shown offset as padding.
     */
    public final void showControls() {
        if (isFullscreen()) {
            ConstraintLayout layout = this.getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            ViewExtensionsKt.animateLayout(layout, this.getTransitionHelper().getControlsShownLayout());
            this.setControlsHidden(false);
            this.getViewStateDelegate().closePanels();
            this.getBinding().pageIndicator.setEnabled(true);
            ViewExtensionsKt.showStatusBar(this);
            this.getBinding().videoList.setPadding(0, 0, 0, (int) this.getViewStateDelegate().getControlsShownOffset());
        }
    }

    /**
     * Undoes onFullscreenButtonClicked. It leaves fullscreen in the view model and marks the
     * controls visible, then animates to the windowed layout and resets the pager padding. It also
     * cancels any pending hide and shows the system and status bars.
     */
    @Override
    public void onDisableFullscreenButtonClicked() {
        AnalyticsTracker.INSTANCE.trackEvent(AnalyticsEvent.FULLSCREEN_BTN_CLICK);
        setFullscreen(false);
        this.setControlsHidden(false);
        this.setControlsHidden(false);
        ConstraintLayout layout = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout(layout, this.getTransitionHelper().getWindowedLayout());
        this.getViewStateDelegate().onFullscreenDisabled();
        // Windowed mode has no overlaid controls, so the pager gets no bottom padding.
        this.getBinding().videoList.setPadding(0, 0, 0, (int) 0.0f);
        this.getBinding().pageIndicator.setEnabled(true);
        this.getUiControlDelay().cancel();
        ViewExtensionsKt.showSystemBars(this);
        ViewExtensionsKt.showStatusBar(this);
        this.updateToolbar(true);
    }

    public void setVideoEnabled(boolean z) {
        getViewModel().setVideoEnabled(z);
    }

    @Override
    public void onLeaveConfirmed() {
        getViewModel().leaveSession();
    }

    /**
     * Writes through the delegate at slot 9, the same slot that isControlsHidden reads.
     */
    public final void setControlsHidden(boolean z) {
        controlsHiddenDelegate.setValue(this, delegatedProperties[9], z);
    }

    @Override
    public void showDisconnectingProgress() {
        getProgressDelegate().show(R.string.disconnecting, false, null);
    }

    @Override
    public void onUserInteraction() {
        // Each user interaction restarts the countdown. Because restartHideTimer checks its
        // conditions, this has an effect only in fullscreen while the controls are visible.
        restartHideTimer();
    }

    public void onStreamClick(@NotNull StreamDescription streamDescription) {
        Intrinsics.checkNotNullParameter(streamDescription, "streamDescription");
    }

    @Override
    @NotNull
    public AnalyticsScreen getAnalyticsScreen() {
        // The reported analytics screen follows the fullscreen state at the moment of the call.
        return isFullscreen() ? AnalyticsScreen.SCREEN_CONTENT_FULLSCREEN : AnalyticsScreen.SCREEN_CONTENT;
    }

    /**
     * In fullscreen, the countdown is restarted if the controls are visible, and the layout
     * controller then adjusts to the new configuration. In windowed mode both steps are skipped.
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        if (!isFullscreen()) {
            return;
        }
        if (!isControlsHidden()) {
            this.startHideTimer();
        }
        this.getViewStateDelegate().onConfigurationChanged();
    }

    /**
     * When already connected, the click goes straight to the view model without asking for
     * permissions. Otherwise it requests the required permissions, and handlePermissionsResult
     * makes the connect call if RECORD_AUDIO is allowed.
     */
    public final void onConnectClicked() {
        if (getViewModel().isConnected()) {
            getViewModel().connectButtonClicked();
        } else {
            permissionLauncher.launch(Permissions.getRequired());
        }
    }

    /**
     * Animates to the stream-added layout, adds the stream to the pager, and then checks whether
     * the pager's current stream is the one just added.
     */
    public final void onStreamAdded(StreamDescription streamDescription) {
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout(layout, getTransitionHelper().getStreamAddedLayout());
        getVideosAdapter().addDescription(streamDescription);
        StreamDescription current = getCurrentStream();
        // When there is no current stream, null is compared with the new id, so the result is
        // false unless that id is also null.
        boolean sameStream = Intrinsics.areEqual(current == null ? null : current.getStreamId(), streamDescription.getStreamId());
        getViewStateDelegate().onStreamAdded(sameStream);
        // The stream is selected only if all three conditions hold. For example, if the current
        // stream is "a" and "a" arrives with video while video is enabled, selectStream("a") is
        // called; the same stream without video is not selected.
        if ((sameStream && streamDescription.getHasVideo() && isVideoEnabled() ? 1 : 0) != 0) {
            getViewModel().selectStream(streamDescription.getStreamId());
        }
    }

    /**
     * The description is removed before the layout animates, so the default animation runs over
     * the updated pager.
     */
    public final void onStreamRemoved(StreamDescription streamDescription) {
        getVideosAdapter().removeDescription(streamDescription);
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout$default(layout, null, 1, null);
        getViewStateDelegate().onStreamRemoved();
    }

    /**
     * Turns video on in both the pager and the view model, then selects the current stream if
     * there is one and its id is not null. The video layout is animated in even when no stream was
     * selected.
     */
    public final void onShowVideoClicked() {
        getVideosAdapter().setActive(true);
        setVideoEnabled(true);
        StreamDescription current = getCurrentStream();
        if (current != null) {
            String id = current.getStreamId();
            if (id != null) {
                getViewModel().selectStream(id);
            }
        }
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout(layout, getTransitionHelper().getVideoLayout());
        getViewStateDelegate().onVideoShown();
    }

    public final void showMessage(String str) {
    }

    /**
     * Asks the view model to publish the incoming language list for the picker, and records the
     * picker screen and the button click in analytics.
     */
    public final void onIncomingLanguageClicked() {
        getViewModel().postInLanguages();
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        analytics.trackScreen(this, AnalyticsScreen.SCREEN_SELECT_IN_LANGUAGE);
        analytics.trackEvent(AnalyticsEvent.IN_LANG_BTN_CLICK);
    }

    /**
     * After storing the choice, a back press closes the picker. The hide countdown is restarted
     * and the toolbar is refreshed with the current connection state.
     */
    public final void onIncomingLanguageSelected(Language language) {
        getViewModel().selectIncomingLanguage(language);
        requireActivity().onBackPressed();
        restartHideTimer();
        updateToolbar(getViewModel().isConnected());
        this.refreshControls();
    }

    /**
     * Stops the pending hide so the controls stay visible while a language is being picked.
     */
    public final void onLanguagePickerShown() {
        getUiControlDelay().cancel();
    }

    /**
     * Asks the view model to publish the outgoing language list for the picker, and records the
     * picker screen and the button click in analytics.
     */
    public final void onOutgoingLanguageClicked() {
        getViewModel().postOutLanguages();
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        analytics.trackScreen(this, AnalyticsScreen.SCREEN_SELECT_OUT_LANGUAGE);
        analytics.trackEvent(AnalyticsEvent.OUT_LANG_BTN_CLICK);
    }

    /**
     * Same steps as onIncomingLanguageSelected, but for the outgoing side.
     */
    public final void onOutgoingLanguageSelected(Language language) {
        getViewModel().selectOutgoingLanguage(language);
        requireActivity().onBackPressed();
        this.restartHideTimer();
        updateToolbar(getViewModel().isConnected());
        this.refreshControls();
    }

    /**
     * Updates only the two button labels and their content descriptions; it does not touch the
     * view model.
     */
    public final void onLanguagesChanged(String str, String str2) {
        this.setIncomingLanguage(str);
        this.setOutgoingLanguage(str2);
    }

    public final void onMicClicked() {
        getViewModel().toggleMic();
    }

    /**
     * The analytics subtitle flag, the view model and the layout controller are all switched on
     * together so they stay in step.
     */
    public final void onToggleSubtitlesOnClicked() {
        AnalyticsTracker.INSTANCE.setSubtitlesEnabled(true);
        getViewModel().enableSubtitles();
        getViewStateDelegate().onSubtitlesEnabled();
    }

    /**
     * Switches the analytics flag, the view model and the layout controller off together.
     */
    public final void onToggleSubtitlesOffClicked() {
        AnalyticsTracker.INSTANCE.setSubtitlesEnabled(false);
        getViewModel().disableSubtitles();
        getViewStateDelegate().onSubtitlesDisabled();
    }

    /**
     * Called by the level LiveData observers with values already converted to float.
     */
    public final void setIncomingLevel(float f) {
        getControlBinding().incomingLevel.setLevel(f);
    }

    public final void setOutgoingLevel(float f) {
        getControlBinding().outgoingLevel.setLevel(f);
    }

    /**
     * Resets the connect and mic buttons, tells the view model that the connection failed, shows
     * the message in an error dialog and ends the base session state.
     */
    public final void onSessionChangeError(String str) {
        getControlBinding().btnConnect.setDisconnected();
        ViewExtensionsKt.hideView(getControlBinding().btnToggleMic);
        getViewModel().onConnectionFailed();
        ErrorDialogs.showErrorDialog(this, new ErrorDialogMessage(str));
        this.onSessionStopped();
    }

    /**
     * Keeps the screen on, marks the connect button connected and updates the layout controller
     * and the base session state. It then labels both language buttons with the languages from the
     * event.
     */
    public final void onConnected(String str, String str2) {
        KeepScreenOnHelper.enable(this);
        getControlBinding().btnToggleMic.setContentDescription(getString(R.string.cd_btn_enable_mic));
        getControlBinding().btnConnect.setConnected();
        getViewStateDelegate().onConnected();
        this.onSessionStarted();
        this.setIncomingLanguage(str);
        this.setOutgoingLanguage(str2);
    }

    public final void setIncomingLanguage(String str) {
        getControlBinding().btnIncomingLanguage.setText(str);
        // The content description is formatted from a string resource with the language name, so
        // screen readers announce the current choice.
        getControlBinding().btnIncomingLanguage.setContentDescription(getString(R.string.cd_btn_change_in_lang, str));
    }

    public final void setOutgoingLanguage(String str) {
        getControlBinding().btnOutgoingLanguage.setText(str);
        getControlBinding().btnOutgoingLanguage.setContentDescription(getString(R.string.cd_btn_change_out_lang, str));
    }

    /**
     * Same as onSessionChangeError, except that it also stops keeping the screen on and builds its
     * dialog with ErrorDialogMessageAlt.
     */
    public final void onConnectionError(String str) {
        KeepScreenOnHelper.disable(this);
        getControlBinding().btnConnect.setDisconnected();
        ViewExtensionsKt.hideView(getControlBinding().btnToggleMic);
        getViewModel().onConnectionFailed();
        ErrorDialogs.showErrorDialog(this, new ErrorDialogMessageAlt(str));
        this.onSessionStopped();
    }

    /**
     * The view model holds the fullscreen flag, and refreshControls runs after the change.
     */
    public final void setFullscreen(boolean z) {
        getViewModel().setFullscreen(z);
        this.refreshControls();
    }

    /**
     * The reverse of onShowVideoClicked: it turns video off in the view model and the pager,
     * closes the video in the view model and updates the layout.
     */
    public final void onHideVideoClicked() {
        setVideoEnabled(false);
        getVideosAdapter().setActive(false);
        getViewModel().closeVideo();
        getViewStateDelegate().onVideoHidden();
    }

    /**
     * Returns the screen to its disconnected state. It releases keep-screen-on, clears and
     * deactivates the pager and turns off both video and subtitles, then resets the connect button
     * and the layout controller.
     */
    public final void onDisconnected() {
        KeepScreenOnHelper.disable(this);
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout(layout, getTransitionHelper().getDisconnectedLayout());
        getVideosAdapter().setActive(false);
        getVideosAdapter().resetAdapter();
        setVideoEnabled(false);
        getViewStateDelegate().onSubtitlesDisabled();
        getControlBinding().btnConnect.setDisconnected();
        getViewStateDelegate().onDisconnected();
        this.onSessionStopped();
    }

    public final void onConnecting(String str, String str2) {
    }

    /**
     * Each view-scoped getter reads its delegate with the property reference at the matching
     * index, from 4 to 8.
     */
    @NotNull
    public final InterpreterUiHelper getTransitionHelper() {
        return (InterpreterUiHelper)this.transitionHelper.getValue(this, delegatedProperties[4]);
    }

    @NotNull
    public final SessionProgressDelegate getProgressDelegate() {
        return (SessionProgressDelegate)this.progressDelegate.getValue(this, delegatedProperties[8]);
    }

    @NotNull
    public final InterpreterLayoutController getViewStateDelegate() {
        return (InterpreterLayoutController)this.viewStateDelegate.getValue(this, delegatedProperties[6]);
    }

    /**
     * Indices 2 and 3 belong to the two view bindings.
     */
    @NotNull
    public final FragmentInterpreterBinding getBinding() {
        return (FragmentInterpreterBinding)this.binding.getValue(this, delegatedProperties[2]);
    }

    @NotNull
    public final InterpreterControlsBinding getControlBinding() {
        return (InterpreterControlsBinding)this.controlBinding.getValue(this, delegatedProperties[3]);
    }

    @NotNull
    public final DelayerBase getUiControlDelay() {
        return (DelayerBase)this.uiControlDelay.getValue(this, delegatedProperties[5]);
    }

    @NotNull
    public final VmInterpreter getViewModel() {
        return (VmInterpreter)this.viewModel.getValue();
    }

    @NotNull
    public final FragmentInterpreterArgs getArgs() {
        return (FragmentInterpreterArgs)this.sharedViewModel.getValue();
    }

    @NotNull
    public final VideoPagerController getVideosAdapter() {
        return (VideoPagerController)this.videosAdapter.getValue(this, delegatedProperties[7]);
    }

    /**
     * Returns null when the pager has no current description, and callers check for that.
     */
    @Nullable
    public final StreamDescription getCurrentStream() {
        return getVideosAdapter().getCurrentDescription();
    }

    /**
     * The delegate's value is unboxed, so it must not be null when this is read.
     */
    public final boolean isControlsHidden() {
        return (Boolean)controlsHiddenDelegate.getValue(this, delegatedProperties[9]);
    }

    public final void setProgressDelegate(SessionProgressDelegate delegate) {
        progressDelegate.setValue(this, delegatedProperties[8], delegate);
    }

    public final void setVideosAdapter(VideoPagerController controller) {
        videosAdapter.setValue(this, delegatedProperties[7], controller);
    }

    public final void setViewStateDelegate(InterpreterLayoutController controller) {
        viewStateDelegate.setValue(this, delegatedProperties[6], controller);
    }

    /**
     * Static forwarders that let the nested callback classes reach this fragment's methods.
     */
    public static final FragmentInterpreterBinding access$getBinding(FragmentInterpreter fragment) {
        return fragment.getBinding();
    }

    public static final InterpreterControlsBinding access$getControlBinding(FragmentInterpreter fragment) {
        return fragment.getControlBinding();
    }

    public static final void access$onToggleSubtitlesOnClicked(FragmentInterpreter fragment) {
        fragment.onToggleSubtitlesOnClicked();
    }

    public static final void access$onToggleSubtitlesOffClicked(FragmentInterpreter fragment) {
        fragment.onToggleSubtitlesOffClicked();
    }

    public static final void access$onOutgoingLanguageSelected(FragmentInterpreter fragment, Language language) {
        fragment.onOutgoingLanguageSelected(language);
    }

    public static final void access$onLanguagePickerShown(FragmentInterpreter fragment) {
        fragment.onLanguagePickerShown();
    }

    public static final void access$onIncomingLanguageSelected(FragmentInterpreter fragment, Language language) {
        fragment.onIncomingLanguageSelected(language);
    }

    public static final void access$onFullscreenButtonClicked(FragmentInterpreter fragment) {
        fragment.onFullscreenButtonClicked();
    }

    public static final void access$onMicEvent(FragmentInterpreter fragment, OutgoingMessage event) {
        fragment.onMicEvent(event);
    }

    public static final void access$restartHideTimer(FragmentInterpreter fragment) {
        fragment.restartHideTimer();
    }

    public static final void access$hideControls(FragmentInterpreter fragment) {
        fragment.hideControls();
    }

    /**
     * Animates to the no-streams layout and tells the layout controller that no streams are left.
     */
    public final void onNoStreams() {
        ConstraintLayout layout = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout(layout, this.getTransitionHelper().getNoStreamsLayout());
        this.getViewStateDelegate().onNoStreams();
    }

    /**
     * The toolbar title is set from the name of the session's event in the navigation arguments,
     * and the logo view is given null as its image source.
     */
    public final void setupEventBranding() {
        ModelEvent event = this.getArgs().getSession().getEvent();
        ImageView eventLogo = getBinding().ivEventLogo;
        Intrinsics.checkNotNullExpressionValue(eventLogo, "binding.ivEventLogo");
        UiHelpersKt.loadImage(eventLogo, null);
        TextView toolbarTitle = getBinding().includeToolbar.tvToolbarTitle;
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "binding.includeToolbar.tvToolbarTitle");
        UiHelpersKt.setTitle(toolbarTitle, event.getName());
    }

    /**
     * Connects the toolbar and the settings widget, then attaches every click and toggle handler
     * on the screen. The mic button starts hidden and disabled.
     */
    public final void setupViews() {
        IncludeToolbarBinding toolbarBinding = this.getBinding().includeToolbar;
        Intrinsics.checkNotNullExpressionValue(toolbarBinding, "binding.includeToolbar");
        WidgetSettings settings = this.getBinding().widgetSettings;
        Intrinsics.checkNotNullExpressionValue(settings, "binding.widgetSettings");
        this.setupToolbar(toolbarBinding, settings);
        InterpreterControlsBinding controls = this.getControlBinding();
        FragmentInterpreter interpreter = this;
        controls.btnConnect.setOnClickListener(view -> onConnectButtonClick(interpreter, view));
        controls.btnIncomingLanguage.setOnClickListener(view -> onIncomingLanguageButtonClick(interpreter, view));
        controls.btnOutgoingLanguage.setOnClickListener(view -> onOutgoingLanguageButtonClick(interpreter, view));
        controls.btnToggleMic.setOnClickListener(view -> onMicButtonClick(interpreter, view));
        // The mic button stays hidden and disabled until later session state changes it.
        ViewExtensionsKt.hideView(controls.btnToggleMic);
        ButtonMic micButton = controls.btnToggleMic;
        Intrinsics.checkNotNullExpressionValue(micButton, "btnToggleMic");
        ViewStateUtils.setEnabled(micButton, false);
        FragmentInterpreterBinding fragmentBinding = this.getBinding();
        fragmentBinding.waveVisualization.setOnClickListener(view -> onWaveClick(interpreter, view));
        ViewPager2 videoList = fragmentBinding.videoList;
        Intrinsics.checkNotNullExpressionValue(videoList, "videoList");

        // Runs when a pager item is clicked and calls onVideoClick, which toggles the controls in
        // fullscreen.
        final class BackPressCallback extends Lambda implements Function0 {
            public BackPressCallback() {
                super(0);
            }

            public final void handle() {
                FragmentInterpreter.this.onVideoClick();
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        ViewPagerClickHelper.setOnItemClick(videoList, new BackPressCallback());

        // Cancelling the language list triggers a back press, the same step that closes the picker
        // after a choice.
        final class CancelClickCallback extends Lambda implements Function0 {
            public CancelClickCallback() {
                super(0);
            }

            public final void handle() {
                FragmentInterpreter.this.requireActivity().onBackPressed();
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        fragmentBinding.widgetLanguageList.setOnCancelClicked(new CancelClickCallback());
        fragmentBinding.btnEnableIncomingVideo.setOnClickListener(view -> onShowVideoButtonClick(interpreter, view));
        fragmentBinding.btnDisableIncomingVideo.setOnClickListener(view -> onHideVideoButtonClick(interpreter, view));

        // The fullscreen-on toggle goes to onFullscreenButtonClicked.
        final class FullscreenOnCallback extends FunctionReferenceImpl implements Function0 {
            public FullscreenOnCallback(FragmentInterpreter fragment) {
                super(0, fragment, FragmentInterpreter.class, "onFullscreenButtonClicked", "onFullscreenButtonClicked()V", 0);
            }

            public final void handle() {
                FragmentInterpreter.access$onFullscreenButtonClicked((FragmentInterpreter)this.receiver);
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        fragmentBinding.btnFullscreen.setOnToggleFullscreenModeOn(new FullscreenOnCallback(this));

        // The fullscreen-off toggle goes to onDisableFullscreenButtonClicked.
        final class FullscreenOffCallback extends FunctionReferenceImpl implements Function0 {
            public FullscreenOffCallback(FragmentInterpreter fragment) {
                super(0, fragment, FragmentInterpreter.class, "onDisableFullscreenButtonClicked", "onDisableFullscreenButtonClicked$main_screen_syntaxProdRelease()V", 0);
            }

            public final void handle() {
                ((FragmentInterpreter)this.receiver).onDisableFullscreenButtonClicked();
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        fragmentBinding.btnFullscreen.setOnToggleFullscreenModeOff(new FullscreenOffCallback(this));

        // The subtitle toggles go to the On and Off handlers, which keep analytics, the view model
        // and the layout in step.
        final class SubtitlesOnCallback extends FunctionReferenceImpl implements Function0 {
            public SubtitlesOnCallback(FragmentInterpreter fragment) {
                super(0, fragment, FragmentInterpreter.class, "onToggleSubtitlesOnClicked", "onToggleSubtitlesOnClicked()V", 0);
            }

            public final void handle() {
                FragmentInterpreter.access$onToggleSubtitlesOnClicked((FragmentInterpreter)this.receiver);
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        fragmentBinding.btnSubtitles.setOnToggleSubtitlesOn(new SubtitlesOnCallback(this));

        final class SubtitlesOffCallback extends FunctionReferenceImpl implements Function0 {
            public SubtitlesOffCallback(FragmentInterpreter fragment) {
                super(0, fragment, FragmentInterpreter.class, "onToggleSubtitlesOffClicked", "onToggleSubtitlesOffClicked()V", 0);
            }

            public final void handle() {
                FragmentInterpreter.access$onToggleSubtitlesOffClicked((FragmentInterpreter)this.receiver);
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        fragmentBinding.btnSubtitles.setOnToggleSubtitlesOff(new SubtitlesOffCallback(this));
        // Swiping to another page counts as interaction and restarts the hide countdown.
        fragmentBinding.videoList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                FragmentInterpreter.access$restartHideTimer(FragmentInterpreter.this);
            }
        });
        WidgetSettings settings2 = this.getBinding().widgetSettings;

        // Cancelling settings triggers a back press.
        final class SettingsCancelCallback extends Lambda implements Function0 {
            public SettingsCancelCallback() {
                super(0);
            }

            public final void handle() {
                FragmentInterpreter.this.requireActivity().onBackPressed();
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }

        settings2.setOnCancelClicked(new SettingsCancelCallback());
        // Loudspeaker changes go straight to the view model. Theme changes are given the shared
        // no-op listener, so they have no effect on this screen.
        settings2.setOnLoudspeakerChanged(new LoudspeakerToggleListener(this.getViewModel()));
        settings2.setOnThemeChanged(EmptyBooleanCallback.INSTANCE);
    }

    /**
     * The LiveData observers are tied to the view lifecycle and stop when the view is destroyed.
     * The mic event flow is collected only while the view is at least STARTED, in the view's
     * lifecycle scope, and each item is handled by a FragmentInterpreterEventTask that holds this
     * fragment.
     */
    public final void observeViewModel() {
        VmInterpreter interpreter = this.getViewModel();
        FragmentInterpreter interpreter1 = this;
        interpreter.getViewState().observe(this.getViewLifecycleOwner(), event -> interpreter1.onViewStateChanged(event));
        // Each level value is cast to float before it reaches its meter.
        interpreter.getIncomingLevel().observe(this.getViewLifecycleOwner(), value -> interpreter1.setIncomingLevel((float)value));
        interpreter.getOutgoingLevel().observe(this.getViewLifecycleOwner(), value -> interpreter1.setOutgoingLevel((float)value));
        // Subtitles from the view model's subtitle controller are rendered into tvSubtitles.
        interpreter.getSubtitleController().getSubtitles().observe(this.getViewLifecycleOwner(), subtitle -> SubtitlesBinderKt.showSubtitles(interpreter1.getBinding().tvSubtitles, subtitle));
        SharedFlow<OutgoingMessage> outgoingEvents = interpreter.getMicEvents();
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycleOwner.lifecycle");
        FlowKt.launchIn(FlowKt.onEach(FlowExtKt.flowWithLifecycle(outgoingEvents, lifecycle, Lifecycle.State.STARTED), new FragmentInterpreterEventTask(null, this)), LifecycleOwnerKt.getLifecycleScope(lifecycleOwner));
    }

    /**
     * Dispatches on the event type. Connection and language events update the controls, and
     * PlayerEventKind becomes a connection error. The two change-failed singletons become
     * localized session-change errors, and stream events update the pager. DefaultSnapshot and
     * IdleState2 have their own handlers, and any other event is ignored.
     */
    public final void onViewStateChanged(AudienceEvent event) {
        if (event instanceof ConnectedEvent) {
            ConnectedEvent connected = (ConnectedEvent)event;
            onConnected(connected.getIncomingLanguage(), connected.getOutgoingLanguage());
        } else if (event instanceof ConnectingEvent) {
                        onConnecting(null, null);
        } else if (event instanceof LanguagesChangedEvent) {
            LanguagesChangedEvent labelsEvent = (LanguagesChangedEvent)event;
            onLanguagesChanged(labelsEvent.getIncomingLanguage(), labelsEvent.getOutgoingLanguage());
        } else if (event instanceof PlayerEventKind) {
            onConnectionError(((PlayerEventKind)event).getMessage());
        } else {
            String text;
            String textRef;
            // For example, IncomingChangeFailed loads the cant-change-incoming string and falls
            // through to onSessionChangeError with it; OutgoingChangeFailed does the same with the
            // outgoing string.
            if (Intrinsics.areEqual(event, IncomingChangeFailed.INSTANCE)) {
                text = this.getString(R.string.error_cant_change_incoming_session);
                textRef = "getString(R.string.error_cant_change_incoming_session)";
            } else {
                // Events that are not OutgoingChangeFailed are matched here and each returns
                // early, so only the two change-failed cases reach the shared error call below.
                if (!Intrinsics.areEqual(event, OutgoingChangeFailed.INSTANCE)) {
                    if (event instanceof StreamAddedEvent) {
                        onStreamAdded(((StreamAddedEvent)event).getStream());
                        return;
                    } else if (event instanceof StreamRemovedEvent) {
                        onStreamRemoved(((StreamRemovedEvent)event).getStream());
                        return;
                    } else if (event instanceof NoStreamsEvent) {
                        onNoStreams();
                        return;
                    } else if (Intrinsics.areEqual(event, DefaultSnapshot.INSTANCE)) {
                        showMessage("");
                        return;
                    } else if (Intrinsics.areEqual(event, IdleState2.INSTANCE)) {
                        this.onDisconnected();
                    }
                    return;
                }
                text = this.getString(R.string.error_cant_change_outgoing_session);
                textRef = "getString(R.string.error_cant_change_outgoing_session)";
            }
            Intrinsics.checkNotNullExpressionValue(text, textRef);
            this.onSessionChangeError(text);
        }
    }

    /**
     * StartedState enables the mic button and StoppedState disables it. No other event changes the
     * button.
     */
    public final void onMicEvent(OutgoingMessage event) {
        if (Intrinsics.areEqual(event, StartedState.INSTANCE)) {
            this.getControlBinding().btnToggleMic.enableMic();
        } else if (Intrinsics.areEqual(event, StoppedState.INSTANCE)) {
            this.getControlBinding().btnToggleMic.disableMic();
        } else {
            Intrinsics.stringPlus("unhandled event: ", event);
        }
    }

    /**
     * Enters fullscreen in the view model and marks the controls shown, then animates to the
     * fullscreen layout and closes panels. Any old countdown is cancelled before the padding is
     * set and a new one starts, so the controls hide after a fresh delay. Finally the system bars
     * are hidden and the orientation follows the sensor.
     */
    public final void onFullscreenButtonClicked() {
        AnalyticsTracker.INSTANCE.trackEvent(AnalyticsEvent.FULLSCREEN_BTN_CLICK);
        this.setFullscreen(true);
        this.setControlsHidden(false);
        ConstraintLayout layout = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.animateLayout(layout, this.getTransitionHelper().getFullscreenLayout());
        this.getViewStateDelegate().closePanels();
        this.getUiControlDelay().cancel();
        this.getBinding().videoList.setPadding(0, 0, 0, (int) this.getViewStateDelegate().getControlsShownOffset());
        this.startHideTimer();
        ViewExtensionsKt.hideSystemBars(this);
        ViewExtensionsKt.setSensorOrientation(this);
    }

    static {
        // Fills slots 2 to 9 with references to the delegated properties, in the order the
        // accessors use. Slots 0 and 1 stay null, and no accessor reads them.
        KProperty[] properties = new KProperty[10];
        properties[2] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "binding", "getBinding()Lcom/lorvotix/interprefy/main/databinding/FragmentInterpreterBinding;"));
        properties[3] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "controlBinding", "getControlBinding()Lcom/lorvotix/interprefy/main/databinding/IncludeBottomControlPanelInterpreterBinding;"));
        properties[4] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "transitionHelper", "getTransitionHelper()Lcom/lorvotix/interprefy/main/ui/NonPublishableUiHelper;"));
        properties[5] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "uiControlDelay", "getUiControlDelay()Lcom/lorvotix/interprefy/main/Delayer;"));
        properties[6] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "viewStateDelegate", "getViewStateDelegate()Lcom/lorvotix/interprefy/main/roles/interpreter/InterpreterViewStateDelegate;"));
        properties[7] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "videosAdapter", "getVideosAdapter()Lcom/lorvotix/interprefy/main/ui/delegates/VideoAdapterDelegate;"));
        properties[8] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "progressDelegate", "getProgressDelegate()Lcom/lorvotix/interprefy/main/ui/delegates/SessionProgressDelegate;"));
        properties[9] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentInterpreter.class), "isControlsHidden", "isControlsHidden$main_screen_syntaxProdRelease()Z"));
        delegatedProperties = properties;
    }
}
