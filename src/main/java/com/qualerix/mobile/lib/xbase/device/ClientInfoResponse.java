/*
 * Visible only inside this package; getClients returns null when no list was filled in.
 */
package com.qualerix.mobile.lib.xbase.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * Answer of the channel registry's getAccountClients.
 */
class ClientInfoResponse extends BaseBean {
    private List<ClientInfo> clients;

    List<ClientInfo> getClients() {
        return clients;
    }
}
