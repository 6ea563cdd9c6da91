package com.mitaria.das.communication

/**
  * A class that has a core name associated with it
  */
trait HasCoreName {
  /**
   * Shown to the user in messages that name the core involved.
   */
  def coreName: String
}
