/*
 * Single entry point that initialises ARouter with the given application.
 */
package com.Raldetix.ITZ.base.arouter

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 路由管理
 */
object ARouterManager {

    fun init(application: Application) {
        ARouter.init(application)
    }
}
