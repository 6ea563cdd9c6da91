/*
 * IOException with an optional cause, whose toString appends that cause in parentheses.
 */
package com.mitaria.das.measarchiver

import java.io.IOException

case class MeasurementArchivistError(message: String, cause: Throwable = null)
  extends IOException(message, cause) {

  override def toString: String = super.toString + s"($cause)"
}
