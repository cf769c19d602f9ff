/*
 * Drives a connection quality check and publishes its progress as LiveData states. launchCheck
 * posts the initial state and starts a coroutine in a main scope with an exception handler. When
 * session data arrives, startQualityCheck wires the analyzer's loading, result, error and score
 * listeners to the post methods and starts the analyzer with the session id and token. Each
 * outcome becomes a state value: loading, a result, an integer score, or an error message chosen
 * by whether the device is online. The static access methods let the helper objects, which each
 * hold the controller, call into it.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;

import com.lorvotix.interprefy.R;

import com.lorvotix.interprefy.qualityanalyzer.rest.QualitySessionData;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class QualityCheckController {

    @NotNull
    public final Context context;

    @NotNull
    public final QualityClient qualityClient;

    @NotNull
    public final QualityAnalyzer analyzer;

    @NotNull
    public final CoroutineScope scope;

    /**
     * Written with postValue, so any thread may publish. If several values are posted before the
     * main thread delivers them, observers see only the latest.
     */
    @NotNull
    public final MutableLiveData<StreamState> state;

    public QualityCheckController(@NotNull Context context, @NotNull QualityClient qualityClient, @NotNull OpenTokConfig openTokConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(qualityClient, "qCheckClient");
        Intrinsics.checkNotNullParameter(openTokConfig, "config");
        this.context = context;
        this.qualityClient = qualityClient;
        // The analyzer is built here from the config's API key; the config itself is not kept.
        this.analyzer = new QualityAnalyzer(context, openTokConfig.getApiKey());
        // MainScope pairs a supervisor job with the main dispatcher, so the launched check runs on
        // the main thread and one failing child does not cancel the scope.
        this.scope = CoroutineScopeKt.MainScope();
        this.state = new MutableLiveData<>();
    }

    public static final Context access$getContext$p(QualityCheckController controller) {
        return controller.context;
    }

    public static final QualityClient access$getQualityClient$p(QualityCheckController controller) {
        return controller.qualityClient;
    }

    public static final void access$postLoading(QualityCheckController controller) {
        controller.postLoading();
    }

    public static final void access$postResult(QualityCheckController controller, ConnectionQualityResult qualityResult) {
        controller.postResult(qualityResult);
    }

    public static final void access$postConnectionError(QualityCheckController controller) {
        controller.postConnectionError();
    }

    public static final void access$postUnknownError(QualityCheckController controller, Throwable th) {
        controller.postUnknownError(th);
    }

    public static final void access$startQualityCheck(QualityCheckController controller, QualitySessionData qualitySessionData) {
        controller.startQualityCheck(qualitySessionData);
    }

    /**
     * Score callback target: the boxed score is checked to be non-null, unboxed and posted as an
     * integer state.
     */
    public static final void postScore(QualityCheckController controller, Integer score) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        MutableLiveData<StreamState> observableValue = controller.getState();
        Intrinsics.checkNotNullExpressionValue(score, "it");
        int intValue = score;
        observableValue.postValue(new IntValue(intValue));
    }

    public final void stopQualityCheck() {
        // Stops only the analyzer; the coroutine scope keeps running until cancelJobs is called.
        this.analyzer.stop();
    }

    public final void cancelJobs() {
        // Cancels the scope's job. Coroutines launched in this scope afterwards start already
        // cancelled, so launchCheck cannot run a new check after this.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @NotNull
    public final MutableLiveData<StreamState> getState() {
        return this.state;
    }

    public final void postLoading() {
        this.state.postValue(LoadingState.INSTANCE);
    }

    public final void postResult(ConnectionQualityResult qualityResult) {
        this.state.postValue(new ResultState(qualityResult));
    }

    public final void postConnectionError() {
        MutableLiveData<StreamState> o;
        String s;
        // The message depends on connectivity at the moment of the error: online gives the
        // unknown-error text, offline the no-internet text.
        if (ConnectivityChecker.isConnected(this.context)) {
            o = this.state;
            s = this.context.getString(R.string.error_unknown);
            Intrinsics.checkNotNullExpressionValue(s, "context.getString(R.string.error_unknown)");
        } else {
            o = this.state;
            s = this.context.getString(R.string.error_no_internet);
            Intrinsics.checkNotNullExpressionValue(s, "context.getString(R.string.error_no_internet)");
        }
        o.postValue(new ErrorState(s));
    }

    public final void postUnknownError(Throwable th) {
        MutableLiveData<StreamState> observableValue = this.state;
        String string = this.context.getString(R.string.error_unknown);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.error_unknown)");
        observableValue.postValue(new ErrorState(string));
        // The throwable does not shape the message; it is only handed to ignoreError after the
        // generic text is posted.
        ViewExtensionsKt.ignoreError(th);
    }

    public final void startQualityCheck(QualitySessionData qualitySessionData) {
        // All listeners and the score subscription are set up before start is called, so callbacks
        // from the run have a target.
        this.analyzer.setLoadingListener(new LoadingCallback(this));
        this.analyzer.setResultListener(new TestCompletedAdapter(this));
        this.analyzer.setErrorListener(new ErrorCallback(this));
        // Scores reach the state through postScore as integer values.
        this.analyzer.getScores().subscribe(integer -> postScore(this, integer));
        this.analyzer.start(qualitySessionData.getSessionId(), qualitySessionData.getSessionToken());
    }

    /** The test session came: the analyzer runs in it. */
    public final void onSessionData(QualitySessionData qualitySessionData) {
        startQualityCheck(qualitySessionData);
    }

    /**
     * The throwable is not inspected; every error here is reported as a connection error, worded
     * by current connectivity.
     */
    public final void onError(Throwable th) {
        postConnectionError();
    }

    public static final void onResult(QualityCheckController controller, ConnectionQualityResult result) {
        controller.postResult(result);
    }

    public final void launchCheck() {
        // Resets observers to the initial state before the new run is launched.
        this.state.postValue(InitialState.INSTANCE);
        CoroutineExceptionHandler.Key coroutineExceptionKey = CoroutineExceptionHandler.Key;
        // Uncaught failures in the launched coroutine go to this handler, which holds a reference
        // to the controller.
        QualityExceptionHandler qualityExceptionHandler = new QualityExceptionHandler(coroutineExceptionKey, this);
        kotlinx.coroutines.BuildersKt.launch(this.scope, qualityExceptionHandler, CoroutineStart.DEFAULT, new OutgoingQualityTestCoroutine(this, null));
    }
}
