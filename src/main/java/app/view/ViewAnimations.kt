package app.view

import android.view.View
import app.view.ViewUtils

/** The app's press effect on this view. */
fun View.animateAppearance() = ViewUtils.applyClickEffect(this)
