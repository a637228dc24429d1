/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.qualerix.mobile.lib.xbase.account.event;

public class AccountEvent {
}
