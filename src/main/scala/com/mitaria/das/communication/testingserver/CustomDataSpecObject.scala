package com.mitaria.das.communication.testingserver

import com.typesafe.scalalogging.LazyLogging

/**
  * Superclass for the "companion" objects of CustomDataSpec classes.
  *
  * Provides a standard way to create instances of the classes from protobuf custom data field values, and
  * provides the name of the custom data field to be used with protobuf.
  *
  * @tparam T the CustomDataSpec sub-type
  */
abstract class CustomDataSpecObject[T <: CustomDataSpec] extends LazyLogging {
  /**
    * @return the key to be used in the Map[String, String] which represents the custom data of protobuf messages
    */
  def protobufKey: String

  /**
    * @return all existing members of the type T
    */
  def members: Seq[T]

  /**
    * Tries to find a member of type T, based on the value that would be used in the Map[String, String] as value for
    * the key returned from `protobufKey`.
    */
  def get(protobufValue: String): Option[T] = {
    // empty protobuf values can happen. Do not log a warning for them
    if (protobufValue.isEmpty) {
      // An empty value yields None without a warning, unlike an unknown one.
      return None
    }
    // find returns the first match, so a value duplicated in members only ever resolves to the
    // earlier member.
    val result = members.find(_.protobufValue == protobufValue)
    if (result.isEmpty) {
      // Unknown non-empty values are logged and then reported as None.
      logger.warn(s"Cannot decode $protobufKey from value: ''$protobufValue")
    }
    result
  }
}
