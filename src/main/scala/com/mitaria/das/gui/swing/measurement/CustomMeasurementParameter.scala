package com.mitaria.das.gui.swing.measurement

/**
 * A parameter of a measurement kept in its user info's custom data, as the user reads it.
 */
case class CustomMeasurementParameter(id: String, localizedName: String, localizedValue: String)
