/*
 * Groups a list of videos under a title and an image.
 */
package com.zalnerix.common.entities.api

data class Category(
    val image: Image,
    val title: String,
    val videos: ArrayList<Video>
)
