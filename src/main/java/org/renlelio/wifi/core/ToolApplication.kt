/*
 * Runs process-wide setup when the application is created. c_2.a_5.q is called on every start,
 * while all further setup runs only when i_2.e() returns true. In that branch the singleton is
 * stored first and MMKV storage is initialized next. The remaining services are then started in a
 * fixed order, ending with AdManager.init().
 */
package org.renlelio.wifi.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

import app.wifi.util.WifiConnector

import com.tencent.mmkv.MMKV

import h4.c_2

import org.renlelio.wifi.func.GuideConfig
import org.renlelio.wifi.func.NodeManager

import u2.i_2

import x4.m_2

import ads.AdLimiter

import admanager.AdManager

import analytics.FirebaseUtil

import data.BusinessData

import events.MyEventManager

import lifecycle.LifecycleWatcher

class ToolApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        c_2.a_5.q(this, null)
        if (i_2.e()) {
            // Stored before any other setup so getInstance() works from here on. If i_2.e() is
            // false it stays unset, and getInstance() throws UninitializedPropertyAccessException
            // as lateinit requires.
            SINGLETON = this
            // MMKV instances cannot be opened until initialize() has run, so any later call that
            // reads or writes MMKV must stay below this line.
            MMKV.initialize(this)
            x7.b_2.b(x7.a_2.a, this)
            m_2.a(this)
            WifiConnector.registerReceiver(this)
            NodeManager.init()

            a3.a_2.a.c(1)

            AdLimiter.refresh()

            // BusinessData 初始化
            BusinessData.init(this)

            GuideConfig.register(this)
            LifecycleWatcher.setup()
            FirebaseUtil.getInstance().init()

            // 上报事件
            MyEventManager.factory.getInstance().report()

            AdManager.init()
        }
    }

    // 空实现的 Activity 生命周期回调
    open class ActivityLifecycleService : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    companion object {
        private lateinit var SINGLETON: ToolApplication

        /**
         * Returns the instance stored in onCreate; calling it before onCreate has set it throws.
         */
        fun getInstance(): ToolApplication {
            return SINGLETON
        }
    }
}
