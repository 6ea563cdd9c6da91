/*
 * Ident is an immutable protobuf message holding an int32 protocol version (field 1) and an
 * embedded ApplicationVersion (field 2), and each instance is also its own builder and parser.
 * writeTo and getSerializedSize cover the same two fields in the same order, so the computed size
 * matches the bytes written. Decoding goes through mergeFrom, which builds a new Ident, and the
 * companion's parse methods start from the shared default instance.
 */
package com.mitaria.das.protobuf
import net.sandrogrzicic.scalabuff._
import java.io.InputStream
import com.google.protobuf.{ByteString, CodedInputStream, CodedOutputStream, ExtensionRegistryLite, GeneratedMessageLite}

final case class Ident (
    protobufVersion: Int = 0,
    applicationVersion: com.mitaria.das.protobuf.ApplicationVersion = com.mitaria.das.protobuf.ApplicationVersion.defaultInstance
    ) extends GeneratedMessageLite
    with Message[Ident]
    with Parser[Ident]
    with MessageBuilder[Ident] {

        /**
         * Both fields are written even when they hold default values, so a default Ident still
         * produces non-empty output.
         */
        @inline final def writeTo(output: CodedOutputStream) {
            output.writeInt32(1, protobufVersion)
            output.writeMessage(2, applicationVersion)
        }

        @inline final override def getSerializedSize: Int = {
            var __size = 0
                __size += CodedOutputStream.computeInt32Size(1, protobufVersion)
                __size += CodedOutputStream.computeMessageSize(2, applicationVersion)
            __size
        }

        /**
         * Decoding starts from default values, not from this instance's fields, so a field missing
         * from the input ends up at its default rather than keeping the receiver's value.
         */
        @inline final def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): Ident = {
            var __protobufVersion: Int = 0
            var __applicationVersion: com.mitaria.das.protobuf.ApplicationVersion = com.mitaria.das.protobuf.ApplicationVersion.defaultInstance

            var done: Boolean = false
            while (!done) {
                val tag = in.readTag
                tag match {
                    // readTag returns 0 at the end of input, which ends the loop.
                    case 0 =>
                        done = true
                    // A tag is the field number shifted left by 3, combined with the wire type:
                    // field 1 as a varint gives (1<<3)|0 = 8, and field 2 as length-delimited
                    // gives (2<<3)|2 = 18.
                    case 8 =>
                        __protobufVersion = in.readInt32()
                    case 18 =>
                        __applicationVersion = readMessage[com.mitaria.das.protobuf.ApplicationVersion](in, __applicationVersion, ExtensionRegistryLite.getEmptyRegistry)
                    // Unknown tags are skipped, and a false result from skipField stops reading.
                    case default =>
                        if (!in.skipField(tag)) {
                            done = true
                        }
                }
            }
            Ident(
                __protobufVersion,
                __applicationVersion
            )
        }

        /**
         * All fields are taken from m, so the receiver's values are dropped.
         */
        @inline final def mergeFrom(m: Ident): Ident = {
            Ident(m.protobufVersion, m.applicationVersion)
        }

    @inline final override def getDefaultInstanceForType: Ident = Ident.defaultInstance

    @inline final def clear: Ident = getDefaultInstanceForType

    @inline final override def isInitialized: Boolean = true

    /**
     * There are no required fields to check, so building just returns the same immutable value.
     */
    @inline final override def build: Ident = this

    @inline final def buildPartial: Ident = this

    @inline final def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)

    @inline final override def getParserForType: Ident = this

    @inline final override def newBuilderForType: Ident = getDefaultInstanceForType

    @inline final override def toBuilder: Ident = this

    /* ScalaBuff JSON generation requires setting the following option to true: --generate_json_method */
    @inline final def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object Ident {
    /**
     * This is the shared starting point for every parse and builder call in this object.
     */
    final val defaultInstance: Ident = new Ident()

    @inline final def parseFrom(data: Array[Byte]): Ident = defaultInstance.mergeFrom(data)
    @inline final def parseFrom(data: Array[Byte], offset: Int, length: Int): Ident = defaultInstance.mergeFrom(data, offset, length)
    @inline final def parseFrom(byteString: ByteString): Ident = defaultInstance.mergeFrom(byteString)
    @inline final def parseFrom(stream: InputStream): Ident = defaultInstance.mergeFrom(stream)

    /**
     * The result is wrapped in an Option.
     */
    @inline final def parseDelimitedFrom(stream: InputStream): Option[Ident] = defaultInstance.mergeDelimitedFromStream(stream)

    @inline final def newBuilder: Ident = defaultInstance.newBuilderForType
    @inline final def newBuilder(prototype: Ident): Ident = defaultInstance.mergeFrom(prototype)

    @inline final def getDefaultInstance: Ident = defaultInstance

    // message fields
    final val PROTOBUFVERSION_FIELD_NUMBER = 1
    final val APPLICATIONVERSION_FIELD_NUMBER = 2
}
