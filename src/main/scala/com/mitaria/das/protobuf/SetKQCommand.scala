/*
 * An immutable protocol-buffer message holding a symbol string and two optional doubles, k and q;
 * each setter or clear call returns a modified copy. writeTo always emits field 1 but emits fields
 * 2 and 3 only when they are set, and getSerializedSize must apply the same conditions. Parsing
 * starts from the empty default instance in the companion object. Each instance serves as its own
 * builder and parser.
 */
package com.mitaria.das.protobuf

final case class SetKQCommand(
  symbol: String = "",
  k: _root_.scala.Option[Double] = None,
  q: _root_.scala.Option[Double] = None
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[SetKQCommand] with net.sandrogrzicic.scalabuff.Parser[SetKQCommand] {
  def setK(_f: Double): SetKQCommand = copy(k = Some(_f))
  def setQ(_f: Double): SetKQCommand = copy(q = Some(_f))
  def clearK: SetKQCommand = copy(k = None)
  def clearQ: SetKQCommand = copy(q = None)
  
  /**
   * Because the symbol is written even when it is empty, it always takes at least two bytes. A k
   * or q that is None is left out of the output.
   */
  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeString(1, symbol)
    if (k.isDefined)
      output.writeDouble(2, k.get)
    if (q.isDefined)
      output.writeDouble(3, q.get)
  }
  
  /**
   * For symbol "AB" with k set, the string field takes 1 tag byte, 1 length byte and 2 data bytes,
   * which is 4. The double takes 1 tag byte and 8 data bytes, which is 9. The total is 13.
   */
  override def getSerializedSize = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, symbol)
    if (k.isDefined)
      __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, k.get)
    if (q.isDefined)
      __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(3, q.get)
    __size
  }
  
  override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): SetKQCommand = {
    // the symbol is not carried over from this instance; it starts empty
    var __symbol: String = ""
    // A field that is absent from the stream keeps this instance's value. A field that appears
    // more than once keeps its last value.
    var __k = this.k
    var __q = this.q
    var done = false
    
    while (!done) {
      val tag = in.readTag()
      // Each tag is the field number shifted left three bits, plus the wire type: 10 = (1<<3)|2,
      // 17 = (2<<3)|1, 25 = (3<<3)|1. A tag of 0 means the input has ended.
      tag match {
        case 0 => done = true
        case 10 => __symbol = in.readString()
        case 17 => __k = Some(in.readDouble())
        case 25 => __q = Some(in.readDouble())
        case default =>
          // Unknown fields are skipped. An end-group tag makes skipField return false, which stops
          // the loop.
          if (!in.skipField(default))
            done = true
      }
    }
    new SetKQCommand(
      __symbol,
      __k,
      __q
    )
  }

  def mergeFrom(m: SetKQCommand): SetKQCommand =
    // The symbol always comes from m, even when it is empty. For k and q, m's value wins only when
    // it is present.
    new SetKQCommand(m.symbol, m.k.orElse(k), m.q.orElse(q))

  
  override def getDefaultInstanceForType = SetKQCommand.defaultInstance
  def clear = getDefaultInstanceForType
  override def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object SetKQCommand {
  /**
   * This shared empty message has symbol "", k = None and q = None.
   */
  val defaultInstance = new SetKQCommand()
  final val SYMBOL_FIELD_NUMBER = 1
  final val K_FIELD_NUMBER = 2
  final val Q_FIELD_NUMBER = 3
  
  def parseFrom(data: Array[Byte]): SetKQCommand = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): SetKQCommand = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): SetKQCommand = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): SetKQCommand = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): _root_.scala.Option[SetKQCommand] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder: SetKQCommand = defaultInstance.newBuilderForType
  def newBuilder(prototype: SetKQCommand): SetKQCommand = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: SetKQCommand = defaultInstance
}
