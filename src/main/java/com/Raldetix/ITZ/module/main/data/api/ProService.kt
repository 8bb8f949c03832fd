/*
 * Retrofit endpoints for product lists and click reports; uploadUV uses a fixed relative path,
 * while getProList takes its URL from the caller.
 */
package com.Raldetix.ITZ.module.main.data.api

import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.module.main.data.model.ProData
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ProService {

    @GET("/app/product/productClick")
    suspend fun uploadUV(@QueryMap params: HashMap<String, String>):Response<Any>

    @GET
    suspend fun getProList(@Url url:String,@QueryMap map:HashMap<String,String>):Response<ArrayList<ProData>>
}
