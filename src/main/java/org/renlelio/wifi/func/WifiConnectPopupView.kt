/*
 * A centred popup that asks for the password of a scanned Wi-Fi network and hands the network's
 * ScanResult and the typed password to ConnectCallback. onCreate wires the buttons and mirrors
 * each text change into password through the TextWatcher methods. It also shows an ad for
 * "opwi_cbv" in adRoot and preloads an "opwi_pig" ad. Confirming with a non-blank password
 * presents that preloaded ad with submitPassword as its callback, or submits at once if no ad has
 * loaded. Submitting calls the callback and then dismisses. The LifecycleRegistry goes CREATED,
 * RESUMED, DESTROYED with onCreate, onShow and onDismiss, and the ad requests observe it.
 */
package org.renlelio.wifi.func

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.ad.CachedAd
import app.ad.LoadCallback
import admanager.AdManager
import base.BaseActivity
import base.ResumeLifecycle
import com.google.android.material.button.MaterialButton
import com.lxj.xpopup.core.CenterPopupView
import com.openingwifi.networkshield.R
import ad.model.WifiItemModel

/**
 * WiFi 连接弹窗：输入密码并确认连接，同时加载广告。
 */
@SuppressLint("ViewConstructor")
class WifiConnectPopupView(
    private val wifiInfo: WifiItemModel,
    private val host: BaseActivity<*>,
    private val callback: ConnectCallback,
) : CenterPopupView(host), TextWatcher, ResumeLifecycle {

    /**
     * Receives the ScanResult from wifiInfo and the password exactly as typed, without trimming.
     */
    fun interface ConnectCallback {
        fun onConnect(scanResult: ScanResult, password: String)
    }

    private val btnCancel by lazy { findViewById<MaterialButton>(R.id.btn_cancel) }
    private val btnConfirm by lazy { findViewById<MaterialButton>(R.id.btn_confirm) }
    private val tvWifiName by lazy { findViewById<AppCompatTextView>(R.id.wifi_name) }
    private val etWifiPassword by lazy { findViewById<AppCompatEditText>(R.id.et_wifi_password) }
    private val btnEye by lazy { findViewById<ImageFilterView>(R.id.btn_eye) }
    private val btnDelete by lazy { findViewById<ImageFilterView>(R.id.btn_delete) }
    private val adRoot by lazy { findViewById<View>(R.id.n_ad_root) }
    private var pendingAd: CachedAd? = null
    private var resumed = false
    private val registry = LifecycleRegistry(this)

    /**
     * Holds the last value passed to setPassword; since it starts as true, the first eye tap
     * passes false.
     */
    private var passwordVisible = true
    private var password = ""

    // ── 广告回调：有缓存则展示，否则直接提交 ──────────────────────────────────
    private fun confirmWithAd() {
        // isBlank also rejects all-whitespace input such as "   ", so neither the ad nor the
        // callback runs.
        if (password.isBlank()) return
        val ad = pendingAd
        // pendingAd is null until the "opwi_pig" load calls onLoaded, so an early confirm
        // submits without an ad.
        if (ad != null) {
            AdManager.placement("opwi_pig")
                .presenter()
                .setAdData(ad)
                .setCallback { submitPassword() }
                .observe(this)
                .setData(host)
        } else submitPassword()
    }

    private fun submitPassword() {
        // The callback runs first, then dismiss, which also detaches the text watcher.
        callback.onConnect(wifiInfo.scanResult, password)
        dismiss()
    }

    // ── 密码显示/隐藏 ──────────────────────────────────────────────────────────
    private fun setPassword(visible: Boolean) {
        passwordVisible = visible
        // true selects the masked password input type with the eye_close icon; false selects plain
        // text with eye_open.
        if (visible) {
            etWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            btnEye.setImageResource(R.mipmap.eye_close)
        } else {
            etWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL
            btnEye.setImageResource(R.mipmap.eye_open)
        }
    }

    private fun setWifiPassword(password: String) {
        this.password = password
        // The delete button is hidden whenever the text is blank, for example right after
        // onDeleteClick clears it.
        if (password.isBlank()) btnDelete.visibility = View.GONE
        else btnDelete.visibility = View.VISIBLE
    }

    // ── 点击事件 ───────────────────────────────────────────────────────────────
    private fun onCancelClick(view: View) = dismiss()
    private fun onConfirmClick(view: View) = confirmWithAd()
    private fun onEyeClick(view: View) = setPassword(!passwordVisible)
    /**
     * Clearing the field triggers onTextChanged, which resets password to empty and hides the
     * delete button.
     */
    private fun onDeleteClick(view: View) = etWifiPassword.setText("")

    // ── 生命周期 ───────────────────────────────────────────────────────────────
    override fun dismiss() {
        // The watcher is removed before super.dismiss, so later edits no longer update password or
        // the delete button.
        etWifiPassword.removeTextChangedListener(this)
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        registry.setCurrentState(Lifecycle.State.CREATED)
        btnCancel.setOnClickListener { onCancelClick(it) }
        btnConfirm.setOnClickListener { onConfirmClick(it) }
        btnEye.setOnClickListener { onEyeClick(it) }
        btnDelete.setOnClickListener { onDeleteClick(it) }
        tvWifiName.text = wifiInfo.getSsid()
        // From here on, every edit calls setWifiPassword until dismiss removes the listener.
        etWifiPassword.addTextChangedListener(this)
        AdManager.placement("opwi_cbv")
            .container { adRoot }
            .setResumeLifecycle(this)
            .useTargetHelper()
            .observe(this)
            .setData(null)
        AdManager.placement("opwi_pig")
            .loader()
            .observe(this)
            .setData(object : LoadCallback {
                override fun onLoaded(ad: CachedAd, code: Int) {
                    pendingAd = ad
                }
            })
    }

    override fun onDismiss() {
        super.onDismiss()
        registry.setCurrentState(Lifecycle.State.DESTROYED)
        resumed = false
    }

    override fun onShow() {
        super.onShow()
        registry.setCurrentState(Lifecycle.State.RESUMED)
        resumed = true
    }

    override fun getAreYouResume(): Boolean = resumed
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    /**
     * A null sequence is treated as an empty password.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = setWifiPassword(s?.toString() ?: "")
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun getImplLayoutId() = R.layout.dialog_wifi_connect
}
