package info.td.common.collection.mutable

import scala.reflect.ClassTag

/**
 * The newest `size` samples of a stream, addressed by their absolute sample index. It holds the samples from
 * index `first` up to, but not including, `last`; adding past the capacity drops the oldest ones.
 */
class RingBuffer[T: ClassTag](size: Int) {
  private val items = new Array[T](size)

  private var firstIndex = 0
  private var lastIndex = 0

  /** The index of the oldest sample held. */
  def first: Int = firstIndex

  /** One past the index of the newest sample held. */
  def last: Int = lastIndex

  def apply(index: Int): T = {
    if (index < firstIndex || index >= lastIndex)
      throw new IndexOutOfBoundsException(s"$index is not in [$firstIndex, $lastIndex)")
    items(Math.floorMod(index, size))
  }

  /** Appends after the newest sample. */
  def ++=(xs: Seq[T]): Unit = mergeWith(xs, lastIndex)

  /** Drops the samples from `index` on; later samples are added from there. */
  def trimEnd(index: Int): Unit = {
    lastIndex = lastIndex min index
    firstIndex = firstIndex min lastIndex
  }

  /**
   * Writes xs at the indices from `startIndex` on, over the samples held there. A block that neither overlaps nor
   * touches the samples held replaces them; of a block reaching past the capacity, the newest samples are kept.
   */
  def mergeWith(xs: Seq[T], startIndex: Int): Unit = {
    val endIndex = startIndex + xs.size
    if (startIndex > lastIndex || endIndex < firstIndex) {
      firstIndex = startIndex
      lastIndex = startIndex
    }
    lastIndex = lastIndex max endIndex
    firstIndex = (firstIndex min startIndex) max (lastIndex - size)
    for ((x, offset) <- xs.zipWithIndex if startIndex + offset >= firstIndex)
      items(Math.floorMod(startIndex + offset, size)) = x
  }
}
