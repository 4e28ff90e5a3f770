/*
 * Swaps the arguments to give descending order; reversed() returns the NaturalOrderComparator
 * singleton.
 */
package app.comparison

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
