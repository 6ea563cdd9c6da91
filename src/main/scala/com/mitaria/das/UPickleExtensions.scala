/*
 * Provides implicit uPickle readers and writers that store java.awt.Color and the scalaplot
 * alignment values as JSON strings, plus a helper that runs a read and turns parse failures into
 * UI error messages. Colors are written as "#RRGGBB" through colorToHTML, and alignments as
 * lowercase words. Readers throw Invalid.Data on text they don't recognise, which catchReadErrors
 * then reports.
 */
package com.mitaria.das

import info.td.common.WithMessages
import info.td.common.ui.UIMessage
import info.td.scalaplot.{HorizontalAlignment, VerticalAlignment}
import java.awt.Color
import upickle._

object UPickleExtensions {
  implicit val color2Writer = default.Writer[Color]{ case h => Js.Str(colorToHTML(h)) }
  implicit val color2Reader = default.Reader[Color]{
    // Color.decode parses "#RRGGBB" and other integer forms; otherwise the text, ignoring case, spaces,
    // hyphens and underscores, is looked up as a static field of Color, so "RED" gives Color.red.
    case Js.Str(str) => util.Try{ Color.decode(str) }.orElse(util.Try(
      classOf[Color].getFields.find(f => f.getType == classOf[Color] &&
        f.getName.replace("_", "").equalsIgnoreCase(str.replaceAll("[ _-]", ""))).get.get(null).asInstanceOf[Color])) match {
      case util.Success(value) => value
      // Reached only when both decoding and the field lookup fail. The first attempt's exception
      // is dropped, and the message names only the input.
      case util.Failure(e) => throw Invalid.Data(Js.Str(str),
        "Unsupported color specification: " + str + ". Use english color names, or #RRGGBB syntax.")
    }
  }

  implicit val horizontalAlignment2Reader = default.Reader[HorizontalAlignment]{
    // Matching ignores case, so "Left" and "LEFT" both read as left. The writer below always emits
    // lowercase, so written values read back unchanged.
    case Js.Str(str) => str.toLowerCase match {
      case "left" => HorizontalAlignment.left
      case "center" => HorizontalAlignment.center
      case "right" => HorizontalAlignment.right
      case _ => throw Invalid.Data(Js.Str(str),
        "Unsupported HorizontalAlignment specification: " + str + ". Use 'left', 'center' or 'right'.")
    }
  }
  implicit val horizontalAlignment2Writer = default.Writer[HorizontalAlignment]{
    case HorizontalAlignment.left => Js.Str("left")
    case HorizontalAlignment.center => Js.Str("center")
    case HorizontalAlignment.right => Js.Str("right")
  }

  implicit val verticalAlignment2Reader = default.Reader[VerticalAlignment]{
    case Js.Str(str) => str.toLowerCase match {
      case "bottom" => VerticalAlignment.bottom
      case "center" => VerticalAlignment.center
      case "top" => VerticalAlignment.top
      case _ => throw Invalid.Data(Js.Str(str),
        "Unsupported VerticalAlignment specification: " + str + ". Use 'bottom', 'center' or 'top'.")
    }
  }
  implicit val verticalAlignment2Writer = default.Writer[VerticalAlignment]{
    case VerticalAlignment.bottom => Js.Str("bottom")
    case VerticalAlignment.center => Js.Str("center")
    case VerticalAlignment.top => Js.Str("top")
  }

  /**
   * Alpha is dropped. For example, Color(255, 128, 0) gives "#FF8000", which Color.decode in the
   * reader turns back into the same RGB.
   */
  def colorToHTML(color: Color): String = "#%02X%02X%02X".format(color.getRed, color.getGreen, color.getBlue)

  /**
   * Both parameters are by-name, so read runs only inside the try and errorString is built only on
   * failure. Success yields Some(value) with no message. A caught failure yields None with one
   * error message.
   */
  def catchReadErrors[T](read: => T, errorString: => String): WithMessages[Option[T]] = {
    def error(subMessage: String, e: Throwable) = WithMessages[Option[T]](None, UIMessage.error(errorString + "\n" + subMessage, e))
    try WithMessages(Some(read))
    catch {
      case e: upickle.Invalid.Json => error(dasPo.tf("Syntax error parsing JSON data: '{0}'\nOffending string: {1}", e.msg, e.input), e)
      case e: upickle.Invalid.Data => error(dasPo.tf("Semantic error while parsing JSON data: '{0}'\nData:{1}", e.msg, e.data), e)
      case e: MatchError => error(dasPo.t("A MatchError during JSON unpickling"), e)
    }
  }
}
