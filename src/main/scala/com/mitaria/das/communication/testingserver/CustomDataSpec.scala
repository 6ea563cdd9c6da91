/*
 * Values decoded from protobuf custom data by matching their protobufValue string.
 */
package com.mitaria.das.communication.testingserver

trait CustomDataSpec {
  def protobufValue: String
}
