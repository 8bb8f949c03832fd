/*
 * Process-wide singleton events carrying a Long, for logout, home logout and adding plans.
 */
package com.Raldetix.ITZ.module.main.viewmodel

import com.Raldetix.ITZ.core.event.SingleLiveEvent

object ExamineEvent {
    val logoutEvent = SingleLiveEvent<Long>()
    val logoutHomeEvent = SingleLiveEvent<Long>()
    val addPlanEvent = SingleLiveEvent<Long>()
}
