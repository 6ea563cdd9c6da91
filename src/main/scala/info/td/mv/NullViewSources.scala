/*
 * Concrete ViewSources subclass with no members, adding nothing to its base.
 */
package info.td
package mv

class NullViewSources extends ViewSources {
  
}
