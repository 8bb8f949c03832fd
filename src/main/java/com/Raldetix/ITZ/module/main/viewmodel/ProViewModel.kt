/*
 * Loads product lists and reports page views through a lazily created Retrofit service, publishing
 * list progress through one LiveData. getProList runs inside withIO, posts Loading only when index
 * is 0, then posts Loaded on success or an error state chosen by the HTTP code. uploadUV fires its
 * request and ignores the result.
 */
package com.Raldetix.ITZ.module.main.viewmodel

import androidx.lifecycle.MutableLiveData

import com.Raldetix.ITZ.base.core.CoreViewModel
import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.CoreApplication
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.core.data.Result
import com.Raldetix.ITZ.core.data.safeApiCall
import com.Raldetix.ITZ.core.data.withIO
import com.Raldetix.ITZ.core.exceptions.KException
import com.Raldetix.ITZ.module.main.data.api.ProService
import com.Raldetix.ui.component.utils.GlobalContextProvider

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProViewModel : CoreViewModel() {

    /**
     * Created on first use; the application context must be a CoreApplication, otherwise the cast
     * throws.
     */
    private val proService by lazy {
        GlobalContextProvider.globalContext.applicationContext.let {
            (it as CoreApplication).retrofit.create(ProService::class.java)
        }
    }

    val loadStateOfProList = MutableLiveData<LoadState>()

    fun getProList(index: Int, params: HashMap<String,String>): Job = launch {
        withIO {

            if(index == 0){
                loadStateOfProList.postValue(LoadState.Loading)
            }
            // A var so that a failure while posting the success state can replace it with an
            // error.
            var result = safeApiCall {
                val baseUrl = GlobalConfigs.getBaseUrl(index)
                proService.getProList("$baseUrl/app/product/productList", params)
            }
            try {
                if (result is Result.Success) {
                    loadStateOfProList.postValue(LoadState.Loaded(result.data))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A ClassCastException maps to TYPE_CONVERSION_EXCEPTION and any other exception
                // to code -1; the error then flows into the branch below.
                result = Result.Error(KException("onSuccess", if (e is ClassCastException) KException.Code.TYPE_CONVERSION_EXCEPTION else -1, e))
            }
            if (result is Result.Error) {
                val exception = result.exception
                // a server error (500) ends loading, anything else may be retried
                if ((exception as? Response.Exception)?.response?.code == 500) {
                    loadStateOfProList.postValue(LoadState.LoadErrorFinish(exception))
                } else {
                    loadStateOfProList.postValue(LoadState.LoadErrorRetry(exception))
                }
            }
        }
    }
    fun uploadUV(params: HashMap<String,String>): Job = launch {
        withIO {

            // The Result is discarded, so failures never reach callers.
            safeApiCall {
                proService.uploadUV(params)
            }
        }
    }
}
