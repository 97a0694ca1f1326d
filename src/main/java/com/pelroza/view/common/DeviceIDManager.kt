/*
 * Collects three device identifiers: the OAID through the DeviceID library, the UMID by polling
 * UMConfigure, and the box ID through a SmAntiFraud server-ID callback. Each result is kept in a
 * field of this object, and the OAID and UMID are also saved with SpUtil so later runs can reuse
 * them. A caller registers a listener with a get*Async method. It is answered at once if the field
 * already holds a valid value; otherwise the fetch callback answers it through the listener field,
 * or a main-handler timeout does. startCollectDeviceId starts the OAID and box ID work,
 * initUMConfigure starts the UMID work, and cleanListener clears the listener fields.
 */
package com.pelroza.view.common

import com.pelroza.view.App
import com.pelroza.view.R
import com.pelroza.view.common.utils.DeviceUtil
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.common.utils.getMainHandler
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.ishumei.smantifraud.SmAntiFraud
import com.umeng.commonsdk.UMConfigure
import java.util.Timer
import java.util.TimerTask

object DeviceIDManager {
    private const val TAG = "DeviceIDManager"
    private const val OAID_WAIT_TIMEOUT = 3000L
    private const val UMID_WAIT_TIMEOUT = 3000L
    private const val BOX_ID_WAIT_TIMEOUT = 5000L

    /**
     * Set by the DeviceID error callback or by the getOaidAsync timeout, and never reset here, so
     * once set, every later getOaidAsync call without a valid oaid fails at once.
     */
    @Volatile
    private var oaidQueryFailed = false
    /**
     * Each listener field keeps only the last listener registered for its kind; a newer get*Async
     * call replaces the older one.
     */
    private var umidListener: UmidListener? = null
    private var oaidListener: OaidListener? = null
    @Volatile
    private var smRiskListener: SmRiskListener? = null
    var oaid: String? = null
    @JvmField
    var umid: String? = null
    @Volatile
    var boxId: String? = ""


    /**
     * UMID collection is not started here; it starts only from initUMConfigure.
     */
    fun startCollectDeviceId(){
        fetchOaid()
        fetchBoxId()
    }

    fun getBoxIdAsync(boxIdListener: SmRiskListener?) {
        smRiskListener = boxIdListener
        if (DeviceUtil.isValidIdentity(boxId)) {
            smRiskListener?.getBoxId(boxId ?: "")
            return
        }
        LogUtil.d(TAG, "awaiting boxId get>>>")
        // This timeout reads the smRiskListener field, so cleanListener silences it.
        getMainHandler().postDelayed({
            if (!DeviceUtil.isValidIdentity(boxId)) {
                LogUtil.e(TAG, "getBoxIdAsync -> 等待 boxId 超时，用空值继续")
                smRiskListener?.getBoxId("")
            }
        }, BOX_ID_WAIT_TIMEOUT)
    }

    /**
     * Checks run in order: a valid oaid succeeds, then the all-zeros check fails, then a recorded
     * failure fails, and only then a 3000 ms wait begins. For example, after an earlier
     * onOAIDGetError, the call answers onError("OAID query failed") immediately.
     */
    fun getOaidAsync(oaidListener: OaidListener?) {
        this.oaidListener = oaidListener
        LogUtil.e(TAG, "getOaidAsync -> oaid=$oaid, oaidQueryFailed=$oaidQueryFailed")
        if (DeviceUtil.isValidIdentity(oaid)) {
            oaidListener?.onSuccess(oaid ?: "")
            return
        } else {
            if (DeviceUtil.isAllZeros(oaid)) {
                LogUtil.d(TAG, "oaid：$oaid")
                oaidListener?.onError("全是0")
                return
            }
        }
        if (oaidQueryFailed) {
            LogUtil.e(TAG, "getOaidAsync -> oaid 已失败，直接回调失败")
            oaidListener?.onError("OAID query failed")
            return
        }
        LogUtil.d(TAG, "awaiting oaid get>>>")
        // The lambda captures the oaidListener parameter, which shadows the field, so
        // cleanListener does not stop this timeout. If fetchOaid succeeds first, the listener gets
        // onSuccess and this check then stays quiet.
        getMainHandler().postDelayed({
            if (!DeviceUtil.isValidIdentity(oaid)) {
                LogUtil.e(TAG, "getOaidAsync -> 等待 oaid 超时，回调失败")
                oaidQueryFailed = true
                oaidListener?.onError("OAID query timeout")
            }
        }, OAID_WAIT_TIMEOUT)
    }

    fun getCacheOaid(): String? {
        // Overwrites the in-memory oaid with the stored value, replacing any value set earlier.
        oaid = SpUtil.getStringOrEmpty(App.instance, "KEY_CACHED_OAID")
        return oaid
    }

    fun getCacheUmid(): String? {
        umid = SpUtil.getStringOrEmpty(App.instance, "KEY_CACHED_UMID")
        return umid
    }


    /**
     * A valid cached value skips the query. Otherwise the IGetter callbacks notify whichever
     * listener is in the field when they run.
     */
    private fun fetchOaid() {
        LogUtil.e(TAG, "fetchOaid>>>>>>>")
        getCacheOaid()
        if (DeviceUtil.isValidIdentity(oaid)) {
            return
        }
        DeviceID.getOAID(App.instance, object : IGetter {
            override fun onOAIDGetComplete(id: String?) {
                LogUtil.e(TAG, "getOaid: $id")
                if (DeviceUtil.isValidIdentity(id)) {
                    oaid = id
                    SpUtil.putString(App.instance, "KEY_CACHED_OAID", oaid)
                    oaidListener?.onSuccess(oaid ?: "")
                } else {
                    LogUtil.e(TAG, "getOaid 无效，丢弃")
                    // An invalid result clears oaid but does not set oaidQueryFailed, so a waiting
                    // getOaidAsync ends only through its timeout.
                    oaid = null
                }
            }

            override fun onOAIDGetError(error: Exception?) {
                LogUtil.e(TAG, "getOaid error: ${error?.message}")
                oaidQueryFailed = true
                LogUtil.e(TAG, "onOAIDGetError -> 通知监听者失败, listener=${oaidListener != null}")
                oaidListener?.onError(error?.message ?: "OAID query failed")
            }
        })
    }

    /***********************    中台信息收集    ***************************/
    fun initUMConfigure() {
        LogUtil.e("initUMConfigure>>>>>>>")
        try{
            // On any exception during setup, fetchUmid is skipped and no UMID listener is notified
            // by the poller.
            UMConfigure.submitPolicyGrantResult(App.instance,true)
            UMConfigure.init(App.instance, App.instance.resources.getString(R.string.um_appkey), App.channel,
                UMConfigure.DEVICE_TYPE_PHONE, null)
        } catch (e: Exception) {
            LogUtil.e(TAG, "initUMConfigure error: ${e.message}")
            return
        }
        fetchUmid()
    }

    fun getUmidAsync(umidListener: UmidListener?) {
        this.umidListener = umidListener
        if (DeviceUtil.isValidIdentity(umid)) {
            umidListener?.onSuccess(umid ?: "")
            return
        }
        LogUtil.d(TAG, "awaiting umid get>>>")
        // Like the OAID wait, this uses the captured parameter, not the field. A listener can get
        // onError here at 3000 ms and onSuccess later from the poller, which keeps trying until
        // 5000 ms.
        getMainHandler().postDelayed({
            if (!DeviceUtil.isValidIdentity(umid)) {
                LogUtil.e(TAG, "getUmidAsync -> 等待 umid 超时，回调失败")
                umidListener?.onError("getUmid timeout")
            }
        }, UMID_WAIT_TIMEOUT)
    }

    private fun fetchUmid() {
        getCacheUmid()
        if (DeviceUtil.isValidIdentity(umid)) {
            LogUtil.d(TAG, "cache umid: $umid >>>")
            return
        }
        // Two Timers are used, each with its own thread: one polls and one enforces the overall
        // limit.
        val timer = Timer()
        val timeoutTimer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                if (getUmid()) {
                    umidListener?.onSuccess(umid ?: "")
                    LogUtil.e("Timer cancel; getUmid success: $umid")
                    this.cancel()
                    timer.cancel()
                    timeoutTimer.cancel()
                }
            }
        }
        // Polls immediately and then every 200 ms, giving about 25 attempts before the 5000 ms
        // cancel; a successful poll cancels that timeout too.
        timer.schedule(timerTask, 0, 200)
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                LogUtil.e("Timer cancel; getUmid timeout")
                // Reads the listener field, so after cleanListener this timeout notifies no one.
                umidListener?.onError("getUmid timeout")
            }
        }, 5000)
    }

    /**
     * Each failed poll sets umid to null, and each success saves the value under
     * "KEY_CACHED_UMID". The return value tells the poller whether to stop.
     */
    private fun getUmid(): Boolean {
        var umidStr: String? = ""
        try {
            umidStr = UMConfigure.getUMIDString(App.instance)
        } catch (e: Exception) {
            LogUtil.e(TAG, "getUmid error: ${e.message}")
            return false
        }
        LogUtil.e("getUmid: $umidStr")
        if (DeviceUtil.isValidIdentity(umidStr)) {
            umid = umidStr
            SpUtil.putString(App.instance, "KEY_CACHED_UMID", umid)
            return true
        } else {
            umid = null
            return false
        }
    }

    private fun fetchBoxId() {
        // The callback is registered before SmAntiFraud.create runs, which is what the comment
        // below requires.
        SmAntiFraud.registerServerIdCallback(
            object : SmAntiFraud.IServerSmidCallback {
                override fun onSuccess(newBoxId: String) {
                    LogUtil.e("onSuccess boxId:", newBoxId)
                    val cacheBoxId = SpUtil.getString(App.instance, "BOX_ID", "")
                    // Only a valid ID that differs from the value stored under "BOX_ID" updates
                    // boxId and notifies. This object never writes that key.
                    if (DeviceUtil.isValidIdentity(newBoxId) && newBoxId != cacheBoxId) {
                        LogUtil.e("回调回启动页:", newBoxId)
                        boxId = newBoxId
                        smRiskListener?.getBoxId(newBoxId)
                        // With no listener yet, the value is only kept in boxId, and a later
                        // getBoxIdAsync call delivers it from its immediate check.
                        if (smRiskListener == null) {
                            LogUtil.e("smRiskListener 为空，boxId 已赋值，等待 getBoxIdAsync 补发:", newBoxId)
                        }
                    } else {
                        LogUtil.d("boxId is cacheBoxId")
                    }
                }

                override fun onError(errCode: Int) {
                    LogUtil.e("设备信息获取失败，onError: $errCode")
                }
            }
        )

        //注册监听之后，配置SDK参数之后运行.
        val smOption = SmAntiFraud.SmOption()
        smOption.organization = App.instance.resources.getString(R.string.sm_appid)
        smOption.appId = "default"
        smOption.publicKey = App.instance.resources.getString(R.string.sm_key)
        //若SDK需要禁止收集某些信息，可以通过如下代码进行设置
        val notCollect = hashSetOf<String>()
        smOption.setNotCollect(notCollect)
        //配置完毕之后，即可创建SDK实例，此方法建议放入子线程中创建
        Thread (
            Runnable {
                if (!SmAntiFraud.create(App.instance, smOption)) {
                    LogUtil.e("数美设备信息:初始化失败")
                }
            }
        ).start()
    }

    /**
     * After this, fetch callbacks and the box ID timeout notify no one. The OAID and UMID waits
     * still call the listeners they captured.
     */
    fun cleanListener() {
        smRiskListener = null
        oaidListener = null
        umidListener = null
    }



    interface UmidListener {
        fun onSuccess(umid: String)
        fun onError(errorMsg: String)
    }

    interface OaidListener {
        fun onSuccess(oaid: String)
        fun onError(errorMsg: String)
    }

    /**
     * getBoxId can be called with "" on timeout and then again with the real ID if the callback
     * arrives later.
     */
    interface SmRiskListener {
        fun getBoxId(boxId: String)
    }


}
