/*
 * Retrofit endpoints for app config, sending a verify code and code login, each taking its full
 * URL from the caller.
 */
package com.Raldetix.ITZ.module.main.data.api

import com.Raldetix.ITZ.core.data.AppConfig
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.module.main.data.model.UserInfo
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AccountService {

    @GET
    suspend fun getConfig(@Url url:String):Response<AppConfig>

    @GET
    suspend fun sendVerifyCode(@Url url: String, @Query("phone") phone:String):Response<Any>

    /**
     * Each map entry is sent as one query parameter.
     */
    @GET
    suspend fun loginByCode(@Url url:String, @QueryMap hashMap: HashMap<String, String>):Response<UserInfo>
}
