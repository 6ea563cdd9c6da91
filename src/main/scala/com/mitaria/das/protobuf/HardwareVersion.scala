/*
 * Defines a protobuf message with two string fields, version (field 1) and id (field 2), as an
 * immutable case class that is also its own builder and parser. writeTo and getSerializedSize
 * encode both fields in the same order and must stay in step. The stream-based mergeFrom rebuilds
 * an instance from wire tags. The companion's parse methods all start from the shared default
 * instance.
 */
package com.mitaria.das.protobuf

final case class HardwareVersion (
    version: String = "",
    id: String = ""
) extends com.google.protobuf.GeneratedMessageLite
  with net.sandrogrzicic.scalabuff.Message[HardwareVersion]
  with net.sandrogrzicic.scalabuff.Parser[HardwareVersion]
  with Serializable {
  /**
   * Both fields are written even when empty, so a default instance still encodes two zero-length
   * fields.
   */
  def writeTo(__output: com.google.protobuf.CodedOutputStream) {
    __output.writeString(1, version)
    __output.writeString(2, id)
  }

  def getSerializedSize: Int = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, version)
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(2, id)
    __size
  }

  def mergeFrom(__input: com.google.protobuf.CodedInputStream, __er: com.google.protobuf.ExtensionRegistryLite): HardwareVersion = {
    var __version: String = ""
    var __id: String = ""
    var __done = false
    while (!__done) {
      // A tag is field number shifted left three bits plus wire type 2 (length-delimited): 1<<3|2
      // = 10 for version, 2<<3|2 = 18 for id; 0 means end of input.
      __input.readTag() match {
        case 0 => __done = true
        case 10 =>
          __version = __input.readString()
        case 18 =>
          __id = __input.readString()
        case default =>
          // Unknown fields are skipped and dropped; a false result from skipField also ends the
          // loop.
          if (!__input.skipField(default))
            __done = true
      }
    }
    // Values start empty rather than from this instance, so fields missing from the input come
    // back empty; a repeated tag keeps its last value.
    HardwareVersion(
        version = __version,
        id = __id
    )
  }

  def mergeFrom(__m: HardwareVersion): HardwareVersion = {
    // Returns a copy of __m; the receiver's own values play no part.
    new HardwareVersion(version = __m.version, id = __m.id)
  }

  def getDefaultInstanceForType: HardwareVersion = com.mitaria.das.protobuf.HardwareVersion.defaultInstance

  def clear: HardwareVersion = getDefaultInstanceForType

  def isInitialized: Boolean = true

  /**
   * Returning this works because instances are immutable.
   */
  def build: HardwareVersion = this

  def buildPartial: HardwareVersion = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): com.mitaria.das.protobuf.HardwareVersion = mergeFrom(cis, er)

  def getParserForType: com.mitaria.das.protobuf.HardwareVersion = this

  def newBuilderForType: com.mitaria.das.protobuf.HardwareVersion = getDefaultInstanceForType

  def toBuilder: com.mitaria.das.protobuf.HardwareVersion = this

  def toJson(indent: Int = 0): String = {"ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."}
}

object HardwareVersion {
  final val defaultInstance = new HardwareVersion()

  final val VERSION_FIELD_NUMBER = 1
  final val ID_FIELD_NUMBER = 2

  def parseFrom(data: Array[Byte]): com.mitaria.das.protobuf.HardwareVersion = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): com.mitaria.das.protobuf.HardwareVersion = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): com.mitaria.das.protobuf.HardwareVersion = defaultInstance.mergeFrom(byteString)
  def parseFrom(byteString: java.io.InputStream): com.mitaria.das.protobuf.HardwareVersion = defaultInstance.mergeFrom(byteString)
  def parseDelimitedFrom(byteString: java.io.InputStream): Option[com.mitaria.das.protobuf.HardwareVersion] = defaultInstance.mergeDelimitedFromStream(byteString)
  def newBuilder: com.mitaria.das.protobuf.HardwareVersion = defaultInstance.newBuilderForType
  def newBuilder(prototype: com.mitaria.das.protobuf.HardwareVersion): com.mitaria.das.protobuf.HardwareVersion = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance: com.mitaria.das.protobuf.HardwareVersion = defaultInstance
}
