/*
 * Package-private interface with no members; it declares nothing to implement.
 */
package com.albera.xiaoyaRok.qualerix;

interface IQualerixSDKDevice {
}
