/*
 * Immutable value pairing a path with a Long size, compared by value.
 */
package com.mitaria.das.measarchiver

import java.nio.file._

case class CopyFileResult(path: Path, size: Long)
