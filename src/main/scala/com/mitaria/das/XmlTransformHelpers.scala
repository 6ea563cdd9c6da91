/*
 * Rewrites immutable XML trees: nodes matching a predicate are replaced recursively, and a child
 * is appended only when no child with the same label exists.
 */
package com.mitaria.das

import com.typesafe.scalalogging.LazyLogging

import scala.xml._

trait XmlTransformHelpers extends LazyLogging {
  def transformIf(n: Node, predicate: Node => Boolean, transform: Node => Node): Node =
    if (predicate(n)) transform(n)
    else n match {
      // Only elements with a matching descendant are copied, and their copies keep empty tags
      // unminimized; other subtrees come back unchanged.
      case e: Elem if e.descendant.exists(predicate) => e.copy(child = e.child.map(transformIf(_, predicate, transform)), minimizeEmpty = false)
      case _ => n
    }

  def transform(n: Node, pf: PartialFunction[Node, Node]): Node = transformIf(n, pf.isDefinedAt, pf)

  def addChild(n: Node, newChild: Node): Node = n match {
    case Elem(prefix, label, attributes, scope, child @ _*) => Elem(prefix, label, attributes, scope, true, child ++ newChild: _*)
    case other =>
      logger.error(s"Can only add children to elements: addChild($n, $newChild)")
      other
  }

  def addIfAbsent(n: Node, label: String, elem: => Node): Node = {
    // Labels compare case-insensitively; elem is by-name, so it is built only when it is added.
    if (n.nonEmptyChildren.toList.exists(_.label.toLowerCase == label.toLowerCase)) n
    else addChild(n, elem)
  }
}
