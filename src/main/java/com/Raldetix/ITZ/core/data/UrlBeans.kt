package com.Raldetix.ITZ.core.data

/**
 * The backend's address lists, sent encrypted in AppConfig.BACK_COM: api hosts in order of
 * preference and the socket hosts.
 */
class UrlBeans {
    /**
     * Either list stays null when its field is absent from the JSON.
     */
    var api: List<String>? = null
    var advance: List<String>? = null
}
