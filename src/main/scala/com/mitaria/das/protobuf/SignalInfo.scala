/*
 * An immutable protobuf message holding a signal key, a data-type enum and a sample count, with
 * hand-written wire decoding and encoding on the protobuf lite runtime. mergeFrom reads tags until
 * the input ends and builds a fresh instance. writeTo and getSerializedSize must cover the same
 * three fields, field numbers and types, or the declared size will disagree with the bytes
 * written. The case class acts as its own builder and parser, so the builder methods return this
 * or the default instance.
 */
package com.mitaria.das.protobuf

final case class SignalInfo(
    signalKey: SignalKey = SignalKey.defaultInstance,
    signalDataType: com.mitaria.das.protobuf.SignalDataType.EnumVal = com.mitaria.das.protobuf.SignalDataType._UNINITIALIZED,
    numberOfSamples: Long = 0L
    ) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[SignalInfo] with net.sandrogrzicic.scalabuff.Parser[SignalInfo] {

  override def mergeFrom(__input: com.google.protobuf.CodedInputStream, __extensions: com.google.protobuf.ExtensionRegistryLite): SignalInfo = {
    // Locals start from defaults, not from this instance's fields, so the receiver's values never
    // carry into the result.
    var __signalKey = SignalKey.defaultInstance
    var __signalDataType = com.mitaria.das.protobuf.SignalDataType._UNINITIALIZED
    var __numberOfSamples = 0L
    var _done__ = false
    while (!_done__) {
      val _tag__ = __input.readTag()
      // A tag is the field number shifted left by 3, ORed with the wire type: 10 is field 1
      // length-delimited, 16 is field 2 varint, and 24 is field 3 varint.
      _tag__ match {
        // A tag of 0 signals the end of the input.
        case 0 => _done__ = true
        case 10 =>
          __signalKey = readMessage[SignalKey](__input, __signalKey, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        case 16 =>
          __signalDataType = com.mitaria.das.protobuf.SignalDataType.valueOf(__input.readEnum())
        case 24 =>
          __numberOfSamples = __input.readUInt64()
        case default => 
          // Unknown fields are skipped; skipField returns false on an end-group tag, which stops
          // the loop.
          if (!__input.skipField(_tag__)) {
            _done__ = true
          }
      }
    }
    SignalInfo(
      signalKey = __signalKey,
      signalDataType = __signalDataType,
      numberOfSamples = __numberOfSamples
    )
  }
  /**
   * Copies m wholesale; none of this instance's fields are kept.
   */
  def mergeFrom(m: SignalInfo): SignalInfo = new SignalInfo(m.signalKey, m.signalDataType, m.numberOfSamples)
  def getDefaultInstanceForType = SignalInfo.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(user_indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  override def writeTo(__output: com.google.protobuf.CodedOutputStream): Unit = {
    // Every field is written, even when it holds its default value.
    __output.writeMessage(1, signalKey)
    __output.writeEnum(2, com.mitaria.das.protobuf.SignalDataType._enumToInt(signalDataType))
    __output.writeUInt64(3, numberOfSamples)
  }
  override def getSerializedSize: Int = {
    var __size = 0
    // Each term mirrors one write in writeTo, in the same order.
    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, signalKey)
    __size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, com.mitaria.das.protobuf.SignalDataType._enumToInt(signalDataType))
    __size += com.google.protobuf.CodedOutputStream.computeUInt64Size(3, numberOfSamples)
    __size
  }
}

object SignalInfo {
  val defaultInstance = new SignalInfo()
  val SIGNALKEY_FIELD_NUMBER = 1
  val SIGNALDATATYPE_FIELD_NUMBER = 2
  val NUMBEROFSAMPLES_FIELD_NUMBER = 3
  /**
   * Each parser starts from defaultInstance, so unset fields keep their defaults.
   */
  def parseFrom(data: Array[Byte]): SignalInfo = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): SignalInfo = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): SignalInfo = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): SignalInfo = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[SignalInfo] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: SignalInfo) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
}
