/*
 * Stand-in for the ScalaBuff runtime library (net.sandrogrzicic.scalabuff), which is published only
 * for Scala 2.10. It holds just the members that the generated classes in com.mitaria.das.protobuf
 * and their callers use, written from those callers; the reading and writing itself is done by
 * protobuf-java's CodedInputStream and CodedOutputStream.
 */
package net.sandrogrzicic.scalabuff

import java.io.InputStream

import com.google.protobuf.{ByteString, CodedInputStream, ExtensionRegistryLite, Internal, MessageLite}

/** Thrown by a generated enum's valueOf for a number that the enum does not define. */
class UnknownEnumException(val id: Int) extends RuntimeException(s"Unknown enum value: $id")

/** Members shared by every generated message; the message is its own builder. */
trait MessageBuilder[T] {
  implicit def _anyToOption[A](a: A): Option[A] = Option(a)

  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): T

  def mergeFrom(message: T): T

  def isInitialized: Boolean

  def toByteArray(): Array[Byte]

  def toJson(indent: Int = 0): String

  private def emptyRegistry = ExtensionRegistryLite.getEmptyRegistry

  /** Reads a length-delimited embedded message into a copy of the given prototype. */
  def readMessage[R <: MessageBuilder[R]](in: CodedInputStream, message: R, extensionRegistry: ExtensionRegistryLite): R = {
    val length = in.readRawVarint32()
    val oldLimit = in.pushLimit(length)
    val result = message.mergeFrom(in, extensionRegistry)
    in.checkLastTagWas(0)
    in.popLimit(oldLimit)
    result
  }

  protected def mergeWhole(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): T = {
    val result = mergeFrom(in, extensionRegistry)
    in.checkLastTagWas(0)
    result
  }

  def mergeFrom(data: Array[Byte]): T = mergeWhole(CodedInputStream.newInstance(data), emptyRegistry)

  def mergeFrom(data: Array[Byte], offset: Int, length: Int): T =
    mergeWhole(CodedInputStream.newInstance(data, offset, length), emptyRegistry)

  def mergeFrom(data: ByteString): T = mergeWhole(data.newCodedInput(), emptyRegistry)

  def mergeFrom(in: InputStream): T = mergeWhole(CodedInputStream.newInstance(in), emptyRegistry)

  /** Reads one varint-length-prefixed message, or None at the end of the stream. */
  def mergeDelimitedFromStream(in: InputStream): Option[T] = {
    val firstByte = in.read()
    if (firstByte == -1) None
    else {
      val length = CodedInputStream.readRawVarint32(firstByte, in)
      val bytes = new Array[Byte](length)
      var read = 0
      while (read < length) {
        val n = in.read(bytes, read, length - read)
        if (n == -1) throw new java.io.EOFException("Truncated delimited message")
        read += n
      }
      Some(mergeFrom(bytes))
    }
  }
}

/** The rest of protobuf-java's builder interface, answered through the members above. */
trait Message[T <: MessageLite with MessageLite.Builder] extends MessageLite.Builder with MessageBuilder[T] {
  private def emptyRegistry = ExtensionRegistryLite.getEmptyRegistry

  def getParserForType: AnyRef

  override def clone(): T = mergeFrom(this.asInstanceOf[T])

  def mergeFrom(in: CodedInputStream): T = mergeFrom(in, emptyRegistry)

  def mergeFrom(data: ByteString, extensionRegistry: ExtensionRegistryLite): T =
    mergeWhole(data.newCodedInput(), extensionRegistry)

  def mergeFrom(data: Array[Byte], extensionRegistry: ExtensionRegistryLite): T =
    mergeWhole(CodedInputStream.newInstance(data), extensionRegistry)

  def mergeFrom(data: Array[Byte], offset: Int, length: Int, extensionRegistry: ExtensionRegistryLite): T =
    mergeWhole(CodedInputStream.newInstance(data, offset, length), extensionRegistry)

  def mergeFrom(in: InputStream, extensionRegistry: ExtensionRegistryLite): T =
    mergeWhole(CodedInputStream.newInstance(in), extensionRegistry)

  def mergeDelimitedFrom(in: InputStream): Boolean = mergeDelimitedFromStream(in).isDefined

  def mergeDelimitedFrom(in: InputStream, extensionRegistry: ExtensionRegistryLite): Boolean = mergeDelimitedFrom(in)
}

/** A message's parser: the generated class supplies parsePartialFrom, the rest is built on it. */
trait Parser[T] {
  def parsePartialFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): T

  def parseFrom(data: Array[Byte]): T = {
    val in = CodedInputStream.newInstance(data)
    val result = parsePartialFrom(in, ExtensionRegistryLite.getEmptyRegistry)
    in.checkLastTagWas(0)
    result
  }
}

/** A generated enum: an object whose values are its EnumVal instances. */
trait Enum {
  type Value = Enum.Value
  type EnumVal <: Value

  implicit def _enumToInt(value: EnumVal): Int = value.id
}

object Enum {
  trait Value extends Internal.EnumLite {
    val id: Int
    val name: String

    def getNumber: Int = id

    override def toString: String = name
  }
}

/** Imported by some generated files; they use nothing from them. */
object Preamble

object Operators
