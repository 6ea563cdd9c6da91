/*
 * Immutable protobuf message holding a timestamp, a measurement mode and a measurement state, with
 * its wire encoding written out on the protobuf lite runtime. writeTo and getSerializedSize handle
 * the same three fields in the same order, so they must change together. Decoding reads tags until
 * input ends and builds a fresh instance. The companion routes every parse through the shared
 * default instance, and the builder-style methods return existing instances because nothing here
 * is mutable.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.{Message, Parser}
import com.google.protobuf.CodedInputStream

final case class CoreStateMeasuring(timestamp: Long = 0L, measurementMode: MeasurementMode.EnumVal = MeasurementMode._UNINITIALIZED, measurementState: MeasurementState.EnumVal = MeasurementState._UNINITIALIZED) extends com.google.protobuf.GeneratedMessageLite with Message[CoreStateMeasuring] with Parser[CoreStateMeasuring] {

    @throws(classOf[java.io.IOException])
    def writeTo(output: com.google.protobuf.CodedOutputStream) {
        // All three fields are written on every call, even at their default values, and
        // getSerializedSize counts them the same way.
        output.writeInt64(1, timestamp)
        output.writeEnum(2, MeasurementMode._enumToInt(measurementMode))
        output.writeEnum(3, MeasurementState._enumToInt(measurementState))
    }

    def getSerializedSize = {
        import com.google.protobuf.CodedOutputStream._
        // Mirrors writeTo field by field; a field added to one but not the other gives a size that
        // disagrees with the bytes written.
        var __size = 0
        __size += computeInt64Size(1, timestamp)
        __size += computeEnumSize(2, MeasurementMode._enumToInt(measurementMode))
        __size += computeEnumSize(3, MeasurementState._enumToInt(measurementState))
        __size
    }

    @throws(classOf[java.io.IOException])
    def mergeFrom(__input: CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CoreStateMeasuring = {
        // fields start from their defaults, not from this instance
        var __timestamp: Long = 0L
        var __measurementMode: MeasurementMode.EnumVal = MeasurementMode._UNINITIALIZED
        var __measurementState: MeasurementState.EnumVal = MeasurementState._UNINITIALIZED
        var __done = false
        while (!__done) {
            // A tag is the field number shifted left by three plus the wire type, so timestamp (1,
            // varint) is 8, mode is 16 and state is 24; readTag returns 0 at end of input.
            __input.readTag match {
                case 0 => __done = true
                case 8 => __timestamp = __input.readInt64()
                case 16 => __measurementMode = MeasurementMode.valueOf(__input.readEnum())
                case 24 => __measurementState = MeasurementState.valueOf(__input.readEnum())

                // Unknown fields are skipped; skipField returning false ends the loop, keeping the
                // values read so far.
                case tag => if (!__input.skipField(tag)) __done = true
            }
        }
        CoreStateMeasuring(__timestamp, __measurementMode, __measurementState)
    }

    /**
     * Returns a copy of m alone; this instance's values play no part.
     */
    def mergeFrom(m: CoreStateMeasuring): CoreStateMeasuring = new CoreStateMeasuring(m.timestamp, m.measurementMode, m.measurementState)

    def getDefaultInstanceForType = CoreStateMeasuring.defaultInstance

    def clear = getDefaultInstanceForType

    def isInitialized = true

    /**
     * The class is immutable, so builder and message are one object.
     */
    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

    def getParserForType = this

    def newBuilderForType = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CoreStateMeasuring {
    val defaultInstance = new CoreStateMeasuring()

    def parseFrom(data: Array[Byte]): CoreStateMeasuring = defaultInstance.mergeFrom(data)

    def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateMeasuring = defaultInstance.mergeFrom(data, offset, length)

    def parseFrom(byteString: com.google.protobuf.ByteString): CoreStateMeasuring = defaultInstance.mergeFrom(byteString)

    def parseFrom(stream: java.io.InputStream): CoreStateMeasuring = defaultInstance.mergeFrom(stream)

    def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)

    def newBuilder = defaultInstance.newBuilderForType

    def newBuilder(prototype: CoreStateMeasuring) = defaultInstance.mergeFrom(prototype)
    
    /**
     * These must match the tags used in writeTo and mergeFrom.
     */
    val TIMESTAMP_FIELD_NUMBER = 1
    val MEASUREMENTMODE_FIELD_NUMBER = 2
    val MEASUREMENTSTATE_FIELD_NUMBER = 3

    def getDefaultInstance = defaultInstance
}
