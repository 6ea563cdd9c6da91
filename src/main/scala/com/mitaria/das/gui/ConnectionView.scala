/*
 * Base for views of a connection to one resource type.
 */
package com.mitaria.das.gui

import com.mitaria.das.gui.swing.ResourceSource.Resource

abstract class ConnectionView[ResourceType <: Resource]
