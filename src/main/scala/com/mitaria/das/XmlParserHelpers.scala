/*
 * Loads XML from a string, or reads the string from a UTF-8 file first, and checks the root tag.
 * It then pulls child elements, attributes, text and comments out of the nodes. Each step returns
 * a WithMessages, so warnings and errors travel with the value instead of being thrown. Tag and
 * attribute names are compared without regard to case throughout. Use
 * xmlFromStringIncludingComments when comments() will be called later.
 */
package com.mitaria.das

import java.io.File

import info.td.common.WithMessages
import info.td.common.file.FileUtils
import info.td.common.ui.UIMessage

import scala.io.Source
import scala.util.{Failure, Success, Try}
import scala.xml.parsing.ConstructingParser
import scala.xml.{Comment, Elem, Node}

trait XmlParserHelpers {

  // XML loader that does not resolve external entities or external DTDs
  private def secureXmlLoader = {
    // A new factory and parser are built on each call, because this is a def.
    val factory = javax.xml.parsers.SAXParserFactory.newInstance()
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
    scala.xml.XML.withSAXParser(factory.newSAXParser())
  }

  protected def xmlFromString(s: String, expectedRootTag: String): WithMessages[Option[Node]] = {
    // Any parse exception becomes None with an error. The error holds both the exception text and
    // the exception itself.
    Try(secureXmlLoader.loadString(s)) match {
      case Success(xml) => assertAndGetRootTag(expectedRootTag, xml)
      case Failure(e) => WithMessages(None, UIMessage.error(dasPo.tf("Error parsing xml: {0}", e.toString), e))
    }
  }

  protected def xmlFromStringIncludingComments(s: String, expectedRootTag: String): WithMessages[Option[Node]] = {
    // ConstructingParser is run with whitespace preservation on and keeps comment nodes, so that
    // comments() can read them.
    Try(ConstructingParser.fromSource(Source.fromString(s), true).document().docElem) match {
      case Success(xml) => assertAndGetRootTag(expectedRootTag, xml)
      case Failure(e) => WithMessages(None, UIMessage.error(dasPo.tf("Error parsing xml: {0}", e.toString), e))
    }
  }

  protected def stringFromFile(file: File): WithMessages[Option[String]] = {
    FileUtils.stringFromUTF8File(file) match {
      case Success(config) => WithMessages(Some(config))
      case Failure(error) => WithMessages(None,
        UIMessage.error(dasPo.tf("Error reading from file {0}", FileUtils.safeCanonicalPath(file)), error))
    }
  }

  protected def assertAndGetRootTag(expectedRootTag: String, xml: Node): WithMessages[Option[Node]] = {
    // The check ignores case, so <Config> passes for an expected "config".
    if (xml.label.toLowerCase() == expectedRootTag.toLowerCase) {
      WithMessages(Some(xml))
    } else {
      WithMessages(None, UIMessage.error(dasPo.tf("Root tag must be {0}, but is {1}", expectedRootTag, xml.label)))
    }
  }

  /**
   * Only element nodes are kept. Text, comments and other nodes are dropped, and document order is
   * kept.
   */
  protected def children(e: Node): List[Node] = e.nonEmptyChildren.toList.flatMap {
    case child: Elem => List(child)
    case _ => Nil
  }

  protected def childrenNamed(e: Node, tagName: String, warnOnOtherNamedElems: Boolean): WithMessages[Seq[Node]] = {
    val lowerCaseTagName = tagName.toLowerCase
    // The fold adds matches in document order. A non-matching child never goes into the result. It
    // only adds a warning when warnOnOtherNamedElems is true. For example, children <a/><b/><a/>
    // with "a" and the flag set give both <a> nodes and one warning about <b>.
    children(e).foldLeft(WithMessages(Seq[Node]())) {
      (resultSoFar, child) => resultSoFar.flatMap {
        okChildren =>
          if (child.label.toLowerCase == lowerCaseTagName) {
            WithMessages(okChildren ++ Seq(child))
          } else {
            val messages = if (warnOnOtherNamedElems) {
              List(UIMessage.warning(dasPo.tf("Unexpected tag: <{0}> inside <{1}>, expected <{2}>", child.label, e.label, tagName)))
            } else {
              Nil
            }
            new WithMessages(okChildren, messages)

          }
      }
    }
  }

  protected def exactlyOneChildNamed(e: Node, tagName: String): WithMessages[Option[Node]] = {
    val matchingChildren = children(e).filter(_.label.toLowerCase == tagName.toLowerCase)
    // With zero matches, the result is None plus a warning. With two or more, the first match is
    // still returned along with a warning that gives the count.
    if (matchingChildren.size == 1) {
      WithMessages(Some(matchingChildren.head))
    } else {
      new WithMessages(matchingChildren.headOption,
        List(UIMessage.warning(dasPo.tf("Expected only one tag <{0}> inside tag <{1}>, but found {2}", tagName, e.label, matchingChildren.size))))
    }
  }

  protected def attribute(xml: Node, attributeName: String): WithMessages[Option[String]] = {
    val lowerCaseAttributeName = attributeName.toLowerCase()
    // The first attribute whose key matches without regard to case is used.
    xml.attributes.find(_.key.toLowerCase() == lowerCaseAttributeName).map(_.value.text) match {
      case Some(attributeValue) => WithMessages(Some(attributeValue))
      case None => WithMessages(None, UIMessage.error(dasPo.tf("Attribute {0} not found while parsing node {1}", attributeName, xml.label)))
    }
  }

  protected def voluntaryAttribute(xml: Node, attributeName: String): String = {
    // A missing attribute gives "", and its error message is discarded.
    attribute(xml, attributeName).value.getOrElse("")
  }

  protected def nonEmptyText(e: Node): WithMessages[Option[String]] = {
    // text joins all descendant text, so whitespace alone counts as non-empty.
    e.text match {
      case "" => WithMessages(None, UIMessage.error(dasPo.tf("Text of tag {0} must not be empty", e.label)))
      case s => WithMessages(Some(s))
    }
  }

  /**
   * Only direct children are searched. Comments are present only if the node came from
   * xmlFromStringIncludingComments.
   */
  protected def comments(e: Node): Seq[String] = {
    e.nonEmptyChildren.collect {
      case comment: Comment => comment.commentText
    }
  }

  protected def allRequiredInformationNotPresentError(context: String): UIMessage =
    UIMessage.error(dasPo.t("All required information not present. ") + context)

  implicit protected class OptionWrapper[T](option: Option[T]) {
    /**
     * A defined option passes through with no message. None gets the "required information" error
     * with the caller's context added after it.
     */
    def someOrNoneWithError(context: String): WithMessages[Option[T]] = {
      new WithMessages(option, if (option.isDefined) Nil else List(allRequiredInformationNotPresentError(context)))
    }
  }

}
