// Stand-in for the Vungle SDK (com.vungle.warren): init result callback.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();
}
