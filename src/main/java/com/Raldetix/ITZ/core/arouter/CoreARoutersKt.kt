@file:JvmName("CoreARoutersKt")

package com.Raldetix.ITZ.core.arouter

// 登录界面路由


const val ARouterLoginPath: String = "/main/login"
