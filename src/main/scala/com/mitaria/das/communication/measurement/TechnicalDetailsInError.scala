/*
 * An exception that holds only a message and no cause.
 */
package com.mitaria.das.communication.measurement

case class TechnicalDetailsInError(message: String) extends Exception(message, null)
