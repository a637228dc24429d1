package com.albera.xiaoyaRok.qualerix;

/**
 * Marker interface with no members; QualerixAccountManager implements it.
 */
interface IQualerixSDKAccount {
}
