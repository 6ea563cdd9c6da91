/*
 * Models an immutable protobuf message with a name, a note, two signed integers, a double and a
 * repeated list of KeyValue entries, and it acts as its own builder and parser. Changes never
 * mutate: the customData helpers and both mergeFrom overloads return new instances. The stream
 * mergeFrom reads tag by tag into local variables and builds a fresh UserInfo at the end. writeTo
 * and getSerializedSize must stay in step, using the same six field numbers and wire encodings.
 * The companion starts every parse from the empty default instance.
 */
package com.mitaria.das.protobuf

final case class UserInfo (
    name: String = "",
    note: String = "",
    kilometrage: Int = 0,
    orientation: Int = 0,
    startKm: Double = 0,
    customData: scala.collection.immutable.Seq[KeyValue] = Vector.empty[KeyValue]) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[UserInfo] with net.sandrogrzicic.scalabuff.Parser[UserInfo] {

    /**
     * Vector.updated throws IndexOutOfBoundsException when _i is outside 0 until
     * customData.length.
     */
    def setCustomData(_i: Int, _v: KeyValue) = copy(customData = customData.updated(_i, _v))
    def addCustomData(_f: KeyValue) = copy(customData = customData :+ _f)
    def addAllCustomData(_f: KeyValue*) = copy(customData = customData ++ _f)
    def addAllCustomData(_f: TraversableOnce[KeyValue]) = copy(customData = customData ++ _f)
    def clearCustomData = copy(customData = Vector.empty[KeyValue])

    /**
     * Every scalar field is written even when it holds its default, and each customData entry
     * becomes its own length-delimited field 6 record, in list order.
     */
    def writeTo(output: com.google.protobuf.CodedOutputStream) {
        output.writeString(1, name)
        output.writeString(2, note)
        // sint32 uses zigzag encoding, so -3 becomes 5 and small negative values stay one byte
        // long.
        output.writeSInt32(3, kilometrage)
        output.writeSInt32(4, orientation)
        output.writeDouble(5, startKm)
        for (_v <- customData) output.writeMessage(6, _v)
    }

    def getSerializedSize = {
        import com.google.protobuf.CodedOutputStream._
        var __size = 0
        __size += computeStringSize(1, name)
        __size += computeStringSize(2, note)
        __size += computeSInt32Size(3, kilometrage)
        __size += computeSInt32Size(4, orientation)
        __size += computeDoubleSize(5, startKm)
        // Each repeated entry adds its own tag and length prefix, matching the separate
        // writeMessage calls in writeTo.
        for (_f <- customData) __size += computeMessageSize(6, _f)
        __size
    }

    def mergeFrom(in: com.google.protobuf.CodedInputStream,
                  extensionRegistry: com.google.protobuf.ExtensionRegistryLite): UserInfo = {
        var __name: String = ""
        var __note: String = ""
        var __kilometrage: Int = 0
        var __orientation: Int = 0
        var __startKm: Double = 0.0
        // Repeated entries build on this instance's list, but the scalars start at their defaults,
        // so a scalar missing from the stream resets to its default instead of keeping this
        // instance's value.
        val __customData = customData.toBuffer

        var done = false
        while (!done) {
            val tag = in.readTag
            // tags are (field number << 3) | wire type
            tag match {
                // readTag returns 0 at the end of input.
                case 0 => done = true
                case 10 => __name = in.readString()
                case 18 => __note = in.readString()
                case 24 => __kilometrage = in.readSInt32()
                case 32 => __orientation = in.readSInt32()
                // Tag 41 is 5 << 3 | 1, the 64-bit wire type, and tag 50 is 6 << 3 | 2, a
                // length-delimited value.
                case 41 => __startKm = in.readDouble()
                case 50 => __customData += readMessage[KeyValue](in, KeyValue.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
                // Unknown fields are skipped. When skipField returns false, the tag ended a group,
                // so reading stops.
                case default => if (!in.skipField(tag)) done = true
            }
        }
        UserInfo(
            name = __name,
            note = __note,
            kilometrage = __kilometrage,
            orientation = __orientation,
            startKm = __startKm,
            customData = Vector(__customData: _*))
    }

    /**
     * Scalars come from m. The lists are concatenated with this instance's entries first, then
     * m's.
     */
    def mergeFrom(m: UserInfo): UserInfo = {
        UserInfo(
            name = m.name,
            note = m.note,
            kilometrage = m.kilometrage,
            orientation = m.orientation,
            startKm = m.startKm,
            customData = customData ++ m.customData)
    }

    def getDefaultInstanceForType = UserInfo.defaultInstance
    def clear = getDefaultInstanceForType
    def isInitialized = true
    def build = this
    def buildPartial = this

    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

    def getParserForType = this
    def newBuilderForType = getDefaultInstanceForType
    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object UserInfo {
    val defaultInstance = new UserInfo()

    val NAME_FIELD_NUMBER = 1
    val NOTE_FIELD_NUMBER = 2
    val KILOMETRAGE_FIELD_NUMBER = 3
    val ORIENTATION_FIELD_NUMBER = 4
    val STARTKM_FIELD_NUMBER = 5
    val CUSTOMDATA_FIELD_NUMBER = 6

    /**
     * Parsing starts from defaultInstance, whose customData is empty, so the result holds only
     * entries read from the input.
     */
    def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data).asInstanceOf[UserInfo]
    def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[UserInfo]
    def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString).asInstanceOf[UserInfo]
    def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream).asInstanceOf[UserInfo]
    def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)

    def newBuilder = defaultInstance.newBuilderForType
    def newBuilder(prototype: UserInfo) = defaultInstance.mergeFrom(prototype)

    def getDefaultInstance = defaultInstance
}
