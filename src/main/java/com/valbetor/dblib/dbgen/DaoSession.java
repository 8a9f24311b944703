/*
 * Builds one greenDAO session over a single database. For each of the 22 entity tables, the
 * constructor takes that table's shared DaoConfig from the map passed in, copies it, gives the
 * copy an identity scope of the requested type, wraps it in the matching DAO and registers that
 * DAO under its entity class. The session's inherited generic operations find a DAO through that
 * registration, while the typed getters return the same DAO objects directly. Each DAO's cached
 * entities live in this session's own config copy. So clear() empties this session's caches only
 * and leaves other sessions built from the same map untouched.
 */
package com.valbetor.dblib.dbgen;

import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.dblib.entity.BrokerCodeEntity;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.dblib.entity.ConceptsEntity;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.dblib.entity.NewFriends;
import com.valbetor.dblib.entity.Optional;
import com.valbetor.dblib.entity.OptionalGroupEntity;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.dblib.entity.StkStrategyClose;
import com.valbetor.dblib.entity.StockNoticesEntity;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.entity.UserCare;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.entity.VersionEntity;
import com.valbetor.dblib.entity.ViewPoint;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends the library's session base, which keeps the class-to-DAO registry filled by the
 * constructor and offers generic entity operations on top of it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config copy per table, owned by this session; each carries the identity scope its DAO
     * consults, and clear() reaches the caches only through these fields, so a new table needs a
     * matching field, constructor lines and a clear() line.
     */
    private final DaoConfig accountManageEntityDaoConfig;
    private final DaoConfig accountVODaoConfig;
    private final DaoConfig bannerVODaoConfig;
    private final DaoConfig brokerCodeEntityDaoConfig;
    private final DaoConfig brokerEntityDaoConfig;
    private final DaoConfig circleCommentDaoConfig;
    private final DaoConfig circleNoteDaoConfig;
    private final DaoConfig conceptsEntityDaoConfig;
    private final DaoConfig featureLoginEntityDaoConfig;
    private final DaoConfig imGroupDaoConfig;
    private final DaoConfig jFSystemMessageDaoConfig;
    private final DaoConfig newFriendsDaoConfig;
    private final DaoConfig optionalDaoConfig;
    private final DaoConfig optionalGroupEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig stkStrategyCloseDaoConfig;
    private final DaoConfig stockNoticesEntityDaoConfig;
    private final DaoConfig stocksInfoDaoConfig;
    private final DaoConfig userCareDaoConfig;
    private final DaoConfig userFriendsDaoConfig;
    private final DaoConfig versionEntityDaoConfig;
    private final DaoConfig viewPointDaoConfig;

    /**
     * One DAO per table, each built on the config copy of the same name and fixed for the life of
     * the session; the getters below hand out these same instances.
     */
    private final AccountManageEntityDao accountManageEntityDao;
    private final AccountVODao accountVODao;
    private final BannerVODao bannerVODao;
    private final BrokerCodeEntityDao brokerCodeEntityDao;
    private final BrokerEntityDao brokerEntityDao;
    private final CircleCommentDao circleCommentDao;
    private final CircleNoteDao circleNoteDao;
    private final ConceptsEntityDao conceptsEntityDao;
    private final FeatureLoginEntityDao featureLoginEntityDao;
    private final ImGroupDao imGroupDao;
    private final JFSystemMessageDao jFSystemMessageDao;
    private final NewFriendsDao newFriendsDao;
    private final OptionalDao optionalDao;
    private final OptionalGroupEntityDao optionalGroupEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final StkStrategyCloseDao stkStrategyCloseDao;
    private final StockNoticesEntityDao stockNoticesEntityDao;
    private final StocksInfoDao stocksInfoDao;
    private final UserCareDao userCareDao;
    private final UserFriendsDao userFriendsDao;
    private final VersionEntityDao versionEntityDao;
    private final ViewPointDao viewPointDao;

    /**
     * The map must hold an entry for every DAO class looked up below; a missing entry makes get
     * return null and the following clone call throw NullPointerException. The type argument
     * applies the same identity scope kind to every table.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Passes the database to the base session, which the registered DAOs and the session's
        // generic operations run against.
        super(db);

        // Cloning gives this session its own config rather than the shared one in the map, so the
        // identity scope set on the next line belongs to this session alone; without the copy, two
        // sessions built from one map would share one entity cache.
        accountManageEntityDaoConfig = daoConfigMap.get(AccountManageEntityDao.class).clone();
        // Creates the cache that type asks for, for example a session scope where repeated loads
        // of one key return the same object, or no cache at all; this has to happen before the DAO
        // is built on this config.
        accountManageEntityDaoConfig.initIdentityScope(type);

        accountVODaoConfig = daoConfigMap.get(AccountVODao.class).clone();
        accountVODaoConfig.initIdentityScope(type);

        bannerVODaoConfig = daoConfigMap.get(BannerVODao.class).clone();
        bannerVODaoConfig.initIdentityScope(type);

        brokerCodeEntityDaoConfig = daoConfigMap.get(BrokerCodeEntityDao.class).clone();
        brokerCodeEntityDaoConfig.initIdentityScope(type);

        brokerEntityDaoConfig = daoConfigMap.get(BrokerEntityDao.class).clone();
        brokerEntityDaoConfig.initIdentityScope(type);

        circleCommentDaoConfig = daoConfigMap.get(CircleCommentDao.class).clone();
        circleCommentDaoConfig.initIdentityScope(type);

        circleNoteDaoConfig = daoConfigMap.get(CircleNoteDao.class).clone();
        circleNoteDaoConfig.initIdentityScope(type);

        conceptsEntityDaoConfig = daoConfigMap.get(ConceptsEntityDao.class).clone();
        conceptsEntityDaoConfig.initIdentityScope(type);

        featureLoginEntityDaoConfig = daoConfigMap.get(FeatureLoginEntityDao.class).clone();
        featureLoginEntityDaoConfig.initIdentityScope(type);

        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);

        jFSystemMessageDaoConfig = daoConfigMap.get(JFSystemMessageDao.class).clone();
        jFSystemMessageDaoConfig.initIdentityScope(type);

        newFriendsDaoConfig = daoConfigMap.get(NewFriendsDao.class).clone();
        newFriendsDaoConfig.initIdentityScope(type);

        optionalDaoConfig = daoConfigMap.get(OptionalDao.class).clone();
        optionalDaoConfig.initIdentityScope(type);

        optionalGroupEntityDaoConfig = daoConfigMap.get(OptionalGroupEntityDao.class).clone();
        optionalGroupEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        stkStrategyCloseDaoConfig = daoConfigMap.get(StkStrategyCloseDao.class).clone();
        stkStrategyCloseDaoConfig.initIdentityScope(type);

        stockNoticesEntityDaoConfig = daoConfigMap.get(StockNoticesEntityDao.class).clone();
        stockNoticesEntityDaoConfig.initIdentityScope(type);

        stocksInfoDaoConfig = daoConfigMap.get(StocksInfoDao.class).clone();
        stocksInfoDaoConfig.initIdentityScope(type);

        userCareDaoConfig = daoConfigMap.get(UserCareDao.class).clone();
        userCareDaoConfig.initIdentityScope(type);

        userFriendsDaoConfig = daoConfigMap.get(UserFriendsDao.class).clone();
        userFriendsDaoConfig.initIdentityScope(type);

        versionEntityDaoConfig = daoConfigMap.get(VersionEntityDao.class).clone();
        versionEntityDaoConfig.initIdentityScope(type);

        viewPointDaoConfig = daoConfigMap.get(ViewPointDao.class).clone();
        viewPointDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is cloned and scoped, and each receives this
        // session so it can reach it later; the session is still inside its constructor at this
        // point.
        accountManageEntityDao = new AccountManageEntityDao(accountManageEntityDaoConfig, this);
        accountVODao = new AccountVODao(accountVODaoConfig, this);
        bannerVODao = new BannerVODao(bannerVODaoConfig, this);
        brokerCodeEntityDao = new BrokerCodeEntityDao(brokerCodeEntityDaoConfig, this);
        brokerEntityDao = new BrokerEntityDao(brokerEntityDaoConfig, this);
        circleCommentDao = new CircleCommentDao(circleCommentDaoConfig, this);
        circleNoteDao = new CircleNoteDao(circleNoteDaoConfig, this);
        conceptsEntityDao = new ConceptsEntityDao(conceptsEntityDaoConfig, this);
        featureLoginEntityDao = new FeatureLoginEntityDao(featureLoginEntityDaoConfig, this);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        jFSystemMessageDao = new JFSystemMessageDao(jFSystemMessageDaoConfig, this);
        newFriendsDao = new NewFriendsDao(newFriendsDaoConfig, this);
        optionalDao = new OptionalDao(optionalDaoConfig, this);
        optionalGroupEntityDao = new OptionalGroupEntityDao(optionalGroupEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        stkStrategyCloseDao = new StkStrategyCloseDao(stkStrategyCloseDaoConfig, this);
        stockNoticesEntityDao = new StockNoticesEntityDao(stockNoticesEntityDaoConfig, this);
        stocksInfoDao = new StocksInfoDao(stocksInfoDaoConfig, this);
        userCareDao = new UserCareDao(userCareDaoConfig, this);
        userFriendsDao = new UserFriendsDao(userFriendsDaoConfig, this);
        versionEntityDao = new VersionEntityDao(versionEntityDaoConfig, this);
        viewPointDao = new ViewPointDao(viewPointDaoConfig, this);

        // Registration maps each entity class to its DAO so that inherited calls such as insert or
        // delete on an entity object pick the right DAO by the object's class; an entity class
        // left unregistered would make those calls fail for it.
        registerDao(AccountManageEntity.class, accountManageEntityDao);
        registerDao(AccountVO.class, accountVODao);
        registerDao(BannerVO.class, bannerVODao);
        registerDao(BrokerCodeEntity.class, brokerCodeEntityDao);
        registerDao(BrokerEntity.class, brokerEntityDao);
        registerDao(CircleComment.class, circleCommentDao);
        registerDao(CircleNote.class, circleNoteDao);
        registerDao(ConceptsEntity.class, conceptsEntityDao);
        registerDao(FeatureLoginEntity.class, featureLoginEntityDao);
        registerDao(ImGroup.class, imGroupDao);
        registerDao(JFSystemMessage.class, jFSystemMessageDao);
        registerDao(NewFriends.class, newFriendsDao);
        // Optional here is the imported entity class from the entity package, not
        // java.util.Optional.
        registerDao(Optional.class, optionalDao);
        registerDao(OptionalGroupEntity.class, optionalGroupEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(StkStrategyClose.class, stkStrategyCloseDao);
        registerDao(StockNoticesEntity.class, stockNoticesEntityDao);
        registerDao(StocksInfo.class, stocksInfoDao);
        registerDao(UserCare.class, userCareDao);
        registerDao(UserFriends.class, userFriendsDao);
        registerDao(VersionEntity.class, versionEntityDao);
        registerDao(ViewPoint.class, viewPointDao);
    }
    
    /**
     * Empties the identity scope of every table, so later loads build fresh objects from the
     * database instead of returning cached ones; objects already handed out keep their current
     * field values, and no rows change.
     */
    public void clear() {
        accountManageEntityDaoConfig.clearIdentityScope();
        accountVODaoConfig.clearIdentityScope();
        bannerVODaoConfig.clearIdentityScope();
        brokerCodeEntityDaoConfig.clearIdentityScope();
        brokerEntityDaoConfig.clearIdentityScope();
        circleCommentDaoConfig.clearIdentityScope();
        circleNoteDaoConfig.clearIdentityScope();
        conceptsEntityDaoConfig.clearIdentityScope();
        featureLoginEntityDaoConfig.clearIdentityScope();
        imGroupDaoConfig.clearIdentityScope();
        jFSystemMessageDaoConfig.clearIdentityScope();
        newFriendsDaoConfig.clearIdentityScope();
        optionalDaoConfig.clearIdentityScope();
        optionalGroupEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        stkStrategyCloseDaoConfig.clearIdentityScope();
        stockNoticesEntityDaoConfig.clearIdentityScope();
        stocksInfoDaoConfig.clearIdentityScope();
        userCareDaoConfig.clearIdentityScope();
        userFriendsDaoConfig.clearIdentityScope();
        versionEntityDaoConfig.clearIdentityScope();
        viewPointDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO made in the constructor, so repeated calls give the same
     * instance and share this session's cache for that table.
     */
    public AccountManageEntityDao getAccountManageEntityDao() {
        return accountManageEntityDao;
    }

    public AccountVODao getAccountVODao() {
        return accountVODao;
    }

    public BannerVODao getBannerVODao() {
        return bannerVODao;
    }

    public BrokerCodeEntityDao getBrokerCodeEntityDao() {
        return brokerCodeEntityDao;
    }

    public BrokerEntityDao getBrokerEntityDao() {
        return brokerEntityDao;
    }

    public CircleCommentDao getCircleCommentDao() {
        return circleCommentDao;
    }

    public CircleNoteDao getCircleNoteDao() {
        return circleNoteDao;
    }

    public ConceptsEntityDao getConceptsEntityDao() {
        return conceptsEntityDao;
    }

    public FeatureLoginEntityDao getFeatureLoginEntityDao() {
        return featureLoginEntityDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public JFSystemMessageDao getJFSystemMessageDao() {
        return jFSystemMessageDao;
    }

    public NewFriendsDao getNewFriendsDao() {
        return newFriendsDao;
    }

    public OptionalDao getOptionalDao() {
        return optionalDao;
    }

    public OptionalGroupEntityDao getOptionalGroupEntityDao() {
        return optionalGroupEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public StkStrategyCloseDao getStkStrategyCloseDao() {
        return stkStrategyCloseDao;
    }

    public StockNoticesEntityDao getStockNoticesEntityDao() {
        return stockNoticesEntityDao;
    }

    public StocksInfoDao getStocksInfoDao() {
        return stocksInfoDao;
    }

    public UserCareDao getUserCareDao() {
        return userCareDao;
    }

    public UserFriendsDao getUserFriendsDao() {
        return userFriendsDao;
    }

    public VersionEntityDao getVersionEntityDao() {
        return versionEntityDao;
    }

    /**
     * Last of the typed getters; a new table needs its own getter like this one alongside its
     * fields, constructor lines and clear() line.
     */
    public ViewPointDao getViewPointDao() {
        return viewPointDao;
    }

}
