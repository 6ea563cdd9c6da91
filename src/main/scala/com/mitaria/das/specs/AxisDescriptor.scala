package com.mitaria.das.specs

import upickle.{Invalid, Js}

/** The x axis of a plot; written in the figure-descriptors file as "linear", "mirroredLinear" or "mirroredLog". */
sealed trait AxisDescriptor

case object LinearAxisDescriptor extends AxisDescriptor

case object MirroredLinearAxisDescriptor extends AxisDescriptor

case object MirroredLogAxisDescriptor extends AxisDescriptor

object AxisDescriptor {
  implicit val axisDescriptor2Reader = upickle.default.Reader[AxisDescriptor] {
    case Js.Str(str) => str.toLowerCase match {
      case "linear" => LinearAxisDescriptor
      case "mirroredlinear" => MirroredLinearAxisDescriptor
      case "mirroredlog" => MirroredLogAxisDescriptor
      case _ => throw Invalid.Data(Js.Str(str), s"Unsupported axis: $str. Use 'linear', 'mirroredLinear' or 'mirroredLog'.")
    }
  }

  /** upickle writes a field's default value before reading it back, so a plot without an axis needs this. */
  implicit val axisDescriptor2Writer = upickle.default.Writer[AxisDescriptor] {
    case LinearAxisDescriptor => Js.Str("linear")
    case MirroredLinearAxisDescriptor => Js.Str("mirroredLinear")
    case MirroredLogAxisDescriptor => Js.Str("mirroredLog")
  }
}
