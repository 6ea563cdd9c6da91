/*
 * Holds a repeated list of KeyValue entries as protobuf field 1, and acts as an immutable message
 * that is also its own builder and parser. Setters return changed copies. writeTo and
 * getSerializedSize each walk the list once, treating every entry as a length-delimited
 * submessage. mergeFrom reads tags until the end of input and appends decoded entries before
 * wrapping them in a new instance.
 */
package com.mitaria.das.protobuf;

import java.nio.ByteBuffer;
import scala.collection.JavaConversions._
import scala.beans.BeanProperty;

case class ResponseCustomData (

data: Seq[com.mitaria.das.protobuf.KeyValue] = Vector()) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[ResponseCustomData] with net.sandrogrzicic.scalabuff.Parser[ResponseCustomData] with net.sandrogrzicic.scalabuff.MessageBuilder[ResponseCustomData]  {

/**
 * Replaces rather than inserts; updated throws IndexOutOfBoundsException unless _i is within 0
 * until data.length.
 */
def setData(_i: Int, _v: com.mitaria.das.protobuf.KeyValue) = copy(data = data.updated(_i, _v))
def addData(_f: com.mitaria.das.protobuf.KeyValue) = copy(data = data :+ _f)
def addAllData(_f: com.mitaria.das.protobuf.KeyValue*) = copy(data = data ++ _f)
def addAllData(_f: TraversableOnce[com.mitaria.das.protobuf.KeyValue]) = copy(data = data ++ _f)
def clearData = copy(data = Vector())

def writeTo(output: com.google.protobuf.CodedOutputStream): Unit = {
  for(data <- data) output.writeMessage(1, data)
}

def getSerializedSize: Int = {
  var __size = 0
  // The size must match writeTo's output exactly, so both use field 1 and iterate the same entries
  // in the same order.
  for(data <- data) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, data)
  __size
}

def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): ResponseCustomData = {
  // Existing entries stay first, so merging two parsed entries into an instance holding one gives
  // three.
  val __data = data.toBuffer
  var done = false
  while (!done) {
    in.readTag match {
    case 0 => done = true
    // tag 10: field 1 (data), length-delimited
    case 10 => __data += readMessage[com.mitaria.das.protobuf.KeyValue](in, com.mitaria.das.protobuf.KeyValue.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
    // Unknown fields are skipped; skipField returning false (an end-group tag) also ends the loop.
    case default => if (!in.skipField(default)) done = true
    }
  }
  newMerged(__data)
}

/**
 * Entries of this come before those of m.
 */
def mergeFrom(m: ResponseCustomData): ResponseCustomData = new ResponseCustomData(data ++ m.data)

def getDefaultInstanceForType = ResponseCustomData.defaultInstance
def clear = getDefaultInstanceForType
/**
 * The message has no required fields, so there is nothing to check.
 */
def isInitialized: Boolean = true
def build = this
def buildPartial = this
def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
def getParserForType = this
def newBuilderForType = getDefaultInstanceForType
def toBuilder = this
def toJson(indent: Int = 0): String = {
  "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

/**
 * Copies the mutable buffer into a Vector so the new instance shares no state with the parse loop.
 */
private def newMerged(__data: scala.collection.mutable.Buffer[com.mitaria.das.protobuf.KeyValue]) = new ResponseCustomData(Vector(__data : _*))
}

object ResponseCustomData {
  @BeanProperty val defaultInstance = new ResponseCustomData()

  def parseFrom(data: Array[Byte]): ResponseCustomData = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseCustomData = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(data: com.google.protobuf.ByteString): ResponseCustomData = defaultInstance.mergeFrom(data)
  def parseFrom(data: java.io.InputStream): ResponseCustomData = defaultInstance.mergeFrom(data)
  def parseDelimitedFrom(input: java.io.InputStream): Option[ResponseCustomData] = defaultInstance.mergeDelimitedFromStream(input)
  def newBuilder: ResponseCustomData = defaultInstance.newBuilderForType
  /**
   * Merging into the empty default yields a copy holding the prototype's entries.
   */
  def newBuilder(prototype: ResponseCustomData): ResponseCustomData = defaultInstance.mergeFrom(prototype)

  final val DATA_FIELD_NUMBER = 1
}
