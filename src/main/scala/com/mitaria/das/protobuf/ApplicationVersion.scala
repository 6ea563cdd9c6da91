/*
 * Defines an immutable protobuf message holding an application name, version, a Long named
 * buildDate and an SCM version string, where the one case class serves as message, builder and
 * parser. Each companion parseFrom starts from the all-default defaultInstance and calls
 * mergeFrom, which decodes wire tags into a new instance. writeTo and getSerializedSize walk the
 * same four fields in field-number order and must stay in step. Builder-style methods return this
 * or the default instance, because instances never change.
 */
package com.mitaria.das.protobuf

    import scala.collection.JavaConversions._

    object ApplicationVersion {
      def parseFrom(data: Array[Byte]): ApplicationVersion = defaultInstance.mergeFrom(data).asInstanceOf[ApplicationVersion]
      def parseFrom(data: Array[Byte], offset: Int, length: Int): ApplicationVersion = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[ApplicationVersion]
      def parseFrom(byteString: com.google.protobuf.ByteString): ApplicationVersion = defaultInstance.mergeFrom(byteString).asInstanceOf[ApplicationVersion]
      def parseFrom(stream: java.io.InputStream): ApplicationVersion = defaultInstance.mergeFrom(stream).asInstanceOf[ApplicationVersion]
      def parseDelimitedFrom(stream: java.io.InputStream): Option[ApplicationVersion] = defaultInstance.mergeDelimitedFromStream(stream)
      def newBuilder: ApplicationVersion = defaultInstance.newBuilderForType
      /**
       * Yields a new instance carrying the prototype's four values, since mergeFrom(m) ignores the
       * receiver.
       */
      def newBuilder(prototype: ApplicationVersion): ApplicationVersion = defaultInstance.mergeFrom(prototype)
      def getDefaultInstance: ApplicationVersion = defaultInstance
      /**
       * Empty strings and 0L throughout; the shared start for parsing and for new builders.
       */
      val defaultInstance = new ApplicationVersion()

      /**
       * Wire tags are field number shifted left three bits plus wire type: field 1 as a string
       * (type 2) gives 8 + 2 = 10.
       */
      final val APPLICATIONNAME_FIELD_NUMBER = 1
      final val VERSION_FIELD_NUMBER = 2
      final val BUILDDATE_FIELD_NUMBER = 3
      final val SCMVERSION_FIELD_NUMBER = 4
    }

    // MESSAGE

    case class ApplicationVersion (
        val applicationName: String = "",
        val version: String = "",
        val buildDate: scala.Long = 0L,
        val scmVersion: String = ""
    ) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[ApplicationVersion] with net.sandrogrzicic.scalabuff.Parser[ApplicationVersion] with Serializable {
        /**
         * Locals start from defaults, not from this instance, so fields absent from the input come
         * back empty or zero; a tag seen twice keeps its last value.
         */
        def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): ApplicationVersion = {
            var __applicationName = ""
            var __version = ""
            var __buildDate = 0L
            var __scmVersion = ""

            var done = false
            while (!done) {
                val tag = in.readTag()
                tag match {
                    // readTag returns 0 at end of input, which ends the loop.
                    case 0 => done = true
                    case 10 => __applicationName = in.readString()
                    case 18 => __version = in.readString()
                    // 3 << 3 = 24 with wire type 0, a varint read as a signed 64-bit value.
                    case 24 => __buildDate = in.readInt64()
                    case 34 => __scmVersion = in.readString()
                    case default => {
                        // Unknown fields are skipped; skipField returning false also stops
                        // parsing.
                        if (!in.skipField(tag))
                            done = true
                    }
                }
            }
            ApplicationVersion(
                __applicationName,
                __version,
                __buildDate,
                __scmVersion
            )
        }

        def mergeFrom(m: ApplicationVersion): ApplicationVersion = {
            ApplicationVersion(m.applicationName, m.version, m.buildDate, m.scmVersion)
        }

        override def writeTo(output: com.google.protobuf.CodedOutputStream) {
            // Every field is written even when empty or zero, so output always carries all four.
            output.writeString(1, applicationName)
            output.writeString(2, version)
            output.writeInt64(3, buildDate)
            output.writeString(4, scmVersion)
        }

        override def getSerializedSize: Int = {
            import com.google.protobuf.CodedOutputStream

            // Each term must mirror a writeTo call, or the computed size will not match the bytes
            // written.
            var __size = 0
            __size += CodedOutputStream.computeStringSize(1, applicationName)
            __size += CodedOutputStream.computeStringSize(2, version)
            __size += CodedOutputStream.computeInt64Size(3, buildDate)
            __size += CodedOutputStream.computeStringSize(4, scmVersion)
            __size
        }

        def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

        def getDefaultInstanceForType: ApplicationVersion = ApplicationVersion.defaultInstance
        def clear: ApplicationVersion = getDefaultInstanceForType
        /**
         * No field is required, so every instance counts as initialized.
         */
        def isInitialized: Boolean = true
        def build: ApplicationVersion = this
        def buildPartial: ApplicationVersion = this
        def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): ApplicationVersion = mergeFrom(cis, er)
        def getParserForType: ApplicationVersion = this
        def newBuilderForType: ApplicationVersion = getDefaultInstanceForType
        def toBuilder: ApplicationVersion = this

    }
