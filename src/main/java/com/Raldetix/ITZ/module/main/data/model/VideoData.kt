/*
 * Animation URL with optional video and anchor VideoUrl lists.
 */
package com.Raldetix.ITZ.module.main.data.model

data class VideoData(
    var animationUrl: String? = null,
    var video: ArrayList<VideoUrl>? = null,
    var anchor: ArrayList<VideoUrl>? = null

)
