package app.util

/**
 * Index of the first element matching predicate, or -1 when none does.
 */
inline fun <T> List<T>.indexOfFirstMatching(predicate: (T) -> Boolean): Int = indexOfFirst(predicate)
