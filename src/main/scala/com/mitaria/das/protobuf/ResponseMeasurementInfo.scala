/*
 * An immutable protocol buffer message holding a file name, two repeated sub-message lists and two
 * single sub-messages, where every "setter" returns a modified copy instead of changing the
 * instance. Serialization writes the five fields in field-number order, and the size calculation
 * walks the same fields the same way so the two agree. Parsing reads tags in a loop and collects
 * values in local variables and buffers, then builds one new instance at the end. The companion
 * object's parse methods all begin from the empty default instance.
 */
package com.mitaria.das.protobuf

final case class ResponseMeasurementInfo (
  fileName: java.lang.String = "",
  domainDistanceSteps: scala.collection.immutable.Seq[DomainDistanceStep] = Vector.empty[DomainDistanceStep],
  signalInfo: scala.collection.immutable.Seq[SignalInfo] = Vector.empty[SignalInfo],
  description: Description = Description.defaultInstance,
  userInfo: UserInfo = UserInfo.defaultInstance
) extends com.google.protobuf.GeneratedMessageLite
  with net.sandrogrzicic.scalabuff.Message[ResponseMeasurementInfo]
  with net.sandrogrzicic.scalabuff.Parser[ResponseMeasurementInfo] {

  /**
   * Uses Seq.updated, so an index outside 0 until domainDistanceSteps.size throws
   * IndexOutOfBoundsException rather than growing the list.
   */
  def setDomainDistanceSteps(_i: Int, _v: DomainDistanceStep) = copy(domainDistanceSteps = domainDistanceSteps.updated(_i, _v))
  def addDomainDistanceSteps(_f: DomainDistanceStep) = copy(domainDistanceSteps = domainDistanceSteps :+ _f)
  def addAllDomainDistanceSteps(_f: DomainDistanceStep*) = copy(domainDistanceSteps = domainDistanceSteps ++ _f)
  def addAllDomainDistanceSteps(_f: TraversableOnce[DomainDistanceStep]) = copy(domainDistanceSteps = domainDistanceSteps ++ _f)
  def setSignalInfo(_i: Int, _v: SignalInfo) = copy(signalInfo = signalInfo.updated(_i, _v))
  def addSignalInfo(_f: SignalInfo) = copy(signalInfo = signalInfo :+ _f)
  def addAllSignalInfo(_f: SignalInfo*) = copy(signalInfo = signalInfo ++ _f)
  def addAllSignalInfo(_f: TraversableOnce[SignalInfo]) = copy(signalInfo = signalInfo ++ _f)
  def clearDomainDistanceSteps = copy(domainDistanceSteps = Vector.empty)
  def clearSignalInfo = copy(signalInfo = Vector.empty)

  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
    // The file name is written unconditionally, so even an empty string costs a tag and a zero
    // length on the wire.
    output.writeString(1, fileName)
    for (_v <- domainDistanceSteps) {
      output.writeMessage(2, _v)
    }
    for (_v <- signalInfo) {
      output.writeMessage(3, _v)
    }
    output.writeMessage(4, description)
    output.writeMessage(5, userInfo)
  }

  /**
   * Must count exactly what writeTo writes, field by field, because the size is used to frame
   * nested messages; each list element is sized separately with its own tag.
   */
  override def getSerializedSize: Int = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, fileName)
    for (_v <- domainDistanceSteps) {
      __size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, _v)
    }
    for (_v <- signalInfo) {
      __size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, _v)
    }
    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, description)
    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, userInfo)
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): ResponseMeasurementInfo = {
    // The scalar and single message fields start from defaults, but the lists start from this
    // instance's contents, so parsed list elements are appended after existing ones.
    var __fileName: java.lang.String = ""
    val __domainDistanceSteps: scala.collection.mutable.Buffer[DomainDistanceStep] = domainDistanceSteps.toBuffer
    val __signalInfo: scala.collection.mutable.Buffer[SignalInfo] = signalInfo.toBuffer
    var __description: Description = Description.defaultInstance
    var __userInfo: UserInfo = UserInfo.defaultInstance
    while (true) {
      // Each tag is the field number times 8 plus wire type 2 (length-delimited). For example,
      // field 5 gives 5*8+2 = 42, and 0 marks the end of input.
      in.readTag match {
        case 0 => {
          return __newMerged(__fileName, __domainDistanceSteps, __signalInfo, __description, __userInfo)
        }
        case 10 => {
          __fileName = in.readString()
        }
        case 18 => {
          // Every occurrence of tag 18 adds a new element built from the empty default, so
          // repeated entries accumulate.
          __domainDistanceSteps += readMessage[DomainDistanceStep](in, DomainDistanceStep.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        }
        case 26 => {
          __signalInfo += readMessage[SignalInfo](in, SignalInfo.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        }
        case 34 => {
          // A repeated tag 34 merges into the Description read so far instead of replacing it.
          __description = readMessage[Description](in, __description, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        }
        case 42 => {
          __userInfo = readMessage[UserInfo](in, __userInfo, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        }
        case default => {
          // skipField returns false on an end-group tag, and parsing then stops with the values
          // gathered so far.
          if (!in.skipField(default)) {
            return __newMerged(__fileName, __domainDistanceSteps, __signalInfo, __description, __userInfo)
          }
        }
      }
    }
    throw new RuntimeException("An infinite loop in parsing terminated abnormally.")
  }

  def mergeFrom(m: ResponseMeasurementInfo): ResponseMeasurementInfo = {
    // Fields from m replace this instance's file name, description and user info, while the lists
    // are concatenated with this instance's elements first. For example, steps [a] merged with [b]
    // give [a, b].
    new ResponseMeasurementInfo(m.fileName, domainDistanceSteps ++ m.domainDistanceSteps, signalInfo ++ m.signalInfo, m.description, m.userInfo)
  }

  def getDefaultInstanceForType = ResponseMeasurementInfo.defaultInstance
  /**
   * The message doubles as its own builder, so the builder-style methods return either this
   * instance or the default instance instead of a separate mutable object.
   */
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable." 

  /**
   * Copies the mutable buffers into Vectors, so the returned message holds immutable lists.
   */
  private def __newMerged(__fileName: java.lang.String, __domainDistanceSteps: scala.collection.mutable.Buffer[DomainDistanceStep], __signalInfo: scala.collection.mutable.Buffer[SignalInfo], __description: Description, __userInfo: UserInfo) = new ResponseMeasurementInfo(
    __fileName,
    Vector(__domainDistanceSteps: _*),
    Vector(__signalInfo: _*),
    __description,
    __userInfo
  )
}

object ResponseMeasurementInfo {
  /**
   * Has empty lists, an empty file name and default sub-messages, so parsing from it keeps only
   * what the input carries.
   */
  val defaultInstance = new ResponseMeasurementInfo()

  @inline final val FILENAME_FIELD_NUMBER = 1
  @inline final val DOMAINDISTANCESTEPS_FIELD_NUMBER = 2
  @inline final val SIGNALINFO_FIELD_NUMBER = 3
  @inline final val DESCRIPTION_FIELD_NUMBER = 4
  @inline final val USERINFO_FIELD_NUMBER = 5

  def parseFrom(data: Array[Byte]): ResponseMeasurementInfo = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseMeasurementInfo = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): ResponseMeasurementInfo = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): ResponseMeasurementInfo = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[ResponseMeasurementInfo] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Merging the empty default with the prototype yields a message with the prototype's field
   * values, because the default's lists add nothing in front.
   */
  def newBuilder(prototype: ResponseMeasurementInfo) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
}
