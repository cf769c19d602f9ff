@file:JvmName("UiHelpersKt")

package app.core

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import coil.load
import com.lorvotix.interprefy.R

/** A permission the screen needs was refused: says why it is needed. */
fun showPermissionsRationale(fragment: Fragment, result: Map<String, Boolean>) {
    AlertDialog.Builder(fragment.requireContext())
        .setMessage(R.string.error_permission_record_audio)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** Shows the image at [url]; without one the view is hidden. */
fun loadImage(view: ImageView, url: String?) {
    view.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (!url.isNullOrEmpty()) {
        view.load(url)
    }
}

/** The event's title in the toolbar. */
fun setTitle(view: TextView, title: String?) {
    view.text = title.orEmpty()
}
