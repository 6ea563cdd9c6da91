package com.mitaria.mmd

import com.mitaria.das.communication.measurement.MeasurementCoreCommunication

package object communication {
  /**
   * MMD's name for the measurement core communication; the factory is the object of the same name.
   */
  type MMDCoreCommunication = MeasurementCoreCommunication
}
