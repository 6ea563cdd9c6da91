package com.mitaria.das.specs

import java.awt.Color

import com.mitaria.das.protobuf.SignalKey

/** A signal drawn in a plot, with its name for the legend. */
case class SignalDescriptor(signalKey: SignalKey, name: String, color: Color)
