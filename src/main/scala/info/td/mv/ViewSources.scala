/*
 * Empty abstract base type with no members, extended by NullViewSources.
 */
package info.td
package mv

abstract class ViewSources {
  
}
