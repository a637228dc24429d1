/*
 * Empty class with no fields or methods besides the implicit constructor.
 */
package com.qualerix.mobile.lib.entity.event.homebase;

public class EventUpdateDoc {
}
