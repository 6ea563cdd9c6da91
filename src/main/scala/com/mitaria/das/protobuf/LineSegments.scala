/*
 * An immutable protobuf message holding a repeated list of LineSegment values under field 1, where
 * every builder-style method returns a modified copy instead of mutating. writeTo emits each
 * element as its own field-1 message, and getSerializedSize sums the same per-element sizes, so
 * the two must change together. Parsing copies the current list into a mutable buffer, appends
 * each decoded element and wraps the result in a new instance. The one class serves as message,
 * builder and parser, and the companion's parse entry points all start from the empty default
 * instance.
 */
package com.mitaria.das.protobuf

final case class LineSegments(
    lineSegments: Seq[com.mitaria.das.protobuf.LineSegment] = Vector[com.mitaria.das.protobuf.LineSegment]()
) extends com.google.protobuf.GeneratedMessageLite
    with net.sandrogrzicic.scalabuff.Message[LineSegments]
    with net.sandrogrzicic.scalabuff.Parser[LineSegments] {
    /**
     * Seq.updated throws IndexOutOfBoundsException when _i is not an existing position.
     */
    def setLineSegments(_i: Int, _v: com.mitaria.das.protobuf.LineSegment) = copy(lineSegments = lineSegments.updated(_i, _v))
    def addLineSegments(_f: com.mitaria.das.protobuf.LineSegment) = copy(lineSegments = lineSegments :+ _f)
    def addAllLineSegments(_f: com.mitaria.das.protobuf.LineSegment*) = copy(lineSegments = lineSegments ++ _f)
    def addAllLineSegments(_f: TraversableOnce[com.mitaria.das.protobuf.LineSegment]) = copy(lineSegments = lineSegments ++ _f)
    def clearLineSegments = copy(lineSegments = Vector[com.mitaria.das.protobuf.LineSegment]())
    
    def writeTo(output: com.google.protobuf.CodedOutputStream) {
        lineSegments.foreach {
          _v =>
            output.writeMessage(1, _v)
        }
    }
    
    /**
     * Each element's size includes its tag and length prefix, so three elements of 5 body bytes
     * each give 3 × (1 + 1 + 5) = 21.
     */
    def getSerializedSize = {
        var __size = 0
        lineSegments.foreach {
          _v =>
            __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, _v)
        }
        __size
    }
    
    def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): LineSegments = {
        // Existing elements are kept, so merging 3 parsed elements into an instance holding 2
        // yields 5.
        val __lineSegments = (this.lineSegments.asInstanceOf[scala.collection.Seq[com.mitaria.das.protobuf.LineSegment]].toBuffer: scala.collection.mutable.Buffer[com.mitaria.das.protobuf.LineSegment])
        var done = false
        while (!done) {
          val tag = in.readTag
          tag match {
            // A tag of 0 means the input is exhausted.
            case 0 =>
              done = true
            // Tag 10 is field 1 shifted left by 3, plus wire type 2 for length-delimited data: 1 ×
            // 8 + 2.
            case 10 =>
              // Nested elements are read with the empty registry rather than the extensionRegistry
              // argument.
              __lineSegments += readMessage[com.mitaria.das.protobuf.LineSegment](in, com.mitaria.das.protobuf.LineSegment.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
            case default =>
              // Unknown fields are dropped, and a false return from skipField, as for an end-group
              // tag, stops the loop.
              if (!in.skipField(tag)) {
                done = true
              }
          }
        }
        __newMerged(
          __lineSegments
        )
    }
    
    /**
     * The elements of this come first, followed by those of m.
     */
    def mergeFrom(m: LineSegments): LineSegments = new LineSegments(this.lineSegments ++ m.lineSegments)
    
    def getDefaultInstanceForType = com.mitaria.das.protobuf.LineSegments.defaultInstance
    def clear = getDefaultInstanceForType
    /**
     * No field is required, so any instance counts as complete.
     */
    def isInitialized = true
    def build = this
    def buildPartial = this
    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
    def getParserForType = this
    def newBuilderForType = getDefaultInstanceForType
    def toBuilder = this
    
    def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
    
    /**
     * The mutable buffer is frozen into an immutable Vector before the new message is built.
     */
    private def __newMerged(__lineSegments: scala.collection.mutable.Buffer[com.mitaria.das.protobuf.LineSegment]) = new LineSegments(
      Vector(__lineSegments: _*)
    )
}

object LineSegments {
    val defaultInstance = new LineSegments();
    val LINESEGMENTS_FIELD_NUMBER = 1

    /**
     * Merging into the empty default leaves only the decoded elements.
     */
    def parseFrom(data: Array[Byte]): LineSegments = defaultInstance.mergeFrom(data)
    def parseFrom(data: Array[Byte], offset: Int, length: Int): LineSegments = defaultInstance.mergeFrom(data, offset, length)
    def parseFrom(byteString: com.google.protobuf.ByteString): LineSegments = defaultInstance.mergeFrom(byteString)
    def parseFrom(stream: java.io.InputStream): LineSegments = defaultInstance.mergeFrom(stream)
    def parseDelimitedFrom(stream: java.io.InputStream): Option[LineSegments] = defaultInstance.mergeDelimitedFromStream(stream)

    def newBuilder: LineSegments = defaultInstance.newBuilderForType
    /**
     * Appending prototype's elements to an empty list gives a copy of prototype.
     */
    def newBuilder(prototype: LineSegments): LineSegments = defaultInstance.mergeFrom(prototype)
        
    def getDefaultInstance = defaultInstance
}
