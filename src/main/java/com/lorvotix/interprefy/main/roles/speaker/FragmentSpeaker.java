/*
 * Drives a session screen where the user publishes audio and video and can watch other streams.
 * Buttons, gestures, tabs and settings are wired to a VmSpeaker. Its LiveData streams and
 * video-event Flow are observed, and each event becomes a layout transition through a
 * SpeakerLayoutPresenter, a VideoPagerController and a PublishableUiHelper. Helpers tied to the
 * views are created in onViewCreated and read through delegated properties indexed into
 * delegatedProperties. In fullscreen a DelayerBase hides the controls after a pause; taps, page
 * changes, zoom gestures and configuration changes cancel or restart it. Connecting, or picking a
 * language while disconnected, first requests RECORD_AUDIO and CAMERA through launchers registered
 * in the constructor.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import app.core.AnalyticsEvent;
import app.core.AnalyticsScreen;
import app.core.AnalyticsTracker;
import app.core.ArgumentsProducer;
import app.core.AudienceEvent;
import app.core.AudienceStreamRemoved;
import app.core.BaseSessionFragment;
import app.core.SpeakerControlsBindingFactory;
import app.core.DefaultSnapshot;
import app.core.DelayerBase;
import app.core.ErrorDialogs;
import app.core.ModelEvent;
import app.core.FragmentBooleanArgument;
import app.core.FragmentOwnerProducer;
import app.core.FragmentSpeakerArgs;
import app.core.FragmentSpeakerBinding;
import app.core.HandStateChanged;
import app.core.HandlerBinder;
import app.core.HideControlsAction;
import app.core.IdleState2;
import app.core.IncludeToolbarBinding;
import app.core.IncomingLanguageChangeFailed;
import app.core.IncomingLanguageChanged;
import app.core.InformMessageBinderKt;
import app.core.KeepScreenOnHelper;
import app.core.Language;
import app.core.LanguagePickerBinderKt;
import app.core.LeaveSessionBinderKt;
import app.core.PermissionsKt;
import app.core.ProgressDelegateFactory;
import app.core.PublishableUiHelper;
import app.core.PublisherViewAdded;
import app.core.PublisherViewRemoved;
import com.lorvotix.interprefy.R;
import app.core.Reconnecting;
import app.core.Revealer;
import app.core.SpeakerConnected;
import app.core.SessionFailed;
import app.core.SessionProgressDelegate;
import app.core.SettingsBinderKt;
import app.core.SpeakerBindingFactory;
import app.core.SpeakerControlsBinding;
import app.core.StickyMessagePresenter;
import app.core.SpeakerLayoutPresenter;
import app.core.SpeakerStreamingController;
import app.core.SpeakerTransitionHelper;
import app.core.UiHelpersKt;
import app.core.PublisherStarted;
import app.core.StickyMessageKt;
import app.core.PublisherStopped;
import app.core.StreamDescription;
import app.core.StreamVisibility;
import app.core.StreamHidden;
import app.core.StreamListChanged;
import app.core.StreamShown;
import app.core.StreamUpdated;
import app.core.SubtitleItem;
import app.core.SubtitleEvent;
import app.core.SubtitleMuted;
import app.core.SubtitleUnmuted;
import app.core.SubtitlesBinderKt;
import app.core.VideoEvent;
import app.core.VideoEventCollector;
import app.core.VideoItemHandler;
import app.core.VideoPagerController;
import app.core.ViewExtensionsKt;
import app.core.ViewModelStoreProvider;
import app.core.ViewPagerClickHelper;
import app.core.ViewStateMessageReference;
import app.core.ViewStateUtils;
import app.core.WaveVisualizationKt;
import app.core.WidgetBinderKt;
import app.core.ZoomChanged;
import app.core.ZoomFormatterKt;
import app.core.ZoomSettings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.core.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvotix.interprefy.core.utils.FragmentViewBindingProperty;
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.GestureDetectionView;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.WidgetStreamMessage;
import com.lorvotix.interprefy.main.ui.buttons.ButtonConnection;
import com.lorvotix.interprefy.main.ui.buttons.ButtonHand;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentSpeaker extends BaseSessionFragment implements VideoItemHandler {

    // Property handles for the delegated properties; slots 0 and 1 are unused.
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{null, null, Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "binding", "getBinding()Lcom/lorvotix/interprefy/main/databinding/FragmentSpeakerBinding;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "controlBinding", "getControlBinding()Lcom/lorvotix/interprefy/main/databinding/IncludeBottomControlPanelSpeakerBinding;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "transitionHelper", "getTransitionHelper()Lcom/lorvotix/interprefy/main/ui/PublishableUiHelper;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "uiControlDelay", "getUiControlDelay()Lcom/lorvotix/interprefy/main/Delayer;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "revealer", "getRevealer()Lcom/lorvotix/interprefy/main/ui/Revealer;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "viewStateDelegate", "getViewStateDelegate()Lcom/lorvotix/interprefy/main/roles/speaker/SpeakerViewStateDelegate;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "progressDelegate", "getProgressDelegate()Lcom/lorvotix/interprefy/main/ui/delegates/SessionProgressDelegate;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "hostPresenceDelegate", "getHostPresenceDelegate()Lcom/lorvotix/interprefy/main/ui/delegates/SpeakerHostPresenceDelegate;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "videosAdapter", "getVideosAdapter()Lcom/lorvotix/interprefy/main/ui/delegates/VideoAdapterDelegate;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FragmentSpeaker.class), "isControlsHidden", "isControlsHidden$main_screen_syntaxProdRelease()Z"))};
    /**
     * Resolved lazily on the first getViewModel() call. Every handler in this class reaches the
     * view model through that getter.
     */
    @NotNull
    public final Lazy viewModel;
    /**
     * Navigation arguments of type FragmentSpeakerArgs, resolved lazily from the fragment's
     * arguments. bindEventInfo reads the session's event from them.
     */
    @NotNull
    public final NavArgsLazy eventViewModel;
    /**
     * Read only through getBinding(), which passes slot 2 of delegatedProperties. A
     * SpeakerBindingFactory builds the binding.
     */
    @NotNull
    public final ReadOnlyProperty binding;
    /**
     * Read only through getControlBinding() with slot 3. It holds the bottom control panel views:
     * connect, mic, language and level meters.
     */
    @NotNull
    public final ReadOnlyProperty controlBinding;
    /**
     * Built lazily by TransitionHelperFactory from both bindings. The first getTransitionHelper()
     * call must therefore come after the views exist.
     */
    @NotNull
    public final ReadOnlyProperty transitionHelper;
    /**
     * A lazily built DelayerBase that runs HideControlsAction. scheduleUiHide starts it, and
     * fullscreen changes and the language picker cancel it.
     */
    @NotNull
    public final ReadOnlyProperty uiControlDelay;
    /**
     * These five properties are filled by their setters in onViewCreated. Their getters are meant
     * to be read only after that.
     */
    @NotNull
    public final ReadWriteProperty revealer;
    @NotNull
    public final ReadWriteProperty viewStateDelegate;
    @NotNull
    public final ReadWriteProperty progressDelegate;
    @NotNull
    public final ReadWriteProperty hostPresenceDelegate;
    @NotNull
    public final ReadWriteProperty videosAdapter;
    /**
     * Slot 11 of delegatedProperties, stored through a FragmentBooleanArgument. Fullscreen code
     * sets it true when hideBottomPanel hides the controls and false whenever they are shown.
     */
    @NotNull
    public final ReadWriteProperty controlsHidden;
    /**
     * Used by onMicToggle when not connected. Its result handler calls connectButtonClicked once
     * the required permissions are granted.
     */
    @NotNull
    public final ActivityResultLauncher<String[]> connectPermissionLauncher;
    /**
     * Used by onIncomingLanguageSelected when not connected. Its result handler reads the language
     * back from the language list widget.
     */
    @NotNull
    public final ActivityResultLauncher<String[]> languagePermissionLauncher;
    /**
     * Last publisher view from a PublisherViewAdded event. It is kept even while the other tab is
     * shown, so showWatchTab can attach it again later.
     */
    @Nullable
    public View streamView;

    /**
     * Every delegate is created here, but the view bindings, transition helper and delayer only
     * produce values once the view exists.
     */
    public FragmentSpeaker() {
        super(R.layout.fragment_speaker);
        FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VmSpeaker.class), new ViewModelStoreProvider(ownerProducer), null);
        this.eventViewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(FragmentSpeakerArgs.class), new ArgumentsProducer(this));
        this.binding = new FragmentViewBindingProperty<>(new SpeakerBindingFactory());
        this.controlBinding = new FragmentViewBindingProperty<>(new SpeakerControlsBindingFactory());
        // Runs on the first getTransitionHelper() call and builds a SpeakerTransitionHelper from
        // the main and control-panel bindings.
        final class TransitionHelperFactory extends Lambda<PublishableUiHelper> implements Function0<PublishableUiHelper> {
            public TransitionHelperFactory() {
                super(0);
            }

            @Override
            @NotNull
            public final PublishableUiHelper invoke() {
                FragmentSpeakerBinding speakerBinding = FragmentSpeaker.bindingOf(FragmentSpeaker.this);
                Intrinsics.checkNotNullExpressionValue(speakerBinding, "binding");
                SpeakerControlsBinding controls = FragmentSpeaker.controlBindingOf(FragmentSpeaker.this);
                Intrinsics.checkNotNullExpressionValue(controls, "controlBinding");
                return new SpeakerTransitionHelper(speakerBinding, controls);
            }
        }
        this.transitionHelper = app.core.ViewLifecycleDelegates.viewLifecycleLazy(this, new TransitionHelperFactory());
        final class UiControlDelayFactory extends Lambda<DelayerBase> implements Function0<DelayerBase> {
            public UiControlDelayFactory() {
                super(0);
            }

            @Override
            @NotNull
            public final DelayerBase invoke() {
                // Each access through getUiControlDelay() after the first reuses this one delayer.
                // Its action hides the fullscreen controls.
                return new DelayerBase(5000L, new HideControlsAction(FragmentSpeaker.this));
            }
        }
        this.uiControlDelay = app.core.ViewLifecycleDelegates.viewLifecycleLazy(this, new UiControlDelayFactory());
        this.revealer = app.core.ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.viewStateDelegate = app.core.ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.progressDelegate = app.core.ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.hostPresenceDelegate = app.core.ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.videosAdapter = app.core.ViewLifecycleDelegates.viewLifecycleProperty(this);
        this.controlsHidden = new FragmentBooleanArgument();
        FragmentSpeaker speaker = this;
        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // which is why both launchers are registered in the constructor rather than in click
        // handlers.
        ActivityResultLauncher connectLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> onConnectPermissionsResult(speaker, map));
        Intrinsics.checkNotNullExpressionValue(connectLauncher, "registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->\n        //'READ_PHONE_STATE' permission is optional\n        //'RECORD_AUDIO' and 'CAMERA' is required\n        val recordAudioGranted = result[P_RECORD_AUDIO] ?: true\n        val cameraGranted = result[P_CAMERA] ?: true\n        if (recordAudioGranted && cameraGranted) {\n            viewModel.connectButtonClicked()\n        } else {\n            showPermissionsRationale(result)\n        }\n    }");
        this.connectPermissionLauncher = connectLauncher;
        // A permission request cannot carry the chosen Language. The result handler therefore
        // reads widgetLanguageList.getLastSelectedLanguage() instead.
        ActivityResultLauncher languageLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> onLanguagePermissionsResult(speaker, map));
        Intrinsics.checkNotNullExpressionValue(languageLauncher, "registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->\n        //'READ_PHONE_STATE' permission is optional\n        //'RECORD_AUDIO' and 'CAMERA' is required\n        val recordAudioGranted = result[P_RECORD_AUDIO] ?: true\n        val cameraGranted = result[P_CAMERA] ?: true\n        if (recordAudioGranted && cameraGranted) {\n            binding.widgetLanguageList.lastSelectedLanguage?.let(viewModel::changeIncomingLanguage)\n        } else {\n            showPermissionsRationale(result)\n        }\n    }");
        this.languagePermissionLauncher = languageLauncher;
    }

    /**
     * Static forwarders like this let the local classes and lambdas below reach the fragment's
     * members through an explicit instance.
     */
    public static final DelayerBase speakerUiControlDelay(FragmentSpeaker speaker) {
        return speaker.getUiControlDelay();
    }

    public static final VmSpeaker speakerViewModel(FragmentSpeaker speaker) {
        return speaker.getViewModel();
    }

    public static final void hideBottomPanelOf(FragmentSpeaker speaker) {
        speaker.hideBottomPanel();
    }

    public static final void restoreAutoLayoutOf(FragmentSpeaker speaker) {
        speaker.restoreAutoLayout();
    }

    public static final void handleLayoutEventOf(FragmentSpeaker speaker, VideoEvent event) {
        speaker.handleLayoutEvent(event);
    }

    public static final void enterFullscreenOf(FragmentSpeaker speaker) {
        speaker.onFullscreenButtonClicked();
    }

    public static final void selectIncomingLanguageOf(FragmentSpeaker speaker, Language language) {
        speaker.onIncomingLanguageSelected(language);
    }

    public static final void cancelUiDelayOf(FragmentSpeaker speaker) {
        speaker.onLanguagePickerShown();
    }

    public static final void subtitlesOffOf(FragmentSpeaker speaker) {
        speaker.onToggleSubtitlesOffClicked();
    }

    public static final void subtitlesOnOf(FragmentSpeaker speaker) {
        speaker.onToggleSubtitlesOnClicked();
    }

    public static final void toggleFullscreenControlsOf(FragmentSpeaker speaker) {
        speaker.showOrHideFullscreenControls();
    }

    // RECORD_AUDIO and CAMERA are required; a missing entry counts as granted.
    public static final void onLanguagePermissionsResult(FragmentSpeaker this$0, Map map) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Boolean recordAudio = (Boolean) map.get("android.permission.RECORD_AUDIO");
        boolean recordAudioGranted = recordAudio == null ? true : recordAudio.booleanValue();
        Boolean camera = (Boolean) map.get("android.permission.CAMERA");
        boolean cameraGranted = camera != null ? camera.booleanValue() : true;
        // Example: {RECORD_AUDIO=true, CAMERA=false} goes to the rationale, while an empty map
        // counts as fully granted and proceeds.
        if (recordAudioGranted && cameraGranted) {
            Language lastSelectedLanguage = this$0.getBinding().widgetLanguageList.getLastSelectedLanguage();
            // If nothing was picked in the list, a successful grant changes nothing.
            if (lastSelectedLanguage != null) {
                this$0.getViewModel().changeIncomingLanguage(lastSelectedLanguage);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(map, "result");
            UiHelpersKt.showPermissionsRationale(this$0, map);
        }
    }

    /**
     * Uses the same grant rule as onLanguagePermissionsResult. On success it calls
     * connectButtonClicked, the same call onMicToggle makes directly when already connected.
     */
    public static final void onConnectPermissionsResult(FragmentSpeaker this$0, Map map) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Boolean recordAudio = (Boolean) map.get("android.permission.RECORD_AUDIO");
        boolean recordAudioGranted = recordAudio == null ? true : recordAudio.booleanValue();
        Boolean camera = (Boolean) map.get("android.permission.CAMERA");
        boolean cameraGranted = camera != null ? camera.booleanValue() : true;
        if (recordAudioGranted && cameraGranted) {
            this$0.getViewModel().connectButtonClicked();
        } else {
            Intrinsics.checkNotNullExpressionValue(map, "result");
            UiHelpersKt.showPermissionsRationale(this$0, map);
        }
    }

    /**
     * setupControls binds this to btnConnect, so the connect button runs onMicToggle.
     */
    public static final void onMicButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onMicToggle();
    }

    /**
     * Bound to btnIncomingLanguage. It opens the language picker and logs analytics.
     */
    public static final void onInLanguageButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openInLanguagePicker();
    }

    /**
     * setupControls binds this to btnToggleMic, so the mic button reaches VmSpeaker.toggleMic
     * through onRefreshClicked.
     */
    public static final void onSourceButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onRefreshClicked();
    }

    /**
     * Bound to btnRaiseHand. That button starts disabled and inactive in setupControls.
     */
    public static final void onHandButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().raiseHandClicked();
    }

    /**
     * Bound to waveVisualization. A tap on the waveform toggles the fullscreen controls, the same
     * as a click on a video page.
     */
    public static final void onConnectButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onVideoItemClicked();
    }

    /**
     * Bound to btnJoinStream. It joins the currently shown stream through showStreamTab.
     */
    public static final void onSettingsButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showStreamTab();
    }

    /**
     * Bound to btnLeaveStream. It stops watching through leaveStream.
     */
    public static final void onWatchButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.leaveStream();
    }

    /**
     * tabWatch leads to showWatchTabState and tabStream to showWatchTab. Any other id is ignored,
     * including -1, which RadioGroup reports when the check is cleared.
     */
    public static final void onTabCheckedChanged(FragmentSpeakerBinding $this_with, FragmentSpeaker this$0, RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter($this_with, "$this_with");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (checkedId == $this_with.tabWatch.getId()) {
            this$0.showWatchTabState();
        } else if (checkedId == $this_with.tabStream.getId()) {
            this$0.showWatchTab();
        }
    }

    public static final void onStartButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startStreaming();
    }

    public static final void onStopButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.stopStreaming();
    }

    /**
     * Bound to btnNextStream. The view model's streamSwitches LiveData then makes observeViewModel
     * call showNextStream on the adapter.
     */
    public static final void onNextStreamButtonClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.requestPreviousStream();
    }

    /**
     * Back goes through the activity, so back callbacks such as the one attachWidget returns can
     * consume it first.
     */
    public static final void onToolbarBackClick(FragmentSpeaker this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.requireActivity().onBackPressed();
    }

    /**
     * The callback is disabled first. While it is enabled, the dispatcher would hand this back
     * press to the same callback instead of leaving the screen.
     */
    public static final void onBackPressedAfterReset(OnBackPressedCallback $backPressCallback, FragmentSpeaker this$0) {
        Intrinsics.checkNotNullParameter($backPressCallback, "$backPressCallback");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        $backPressCallback.setEnabled(false);
        this$0.requireActivity().onBackPressed();
    }

    public static final FragmentSpeakerBinding bindingOf(FragmentSpeaker speaker) {
        return speaker.getBinding();
    }

    public static final SpeakerControlsBinding controlBindingOf(FragmentSpeaker speaker) {
        return speaker.getControlBinding();
    }

    /**
     * Each delegated getter and setter passes the KProperty at a fixed slot: binding 2,
     * controlBinding 3, transitionHelper 4, uiControlDelay 5, revealer 6, viewStateDelegate 7,
     * progressDelegate 8, hostPresenceDelegate 9, videosAdapter 10, controlsHidden 11. A new
     * delegate needs an array entry and a matching index.
     */
    public final FragmentSpeakerBinding getBinding() {
        return (FragmentSpeakerBinding) this.binding.getValue(this, delegatedProperties[2]);
    }

    public final SpeakerControlsBinding getControlBinding() {
        return (SpeakerControlsBinding) this.controlBinding.getValue(this, delegatedProperties[3]);
    }

    public final PublishableUiHelper getTransitionHelper() {
        return (PublishableUiHelper) this.transitionHelper.getValue(this, delegatedProperties[4]);
    }

    public final DelayerBase getUiControlDelay() {
        return (DelayerBase) this.uiControlDelay.getValue(this, delegatedProperties[5]);
    }

    public final Revealer getRevealer() {
        return (Revealer) this.revealer.getValue(this, delegatedProperties[6]);
    }

    public final void setRevealer(Revealer value) {
        this.revealer.setValue(this, delegatedProperties[6], value);
    }

    public final SpeakerLayoutPresenter getViewStateDelegate() {
        return (SpeakerLayoutPresenter) this.viewStateDelegate.getValue(this, delegatedProperties[7]);
    }

    public final void setViewStateDelegate(SpeakerLayoutPresenter value) {
        this.viewStateDelegate.setValue(this, delegatedProperties[7], value);
    }

    public final SessionProgressDelegate getProgressDelegate() {
        return (SessionProgressDelegate) this.progressDelegate.getValue(this, delegatedProperties[8]);
    }

    public final void setProgressDelegate(SessionProgressDelegate value) {
        this.progressDelegate.setValue(this, delegatedProperties[8], value);
    }

    public final StickyMessagePresenter getHostPresenceDelegate() {
        return (StickyMessagePresenter) this.hostPresenceDelegate.getValue(this, delegatedProperties[9]);
    }

    public final void setHostPresenceDelegate(StickyMessagePresenter value) {
        this.hostPresenceDelegate.setValue(this, delegatedProperties[9], value);
    }

    public final VideoPagerController getVideosAdapter() {
        return (VideoPagerController) this.videosAdapter.getValue(this, delegatedProperties[10]);
    }

    public final void setVideosAdapter(VideoPagerController value) {
        this.videosAdapter.setValue(this, delegatedProperties[10], value);
    }

    public final VmSpeaker getViewModel() {
        return (VmSpeaker) this.viewModel.getValue();
    }

    public final FragmentSpeakerArgs getEventViewModel() {
        return (FragmentSpeakerArgs) this.eventViewModel.getValue();
    }

    /**
     * Unboxes the stored Boolean. It is true only between hideBottomPanel and the next path that
     * shows the controls.
     */
    public final boolean isControlsHidden() {
        return ((Boolean) this.controlsHidden.getValue(this, delegatedProperties[11])).booleanValue();
    }

    public final void setControlsHidden(boolean value) {
        this.controlsHidden.setValue(this, delegatedProperties[11], value);
    }

    /**
     * The view model flag is set before trackScreen, so isFullscreen, and with it
     * getAnalyticsScreen, already report the new mode.
     */
    public final void setFullscreenMode(boolean value) {
        getViewModel().setFullscreen(value);
        trackScreen();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The screen starts in portrait. Entering fullscreen later switches it to sensor
        // orientation.
        ViewExtensionsKt.setPortraitOrientation(this);
        MaterialToolbar toolbar = getBinding().includeToolbar.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.includeToolbar.toolbar");
        ButtonConnection btnConnect = getControlBinding().btnConnect;
        Intrinsics.checkNotNullExpressionValue(btnConnect, "controlBinding.btnConnect");
        applyWindowInsets(toolbar, btnConnect);
        WidgetSubtitles tvSubtitles = getBinding().tvSubtitles;
        Intrinsics.checkNotNullExpressionValue(tvSubtitles, "binding.tvSubtitles");
        // The Revealer must exist before either subtitles toggle runs, because both
        // onToggleSubtitles methods read it.
        setRevealer(new Revealer(tvSubtitles));
        setupControls();
        WaveVisualization waveVisualization = getBinding().waveVisualization;
        Intrinsics.checkNotNullExpressionValue(waveVisualization, "binding.waveVisualization");
        WaveVisualizationKt.applyFlatMode(waveVisualization, true);
        // Registering observers before the adapter and presenter are set is possible because
        // LiveData dispatches only once the view lifecycle owner is started, which happens after
        // onViewCreated. The video Flow is likewise gated on STARTED.
        observeViewModel();
        bindEventInfo();
        VmSpeaker speaker = getViewModel();
        ViewPager2 videoList = getBinding().videoList;
        Intrinsics.checkNotNullExpressionValue(videoList, "binding.videoList");
        CustomCircleIndicator pageIndicator = getBinding().pageIndicator;
        Intrinsics.checkNotNullExpressionValue(pageIndicator, "binding.pageIndicator");
        // The adapter gets this fragment as its handler, plus the pager and its indicator. It must
        // be set before any stream event reaches handleViewEvent.
        setVideosAdapter(new VideoPagerController(this, speaker, videoList, pageIndicator));
        FragmentSpeakerBinding speakerBinding = getBinding();
        Intrinsics.checkNotNullExpressionValue(speakerBinding, "binding");
        SpeakerControlsBinding controls = getControlBinding();
        Intrinsics.checkNotNullExpressionValue(controls, "controlBinding");
        setViewStateDelegate(new SpeakerLayoutPresenter(this, speakerBinding, controls));
        // The initial subtitle and raise-hand availability is applied to the presenter right after
        // it is created.
        if (getViewModel().isSubtitlesAvailable()) getViewStateDelegate().turnSubtitlesOn();
        if (getViewModel().isRaiseHandAvailable()) getViewStateDelegate().setRaiseHandAvailable();
        VmSpeaker speaker1 = getViewModel();
        WidgetSettings widgetSettings = getBinding().widgetSettings;
        Intrinsics.checkNotNullExpressionValue(widgetSettings, "binding.widgetSettings");
        WidgetLanguageList widgetLanguageList = getBinding().widgetLanguageList;
        Intrinsics.checkNotNullExpressionValue(widgetLanguageList, "binding.widgetLanguageList");
        // The returned back callback is kept for the leave-session path, which disables it before
        // popping the screen.
        OnBackPressedCallback backPressCallback = WidgetBinderKt.attachWidget(this, speaker1, widgetSettings, widgetLanguageList);
        HandlerBinder.bindHandler(this, getViewModel());
        VmSpeaker speaker2 = getViewModel();
        WidgetSettings settingsWidget = getBinding().widgetSettings;
        Intrinsics.checkNotNullExpressionValue(settingsWidget, "binding.widgetSettings");
        SettingsBinderKt.bindSettings(this, speaker2, settingsWidget);
        ButtonLanguagePicker btnIncomingLanguage = getControlBinding().btnIncomingLanguage;
        Intrinsics.checkNotNullExpressionValue(btnIncomingLanguage, "controlBinding.btnIncomingLanguage");
        WidgetLanguageList languageList = getBinding().widgetLanguageList;
        Intrinsics.checkNotNullExpressionValue(languageList, "binding.widgetLanguageList");
        // A bound reference to onIncomingLanguageSelected. The picker calls it with the chosen
        // Language.
        final class IncomingLanguageSelectedReference extends FunctionReferenceImpl implements Function1 {
            public IncomingLanguageSelectedReference(FragmentSpeaker fragment) {
                super(1, fragment, FragmentSpeaker.class, "onIncomingLanguageSelected", "onIncomingLanguageSelected(Lcom/lorvotix/interprefy/main/ui/languages/LanguageInfo;)V", 0);
            }

            public final void run(@NotNull Language p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                FragmentSpeaker.selectIncomingLanguageOf((FragmentSpeaker) receiver, p0);
            }

            @Override
            public Object invoke(Object language) {
                run((Language) language);
                return Unit.INSTANCE;
            }
        }
        // A bound reference to onLanguagePickerShown. Opening the picker cancels the hide timer,
        // so fullscreen controls stay visible while the user chooses.
        final class LanguagePickerShownReference extends FunctionReferenceImpl implements Function0 {
            public LanguagePickerShownReference(FragmentSpeaker fragment) {
                super(0, fragment, FragmentSpeaker.class, "onLanguagePickerShown", "onLanguagePickerShown()V", 0);
            }

            public final void run() {
                FragmentSpeaker.cancelUiDelayOf((FragmentSpeaker) receiver);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        LanguagePickerBinderKt.bindLanguagePicker(this, btnIncomingLanguage, languageList, getViewModel(), new IncomingLanguageSelectedReference(this), new LanguagePickerShownReference(this));
        // The progress delegate is driven by the same session events that handleViewEvent
        // receives. onDisconnecting shows it.
        setProgressDelegate(ProgressDelegateFactory.create(this, getViewModel().getSessionEvents(), getViewModel()));
        SpeakerLayoutPresenter viewState = getViewStateDelegate();
        WidgetStreamMessage tvInformMessage = getBinding().tvInformMessage;
        Intrinsics.checkNotNullExpressionValue(tvInformMessage, "binding.tvInformMessage");
        InformMessageBinderKt.bindInformMessage(this, viewState, tvInformMessage, getViewModel().getInformMessages());
        FragmentSpeaker speaker3 = this;
        // When the view model's reset events ask to leave, the widget back callback is disabled
        // and the activity handles back.
        LeaveSessionBinderKt.bindLeaveSession(this, getViewModel(), () -> onBackPressedAfterReset(backPressCallback, speaker3), getViewModel().getResetEvents());
        WidgetStreamMessage informMessage = getBinding().tvInformMessage;
        Intrinsics.checkNotNullExpressionValue(informMessage, "binding.tvInformMessage");
        SpeakerLayoutPresenter viewState1 = getViewStateDelegate();
        SpeakerLayoutPresenter viewState2 = getViewStateDelegate();
        // Sticky host-presence messages are written to tvInformMessage. showRoomState uses this
        // delegate for the wait-for-host notice.
        setHostPresenceDelegate(StickyMessageKt.createStickyMessagePresenter(this, informMessage, viewState1, new ViewStateMessageReference(viewState2), getViewModel().getHostPresence()));
        new SpeakerStreamingController(this, getViewModel(), getViewModel(), getViewModel().getStreamingEvents());
    }

    public final void setupControls() {
        IncludeToolbarBinding toolbarBinding = getBinding().includeToolbar;
        Intrinsics.checkNotNullExpressionValue(toolbarBinding, "binding.includeToolbar");
        WidgetSettings settings = getBinding().widgetSettings;
        Intrinsics.checkNotNullExpressionValue(settings, "binding.widgetSettings");
        setupToolbar(toolbarBinding, settings);
        FragmentSpeaker speaker = this;
        // Toolbar back routes through onToolbarBackClick and so through the activity's back
        // dispatcher.
        getBinding().includeToolbar.btnBack.setOnClickListener(view -> onToolbarBackClick(speaker, view));
        SpeakerControlsBinding controls = getControlBinding();
        controls.btnConnect.setOnClickListener(view -> onMicButtonClick(speaker, view));
        controls.btnIncomingLanguage.setOnClickListener(view -> onInLanguageButtonClick(speaker, view));
        // The source-language button is shown only as a disabled label.
        ViewExtensionsKt.disableView(controls.btnSourceLanguage);
        controls.btnSourceLanguage.setText(R.string.source);
        controls.btnToggleMic.setOnClickListener(view -> onSourceButtonClick(speaker, view));
        // The mic button starts disabled and inactive. handleLayoutEvent calls enableMic or
        // disableMic on it when the publisher starts or stops.
        ViewExtensionsKt.disableView(controls.btnToggleMic);
        ButtonMic btnToggleMic = controls.btnToggleMic;
        Intrinsics.checkNotNullExpressionValue(btnToggleMic, "btnToggleMic");
        ViewStateUtils.setActive(btnToggleMic, false);
        // Raise hand starts disabled and inactive. onViewCreated marks it available on the
        // presenter when the view model allows it.
        ViewExtensionsKt.disableView(controls.btnRaiseHand);
        ButtonHand btnRaiseHand = controls.btnRaiseHand;
        Intrinsics.checkNotNullExpressionValue(btnRaiseHand, "btnRaiseHand");
        ViewStateUtils.setActive(btnRaiseHand, false);
        controls.btnRaiseHand.setOnClickListener(view -> onHandButtonClick(speaker, view));
        FragmentSpeakerBinding speakerBinding = getBinding();
        speakerBinding.waveVisualization.setOnClickListener(view -> onConnectButtonClick(speaker, view));
        ViewPager2 videoList = speakerBinding.videoList;
        Intrinsics.checkNotNullExpressionValue(videoList, "videoList");
        final class VideoListClickAction extends Lambda implements Function0 {
            public VideoListClickAction() {
                super(0);
            }

            public final void run() {
                FragmentSpeaker.this.onVideoItemClicked();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // A click on any video page toggles the fullscreen controls, the same as a tap on the
        // waveform.
        ViewPagerClickHelper.setOnItemClick(videoList, new VideoListClickAction());
        final class LanguageListCancelAction extends Lambda implements Function0 {
            public LanguageListCancelAction() {
                super(0);
            }

            public final void run() {
                FragmentSpeaker.this.requireActivity().onBackPressed();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // Cancel in the language list behaves like a back press.
        speakerBinding.widgetLanguageList.setOnCancelClicked(new LanguageListCancelAction());
        speakerBinding.btnJoinStream.setOnClickListener(view -> onSettingsButtonClick(speaker, view));
        speakerBinding.btnLeaveStream.setOnClickListener(view -> onWatchButtonClick(speaker, view));
        final class FullscreenOnReference extends FunctionReferenceImpl implements Function0 {
            public FullscreenOnReference(FragmentSpeaker fragment) {
                super(0, fragment, FragmentSpeaker.class, "onFullscreenButtonClicked", "onFullscreenButtonClicked()V", 0);
            }

            public final void run() {
                FragmentSpeaker.enterFullscreenOf((FragmentSpeaker) receiver);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // The fullscreen button reports each direction through a separate callback.
        speakerBinding.btnFullscreen.setOnToggleFullscreenModeOn(new FullscreenOnReference(this));
        final class FullscreenOffReference extends FunctionReferenceImpl implements Function0 {
            public FullscreenOffReference(FragmentSpeaker fragment) {
                super(0, fragment, FragmentSpeaker.class, "onDisableFullscreenButtonClicked", "onDisableFullscreenButtonClicked$main_screen_syntaxProdRelease()V", 0);
            }

            public final void run() {
                ((FragmentSpeaker) receiver).onDisableFullscreenButtonClicked();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        speakerBinding.btnFullscreen.setOnToggleFullscreenModeOff(new FullscreenOffReference(this));
        final class SubtitlesOnReference extends FunctionReferenceImpl implements Function0 {
            public SubtitlesOnReference(FragmentSpeaker fragment) {
                super(0, fragment, FragmentSpeaker.class, "onToggleSubtitlesOnClicked", "onToggleSubtitlesOnClicked()V", 0);
            }

            public final void run() {
                FragmentSpeaker.subtitlesOnOf((FragmentSpeaker) receiver);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // Each subtitles callback also updates analytics, the view model and the revealer
        // animation.
        speakerBinding.btnSubtitles.setOnToggleSubtitlesOn(new SubtitlesOnReference(this));
        final class SubtitlesOffReference extends FunctionReferenceImpl implements Function0 {
            public SubtitlesOffReference(FragmentSpeaker fragment) {
                super(0, fragment, FragmentSpeaker.class, "onToggleSubtitlesOffClicked", "onToggleSubtitlesOffClicked()V", 0);
            }

            public final void run() {
                FragmentSpeaker.subtitlesOffOf((FragmentSpeaker) receiver);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        speakerBinding.btnSubtitles.setOnToggleSubtitlesOff(new SubtitlesOffReference(this));
        // The captured binding lets the listener compare the checked id with both tab ids.
        speakerBinding.tabs.setOnCheckedChangeListener((group, checkedId) -> onTabCheckedChanged(speakerBinding, speaker, group, checkedId));
        speakerBinding.btnStart.setOnClickListener(view -> onStartButtonClick(speaker, view));
        speakerBinding.btnStop.setOnClickListener(view -> onStopButtonClick(speaker, view));
        speakerBinding.btnNextStream.setOnClickListener(view -> onNextStreamButtonClick(speaker, view));
        speakerBinding.btnEnableOutgoingVideo.setOnClickListener(view -> speaker.getViewModel().enableCamera2());
        speakerBinding.btnDisableOutgoingVideo.setOnClickListener(view -> speaker.getViewModel().disableCamera2());
        speakerBinding.btnSwitchCamera.setOnClickListener(view -> speaker.getViewModel().switchCamera());
        // Each page change restarts the hide timer while fullscreen controls are shown, through
        // restoreAutoLayout.
        speakerBinding.videoList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                FragmentSpeaker.restoreAutoLayoutOf(FragmentSpeaker.this);
            }
        });
        WidgetSettings widgetSettings = getBinding().widgetSettings;
        final class SettingsCancelAction extends Lambda implements Function0 {
            public SettingsCancelAction() {
                super(0);
            }

            public final void run() {
                FragmentSpeaker.this.requireActivity().onBackPressed();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        widgetSettings.setOnCancelClicked(new SettingsCancelAction());
        // Loudspeaker and auto-volume switches go straight to VmSpeaker setters through bound
        // function references. Theme changes are ignored.
        widgetSettings.setOnLoudspeakerChanged(new LoudspeakerToggleFunction(getViewModel()));
        widgetSettings.setOnAutoVolumeChanged(new AutoVolumeToggleFunction(getViewModel()));
        widgetSettings.setOnThemeChanged(ThemeChangeNoOp.instance);
        GestureDetectionView gestureView = getBinding().gestureView;
        final class ShowOrHideControlsReference extends FunctionReferenceImpl implements Function0 {
            public ShowOrHideControlsReference(FragmentSpeaker fragment) {
                super(0, fragment, FragmentSpeaker.class, "showOrHideFullscreenControls", "showOrHideFullscreenControls()V", 0);
            }

            public final void run() {
                FragmentSpeaker.toggleFullscreenControlsOf((FragmentSpeaker) receiver);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // A single tap shows or hides the fullscreen controls.
        gestureView.setOnTap(new ShowOrHideControlsReference(this));
        final class DoubleTapAction extends Lambda implements Function0 {
            public DoubleTapAction() {
                super(0);
            }

            public final void run() {
                // A double tap sends twice the current scale to setVolume. For example, a scale
                // factor of 1.5 sends 3.0.
                float zoom = FragmentSpeaker.bindingOf(FragmentSpeaker.this).gestureView.getCurrentScaleFactor() * 2.0F;
                FragmentSpeaker.speakerViewModel(FragmentSpeaker.this).setVolume(zoom);
                // The hide timer is restarted only while the controls are shown.
                if (!FragmentSpeaker.this.isControlsHidden()) {
                    DelayerBase delayer = FragmentSpeaker.speakerUiControlDelay(FragmentSpeaker.this);
                    LifecycleOwner owner = FragmentSpeaker.this.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                    delayer.start(LifecycleOwnerKt.getLifecycleScope(owner));
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        gestureView.setOnDoubleTap(new DoubleTapAction());
        final class ScaleAction extends Lambda implements Function1 {
            public ScaleAction() {
                super(1);
            }

            /**
             * A pinch passes the reported scale factor to setVolume unchanged, then restarts the
             * hide timer under the same rule as a double tap.
             */
            public final void run(float zoom) {
                FragmentSpeaker.speakerViewModel(FragmentSpeaker.this).setVolume(zoom);
                if (!FragmentSpeaker.this.isControlsHidden()) {
                    DelayerBase delayer = FragmentSpeaker.speakerUiControlDelay(FragmentSpeaker.this);
                    LifecycleOwner owner = FragmentSpeaker.this.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                    delayer.start(LifecycleOwnerKt.getLifecycleScope(owner));
                }
            }

            @Override
            public Object invoke(Object zoom) {
                run(((Number) zoom).floatValue());
                return Unit.INSTANCE;
            }
        }
        gestureView.setOnScale(new ScaleAction());
    }

    /**
     * Forwards to VmSpeaker.setWatching. showStreamTab passes true; resetToIdleState and
     * leaveStream pass false.
     */
    public void setConnectedState(boolean value) {
        getViewModel().setWatching(value);
    }

    /**
     * Every observer is bound to the view lifecycle owner, so LiveData drops it when the view is
     * destroyed and a new view registers fresh ones.
     */
    public final void observeViewModel() {
        VmSpeaker speaker = getViewModel();
        FragmentSpeaker speaker1 = this;
        speaker.getSessionEvents().observe(getViewLifecycleOwner(), event -> speaker1.handleViewEvent(event));
        speaker.getIncomingLevel().observe(getViewLifecycleOwner(), level -> speaker1.setInputLevel((float) level));
        speaker.getOutgoingLevel().observe(getViewLifecycleOwner(), level -> speaker1.setOutputLevel((float) level));
        speaker.getSubtitleEvents().observe(getViewLifecycleOwner(), event -> speaker1.handleSubtitleEvent(event));
        LiveData data = speaker.getSubtitles();
        LifecycleOwner owner = getViewLifecycleOwner();
        WidgetSubtitles tvSubtitles = getBinding().tvSubtitles;
        Intrinsics.checkNotNullExpressionValue(tvSubtitles, "binding.tvSubtitles");
        // Subtitle items are drawn directly into tvSubtitles, without going through the presenter.
        data.observe(owner, (Observer<SubtitleItem>) subtitle -> SubtitlesBinderKt.showSubtitles(tvSubtitles, subtitle));
        speaker.getStreamEvents().observe(getViewLifecycleOwner(), event -> speaker1.handleStreamEvent(event));
        // The emitted value is ignored. Each emission advances the pager by one stream.
        speaker.getStreamSwitches().observe(getViewLifecycleOwner(), next -> speaker1.getVideosAdapter().showNextStream());
        Flow<VideoEvent> videoEvents = speaker.getVideoEvents();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycleOwner.lifecycle");
        // Video events are collected only while the view is at least STARTED, in the view
        // lifecycle scope, and are stopped when that scope ends.
        FlowKt.launchIn(FlowKt.onEach(FlowExtKt.flowWithLifecycle(videoEvents, lifecycle, Lifecycle.State.STARTED), new VideoEventCollector(null, this)), LifecycleOwnerKt.getLifecycleScope(lifecycleOwner));
    }

    /**
     * The toolbar title comes from the session event in the navigation arguments.
     */
    public final void bindEventInfo() {
        ModelEvent event = getEventViewModel().getSession().getEvent();
        ImageView ivEventLogo = getBinding().ivEventLogo;
        Intrinsics.checkNotNullExpressionValue(ivEventLogo, "binding.ivEventLogo");
        UiHelpersKt.loadImage(ivEventLogo, null);
        TextView tvToolbarTitle = getBinding().includeToolbar.tvToolbarTitle;
        Intrinsics.checkNotNullExpressionValue(tvToolbarTitle, "binding.includeToolbar.tvToolbarTitle");
        UiHelpersKt.setTitle(tvToolbarTitle, event.getName());
    }

    @Override
    public void R0() {
        super.R0();
        if (isFullscreen()) {
            ViewExtensionsKt.setSensorOrientation(this);
        }
    }

    @Override
    public void M0() {
        super.M0();
        if (isFullscreen()) {
            ViewExtensionsKt.setPortraitOrientation(this);
        }
    }

    /**
     * Dispatches the session events. Data-carrying events are matched by type and singleton events
     * by equality. An event matching no branch leaves the screen unchanged.
     */
    public final void handleViewEvent(AudienceEvent event) {
        Intrinsics.stringPlus("event: ", event);
        if (event instanceof SpeakerConnected) {
            SpeakerConnected connected = (SpeakerConnected) event;
            showRoomState(connected.isScaleEnabled(), connected.getMaxZoomLevel(), connected.getLanguageName(), connected.isWaitingForHost());
        } else if (event instanceof IncomingLanguageChanged) {
            showInfoMessage(((IncomingLanguageChanged) event).getLanguageName());
        } else if (event instanceof SessionFailed) {
            showErrorDialog(((SessionFailed) event).getMessage());
        } else if (Intrinsics.areEqual(event, IncomingLanguageChangeFailed.INSTANCE)) {
            // A failed language change shows a resource message, disconnects and reports the
            // session stopped.
            String message = getString(R.string.error_cant_change_incoming_session);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_cant_change_incoming_session)");
            showConnectErrorAndLeave(message);
        } else if (event instanceof StreamUpdated) {
            handleStreamChanged(((StreamUpdated) event).getStream());
        } else if (event instanceof StreamListChanged) {
            showStreamDescription(((StreamListChanged) event).getStream());
        } else if (event instanceof AudienceStreamRemoved) {
            // The stream is removed from the adapter before the presenter is told the list
            // changed.
            getVideosAdapter().removeDescription(((AudienceStreamRemoved) event).getStream());
            getViewStateDelegate().onStreamListChanged();
        } else if (event instanceof HandStateChanged) {
            // The raised flag picks the presenter call. For example, isRaised() true leads to
            // markHandRaised.
            if (((HandStateChanged) event).isRaised()) getViewStateDelegate().markHandRaised(); else getViewStateDelegate().markHandLowered();
        } else if (event instanceof Reconnecting) {
            showReconnecting();
        } else if (Intrinsics.areEqual(event, DefaultSnapshot.INSTANCE)) {
            showMessage("");
        } else if (Intrinsics.areEqual(event, IdleState2.INSTANCE)) {
            resetToIdleState();
        } else {
            Intrinsics.stringPlus("unhandled event: ", event);
        }
    }

    @Override
    public void onDisconnecting() {
        getProgressDelegate().show(R.string.disconnecting, false, null);
    }

    /**
     * Handles publisher lifecycle and zoom events from the video-event Flow. An unmatched event
     * changes nothing.
     */
    public final void handleLayoutEvent(VideoEvent event) {
        Intrinsics.stringPlus("event: ", event);
        if (Intrinsics.areEqual(event, PublisherStarted.INSTANCE)) {
            getControlBinding().btnToggleMic.enableMic();
        } else if (Intrinsics.areEqual(event, PublisherStopped.INSTANCE)) {
            getControlBinding().btnToggleMic.disableMic();
        } else if (event instanceof PublisherViewAdded) {
            // The publisher's view arrives with the event and is stored for later tab switches.
            showStreamView(((PublisherViewAdded) event).getView());
        } else if (Intrinsics.areEqual(event, PublisherViewRemoved.INSTANCE)) {
            hideVideoPanel();
        } else if (event instanceof ZoomChanged) {
            updateZoomLabel(((ZoomChanged) event).getZoomLevel());
        } else if (event instanceof ZoomSettings) {
            ZoomSettings settings = (ZoomSettings) event;
            updateZoomLevel(settings.isScaleEnabled(), settings.getZoomLevel(), settings.getMaxZoomLevel());
        } else {
            Intrinsics.stringPlus("unhandled event: ", event);
        }
    }

    /**
     * Stream visibility only shows or hides subtitles through the presenter. Any other value is
     * ignored.
     */
    public final void handleStreamEvent(StreamVisibility event) {
        Intrinsics.stringPlus("event: ", event);
        if (Intrinsics.areEqual(event, StreamShown.INSTANCE)) {
            getViewStateDelegate().showSubtitles();
        } else if (Intrinsics.areEqual(event, StreamHidden.INSTANCE)) {
            getViewStateDelegate().hideSubtitles();
        }
    }

    /**
     * Muting and unmuting are delegated to the presenter. Any other subtitle event is ignored.
     */
    public final void handleSubtitleEvent(SubtitleEvent event) {
        Intrinsics.stringPlus("event: ", event);
        if (Intrinsics.areEqual(event, SubtitleMuted.INSTANCE)) {
            getViewStateDelegate().mute();
        } else if (Intrinsics.areEqual(event, SubtitleUnmuted.INSTANCE)) {
            getViewStateDelegate().unmute();
        }
    }

    /**
     * Incoming and outgoing audio levels from observeViewModel drive the two level meters in the
     * control panel.
     */
    public final void setInputLevel(float level) {
        getControlBinding().levelIncoming.setLevel(level);
    }

    public final void setOutputLevel(float level) {
        getControlBinding().levelOutgoing.setLevel(level);
    }

    /**
     * Applies all three zoom settings to the gesture view and updates the label from the same
     * zoomLevel.
     */
    public final void updateZoomLevel(boolean scaleEnabled, float zoomLevel, float maxZoomLevel) {
        GestureDetectionView gestureView = getBinding().gestureView;
        gestureView.setScaleEnabled(scaleEnabled);
        gestureView.setMaximumZoomLevel(maxZoomLevel);
        gestureView.setCurrentScaleFactor(zoomLevel);
        TextView tvZoomLevel = getBinding().tvZoomLevel;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        tvZoomLevel.setText(ZoomFormatterKt.formatZoomLevel(context, zoomLevel));
    }

    /**
     * When connected, the view model handles the click directly. Otherwise the permission request
     * runs first, and its result handler makes the same call once permission is granted.
     */
    public final void onMicToggle() {
        if (getViewModel().isConnected()) {
            getViewModel().connectButtonClicked();
        } else {
            connectPermissionLauncher.launch(PermissionsKt.requiredPermissions());
        }
    }

    /**
     * The view model is notified before the picker screen and button click are recorded in
     * analytics.
     */
    public final void openInLanguagePicker() {
        getViewModel().incomingLanguageClicked();
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.trackScreen(this, AnalyticsScreen.SCREEN_SELECT_IN_LANGUAGE);
        tracker.logEvent(AnalyticsEvent.IN_LANG_BTN_CLICK);
    }

    /**
     * The presenter's subtitlesEnabled is passed to the revealer as a callback rather than called
     * here. The subtitles-off path mirrors this with the arguments swapped.
     */
    public final void onToggleSubtitlesOnClicked() {
        AnalyticsTracker.INSTANCE.setSubtitlesEnabled(true);
        getViewModel().enableSubtitles();
        Revealer revealer = getRevealer();
        ButtonSubtitles btnSubtitles = getBinding().btnSubtitles;
        Intrinsics.checkNotNullExpressionValue(btnSubtitles, "binding.btnSubtitles");
        WaveVisualization waveVisualization = getBinding().waveVisualization;
        Intrinsics.checkNotNullExpressionValue(waveVisualization, "binding.waveVisualization");
        revealer.revealSubtitles(btnSubtitles, waveVisualization, new SubtitlesEnabledFunction(getViewStateDelegate()));
    }

    public final void onToggleSubtitlesOffClicked() {
        AnalyticsTracker.INSTANCE.setSubtitlesEnabled(false);
        getViewModel().disableSubtitles();
        Revealer revealer = getRevealer();
        WaveVisualization waveVisualization = getBinding().waveVisualization;
        Intrinsics.checkNotNullExpressionValue(waveVisualization, "binding.waveVisualization");
        ButtonSubtitles btnSubtitles = getBinding().btnSubtitles;
        Intrinsics.checkNotNullExpressionValue(btnSubtitles, "binding.btnSubtitles");
        revealer.revealWaveform(waveVisualization, btnSubtitles, new SubtitlesDisabledFunction(getViewStateDelegate()));
    }

    /**
     * Entering fullscreen shows the controls, refreshes them, sets the pager's offset for visible
     * controls and starts a fresh hide timer.
     */
    public final void onFullscreenButtonClicked() {
        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.FULLSCREEN_BTN_CLICK);
        setFullscreenMode(true);
        setControlsHidden(false);
        Transition transition = getTransitionHelper().fullscreenOnTransition();
        // The tabs are disabled when the enter transition starts. Only the exit transition's end
        // turns them back on.
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(@NotNull Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                FragmentSpeaker.bindingOf(FragmentSpeaker.this).tabs.setEnabled(false);
                FragmentSpeaker.bindingOf(FragmentSpeaker.this).tabStream.setEnabled(false);
                FragmentSpeaker.bindingOf(FragmentSpeaker.this).tabWatch.setEnabled(false);
            }
        });
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, transition);
        getViewStateDelegate().refreshControls();
        // The pending hide is cancelled and then restarted by scheduleUiHide, so the full delay
        // begins from this click.
        getUiControlDelay().cancel();
        getVideosAdapter().setBottomOffset(getViewStateDelegate().getShownControlsOffset());
        scheduleUiHide();
        ViewExtensionsKt.setSensorOrientation(this);
        ViewExtensionsKt.clearFragmentLowProfile(this);
    }

    @Override
    public void onDisableFullscreenButtonClicked() {
        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.FULLSCREEN_BTN_CLICK);
        setFullscreenMode(false);
        setControlsHidden(false);
        ViewExtensionsKt.setPortraitOrientation(this);
        ViewExtensionsKt.showSystemBars(this);
        Transition transition = getTransitionHelper().fullscreenOffTransition();
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NotNull Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                FragmentSpeaker.bindingOf(FragmentSpeaker.this).tabs.setEnabled(true);
                FragmentSpeaker.bindingOf(FragmentSpeaker.this).tabStream.setEnabled(true);
                FragmentSpeaker.bindingOf(FragmentSpeaker.this).tabWatch.setEnabled(true);
            }
        });
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, transition);
        getViewStateDelegate().applyLayoutConstraints();
        getVideosAdapter().setBottomOffset(0.0F);
        getVideosAdapter().setSwipeEnabled(true);
        getUiControlDelay().cancel();
        setToolbarVisible(true);
    }

    @Override
    public void onVideoItemClicked() {
        showOrHideFullscreenControls();
    }

    @Override
    @NotNull
    public AnalyticsScreen getAnalyticsScreen() {
        // Reports the fullscreen content screen while the view model's fullscreen flag is set.
        return isFullscreen() ? AnalyticsScreen.SCREEN_CONTENT_FULLSCREEN : AnalyticsScreen.SCREEN_CONTENT;
    }

    /**
     * Stays in fullscreen and only brings the controls back: it marks them shown, shows the system
     * bars and moves the pager offset to the shown-controls value. Outside fullscreen it does
     * nothing.
     */
    public final void exitFullscreenLayout() {
        if (isFullscreen()) {
            ConstraintLayout layout = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().showControlsTransition());
            setControlsHidden(false);
            getViewStateDelegate().refreshControls();
            getVideosAdapter().setSwipeEnabled(true);
            ViewExtensionsKt.showSystemBars(this);
            getVideosAdapter().setBottomOffset(getViewStateDelegate().getShownControlsOffset());
        }
    }

    public void onStreamSelected(@NotNull StreamDescription streamDescription) {
        Intrinsics.checkNotNullParameter(streamDescription, "streamDescription");
    }

    /**
     * handleStreamChanged uses this to decide whether an updated stream with video is subscribed
     * to.
     */
    public boolean isIncomingVideoEnabled() {
        return getViewModel().isIncomingVideoEnabled();
    }

    /**
     * Outside fullscreen it does nothing. A getVisibility() of 0 is View.VISIBLE, so a visible
     * panel gets hidden, and an INVISIBLE or GONE panel is shown with a new hide timer.
     */
    public final void showOrHideFullscreenControls() {
        if (isFullscreen()) {
            getUiControlDelay().cancel();
            View bgBottomPanel = getBinding().bgBottomPanel;
            Intrinsics.checkNotNullExpressionValue(bgBottomPanel, "binding.bgBottomPanel");
            boolean visible = bgBottomPanel.getVisibility() == 0;
            if (visible) {
                hideBottomPanel();
            } else {
                exitFullscreenLayout();
                scheduleUiHide();
            }
        }
    }

    /**
     * The fullscreen check makes a hide that arrives after leaving fullscreen a no-op. It hides
     * the system bars and uses the hidden-controls pager offset.
     */
    public final void hideBottomPanel() {
        if (isFullscreen()) {
            ConstraintLayout layout = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().hideControlsTransition());
            getVideosAdapter().setSwipeEnabled(true);
            setControlsHidden(true);
            getViewStateDelegate().refreshControls();
            ViewExtensionsKt.hideSystemBars(this);
            getVideosAdapter().setBottomOffset(getViewStateDelegate().getHiddenControlsOffset());
        }
    }

    /**
     * The delayer runs in the view lifecycle scope, so a pending hide is cancelled with the view.
     */
    public final void scheduleUiHide() {
        DelayerBase delayer = getUiControlDelay();
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        delayer.start(LifecycleOwnerKt.getLifecycleScope(owner));
    }

    public final void setInLanguageName(String inLanguageName) {
        getControlBinding().btnIncomingLanguage.setText(inLanguageName);
        // The content description is built from a format string with the language name.
        getControlBinding().btnIncomingLanguage.setContentDescription(getString(R.string.cd_btn_change_in_lang, inLanguageName));
    }

    /**
     * Runs when tabStream is checked. The presenter is told the connection state. While connected,
     * the current stream's id is reported and the stored publisher view goes back into the gesture
     * view.
     */
    public final void showWatchTab() {
        boolean connected = getViewModel().isConnected();
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().tabTransition());
        getViewStateDelegate().onStreamTabSelected(connected);
        if (connected) {
            StreamDescription description = getVideosAdapter().getCurrentDescription();
            if (description != null) {
                String streamId = description.getStreamId();
                if (streamId != null) {
                    getViewModel().openStreamTab(streamId);
                }
            }
            // Re-adding depends on hasStreamView() as well as the stored reference.
            if (hasStreamView() && streamView != null) {
                getBinding().gestureView.addView(streamView);
            }
        }
        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.STREAM_TAB_SELECTED);
    }

    /**
     * Runs when tabWatch is checked. While connected it reports the current stream id for the
     * watch tab and empties the gesture view.
     */
    public final void showWatchTabState() {
        boolean connected = getViewModel().isConnected();
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().tabTransition());
        getViewStateDelegate().switchToWatch(connected);
        if (connected) {
            StreamDescription description = getVideosAdapter().getCurrentDescription();
            if (description != null) {
                String streamId = description.getStreamId();
                if (streamId != null) {
                    getViewModel().openWatchTab(streamId);
                }
            }
            getBinding().gestureView.removeAllViews();
        }
        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.WATCH_TAB_SELECTED);
    }

    /**
     * Activates the adapter, marks watching and subscribes to the current stream when it has an
     * id, then animates the joined layout.
     */
    public final void showStreamTab() {
        getVideosAdapter().setActive(true);
        setConnectedState(true);
        StreamDescription description = getCurrentStreamDescription();
        if (description != null) {
            String streamId = description.getStreamId();
            if (streamId != null) {
                getViewModel().subscribeToStream(streamId);
            }
        }
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().joinStreamTransition());
        getViewStateDelegate().onJoinedStream();
    }

    /**
     * Forwards to VmSpeaker.setPublishing. showStreamView passes true; hideVideoPanel and
     * resetToIdleState pass false.
     */
    public final void setSubtitlesState(boolean value) {
        getViewModel().setPublishing(value);
    }

    /**
     * The view is stored and publishing is set even when tabStream is not checked. Layout changes
     * happen only when it is checked.
     */
    public final void showStreamView(View view) {
        this.streamView = view;
        setSubtitlesState(true);
        if (isWatchTabChecked()) {
            ConstraintLayout layout = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().publisherTransition());
            // The gesture view is emptied first because a View can have only one parent, and an
            // earlier publisher view must not stay behind.
            getBinding().gestureView.removeAllViews();
            getBinding().gestureView.addView(view);
            getViewStateDelegate().onPublisherAdded();
        }
    }

    /**
     * Clearing the gesture view leaves streamView set, so showWatchTab relies on hasStreamView()
     * to decide whether to attach it again.
     */
    public final void hideVideoPanel() {
        setSubtitlesState(false);
        if (isWatchTabChecked()) {
            ConstraintLayout layout = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().publisherTransition());
            getBinding().gestureView.removeAllViews();
            getViewStateDelegate().updateStreamLayout(getViewModel().isConnected());
        }
    }

    /**
     * Adds the new description to the pager and animates with the default delayed transition
     * before the presenter reacts.
     */
    public final void showStreamDescription(StreamDescription streamDescription) {
        getVideosAdapter().addDescription(streamDescription);
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransitionDefaults(layout, null, 1, null);
        getViewStateDelegate().onStreamListChanged();
    }

    /**
     * The updated description goes into the adapter before the comparison. The comparison checks
     * whether the update concerns the stream currently shown.
     */
    public final void handleStreamChanged(StreamDescription stream) {
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().streamUpdatedTransition());
        getVideosAdapter().addDescription(stream);
        StreamDescription current = getCurrentStreamDescription();
        boolean equal = Intrinsics.areEqual(current == null ? null : current.getStreamId(), stream.getStreamId());
        getViewStateDelegate().onStreamUpdated(equal);
        // For example, current id "a" updated with video, tabStream not checked and incoming video
        // enabled leads to a subscription. An update for stream "b" only refreshes the layout.
        if (equal && stream.getHasVideo() && !isWatchTabChecked() && isIncomingVideoEnabled()) {
            getViewModel().subscribeToStream(stream.getStreamId());
        }
    }

    /**
     * Animates the reconnecting state and lets the presenter recompute the incoming-video control.
     */
    public final void showReconnecting() {
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().reconnectingTransition());
        getViewStateDelegate().updateEnableIncomingVideo();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // After rotation in fullscreen, visible controls get a fresh hide timer and the presenter
        // relays out for the new orientation.
        if (isFullscreen()) {
            if (!isControlsHidden()) {
                scheduleUiHide();
            }
            getViewStateDelegate().onOrientationChanged();
        }
    }

    /**
     * Runs on SpeakerConnected. It keeps the screen on, shows the wait-for-host message when
     * asked, resets the zoom label to 1.0, applies the zoom limits and switches the controls to
     * connected.
     */
    public final void showRoomState(boolean scaleEnabled, float maxZoomLevel, String languageName, boolean waitForHost) {
        KeepScreenOnHelper.enable(this);
        FragmentSpeakerBinding speakerBinding = getBinding();
        if (waitForHost) {
            getHostPresenceDelegate().showMessage(R.string.classroom_need_wait_for_host);
        }
        TextView tvZoomLevel = speakerBinding.tvZoomLevel;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        tvZoomLevel.setText(ZoomFormatterKt.formatZoomLevel(context, 1.0F));
        speakerBinding.gestureView.setMaximumZoomLevel(maxZoomLevel);
        speakerBinding.gestureView.setScaleEnabled(scaleEnabled);
        getControlBinding().btnToggleMic.setContentDescription(getString(R.string.cd_btn_enable_mic));
        getControlBinding().btnConnect.setConnected();
        getViewStateDelegate().onConnected();
        onSessionStarted();
        // A language picked before connecting hid the toolbar (onIncomingLanguageSelected).
        setToolbarVisible(true);
        setInLanguageName(languageName);
    }

    public final void showInfoMessage(String languageName) {
        setInLanguageName(languageName);
    }

    /**
     * Runs on SessionFailed. It turns keep-screen-on off, marks the connect button disconnected,
     * disables the mic, disconnects and shows the message in a dialog.
     */
    public final void showErrorDialog(String message) {
        KeepScreenOnHelper.disable(this);
        getControlBinding().btnConnect.setDisconnected();
        ViewExtensionsKt.disableView(getControlBinding().btnToggleMic);
        getViewModel().disconnect();
        ErrorDialogs.showErrorDialog(this, new ErrorDialogFunctionB(message));
        onSessionStopped();
    }

    /**
     * Same steps as showErrorDialog except that keep-screen-on is not turned off here.
     */
    public final void showConnectErrorAndLeave(String message) {
        getControlBinding().btnConnect.setDisconnected();
        ViewExtensionsKt.disableView(getControlBinding().btnToggleMic);
        getViewModel().disconnect();
        ErrorDialogs.showErrorDialog(this, new ErrorDialogFunctionA(message));
        onSessionStopped();
    }

    /**
     * Return to idle: the adapter is deactivated and cleared, watching and publishing are set off,
     * the presenter shows subtitles disabled and, with the connect button, disconnected, and then the session is reported
     * stopped.
     */
    public final void resetToIdleState() {
        KeepScreenOnHelper.disable(this);
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        ViewExtensionsKt.beginDelayedTransition(layout, getTransitionHelper().idleTransition());
        getVideosAdapter().setActive(false);
        getVideosAdapter().resetAdapter();
        setConnectedState(false);
        setSubtitlesState(false);
        getViewStateDelegate().subtitlesDisabled();
        getControlBinding().btnConnect.setDisconnected();
        getViewStateDelegate().onDisconnected();
        onSessionStopped();
    }

    /**
     * Decided by the view model, not by whether streamView is set.
     */
    public final boolean hasStreamView() {
        return getViewModel().hasPublisherView();
    }

    @Override
    public void onUserInteraction() {
        restoreAutoLayout();
    }

    @Override
    public void onLeaveConfirmed() {
        getViewModel().leaveSession();
    }

    public final boolean isFullscreen() {
        return getViewModel().isFullscreen();
    }

    /**
     * Postpones the hide only while fullscreen controls are visible. With controls already hidden
     * there is nothing to schedule.
     */
    public final void restoreAutoLayout() {
        if (isFullscreen() && !isControlsHidden()) {
            scheduleUiHide();
        }
    }

    /**
     * Reports tabStream, the tab that onTabCheckedChanged sends to showWatchTab, where the
     * publisher view is shown.
     */
    public final boolean isWatchTabChecked() {
        return getBinding().tabStream.isChecked();
    }

    public final StreamDescription getCurrentStreamDescription() {
        return getVideosAdapter().getCurrentDescription();
    }

    public final void onLanguagePickerShown() {
        getUiControlDelay().cancel();
    }

    /**
     * When disconnected, the permission request runs first and its result handler changes the
     * language. Afterwards it always pops the picker, restarts the hide timer, shows the toolbar
     * only when connected and tracks the screen.
     */
    public final void onIncomingLanguageSelected(Language language) {
        if (getViewModel().isConnected()) {
            getViewModel().changeIncomingLanguage(language);
        } else {
            languagePermissionLauncher.launch(PermissionsKt.requiredPermissions());
        }
        requireActivity().onBackPressed();
        restoreAutoLayout();
        setToolbarVisible(getViewModel().isConnected());
        trackScreen();
    }

    /**
     * The adapter is deactivated before the view model leaves, and the presenter then updates the
     * incoming-video control.
     */
    public final void leaveStream() {
        setConnectedState(false);
        getVideosAdapter().setActive(false);
        getViewModel().leaveStream();
        getViewStateDelegate().updateEnableIncomingVideo();
    }

    public final void updateZoomLabel(float zoomLevel) {
        TextView tvZoomLevel = getBinding().tvZoomLevel;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        tvZoomLevel.setText(ZoomFormatterKt.formatZoomLevel(context, zoomLevel));
    }

    public final void showMessage(String message) {
    }

    /**
     * The next stream arrives through the view model's streamSwitches, which observeViewModel
     * turns into showNextStream.
     */
    public final void requestPreviousStream() {
        getViewModel().streamSwitchClicked();
    }

    public final void stopStreaming() {
        getViewModel().stopClicked();
    }

    public final void startStreaming() {
        getViewModel().startClicked();
    }

    /**
     * Bound through onSourceButtonClick to btnToggleMic. It toggles the microphone in the view
     * model.
     */
    public final void onRefreshClicked() {
        getViewModel().toggleMic();
    }

    /** The speaker watches another participant's video beside its own stream. */
    public final boolean isInSplitView() {
        return getViewModel().isWatching();
    }
}
