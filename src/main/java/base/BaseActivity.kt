/*
 * Base activity that binds its layout in onCreate and runs runtime permission requests through one
 * registered launcher. Each result goes to the most recent callback. It reports its resumed state
 * for ResumeLifecycle.
 */
package base

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle

/**
 * Sets the layout through data binding and then calls initViews once, from onCreate.
 */
abstract class BaseActivity<B : ViewDataBinding>(private val layoutId: Int) : AppCompatActivity(),
    ResumeLifecycle {

    lateinit var binding: B
    private var permissionCallback: PermissionCallback? = null

    /**
     * Reports "all" once when every permission is granted, otherwise the first denied one.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = result.filterValues { !it }.keys.firstOrNull()
            // For example, camera granted and location denied reports the location permission with
            // false.
            permissionCallback?.onPermissionResult(denied ?: "all", denied == null)
        }

    interface PermissionCallback {
        fun onPermissionResult(permission: String, isGranted: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is set before initViews runs, since subclasses reach their views through it.
        binding = DataBindingUtil.setContentView(this, layoutId)
        initViews()
    }

    open fun initViews() {}

    fun requireBinding(): B = binding

    fun isPageActive() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun getAreYouResume() = isPageActive()

    fun requestPermissionsWithCallback(permissions: List<String>, callback: PermissionCallback) {
        // Only one callback is held, so a later request replaces the callback that an earlier,
        // unfinished request would have used.
        permissionCallback = callback
        permissionLauncher.launch(permissions.toTypedArray())
    }
}
