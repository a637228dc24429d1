/*
 * Declares no methods; the connect loader classes share it as a type.
 */
package com.albera.xiaoyaRok.net.source;

public interface IConnectService {
}
