/*
 * Shows a full-screen form with three text fields. The confirm button checks the fields in order
 * and shows a toast for the first empty one. Only when all three are filled does it dismiss the
 * dialog and pass the texts to TipListener.sure. Any dismissal, including through the back button,
 * also calls close.
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.pelroza.view.R
import com.cssky.splash.util.ToastUtils

class FeedbackDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    private var people: EditText? = null
    private var scene: EditText? = null
    private var halloffame: EditText? = null
    private var back: TextView? = null
    private var sure: TextView? = null
    var tipListener: TipListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_feedback)
        people = findViewById(R.id.people)
        scene = findViewById(R.id.scene)
        halloffame = findViewById(R.id.halloffame)
        back = findViewById(R.id.back)
        sure = findViewById(R.id.sure)
        init()
    }

    private fun init() {
        back?.setOnClickListener {
            dismiss()
        }
        sure?.setOnClickListener {
            // Only truly empty text fails; whitespace-only input passes, because TextUtils.isEmpty
            // does not trim.
            if (TextUtils.isEmpty(people?.text.toString())) {
                ToastUtils.showMessage(context, "请输入您想要的角色")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(scene?.text.toString())) {
                ToastUtils.showMessage(context, "请输入您想要的场景")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(halloffame?.text.toString())) {
                ToastUtils.showMessage(context, "请输入您想要的名人")
                return@setOnClickListener
            }
            // dismiss runs before sure, so the listener's close is called before sure receives the
            // three texts.
            dismiss()
            tipListener?.sure(
                people?.text.toString(),
                scene?.text.toString(),
                halloffame?.text.toString()
            )
        }
    }

    override fun dismiss() {
        super.dismiss()
        tipListener?.close()
    }

    interface TipListener {
        fun sure(peopleStr: String, sceneStr: String, halloffameStr: String)
        fun close()
    }
}
