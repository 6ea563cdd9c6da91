/*
 * An immutable protobuf message holding one repeated field, a list of SignalSpec entries under
 * field number 1, that serves as its own builder and parser. Every mutator returns a modified copy
 * instead of changing the instance. writeTo and getSerializedSize both walk the list in order, one
 * length-delimited entry per element, so the byte count matches what is written. mergeFrom reads
 * the entries that follow the existing list, collects them in a mutable buffer and turns that into
 * a Vector when the input ends.
 */
package com.mitaria.das.protobuf

final case class CommandSetRequestedSignals (
  signals: scala.collection.immutable.Seq[SignalSpec] = Vector()) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CommandSetRequestedSignals] with net.sandrogrzicic.scalabuff.Parser[CommandSetRequestedSignals] {

  /**
   * Throws IndexOutOfBoundsException unless _i lies in 0 until signals.size.
   */
  def setSignals(_i: Int, _v: SignalSpec) = copy(signals = signals.updated(_i, _v))
  def addSignals(_f: SignalSpec) = copy(signals = signals :+ _f)
  def addAllSignals(_f: SignalSpec*) = copy(signals = signals ++ _f)
  def addAllSignals(_f: TraversableOnce[SignalSpec]) = copy(signals = signals ++ _f)
  def clearSignals() = copy(signals = Vector())

  def writeTo(_output_ : com.google.protobuf.CodedOutputStream) {
    for (_v <- signals) _output_.writeMessage(1, _v)
  }

  def getSerializedSize = {
    var __size = 0
    for (_v <- signals) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, _v)
    __size
  }

  def mergeFrom(_input_ : com.google.protobuf.CodedInputStream, _extensionRegistry_ : com.google.protobuf.ExtensionRegistryLite): CommandSetRequestedSignals = {
    @scala.annotation.tailrec
    def _readMore(in: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite, signals: scala.collection.mutable.Buffer[SignalSpec]): CommandSetRequestedSignals = {
      // A tag of 0 means the end of the input, which finishes the message.
      val _tag_ = in.readTag() 
      _tag_ match {
        case 0 => newMerged(signals)
        // nested messages are read without extensions
        case 10 => _readMore(in, er, signals += readMessage[SignalSpec](in, SignalSpec.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry()))
        // Unknown fields are skipped; skipField returns false on an end-group tag, which also ends
        // the message.
        case default => if (!in.skipField(_tag_)) newMerged(signals) else _readMore(in, er, signals)
      }
    }
    // toBuffer copies the list, leaving this instance unchanged; existing [a] merged with bytes
    // holding b and c gives [a, b, c].
    _readMore(_input_, _extensionRegistry_, signals.toBuffer)
  }

  
  /**
   * Appends m's entries after this one's, keeping duplicates.
   */
  def mergeFrom(m: CommandSetRequestedSignals): CommandSetRequestedSignals = new CommandSetRequestedSignals(signals = signals ++ m.signals)
  def getDefaultInstanceForType = CommandSetRequestedSignals.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  /**
   * Being immutable, the message is already its own finished build.
   */
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = """ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."""

  override def productPrefix = "CommandSetRequestedSignals"

  private[this] def newMerged(signals: scala.collection.mutable.Buffer[SignalSpec]) = new CommandSetRequestedSignals (
    signals = scala.collection.immutable.Vector(signals: _*))
}

object CommandSetRequestedSignals {
  final val SIGNALS_FIELD_NUMBER = 1

  val defaultInstance = new CommandSetRequestedSignals()

  def parseFrom(data: Array[Byte]): CommandSetRequestedSignals = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandSetRequestedSignals = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandSetRequestedSignals = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CommandSetRequestedSignals = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandSetRequestedSignals] = defaultInstance.mergeDelimitedFromStream(stream)
  
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Appending the prototype's signals to the empty default yields an equal copy.
   */
  def newBuilder(prototype: CommandSetRequestedSignals) = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance
}
