package com.mitaria.das.dxfparser

import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.Files

import com.mitaria.das.dasPo
import info.td.common.WithMessages
import info.td.common.file.FileUtils
import info.td.common.ui.UIMessage

import scala.collection.JavaConverters._
import scala.util.{Failure, Success, Try}

/**
 * Reads the LINE entities of the ENTITIES section of an ASCII DXF file. A DXF file is a sequence of
 * group code and value line pairs; an entity starts with code 0 and its type, and a LINE has its
 * start point in codes 10/20 and its end point in 11/21, in drawing units.
 */
object DXFParser {

  case class Line(x1: Double, y1: Double, x2: Double, y2: Double)

  def parse(file: File): WithMessages[Option[Seq[Line]]] =
    // Read as ISO-8859-1, which never fails on the texts of older, non-UTF-8 drawings; the numbers
    // are plain ASCII.
    Try(Files.readAllLines(file.toPath, StandardCharsets.ISO_8859_1).asScala.map(_.trim)).flatMap(linesFromDXF) match {
      case Success(lines) => WithMessages(Some(lines))
      case Failure(error) => WithMessages(None,
        UIMessage.error(dasPo.tf("Error reading DXF file {0}: {1}", FileUtils.safeCanonicalPath(file), error.getMessage), error))
    }

  private def linesFromDXF(fileLines: Seq[String]): Try[Seq[Line]] = Try {
    val groups = fileLines.grouped(2).collect { case Seq(code, value) => (code.toInt, value) }.toList
    // Each entity of the ENTITIES section: its groups from its code-0 group to the next.
    val entities = groups
      .dropWhile(_ != (2, "ENTITIES"))
      .takeWhile(_ != (0, "ENDSEC"))
      .foldLeft(List.empty[List[(Int, String)]]) {
        case (entitiesSoFar, group@(0, _)) => List(group) :: entitiesSoFar
        case (entity :: entitiesSoFar, group) => (group :: entity) :: entitiesSoFar
        case (Nil, _) => Nil
      }
      .map(_.reverse)
      .reverse
    entities.collect {
      case (0, "LINE") :: lineGroups =>
        val coordinates = lineGroups.toMap
        def coordinate(code: Int): Double =
          coordinates.getOrElse(code, throw new IllegalArgumentException(s"LINE without group code $code")).toDouble
        Line(coordinate(10), coordinate(20), coordinate(11), coordinate(21))
    }
  }
}
