/*
 * An immutable protobuf message carrying an action's success flag and an optional localizable
 * failure reason, which also serves as its own builder and parser. Parsing reads tags into local
 * variables and builds a new instance when the input ends. Writing and size calculation always
 * emit field 1 and emit field 2 only when a reason is present. The companion's parse and builder
 * methods start from one shared default instance.
 */
package com.mitaria.das.protobuf

case class SuccessResponse(
    wasActionSuccessful: Boolean = false,
    failureReason: Option[com.mitaria.das.protobuf.LocalizableMessage] = None)
        extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[SuccessResponse]
        with net.sandrogrzicic.scalabuff.Parser[SuccessResponse] {

    def setFailureReason(_f:com.mitaria.das.protobuf.LocalizableMessage) = copy(failureReason = Some(_f))
    def clearFailureReason = copy(failureReason = None)

    def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): SuccessResponse = {
        // The flag starts at false rather than at this instance's value, so input without tag 8
        // yields false even when merging into a true message; the reason, by contrast, is carried
        // over from this.
        var __wasActionSuccessful: Boolean = false
        var __failureReason = failureReason

        def __newMerged = SuccessResponse(
            __wasActionSuccessful,
            __failureReason
        )
        // tag 8: field 1 as varint, tag 18: field 2 as length-delimited message
        while (true) in.readTag match {
            case 0 => return __newMerged
            case 8 => __wasActionSuccessful = in.readBool()
            // With no reason yet, the default LocalizableMessage is stored and passed to
            // readMessage as the base; otherwise the existing reason is the base for each repeated
            // field-2 occurrence.
            case 18 => __failureReason = Some(readMessage[com.mitaria.das.protobuf.LocalizableMessage](in, __failureReason.orElse({
                    __failureReason = _anyToOption(com.mitaria.das.protobuf.LocalizableMessage.defaultInstance)
                    __failureReason
                }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
            // Unknown fields are skipped; when skipField returns false, parsing ends with what has
            // been read so far.
            case default => if (!in.skipField(default)) return __newMerged
        }
        // The loop leaves only through return; null just gives the body a value of the return
        // type.
        null
    }

    /**
     * The flag always comes from m, while the reason comes from m unless it is None, in which case
     * this instance's reason is kept.
     */
    def mergeFrom(m: SuccessResponse): SuccessResponse =
        SuccessResponse(
            m.wasActionSuccessful,
            m.failureReason.orElse(failureReason)
        )

    def writeTo(output: com.google.protobuf.CodedOutputStream) {
        import output._

        // Field 1 is written even when false, so the default instance serializes to two bytes.
        writeBool(1, wasActionSuccessful)
        if (failureReason.isDefined) writeMessage(2, failureReason.get)
    }

    def getSerializedSize = {
        import com.google.protobuf.CodedOutputStream._

        var __size = 0
        // Must mirror writeTo exactly, giving 2 for the default instance.
        __size += computeBoolSize(1, wasActionSuccessful)
        if (failureReason.isDefined) __size += computeMessageSize(2, failureReason.get)
        __size
    }

    override def toJson(indent: Int=0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

    def getDefaultInstanceForType = SuccessResponse.defaultInstance
    def clear = getDefaultInstanceForType
    def isInitialized = true
    def build = this
    def buildPartial = this
    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
    def getParserForType = this
    def newBuilderForType = getDefaultInstanceForType
    def toBuilder = this

    // @@protoc_insertion_point(class_scope:SuccessResponse)
}

object SuccessResponse {
    val defaultInstance = new SuccessResponse()
    def parseFrom(data: Array[Byte]): SuccessResponse = defaultInstance.mergeFrom(data)
    def parseFrom(data: Array[Byte], offset: Int, length: Int): SuccessResponse = defaultInstance.mergeFrom(data, offset, length)
    def parseFrom(byteString: com.google.protobuf.ByteString): SuccessResponse = defaultInstance.mergeFrom(byteString)
    def parseFrom(stream: java.io.InputStream): SuccessResponse = defaultInstance.mergeFrom(stream)
    def parseDelimitedFrom(stream: java.io.InputStream): Option[SuccessResponse] = defaultInstance.mergeDelimitedFromStream(stream)

    val WASACTIONSUCCESSFUL_FIELD_NUMBER = 1
    val FAILUREREASON_FIELD_NUMBER = 2

    def newBuilder: SuccessResponse = defaultInstance.newBuilderForType
    /**
     * Since the default instance has no reason, this returns the prototype's field values.
     */
    def newBuilder(prototype: SuccessResponse): SuccessResponse = defaultInstance.mergeFrom(prototype)

    def getDefaultInstance = defaultInstance
}
