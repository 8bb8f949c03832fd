/*
 * Holds a set of nullable, mutable fields naming video stream URLs, domains, an hd value and a
 * name.
 */
package com.Raldetix.ITZ.module.main.data.model

data class VideoUrl(
    var flv_domain: String? = null,
    var flv_url: String? = null,
    var play_url: String? = null,
    var play_domain: String? = null,
    var hd: String? = null,
    var name: String? = null
)
