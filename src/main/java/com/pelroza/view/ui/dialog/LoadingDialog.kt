/*
 * Shows a full-screen loading dialog whose image spins continuously while the dialog is visible.
 * The animator is built in onCreate, started in onStart, and cancelled in both onStop and dismiss,
 * so it runs only between showing and hiding. The cancel button simply dismisses the dialog.
 */
package com.pelroza.view.ui.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.pelroza.view.R

class LoadingDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    private var rotationAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)

        val img = findViewById<ImageView>(R.id.loading_img)
        // Makes one full turn per second at constant speed and repeats until cancelled. Cancelling
        // leaves the image at its current angle.
        rotationAnimator = ObjectAnimator.ofFloat(img, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        rotationAnimator?.start()
    }

    override fun onStop() {
        super.onStop()
        rotationAnimator?.cancel()
    }

    /**
     * Stops the spin before the window is torn down. The later cancel in onStop then has nothing
     * more to stop.
     */
    override fun dismiss() {
        rotationAnimator?.cancel()
        super.dismiss()
    }
}
