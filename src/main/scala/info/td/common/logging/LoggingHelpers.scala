package info.td.common.logging

import org.slf4j.LoggerFactory
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger

object LoggingHelpers {
  // looks up the root logger so logging is set up before its config is changed
  def initializeLogging(): Unit = {
    LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME).asInstanceOf[Logger]
  }

  def initializeLogging(level: Level): Unit = {
    // Throws ClassCastException unless SLF4J is bound to logback.
    val root = LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME).asInstanceOf[Logger]
    // Loggers without their own level inherit this one.
    root.setLevel(level)
  }

}
