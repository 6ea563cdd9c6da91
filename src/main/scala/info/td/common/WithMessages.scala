package info.td.common

import info.td.common.ui.UIMessage

/**
 * A value with the messages (errors, warnings) gathered while computing it. map and flatMap hand the messages on,
 * so a chain of steps keeps the messages of every step, in the order they came.
 */
case class WithMessages[+T](value: T, messages: Seq[UIMessage]) {
  def map[U](f: T => U): WithMessages[U] = WithMessages(f(value), messages)

  def flatMap[U](f: T => WithMessages[U]): WithMessages[U] = {
    val next = f(value)
    WithMessages(next.value, messages ++ next.messages)
  }
}

object WithMessages {
  def apply[T](value: T): WithMessages[T] = WithMessages(value, Nil)

  def apply[T](value: T, message: UIMessage): WithMessages[T] = WithMessages(value, List(message))

  /**
   * Applies f to every element and gathers all results and all their messages; an element with errors still
   * yields its value.
   */
  def traverse[A, B](as: Seq[A])(f: A => WithMessages[B]): WithMessages[Seq[B]] =
    as.foldLeft(WithMessages(Vector.empty[B])) { (soFar, a) => soFar.flatMap(bs => f(a).map(bs :+ _)) }

  implicit class OptionWithMessages[A](val withMessages: WithMessages[Option[A]]) extends AnyVal {
    def mapOption[B](f: A => B): WithMessages[Option[B]] = withMessages.map(_.map(f))

    /** None stays None, with the messages gathered so far. */
    def flatMapOption[B](f: A => WithMessages[Option[B]]): WithMessages[Option[B]] =
      withMessages.flatMap(_.fold(WithMessages(Option.empty[B]))(f))
  }

  implicit class SeqWithMessages[A](val withMessages: WithMessages[Seq[A]]) extends AnyVal {
    def flatMapSeq[B](f: A => WithMessages[Seq[B]]): WithMessages[Seq[B]] =
      withMessages.flatMap(as => traverse(as)(f).map(_.flatten))
  }
}
