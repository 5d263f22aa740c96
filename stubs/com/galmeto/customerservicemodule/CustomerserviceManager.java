// Stand-in for the customer-service SDK module (no service here): init only keeps the app key and
// group the chat with an agent would open with.
package com.galmeto.customerservicemodule;

import android.content.Context;

public final class CustomerserviceManager {
    private static final CustomerserviceManager INSTANCE = new CustomerserviceManager();
    private String appKey;
    private String groupId;

    private CustomerserviceManager() {
    }

    public static CustomerserviceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String groupId) {
        this.appKey = appKey;
        this.groupId = groupId;
    }
}
