/*
 * An immutable protobuf message holding two endpoints, (x1, y1) and (x2, y2), as doubles in fields
 * 1 to 4. Parsing reads tags from a CodedInputStream into locals and then builds a new instance.
 * writeTo and getSerializedSize emit and measure all four fields in field order. Because instances
 * never change, the builder and parser methods return this or the default instance instead of a
 * separate builder object.
 */
package com.mitaria.das.protobuf

final case class LineSegment (
    x1: scala.Double = 0.0,
    y1: scala.Double = 0.0,
    x2: scala.Double = 0.0,
    y2: scala.Double = 0.0
) extends com.google.protobuf.GeneratedMessageLite
    with net.sandrogrzicic.scalabuff.Message[LineSegment]
    with net.sandrogrzicic.scalabuff.Parser[LineSegment]
{
    def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): LineSegment = {
        // Locals start at 0.0, so a field missing from the input comes back as 0.0 rather than
        // keeping this instance's value.
        var __x1: scala.Double = 0.0
        var __y1: scala.Double = 0.0
        var __x2: scala.Double = 0.0
        var __y2: scala.Double = 0.0

        var _done__ = false
        while (!_done__) {
            // tag = (field number << 3) | wire type 1 (64-bit)
            in.readTag() match {
                case 0 => _done__ = true
                // A field seen twice keeps its last value, because each match overwrites the
                // local.
                case 9 => __x1 = in.readDouble()
                case 17 => __y1 = in.readDouble()
                case 25 => __x2 = in.readDouble()
                case 33 => __y2 = in.readDouble()
                // Unknown tags are skipped. The loop also stops once skipField reports false, as
                // it does for an end-group tag.
                case default => if (!in.skipField(default)) { _done__ = true }
            }
        }
        LineSegment(__x1, __y1, __x2, __y2)
    }

    /**
     * The result copies every field of m and ignores this instance.
     */
    def mergeFrom(m: LineSegment): LineSegment = LineSegment(m.x1, m.y1, m.x2, m.y2)

    def getDefaultInstanceForType = LineSegment.defaultInstance

    def clear: LineSegment = getDefaultInstanceForType
    
    override def isInitialized: Boolean = {
        true 
    }
    
    def build: LineSegment = this
    def buildPartial: LineSegment = this
    
    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): LineSegment = {
        mergeFrom(cis, er)
    }
    
    def getParserForType = this
    def newBuilderForType = getDefaultInstanceForType
    def toBuilder = this

    def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

    def writeTo(output: com.google.protobuf.CodedOutputStream) {
        // Zero values are written too, so every serialized segment carries all four fields.
        output.writeDouble(1, x1)
        output.writeDouble(2, y1)
        output.writeDouble(3, x2)
        output.writeDouble(4, y2)
    }

    def getSerializedSize: Int = {
        import com.google.protobuf.CodedOutputStream._
        var __size = 0
        // Each double costs one tag byte plus eight value bytes, so the total is always 36 bytes.
        __size += computeDoubleSize(1, x1)
        __size += computeDoubleSize(2, y1)
        __size += computeDoubleSize(3, x2)
        __size += computeDoubleSize(4, y2)
        __size
    }
}

object LineSegment {
    /**
     * Shared all-zero instance that the companion's parse and builder methods delegate to.
     */
    val defaultInstance = LineSegment()

    final val X1_FIELD_NUMBER = 1
    final val Y1_FIELD_NUMBER = 2
    final val X2_FIELD_NUMBER = 3
    final val Y2_FIELD_NUMBER = 4

    def parseFrom(data: scala.Array[scala.Byte]): LineSegment = defaultInstance.mergeFrom(data)
    def parseFrom(data: scala.Array[scala.Byte], offset: Int, length: Int): LineSegment = defaultInstance.mergeFrom(data, offset, length)
    def parseFrom(byteString: com.google.protobuf.ByteString): LineSegment = defaultInstance.mergeFrom(byteString)
    def parseFrom(stream: java.io.InputStream): LineSegment = defaultInstance.mergeFrom(stream)
    def parseDelimitedFrom(stream: java.io.InputStream): Option[LineSegment] = defaultInstance.mergeDelimitedFromStream(stream)

    def newBuilder: LineSegment = defaultInstance.newBuilderForType
    def newBuilder(prototype: LineSegment): LineSegment = defaultInstance.mergeFrom(prototype)

    def getDefaultInstance = defaultInstance
}
