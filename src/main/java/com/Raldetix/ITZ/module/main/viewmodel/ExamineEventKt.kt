/*
 * Helpers that post the current epoch millis as an event value, and observe a nullable LiveData,
 * which yields null when absent.
 */
@file:JvmName("ExamineEventKt")

package com.Raldetix.ITZ.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.Raldetix.ITZ.base.core.CoreActivity

fun MutableLiveData<Long>.postEvent() =
    postValue(System.currentTimeMillis())

fun <T> LiveData<T>?.observe(activity: CoreActivity, block: (T) -> Unit): Unit? =
    this?.observe(activity) {
        block(it)
    }
