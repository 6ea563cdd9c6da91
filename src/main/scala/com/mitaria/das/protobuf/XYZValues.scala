/*
 * An immutable protobuf message whose only field, number 1, is a repeated list of XYZTriplet
 * messages, with a companion that parses it. Each modifier returns a new instance through copy, so
 * builder-style calls such as build and toBuilder just return this. Encoding writes each triplet
 * as its own field-1 entry, and decoding appends triplets to the receiver's current list.
 */
package com.mitaria.das.protobuf;

final case class XYZValues (
    xyzValues: scala.collection.immutable.Seq[com.mitaria.das.protobuf.XYZTriplet] = Vector.empty[com.mitaria.das.protobuf.XYZTriplet]
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[XYZValues] with net.sandrogrzicic.scalabuff.Parser[XYZValues] with Serializable {

    def setXyzValues(_i: Int, _v: com.mitaria.das.protobuf.XYZTriplet) = {
        // Seq.updated throws IndexOutOfBoundsException when _i is outside 0 until size, so this
        // replaces only an existing element and cannot grow the list.
        copy(xyzValues = xyzValues.updated(_i, _v))
    }

    def addXyzValues(_f: com.mitaria.das.protobuf.XYZTriplet) = {
        copy(xyzValues = xyzValues :+ _f)
    }

    def addAllXyzValues(_f: com.mitaria.das.protobuf.XYZTriplet*) = {
        copy(xyzValues = xyzValues ++ _f)
    }

    def addAllXyzValues(_f: TraversableOnce[com.mitaria.das.protobuf.XYZTriplet]) = {
        copy(xyzValues = xyzValues ++ _f)
    }

    def clearXyzValues = copy(xyzValues = Vector.empty)

    override def writeTo(output: com.google.protobuf.CodedOutputStream) {
        // Triplets are written in list order as separate length-delimited field 1 entries; an
        // empty list writes nothing.
        for (_v <- xyzValues) {
            output.writeMessage(1, _v)
        }
    }

    override def getSerializedSize = {
        var __size = 0
        for (_v <- xyzValues) {
            // Sums the same per-element sizes that writeTo emits, so an empty list gives 0.
            __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, _v)
        }
        __size
    }

    override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): XYZValues = {
        // Seeding the buffer with the current elements makes decoding append: merging two decoded
        // triplets into an instance holding one yields three.
        val __xyzValues: scala.collection.mutable.Buffer[com.mitaria.das.protobuf.XYZTriplet] = xyzValues.toBuffer

        def __newMerged = new XYZValues(Vector(__xyzValues: _*))

        var done = false
        while (!done) {
            val tag = in.readTag()
            tag match {
                case 0 => done = true
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form
                // writeTo emits.
                case 10 => __xyzValues += readMessage[com.mitaria.das.protobuf.XYZTriplet](in, com.mitaria.das.protobuf.XYZTriplet.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
                // Unknown fields are skipped; skipField returning false stops the loop just as tag
                // 0 does.
                case default => if (!in.skipField(tag)) {done = true}
            }
        }
        __newMerged
    }

    /**
     * Concatenates, keeping this instance's triplets first.
     */
    def mergeFrom(m: XYZValues) = new XYZValues(xyzValues ++ m.xyzValues)

    override def getDefaultInstanceForType = com.mitaria.das.protobuf.XYZValues.defaultInstance
    def clear = getDefaultInstanceForType
    override def isInitialized = true
    def build = this
    def buildPartial = this
    override def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
    override def getParserForType = this
    def newBuilderForType = getDefaultInstanceForType
    def toBuilder = this
    def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

    // @@protoc_insertion_point(GeneratedMessage-scope(XYZValues))
}

object XYZValues {
    val defaultInstance = new XYZValues()
    val XYZVALUES_FIELD_NUMBER = 1
    /**
     * Decoding into the empty default instance leaves only the decoded triplets in the result.
     */
    def parseFrom(data: Array[Byte]): XYZValues = defaultInstance.mergeFrom(data)
    def parseFrom(data: Array[Byte], offset: Int, length: Int): XYZValues = defaultInstance.mergeFrom(data, offset, length)
    def parseFrom(byteString: com.google.protobuf.ByteString): XYZValues = defaultInstance.mergeFrom(byteString)
    def parseFrom(stream: java.io.InputStream): XYZValues = defaultInstance.mergeFrom(stream)
    def parseDelimitedFrom(stream: java.io.InputStream): Option[XYZValues] = defaultInstance.mergeDelimitedFromStream(stream)
    def newBuilder = defaultInstance.newBuilderForType
    def newBuilder(prototype: XYZValues) = defaultInstance.mergeFrom(prototype)
    def getDefaultInstance = defaultInstance
}
