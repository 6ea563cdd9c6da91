/*
 * Declares a trait with no members, which the RxHelpers object mixes in.
 */
package info.td.common.rx

trait FutureExtensions {
}
