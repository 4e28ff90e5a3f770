/*
 * Calls the factory on every iterator() request, so each pass starts from a fresh underlying
 * iterator.
 */
package indexing

public class IndexingIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
