/*
 * Base fragment that inflates its data-binding layout in onCreateView without attaching it to the
 * container, and reports isResumed for ResumeLifecycle.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates the layout through data binding; initView, initData and setupViews run in that order
 * once the view exists.
 */
abstract class BaseFragment<B : ViewDataBinding>(private val layoutId: Int) : Fragment(),
    ResumeLifecycle {

    lateinit var binding: B

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These hooks run after binding is set, so they can use it, and they run again each time
        // the view is recreated.
        initView()
        initData()
        setupViews()
    }

    open fun initView() {}

    open fun initData() {}

    open fun setupViews() {}

    fun isPageVisible() = isResumed

    override fun getAreYouResume() = isPageVisible()
}
