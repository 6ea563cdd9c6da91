/*
 * An immutable protobuf message holding one repeated string field, number 1. Each builder-style
 * method returns a new copy instead of changing this one. writeTo emits every key under field 1,
 * and getSerializedSize sums the same per-key sizes, so the two stay in step. Parsing copies the
 * current keys into a buffer, appends the decoded keys, then wraps the buffer in a new Vector. The
 * message serves as its own builder and parser, so build and toBuilder return this.
 */
package com.mitaria.das.protobuf

import scala.collection.mutable
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.CodedInputStream

final case class RequestCustomData (
    keys: scala.collection.immutable.Seq[String] = Vector.empty) 
        extends com.google.protobuf.GeneratedMessageLite
        with net.sandrogrzicic.scalabuff.Message[RequestCustomData]
        with net.sandrogrzicic.scalabuff.Parser[RequestCustomData] {

    /**
     * Seq.updated throws IndexOutOfBoundsException when _i lies outside 0 until keys.length.
     */
    def setKeys(_i: Int, _v: String) = {
        copy(keys = keys.updated(_i, _v))
    }
    def addKeys(_f: String) = {
        copy(keys = keys :+ _f)
    }
    def addAllKeys(_f: String*) = {
        copy(keys = keys ++ _f)
    }
    def addAllKeys(_f: TraversableOnce[String]) = {
        copy(keys = keys ++ _f)
    }    
    def clearKeys = copy(keys = Vector.empty)    

    override def writeTo(output: CodedOutputStream) {
        for(__item <- keys) output.writeString(1, __item)
    }

    override def getSerializedSize = {
        import com.google.protobuf.CodedOutputStream._
        var __size = 0
        for(__item <- keys) __size += computeStringSize(1, __item)
        __size
    }

    override def mergeFrom(in: CodedInputStream,
                           extensionRegistry: com.google.protobuf.ExtensionRegistryLite) = {
        val __keys: mutable.Buffer[String] = keys.toBuffer
        var done = false
        while(!done) {
            val tag = in.readTag()
            tag match {
                // readTag returns 0 at end of input.
                case 0 => 
                    // we're done. build the message
                    done = true

                // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2 = 10.
                case 10 =>
                    __keys += in.readString

                // Unknown fields are skipped and dropped. A false result from skipField (an
                // end-group tag) also ends the loop.
                case default => if (!in.skipField(tag)) {
                    done = true
                }
            }
        }

        // Decoded keys follow the existing ones, so merging appends rather than replaces.
        newMerged(__keys)
    }

    /**
     * The keys are joined, not replaced: ["a"] merged with ["b","c"] gives ["a","b","c"].
     */
    def mergeFrom(m: RequestCustomData): RequestCustomData = new RequestCustomData(keys = keys ++ m.keys)

    override def getDefaultInstanceForType = RequestCustomData.defaultInstance

    override def clear = getDefaultInstanceForType

    override def isInitialized = true

    override def build = this

    override def buildPartial = this

    override def parsePartialFrom(cis: CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

    override def getParserForType = this

    override def newBuilderForType = getDefaultInstanceForType

    override def toBuilder = this

    // --- JSON conversion methods ---
    def toJson(__indent: Int = 0) = "ScalaBuff JSON generation not enabled. " +
                                    "Use --generate_json_method to enable."

    private def newMerged(__keys: mutable.Buffer[String]) = {
        new RequestCustomData(
            keys = Vector(__keys : _*)
            ) 
    }
}

object RequestCustomData {
    val defaultInstance = new RequestCustomData()

    /**
     * Each parse starts from the empty default instance, so the result holds only the decoded
     * keys.
     */
    def parseFrom(data: Array[Byte]): RequestCustomData = defaultInstance.mergeFrom(data)

    def parseFrom(data: Array[Byte], offset: Int, length: Int): RequestCustomData =
        defaultInstance.mergeFrom(data, offset, length)

    def parseFrom(byteString: com.google.protobuf.ByteString): RequestCustomData =
        defaultInstance.mergeFrom(byteString)

    def parseFrom(stream: java.io.InputStream): RequestCustomData = defaultInstance.mergeFrom(stream)

    def parseDelimitedFrom(stream: java.io.InputStream): Option[RequestCustomData] =
        defaultInstance.mergeDelimitedFromStream(stream)

    def newBuilder = defaultInstance.newBuilderForType

    def newBuilder(prototype: RequestCustomData) = defaultInstance.mergeFrom(prototype)

    def getDefaultInstance = defaultInstance

    /**
     * This is the field number behind tag 10 in mergeFrom.
     */
    val KEYS_FIELD_NUMBER = 1
}
