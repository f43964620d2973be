/*
 * Wraps the Play Billing client to sell course in-app products and keep track of ownership. init
 * must be called first: it builds the client with a purchase listener and, once the connection
 * succeeds, loads product details into skuDetailsList. purchase starts the store flow for a
 * product that has been loaded, and the result comes back through the listener, which acknowledges
 * each completed purchase and records it in Prefs through markOwned. isCourseFreeOrPurchased reads
 * that Prefs record. restorePurchases writes owned purchases from the store back into Prefs.
 */
package com.draleria.draleria.network.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.draleria.draleria.App
import com.draleria.draleria.LANG_COURSES_MAP
import com.draleria.draleria.persistence.prefs.Prefs
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class BillingProvider @Inject constructor(val context : App, val prefs : Prefs) {
    private var billingClient: BillingClient? = null
    var skuDetailsList : List<SkuDetails>? = null
    /**
     * Every comma-separated value in LANG_COURSES_MAP becomes a product id, so the value "1,2"
     * yields "course_1" and "course_2".
     */
    private val skuList = LANG_COURSES_MAP.flatMap { it.value.split(",") }.map { "course_$it" }.toMutableList()
    var initiated = false

    fun init() {
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchasesList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED || billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (purchasesList != null) {
                        for (purchase in purchasesList) {
                            // Purchases in any state other than PURCHASED, such as pending ones,
                            // are skipped and are not recorded.
                            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                continue
                            }
                            // The acknowledgement runs in a separate coroutine. markOwned below
                            // runs right away and does not wait for the acknowledgement result.
                            GlobalScope.launch {
                                withContext(Dispatchers.IO) {
                                    billingClient?.acknowledgePurchase(
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken).build()
                                    )
                                }
                            }
                            // Only the first product id of the purchase is recorded, for example
                            // "course_5", which matches the prefix that isCourseFreeOrPurchased
                            // adds.
                            val purchasedSkuId = purchase.skus[0]
                            markOwned(purchasedSkuId)
                        }
                    }
                }
            }
        billingClient =BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener{
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    loadProducts()
                }
            }
            override fun onBillingServiceDisconnected() {
                // The flag is cleared when the connection drops. This listener does not reconnect.
                initiated=false
            }
        })
    }

    private fun markOwned(purchasedSkuId: String) {
        prefs.courseBought(purchasedSkuId)
    }

    private fun loadProducts() {
        // The contains check keeps the test product from being added more than once if
        // loadProducts runs again.
        if (!skuList.contains("android.test.purchased")) {
            skuList.add("android.test.purchased")
        }
        // The product query is skipped when the client is null or not connected, and
        // skuDetailsList then keeps its previous value.
        if(billingClient?.isReady != true){
            println("Billing Client not ready")
            return
        }
        val skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
        // The list is replaced only on an OK result. On a failure the old list, possibly null,
        // stays in place.
        billingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                println("querySkuDetailsAsync, billingResult: $billingResult")
                this@BillingProvider.skuDetailsList = skuDetailsList
            } else {
                println("Can't querySkuDetailsAsync, billingResult: $billingResult")
            }
        }
    }

    fun purchase(activity : Activity, courseId: String) {
        // The function returns silently when details have not loaded or the id is unknown.
        // courseId must be the full product id, such as "course_5", unlike the bare id taken by
        // isCourseFreeOrPurchased.
        val skuDetails = skuDetailsList?.find { it.sku == courseId } ?: return
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    fun isCourseFreeOrPurchased(courseId: String): Boolean {
        // The caller passes the bare id: "5" is looked up as "course_5".
        return prefs.isCourseBought("course_$courseId")
    }

    fun restorePurchases() {
        GlobalScope.launch {
            // The query runs after a fixed 2000 ms pause, using whatever client exists by then. If
            // init was never called, billingClient is null and nothing is queried.
            delay(2000)
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP)
                    .build()
            ) { _, purchases ->
                for (purchase in purchases) {
                    // These purchases are only recorded. They are not acknowledged here, unlike in
                    // the purchase listener.
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                        continue
                    }
                    val purchasedSkuId = purchase.skus[0]
                    markOwned(purchasedSkuId)
                }
            }
        }
    }
}
