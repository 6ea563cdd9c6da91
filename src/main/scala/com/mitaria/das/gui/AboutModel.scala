/*
 * Holds the source of the core's version, where each item is either a version or the failure met
 * while fetching it.
 */
package com.mitaria.das.gui

import com.mitaria.das.protobuf._
import info.td.mv._
import rx.lang.scala.Observable

import scala.util.Try

class AboutModel(val coreVersionSource: Observable[Try[ApplicationVersion]]) extends Model
