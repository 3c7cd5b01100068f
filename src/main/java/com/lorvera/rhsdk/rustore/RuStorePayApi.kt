package com.lorvera.rhsdk.rustore

import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.Purchase

/**
 * RuStore Pay for the SDK: product queries, purchases, and, at init, the paid purchases still to
 * be delivered. Purchase types reach the listener as 0 (one-time) or 1 (subscription).
 */
class RuStorePayApi private constructor() {

    interface RuStoreListener {
        fun onQuerySuccess(products: List<Product>)
        fun onPurchaseSuccess(invoiceId: String, type: Int)
        fun onPurchaseFailure(errorMessage: String)
        fun onQueryFailure(errorMessage: String)
    }

    /** Hands each paid purchase on the account to the listener, to be delivered. */
    fun init(listener: RuStoreListener) {
        RuStorePayClient.instance.getPurchaseInteractor().getPurchases()
            .addOnSuccessListener { purchases ->
                purchases.filter { it.status == "PAID" }.forEach { listener.onPurchaseSuccess(it.invoiceId, typeOf(it)) }
            }
            .addOnFailureListener { listener.onQueryFailure(it.message ?: it.toString()) }
    }

    /** payType 2 buys a subscription, anything else a one-time product. */
    fun purchaseProduct(productId: String, payType: Int, orderId: String?, listener: RuStoreListener) {
        val productType = if (payType == 2) "SUBSCRIPTION" else "CONSUMABLE_PRODUCT"
        RuStorePayClient.instance.getPurchaseInteractor().purchase(productId, productType, orderId)
            .addOnSuccessListener { listener.onPurchaseSuccess(it.invoiceId, typeOf(it)) }
            .addOnFailureListener { listener.onPurchaseFailure(it.message ?: it.toString()) }
    }

    fun getProducts(ids: Array<String>, listener: RuStoreListener) {
        RuStorePayClient.instance.getProductInteractor().getProducts(ids.toList())
            .addOnSuccessListener { listener.onQuerySuccess(it) }
            .addOnFailureListener { listener.onQueryFailure(it.message ?: it.toString()) }
    }

    private fun typeOf(purchase: Purchase) = if (purchase.productType == "SUBSCRIPTION") 1 else 0

    companion object {
        val instance: RuStorePayApi by lazy { RuStorePayApi() }
    }
}
