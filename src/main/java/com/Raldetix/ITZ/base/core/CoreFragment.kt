/*
 * Base fragment that inflates layoutId without attaching it, then runs initView, initObserver and
 * initData in that order for each new view, and onLazyInit once per instance on its first resume.
 */
package com.Raldetix.ITZ.base.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * 功能：Fragment Core父类; inflates layoutId, then runs initView, initObserver and initData, and
 * onLazyInit on the first resume.
 */
abstract class CoreFragment : Fragment() {

    abstract val layoutId: Int

    /**
     * An instance field, so onLazyInit is not repeated when only the view is destroyed and
     * rebuilt.
     */
    private var lazyInitDone = false

    protected abstract fun initView(savedInstanceState: Bundle?)
    protected abstract fun initObserver()
    protected abstract fun initData()

    // 第一次可见时调用
    protected open fun onLazyInit() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyInitDone) {
            lazyInitDone = true
            onLazyInit()
        }
    }

    /**
     * Binds to the view lifecycle, so observers stop when the view is destroyed; a null LiveData
     * registers nothing.
     */
    fun <T> observe(liveData: LiveData<T>?, block: (T) -> Unit) = liveData?.observe(viewLifecycleOwner) { block(it) }
}
