/*
 * Holds an immutable protobuf message with one repeated double field, number 1, and provides
 * copy-returning edits, binary writing, size computation and parsing that accepts both unpacked
 * and packed encodings. Each instance also serves as its own builder and parser, so build,
 * toBuilder and getParserForType return it, and merging yields a new instance. The companion's
 * parse methods all start from the empty defaultInstance.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.Message
import com.google.protobuf.ExtensionRegistryLite
import java.io.InputStream

case class YValues(yValues: scala.collection.immutable.Seq[Double] = Vector.empty[Double]) extends com.google.protobuf.GeneratedMessageLite  with Message[YValues] with net.sandrogrzicic.scalabuff.Parser[YValues]{
    def setYValues(_i: Int, _v: Double) = copy(yValues = yValues.updated(_i, _v))
    def addYValues(_f: Double) = copy(yValues = yValues :+ _f)
    def addAllYValues(_f: Double*) = copy(yValues = yValues ++ _f)
    def addAllYValues(_f: TraversableOnce[Double]) = copy(yValues = yValues ++ _f)
    def clearYValues = copy(yValues = Vector.empty[Double])
    override def writeTo(output: com.google.protobuf.CodedOutputStream) {
        // Writes unpacked, so each element gets its own tag followed by 8 bytes.
        for (_f <- yValues) output.writeDouble(1, _f)
    }
    override def getSerializedSize = {
        var __size = 0
        // Each value costs one tag byte plus 8 data bytes, so three values give 27.
        for (_f <- yValues) __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(1, _f)
        __size
    }
    override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: ExtensionRegistryLite) = {
        // Seeded with the current values, so parsed entries are appended after them.
        val __yValues = yValues.toBuffer
        var done = false
        while(!done) {
            val tag = in.readTag
            tag match {
                // readTag returns 0 at the end of input.
                case 0 => done = true
                // Tag 9 is field 1 with the 64-bit wire type, carrying one unpacked value.
                case 9 => __yValues += in.readDouble
                // packed encoding: length-delimited run of doubles
                case 10 => {
                    // The length is in bytes, so 16 yields two doubles; the pushed limit confines
                    // reads to the run until popLimit restores it.
                    val length = in.readRawVarint32
                    val limit = in.pushLimit(length)
                    while (in.getBytesUntilLimit > 0) {
                      __yValues += in.readDouble
                    }
                    in.popLimit(limit)
                }
                // Unknown fields are skipped; a false result from skipField also stops the loop.
                case default => if (!in.skipField(tag)) done = true
            }
        }
        YValues(Vector(__yValues: _*))
    }
    def mergeFrom(m: YValues): YValues = new YValues(
        yValues = yValues ++ m.yValues      )
    override def getDefaultInstanceForType = YValues.defaultInstance
    def clear : YValues= getDefaultInstanceForType
    override def isInitialized = true
    override def build = this
    def buildPartial = this
    override def parsePartialFrom(cis:com.google.protobuf.CodedInputStream, er:ExtensionRegistryLite) = mergeFrom(cis, er)
  override def getParserForType = this
  /**
   * Returns the empty default, not a copy of this instance.
   */
  override def newBuilderForType = getDefaultInstanceForType
  override def toBuilder = this
    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
 }
 object YValues {
     val defaultInstance = new YValues()
     val YVALUES_FIELD_NUMBER = 1
     def parseFrom(data: Array[Byte]): YValues = defaultInstance.mergeFrom(data)
     def parseFrom(data: Array[Byte], offset: Int, length: Int): YValues = defaultInstance.mergeFrom(data, offset, length)
     def parseFrom(byteString: com.google.protobuf.ByteString): YValues = defaultInstance.mergeFrom(byteString)
     def parseFrom(stream: InputStream): YValues = defaultInstance.mergeFrom(stream)
     def parseDelimitedFrom(stream: InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
     def newBuilder = defaultInstance.newBuilderForType
     /**
      * Appending the prototype's values to the empty default yields a message with the same
      * content.
      */
     def newBuilder(prototype: YValues) = defaultInstance.mergeFrom(prototype)
     def getDefaultInstance = defaultInstance
 }
