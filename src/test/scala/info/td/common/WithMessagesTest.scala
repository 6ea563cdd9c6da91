/*
 * Checks that WithMessages keeps every message through a for-comprehension and traverse, and that
 * flatMapOption skips its function on None.
 */
package info.td.common

import info.td.common.ui.UIMessage
import org.junit.Assert._
import org.junit.Test

class WithMessagesTest {
  @Test
  def everyMessageOfAChainIsKept(): Unit = {
    val (one, two, three) = (UIMessage.warning("one"), UIMessage.error("two"), UIMessage.error("three"))
    val result = for {
      a <- WithMessages(1, one)
      b <- WithMessages(a + 1, two)
      // b is 2, so traverse maps 2 and 3 to 20 and 30, and only 3 adds a message; the yielded sum
      // is 50.
      c <- WithMessages.traverse(Seq(b, b + 1))(x => WithMessages(x * 10, if (x == 3) List(three) else Nil))
    } yield c.sum
    assertEquals(WithMessages(50, Seq(one, two, three)), result)

    // The value is None, so the function and its message "two" are never applied.
    val none = WithMessages(Option.empty[Int], one).flatMapOption(x => WithMessages(Some(x), two))
    assertEquals(WithMessages(None, Seq(one)), none)
  }
}
