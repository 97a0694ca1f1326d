package com.pelroza.view.manage

import com.pelroza.view.ui.activity.MainActivity
import com.pelroza.view.ui.dialog.FeedbackDialog

/**
 * 反馈弹窗：填写后经 MainActivity 的 MainViewModel 提交，结果由 submitUserFeedbackResult 回到页面。
 */
object FeedbackManage {

    fun showFeedbackDialog(activity: MainActivity) {
        val dialog = FeedbackDialog(activity)
        dialog.tipListener = object : FeedbackDialog.TipListener {
            override fun sure(peopleStr: String, sceneStr: String, halloffameStr: String) {
                activity.viewModel.submitUserFeedback(peopleStr, sceneStr, halloffameStr)
            }

            override fun close() {}
        }
        dialog.show()
    }
}
