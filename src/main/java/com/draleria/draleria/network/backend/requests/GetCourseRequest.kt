/*
 * Fetches one course by id from the backend and turns the JSON reply into nested Kotlin objects.
 * start() builds a GET through the inherited get(id), tags it with the caller's source and hands
 * the parsed Response to the callback from defineResponse(). Every property is nullable with a
 * null default, so keys absent from the reply stay null.
 */
package com.draleria.draleria.network.backend.requests

import com.androidnetworking.common.ANRequest
import com.draleria.draleria.network.backend.PrologServerRequest

class GetCourseRequest(val id: String, private val source: String) :
    PrologServerRequest<GetCourseRequest.Response>() {

    override fun start() {

        // The builder is nullable, so if get(id) yields null no request is sent and no callback
        // runs. The source tag lets callers cancel requests by tag.
        val builder: ANRequest.GetRequestBuilder<*>? = this.get(id).setTag(this.source)
        // getAsObject parses the body into Response using its property names as JSON keys, so
        // renaming a property breaks its mapping.
        builder?.build()?.getAsObject(Response::class.java, this.defineResponse())
    }

    /**
     * One entry of a course's item list; Duration is a Long.
     */
    data class DigitalProductItemList (
        var ProductID : Int? = null,
        var ItemID : Int? = null,
        var Name : String? = null,
        var ChapterName : String? = null,
        var Description : String? = null,
        var UrlDB : String? = null,
        var Url_Current : String? = null,
        var VimeoPreviewImage : Any? = null,
        var FullFileName : String? = null,
        var FileType : String? = null,
        var ItemTypeID : Int? = null,
        var IsFree : Boolean? = null,
        var RaitingID : Int? = null,
        var SpokenLanguageID : Int? = null,
        var Watched : Boolean? = null,
        var Product : Any? = null,
        var Duration: Long? = null
    )

    data class RaitingList (
        var Checked : Boolean? = null,
        var Name : String? = null,
        var ID : Int? = null
    )

    /**
     * Top-level course reply, holding nested rating and item lists.
     */
    data class Response (
        var ProductID : Int? = null,
        var ProductName : String? = null,
        var ProductDescription : String? = null,
        var Makat : String? = null,
        var ProductMobileIcon : String? = null,
        var ProductImageDataURL : String? = null,
        var ProductsOrder : Int? = null,
        var Currency : String? = null,
        var CurrencySign : String? = null,
        var Price : Int? = null,
        var FreeItems : Int? = null,
        var PublishedProductID : Int? = null,
        var SpokenLanguagesID : Int? = null,
        var LearnedLanguagesID : Int? = null,
        var Purchased : Boolean? = null,
        var Interested : Boolean? = null,
        var Show : Boolean? = null,
        var Parent : Any? = null,
        var FreeItemText : String? = null,
        var btnDetailsText : String? = null,
        var btnPurchasedText : String? = null,
        var txtPurchasedText : String? = null,
        var PaypalTexts : Any? = null,
        var RaitingList : List<RaitingList>? = null,
        var DigitalProductItemList : List<DigitalProductItemList>? = null
    )
}
