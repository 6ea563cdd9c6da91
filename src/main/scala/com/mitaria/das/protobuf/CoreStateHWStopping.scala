/*
 * Defines an immutable protobuf message holding one int64 timestamp as field 1, and the message
 * acts as its own builder and parser. Decoding reads tags until tag 0 and keeps the last timestamp
 * seen. Encoding always writes the timestamp, even when it is the default 0. The companion's parse
 * methods delegate to a shared default instance.
 */
package com.mitaria.das.protobuf

final case class CoreStateHWStopping(
    timestamp: Long = 0L) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CoreStateHWStopping] with net.sandrogrzicic.scalabuff.Parser[CoreStateHWStopping] {

    override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CoreStateHWStopping = {

        var timestampResult = 0L
        var done = false
        while (!done) {
            in.readTag match {
                case 0 =>
                    done = true

                // Tag 8 is field 1 with varint wire type: (1 << 3) | 0.
                case 8 =>
                    timestampResult = in.readInt64()

                case default =>
                    // Unknown fields are skipped. A false result, as for an end-group tag, also
                    // stops the loop.
                    if (!in.skipField(default)) {
                        done = true
                    }
            }
        }
      // The result is built only from parsed values, so an absent field gives 0 rather than this
      // instance's timestamp.
      CoreStateHWStopping(
          timestampResult
      )
    }

    def mergeFrom(m: CoreStateHWStopping): CoreStateHWStopping = {
        // Merging just takes m's timestamp, replacing the receiver's.
        CoreStateHWStopping(m.timestamp)
    }

    override def getDefaultInstanceForType = CoreStateHWStopping.defaultInstance

    def clear = getDefaultInstanceForType

    def isInitialized = true

    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

    def getParserForType = this

    def newBuilderForType = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0): String = {
        "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
    }

    override def writeTo(output: com.google.protobuf.CodedOutputStream) {
        // Written unconditionally; timestamp 0 still costs 2 bytes, one for the tag and one for
        // the varint.
        output.writeInt64(1, timestamp)
    }

    override def getSerializedSize: Int = {
        var __size = 0
        // This must stay in step with writeTo, which uses the same field number and type.
        __size += com.google.protobuf.CodedOutputStream.computeInt64Size(1, timestamp)
        __size
    }

}

object CoreStateHWStopping {

    import scala.collection.JavaConversions._

    @scala.beans.BeanProperty
    val defaultInstance: CoreStateHWStopping = new CoreStateHWStopping()

    def parseFrom(data: Array[Byte]): CoreStateHWStopping = {
        defaultInstance.mergeFrom(data)
    }

    def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateHWStopping = {
        defaultInstance.mergeFrom(data, offset, length)
    }

    def parseFrom(byteString: com.google.protobuf.ByteString): CoreStateHWStopping = {
        defaultInstance.mergeFrom(byteString)
    }

    def parseFrom(stream: java.io.InputStream): CoreStateHWStopping = {
        defaultInstance.mergeFrom(stream)
    }

    def parseDelimitedFrom(stream: java.io.InputStream): Option[CoreStateHWStopping] = {
        defaultInstance.mergeDelimitedFromStream(stream)
    }

    def newBuilder = defaultInstance.newBuilderForType
    def newBuilder(prototype: CoreStateHWStopping) = defaultInstance.mergeFrom(prototype)

    final val TIMESTAMP_FIELD_NUMBER = 1
}
