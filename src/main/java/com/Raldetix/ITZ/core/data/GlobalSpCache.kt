/*
 * Keeps a single string preference, empty by default, in a Kotpref preferences store.
 */
package com.Raldetix.ITZ.core.data

import com.chibatching.kotpref.KotprefModel

object GlobalSpCache : KotprefModel() {
    override val kotprefName = "global_sp_cache"


    var imei by stringPref("iiiiiii", "")

}
