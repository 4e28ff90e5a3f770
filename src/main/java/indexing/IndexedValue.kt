/*
 * Pairs a value with its integer index in an immutable holder.
 */
package indexing

data class IndexedValue<out T>(val index: Int, val value: T)
