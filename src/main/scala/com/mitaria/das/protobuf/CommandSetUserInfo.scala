/*
 * Wraps a single UserInfo message as field 1 of a protobuf message and handles its encoding and
 * decoding. The instance acts as its own builder and parser, with build and toBuilder returning
 * this. writeTo and getSerializedSize both always include the nested message. mergeFrom builds a
 * new instance from the wire, starting from the default UserInfo rather than this instance's
 * value.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import net.sandrogrzicic.scalabuff.Message
import net.sandrogrzicic.scalabuff.Parser
import java.io.InputStream

final case class CommandSetUserInfo (
    userInfo: UserInfo = UserInfo.defaultInstance
) extends GeneratedMessageLite with Message[CommandSetUserInfo] with Parser[CommandSetUserInfo] {

    override def writeTo(output: CodedOutputStream) {
        // The nested message is written, as a tag plus its length prefix, even when it equals
        // UserInfo.defaultInstance.
        output.writeMessage(1, userInfo)
    }

    override def getSerializedSize = {
        var __size = 0
        // This must stay equal to the bytes writeTo emits, so both include field 1
        // unconditionally.
        __size += CodedOutputStream.computeMessageSize(1, userInfo)
        __size
    }

    override def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CommandSetUserInfo = {
        var __userInfo = UserInfo.defaultInstance
        var done = false
        while (!done) {
            val tag = in.readTag()
            tag match {
                case 0 =>
                    done = true
                case 10 =>
                    // Each further field-1 occurrence hands readMessage the UserInfo read so far
                    // as its starting message, instead of the default.
                    __userInfo = readMessage[UserInfo](in, __userInfo, ExtensionRegistryLite.getEmptyRegistry())
                case default =>
                    if (!in.skipField(tag)) done = true
            }
        }
        CommandSetUserInfo(__userInfo)
    }

    /** Merges the fields and returns a new instance. */
    def mergeFrom(m: CommandSetUserInfo): CommandSetUserInfo = {
        // Takes the other message's UserInfo whole, and nothing from this instance is kept.
        CommandSetUserInfo(
            userInfo = m.userInfo
        )
    }

    def getDefaultInstanceForType = CommandSetUserInfo.defaultInstance

    /**
     * clear and newBuilderForType both return the shared default, which holds
     * UserInfo.defaultInstance.
     */
    def clear = getDefaultInstanceForType

    def isInitialized = true

    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): CommandSetUserInfo = {
        mergeFrom(cis, er)
    }

    def getParserForType = this

    def newBuilderForType() = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CommandSetUserInfo {
    /**
     * Shared empty instance from which every parseFrom and newBuilder call begins.
     */
    val defaultInstance = new CommandSetUserInfo()

    val USERINFO_FIELD_NUMBER = 1

    def parseFrom(data: Array[Byte]): CommandSetUserInfo = {
        defaultInstance.mergeFrom(data)
    }

    def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandSetUserInfo = {
        defaultInstance.mergeFrom(data, offset, length)
    }

    def parseFrom(byteString: ByteString): CommandSetUserInfo = {
        defaultInstance.mergeFrom(byteString)
    }

    def parseFrom(stream: InputStream): CommandSetUserInfo = {
        defaultInstance.mergeFrom(stream)
    }

    def parseDelimitedFrom(stream: InputStream): Option[CommandSetUserInfo] = {
        defaultInstance.mergeDelimitedFromStream(stream)
    }

    def newBuilder: CommandSetUserInfo = {
        defaultInstance.newBuilderForType().asInstanceOf[CommandSetUserInfo]
    }

    def newBuilder(prototype: CommandSetUserInfo): CommandSetUserInfo = {
        defaultInstance.mergeFrom(prototype)
    }

    def getDefaultInstance = defaultInstance
}
