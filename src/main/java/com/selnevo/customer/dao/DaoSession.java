/*
 * Gives each session its own copy of every DAO's config, with an identity scope of the requested
 * type, and builds one DAO per entity on top of it. Because the configs are cloned, entity caches
 * are not shared between sessions, while the database is. Registering each DAO under its entity
 * class lets the base session route generic entity calls to the right DAO.
 */
package com.selnevo.customer.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.selnevo.customer.model.AddressBean;
import com.selnevo.customer.model.CommonAddressBean;
import com.selnevo.customer.model.UserBean;

/**
 * Session of the three DAOs, in greenDAO 3.2.2's generated form.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressBeanDaoConfig;
    private final DaoConfig commonAddressBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final AddressBeanDao addressBeanDao;
    private final CommonAddressBeanDao commonAddressBeanDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw. Cloning keeps this session's identity scope out of the shared map.
        addressBeanDaoConfig = daoConfigMap.get(AddressBeanDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        commonAddressBeanDaoConfig = daoConfigMap.get(CommonAddressBeanDao.class).clone();
        commonAddressBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have their identity scopes, since each DAO
        // receives its finished config.
        addressBeanDao = new AddressBeanDao(addressBeanDaoConfig, this);
        commonAddressBeanDao = new CommonAddressBeanDao(commonAddressBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        registerDao(AddressBean.class, addressBeanDao);
        registerDao(CommonAddressBean.class, commonAddressBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    public AddressBeanDao getAddressBeanDao() {
        return addressBeanDao;
    }

    public CommonAddressBeanDao getCommonAddressBeanDao() {
        return commonAddressBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
