/*
 * Runs the in-app update flow for the main screen through an updater built by InAppUpdaterFactory.
 * Each step is a coroutine block from app.core that is launched in viewModelScope with this view
 * model and, mostly, the activity. onUpdateTypeReceived sends each UpdateResult kind to one of
 * those launches. onUpdateCheckResult maps an activity result through the updater and starts the
 * flexible path only on success. awaitAndRefreshFragment shows an indefinite "downloaded"
 * snackbar, waits 500 ms and then refreshes the topmost dialog fragment.
 */
package com.lorvotix.interprefy.app

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppStrings
import app.core.AvailableUpdateResult
import app.core.DialogFragmentBase
import app.core.DownloadedSnackbarLambda
import app.core.FlexibleUpdateCoroutine
import app.core.FlexibleUpdateRequestJob
import app.core.ImmediateFlowCoroutine
import app.core.ImmediateUpdateCoroutine
import app.core.ImmediateUpdateJob
import app.core.InAppUpdaterFactory
import app.core.InstallUpdateResult
import app.core.NoUpdateResult
import app.core.UpdateAlreadyDownloadedJob
import app.core.UpdateCheckTask
import app.core.UpdateFlowType
import app.core.UpdateNotAvailableResult
import app.core.UpdateResult
import app.core.UpdateStatus
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VmMain(app: Application) : AndroidViewModel(app) {

    /**
     * Public and created once per view model. onUpdateCheckResult uses it to turn request and
     * result codes into an UpdateStatus.
     */
    val updateManager = InAppUpdaterFactory().create(app)

    /**
     * Overwritten on every onUpdateTypeReceived call and not read anywhere in this class.
     */
    private var lastUpdateResult: UpdateResult? = null

    // Walks down the child fragment managers until a dialog fragment is found on top.
    private fun findTopFragment(manager: FragmentManager): DialogFragmentBase? {
        var currentManager = manager
        while (true) {
            // Only the most recently added fragment at each level is checked; if it is not a
            // DialogFragmentBase, the search goes down into its child manager.
            val child = currentManager.fragments.lastOrNull()
            if (child is DialogFragmentBase) return child
            // A manager with no fragments gives a null child, which ends the search with null.
            currentManager = child?.childFragmentManager
                ?: return null
        }
    }

    private fun refreshTopFragment(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        findTopFragment(manager)?.refresh()
    }

    /**
     * Must run inside a coroutine. The snackbar's action is a DownloadedSnackbarLambda that holds
     * this view model, and the refresh happens 500 ms after the snackbar is shown, whether or not
     * the action was pressed.
     */
    suspend fun awaitAndRefreshFragment(activity: FragmentActivity) {
        show(activity, DownloadedSnackbarLambda(this))
        delay(500)
        refreshTopFragment(activity)
    }

    private fun show(
        activity: FragmentActivity,
        onAction: () -> Unit
    ) {
        // The `!!` throws if the activity has no content view yet.
        val rootView: View =
            activity.findViewById(android.R.id.content)!!

        val snackbar: Snackbar = Snackbar.make(
            rootView,
            AppStrings.app_update_downloaded,
            Snackbar.LENGTH_INDEFINITE
        )

        // 64 dp is converted with the system display metrics, so at density 2.0 this gives 128 px;
        // the negative translation then lifts the snackbar 128 px above its normal place.
        val dp = 64f
        val px =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            )
        snackbar.view.translationY = -px

        // LENGTH_INDEFINITE keeps the snackbar up until dismissed, so the action dismisses it
        // first and then runs the callback.
        snackbar.setAction(
            AppStrings.btn_update
        ) {
            snackbar.dismiss()
            onAction.invoke()
        }

        snackbar.show()
    }

    /**
     * The job is not kept; viewModelScope cancels it when the view model is cleared.
     */
    fun checkForUpdates(activity: FragmentActivity) {
        viewModelScope.launch(
            block = UpdateCheckTask(this, activity)
        )
    }

    private fun startImmediateUpdate() {
        viewModelScope.launch(block = ImmediateUpdateCoroutine(this))
    }

    private fun handleUpdateType(
        activity: FragmentActivity,
        type: UpdateFlowType
    ) {
        // Immediate ignores the activity and starts ImmediateUpdateCoroutine; Flexible launches
        // UpdateAlreadyDownloadedJob; any other type does nothing.
        when (type) {
            UpdateFlowType.Immediate -> {
                startImmediateUpdate()
            }
            UpdateFlowType.Flexible -> {
                viewModelScope.launch(
                    block = UpdateAlreadyDownloadedJob(this, activity)
                )
            }
            else -> Unit
        }
    }

    private fun startFlexibleUpdate(
        activity: FragmentActivity
    ) {
        viewModelScope.launch(
            block = FlexibleUpdateCoroutine(this, activity)
        )
    }

    private fun startUpdateOfType(
        activity: FragmentActivity,
        type: UpdateFlowType
    ) {
        // Only Immediate takes the ImmediateFlowCoroutine path, and that path also receives the
        // type; every other value goes to the flexible coroutine.
        if (type == UpdateFlowType.Immediate) {
            viewModelScope.launch(
                block = ImmediateFlowCoroutine(
                    this,
                    activity,
                    type
                )
            )
        } else {
            startFlexibleUpdate(activity)
        }
    }

    fun onUpdateTypeReceived(
        result: UpdateResult,
        activity: FragmentActivity
    ) {
        "app update type received: $result"
        // The result is stored before dispatch. The two singleton results are matched by equality
        // and the other two by type; a result that matches none is stored but starts nothing.
        lastUpdateResult = result

        if (result == NoUpdateResult) {
            launchUpdateFromActivity(activity)
        } else if (result == UpdateNotAvailableResult) {
            launchUpdateCheck(activity)
        } else if (result is AvailableUpdateResult) {
            startUpdateOfType(activity, result.type)
        } else if (result is InstallUpdateResult) {
            handleUpdateType(activity, result.type)
        }
    }

    private fun launchUpdateCheck(activity: Activity) {
        viewModelScope.launch(
            block = ImmediateUpdateJob(this, activity)
        )
    }

    private fun launchUpdateFromActivity(activity: Activity) {
        viewModelScope.launch(
            block = FlexibleUpdateRequestJob(this, activity)
        )
    }

    fun onUpdateCheckResult(
        activity: FragmentActivity,
        requestCode: Int,
        resultCode: Int
    ) {
        val status: UpdateStatus =
            updateManager.mapActivityResult(requestCode, resultCode)
        // Any status other than Success is ignored.
        if (status == UpdateStatus.Success) {
            startFlexibleUpdate(activity)
        }
    }
}
