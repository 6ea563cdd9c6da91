/*
 * Concrete Model subclass with no members, adding nothing to its base.
 */
package info.td
package mv

class NullModel extends Model {
  
}
