/*
 * Checks RingBuffer's absolute indexing: first is inclusive, last exclusive, a capacity of four
 * drops the oldest items on wrap, and mergeWith writes blocks at given indices.
 */
package info.td.common.collection.mutable

import org.junit.Assert._
import org.junit.Test

class RingBufferTest {
  /**
   * Reads the retained items by their absolute indices, first to last.
   */
  private def contents(buffer: RingBuffer[Int]) = (buffer.first until buffer.last).map(buffer(_))

  @Test
  def keepsOnlyTheNewestItemsWhenItWraps(): Unit = {
    val buffer = new RingBuffer[Int](4)
    buffer ++= Seq(0, 1, 2)
    buffer ++= Seq(3, 4, 5)
    // Six items in a capacity of four: indices 0 and 1 are dropped, leaving first 2 and last 6.
    assertEquals((2, 6), (buffer.first, buffer.last))
    assertEquals(Seq(2, 3, 4, 5), contents(buffer))
    try {
      buffer(1)
      fail("index 1 was dropped")
    } catch {
      case _: IndexOutOfBoundsException =>
    }

    // The result shows 4 and 5 removed and 3 kept, so the three appended items push out 2.
    buffer.trimEnd(4)
    buffer ++= Seq(40, 50, 60)
    assertEquals(Seq(3, 40, 50, 60), contents(buffer))
  }

  @Test
  def mergeOverwritesByIndexAndADisjointBlockReplacesTheContents(): Unit = {
    val buffer = new RingBuffer[Int](4)
    buffer.mergeWith(Seq(10, 11), 10)
    // The block 8 to 10 overlaps the stored 10 to 11: index 10 becomes 100 and first moves back to
    // 8.
    buffer.mergeWith(Seq(8, 9, 100), 8)
    assertEquals((8, 12), (buffer.first, buffer.last))
    assertEquals(Seq(8, 9, 100, 11), contents(buffer))
    // Index 7 would come before first in a full buffer, so nothing changes.
    buffer.mergeWith(Seq(7), 7)
    assertEquals(Seq(8, 9, 100, 11), contents(buffer))

    // A block disjoint from 8 to 11 replaces the whole contents.
    buffer.mergeWith(Seq(20, 21), 20)
    assertEquals((20, 22), (buffer.first, buffer.last))
    assertEquals(Seq(20, 21), contents(buffer))
  }
}
