package com.mitaria.das.communication

/**
  * The communication with a DAS core port failed (gracefully)
  */
case class DASCoreCommunicationError(message: String, cause: Throwable = null) extends Error(message, cause)
