package com.albera.xiaoyaRok.qualerix;

/**
 * Marker interface with no members; QualerixBTManager implements it.
 */
interface IQualerixSDKBT {
}
