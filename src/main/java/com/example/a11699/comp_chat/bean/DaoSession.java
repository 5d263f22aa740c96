/*
 * Opens a session around a single ChatBean DAO: its config is cloned from the map, given an
 * identity scope of the requested type, and used to build and register the DAO, while clear
 * empties that scope.
 */
package com.example.a11699.comp_chat.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig chatBeanDaoConfig;
    private final ChatBeanDao chatBeanDao;

    public DaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        // The map must hold a ChatBeanDao entry, otherwise get returns null and this line throws.
        this.chatBeanDaoConfig = map.get(ChatBeanDao.class).clone();
        this.chatBeanDaoConfig.initIdentityScope(type);
        this.chatBeanDao = new ChatBeanDao(this.chatBeanDaoConfig, this);
        registerDao(ChatBean.class, this.chatBeanDao);
    }

    public void clear() {
        this.chatBeanDaoConfig.clearIdentityScope();
    }

    public ChatBeanDao getChatBeanDao() {
        return this.chatBeanDao;
    }
}
