/*
 * Value pairing a display title with an optional sku string.
 */
package app.model

data class RemoveAdSku(val sku: String?, val title: String)
