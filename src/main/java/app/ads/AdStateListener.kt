/*
 * Contract to query whether an ad is ready and report its display or failure code.
 */
package app.ads

interface AdStateListener {
  fun isAdReady(): Boolean
  fun onAdShown()
  fun onAdFailed(errorCode: Int)
}
