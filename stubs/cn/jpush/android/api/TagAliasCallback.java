// Stand-in for JPush 3.x (cn.jpush; no registry serves it): told how setting an alias ended.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
