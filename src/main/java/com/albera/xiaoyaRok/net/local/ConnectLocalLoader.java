/*
 * Implements IConnectService for local data, holding only a Gson instance of its own.
 */
package com.albera.xiaoyaRok.net.local;

import com.albera.xiaoyaRok.net.source.IConnectService;
import com.google.gson.Gson;

/**
 * Connect for local data.
 */
public class ConnectLocalLoader implements IConnectService {

    private Gson gson = new Gson();
}
