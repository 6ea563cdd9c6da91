/*
 * Keeps a signal's thresholds as a list of index ranges ordered by start, which lookups search for
 * the range holding a sample index. New ranges are merged in so that they replace whatever they
 * overlap. Neighbours with equal levels are joined, and others are trimmed or split around the new
 * range. The merge relies on the list already being sorted and free of overlaps.
 */
package com.mitaria.das.trackevents

import scala.annotation.tailrec

case class SignalLimitsDefinition(definitions: Seq[SignalLimitDefinition]) {
  /**
   * With ranges that do not overlap, at most one can match.
   */
  def definitionFor(index: Int): Option[SignalLimitDefinition] =
    definitions.find(definition => index >= definition.startIndex && index < definition.stopIndex)

  /**
   * A sample index outside every range counts as level 0.
   */
  def levelFor(index: Int, value: Double): Int =
    definitionFor(index).map(_.levelFor(value)) getOrElse 0

  // Inserts newDefinition into the ordered definitions, trimming or joining the ranges it overlaps
  def mergeWithDefinition(newDefinition: SignalLimitDefinition): SignalLimitsDefinition =
    // An empty or inverted range changes nothing.
    if(newDefinition.startIndex >= newDefinition.stopIndex)
      this
    else {
      val resultBuilder = Seq.newBuilder[SignalLimitDefinition]
      @tailrec
      def processUntilStart(index: Int): Unit =
      // Running out of definitions means the new range lies after all of them, so it goes last.
      if(index >= definitions.size) {
        resultBuilder += newDefinition
        resultBuilder ++= definitions.drop(index)
      } else {
        val definition = definitions(index)
        // This definition ends before the new range starts, so it is kept whole. Touching ends
        // fall through to the next branch.
        if(newDefinition.startIndex > definition.stopIndex) {
          resultBuilder += definition
          processUntilStart(index + 1)
        } else if(newDefinition.startIndex > definition.startIndex) {
          if(newDefinition.stopIndex > definition.stopIndex) {
            if(newDefinition.hasSameLevelsAs(definition)) {
              processUntilStop(index + 1, newDefinition.copy(startIndex = definition.startIndex))
            } else {
              resultBuilder += definition.copy(stopIndex = newDefinition.startIndex)
              processUntilStop(index + 1, newDefinition)
            }
          } else if(newDefinition.hasSameLevelsAs(definition)) {
            resultBuilder += definition
            processRemaining(index + 1)
          } else {
            resultBuilder += definition.copy(stopIndex = newDefinition.startIndex)
            resultBuilder += newDefinition
            // Nothing of this one is left after the new range when both stop at the same index.
            if(newDefinition.stopIndex < definition.stopIndex)
              resultBuilder += definition.copy(startIndex = newDefinition.stopIndex)
            processRemaining(index + 1)
          }
        } else if(newDefinition.stopIndex < definition.startIndex) {
          resultBuilder += newDefinition
          resultBuilder += definition
          processRemaining(index + 1)
        } else if(newDefinition.stopIndex < definition.stopIndex) {
          if(newDefinition.hasSameLevelsAs(definition)) {
            resultBuilder += newDefinition.copy(stopIndex = definition.stopIndex)
            processRemaining(index + 1)
          } else {
            resultBuilder += newDefinition
            resultBuilder += definition.copy(startIndex = newDefinition.stopIndex)
            processRemaining(index + 1)
          }
        } else {
          // The new range swallows this definition whole, so it is dropped.
          processUntilStop(index + 1, newDefinition)
        }
      }
      @tailrec
      def processUntilStop(index: Int, startedDefinition: SignalLimitDefinition): Unit = if(index >= definitions.size)
        resultBuilder += startedDefinition
      else {
        val definition = definitions(index)
        // A gap follows the started range, so both are emitted in order.
        if(startedDefinition.stopIndex < definition.startIndex) {
          resultBuilder += startedDefinition
          resultBuilder += definition
          processRemaining(index + 1)
        } else if(startedDefinition.stopIndex < definition.stopIndex) {
          if(startedDefinition.hasSameLevelsAs(definition)) {
            resultBuilder += startedDefinition.copy(stopIndex = definition.stopIndex)
            processRemaining(index + 1)
          } else {
            resultBuilder += startedDefinition
            resultBuilder += definition.copy(startIndex = startedDefinition.stopIndex)
            processRemaining(index + 1)
          }
        } else {
          processUntilStop(index + 1, startedDefinition)
        }
      }
      // Copies everything after the point where the new range was placed unchanged.
      def processRemaining(index: Int): Unit = definitions.drop(index).foreach(resultBuilder += _)
      processUntilStart(0)
      SignalLimitsDefinition(resultBuilder.result())
    }
}
