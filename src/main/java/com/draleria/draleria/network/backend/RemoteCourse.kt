/*
 * Data holder for a course: identifier, name, image URL and its RemoteLesson list.
 */
package com.draleria.draleria.network.backend

data class RemoteCourse(
    val id:String,
    val name:String,
    val imageUrl:String,
    val lessons:List<RemoteLesson>)
