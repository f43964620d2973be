/*
 * Data holder for a language: its RemoteCourse list, name, image URL and identifier.
 */
package com.draleria.draleria.network.backend

data class RemoteLanguage(
        val courses:List<RemoteCourse>,
        val name:String,
        val imageUrl:String,
        val id:String)
