/*
 * Accepts a name that wholly matches any pattern, where ? stands for one character and * for any
 * run.
 */
package com.mitaria.das.measarchiver

import java.io._

class WildcardFileNamesFilter(fileNames: Seq[String]) extends FilenameFilter {
  // Turns wildcard names (? and *) into anchored regular expressions
  private val fileNameRegExs: Seq[String] = fileNames map { fileName =>
    val pattern = "^" + fileName.replaceAll("[\\\\\\[\\]{}()+|^$]", "\\\\$0") + "$"

    // Dots are escaped before ? becomes ".", so "a?.csv" yields "^a.\.csv$".
    val step1: String = pattern.replaceAll("\\.", "\\\\.")
    val step2: String = step1.replaceAll("\\?", ".")
    val step3: String = step2.replaceAll("\\*", ".*")

    step3
  }

  override def accept(dir: File, fileName: String): Boolean = {
    (fileNameRegExs exists (fileName.matches(_)))
  }
}
