/*
 * Pairs uId with its optional, replaceable list of tags.
 */
package com.elvemex.audiorecorder.record

data class AudioTagModel(val uId: Long, var tags: List<TagModel>?)
