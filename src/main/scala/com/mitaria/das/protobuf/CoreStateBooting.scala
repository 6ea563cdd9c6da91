/*
 * Defines an immutable protobuf message with one int64 timestamp field, plus a companion whose
 * parse and builder helpers all delegate to a shared default instance. Parsing reads tags until
 * input ends, keeps the last timestamp seen and returns a new instance; builder methods simply
 * return instances.
 */
package com.mitaria.das.protobuf;

import net.sandrogrzicic.scalabuff.Parser;
import net.sandrogrzicic.scalabuff.Message;

import java.io.InputStream;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

object CoreStateBooting extends Serializable {

	val defaultInstance = new CoreStateBooting();

	val TIMESTAMP_FIELD_NUMBER = 1;

	def parseFrom(data : Array[Byte]) = defaultInstance mergeFrom data;
	def parseFrom(data : Array[Byte], offset : Int, length : Int) = defaultInstance.mergeFrom(data, offset, length);
	def parseFrom(byteString : ByteString) = defaultInstance mergeFrom byteString;
	def parseFrom(stream : InputStream) = defaultInstance mergeFrom stream;

	def parseDelimitedFrom(stream : InputStream) = defaultInstance mergeDelimitedFromStream stream;

	def newBuilder = defaultInstance.newBuilderForType;
	def newBuilder(prototype : CoreStateBooting) = defaultInstance mergeFrom prototype;

	def getDefaultInstance = defaultInstance;

}

case class CoreStateBooting (
	val timestamp : Long = 0L
) extends GeneratedMessageLite with Message[CoreStateBooting] with Parser[CoreStateBooting] {

	def mergeFrom(in : CodedInputStream, er : ExtensionRegistryLite) : CoreStateBooting = {
		// Starts from 0 rather than this.timestamp, so a parse ignores the receiver's own value.
		var __timestamp = 0L;

		while (true) {
			in.readTag match {
				// Tag 0 is what readTag returns at end of input.
				case 0 => return new CoreStateBooting(__timestamp);
				// Tag 8 is field 1 with varint wire type, (1 << 3) | 0; a repeated field
				// overwrites, so the last value wins.
				case 8 => __timestamp = in.readInt64;
				// skipField returns false on an end-group tag, which ends this message.
				case default => if (!in.skipField(default)) return new CoreStateBooting(__timestamp);
			}
		}
		// Reached only in theory; the loop exits solely through return.
		null;
	}

	/**
	 * Copies only m's timestamp and ignores this instance.
	 */
	def mergeFrom(m : CoreStateBooting) = new CoreStateBooting(m.timestamp);
	
	def getDefaultInstanceForType = CoreStateBooting.defaultInstance;
	def clear = getDefaultInstanceForType;
	def isInitialized = true;
	def build = this;
	def buildPartial = this;
	
	def parsePartialFrom(cis : CodedInputStream, er : ExtensionRegistryLite) = mergeFrom(cis, er)

	def getParserForType = this;
	def newBuilderForType = getDefaultInstanceForType;
	def toBuilder = this;

  def toJson(indent: Int = 0): String =
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
		

	
	def writeTo(output : CodedOutputStream) {
		// Writes field 1 even when it is 0, so the default instance still emits bytes.
		output writeInt64(1, timestamp);
	}

	override def getSerializedSize = {
		var size = 0;
		// Must match writeTo; for timestamp 0 this is 2 bytes, one tag byte plus one varint byte.
		size += CodedOutputStream.computeInt64Size(1, timestamp)
		size;
	}
	
}
