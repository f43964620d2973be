/*
 * Stand-in for the Play Billing library (com.android.billingclient.api), which no registry here
 * serves: a plain stand-in store with the members the app calls. It connects at once, gives the
 * details of the products its own catalog (products.json beside this file) lists, and always
 * answers unpaid: a billing flow ends with no purchase, and no purchases are owned. Its listeners
 * are called on the main thread.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson

/**
 * listener is a public property here, so tests can call it directly; the real BillingClient
 * exposes no such member.
 */
class BillingClient private constructor(val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    private val mainThread = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    /**
     * Setup here always succeeds with OK and onBillingServiceDisconnected is never called, while
     * the real client reports failed setups and lost connections to the Play service.
     */
    fun startConnection(listener: BillingClientStateListener) {
        mainThread.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val details = catalog().filter { it.sku in params.skusList }
        mainThread.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        mainThread.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        mainThread.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), emptyList()) }
    }

    private fun catalog(): List<SkuDetails> =
        BillingClient::class.java.getResourceAsStream("products.json")!!.reader().use {
            Gson().fromJson(it, Array<SkuDetails>::class.java).toList()
        }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(requireNotNull(listener))
    }

    companion object {
        fun newBuilder(context: Context) = Builder()
    }
}

/**
 * Acknowledgements are accepted.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams) =
    BillingResult(BillingClient.BillingResponseCode.OK)

class BillingResult(val responseCode: Int) {
    override fun toString() = "BillingResult(responseCode=$responseCode)"
}

class SkuDetails(val sku: String, val title: String, val price: String, val description: String)

class Purchase(val skus: List<String>, val purchaseToken: String, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
