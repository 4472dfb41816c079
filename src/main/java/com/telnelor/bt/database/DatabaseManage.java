/*
 * Gives the whole app one lazily created access point that forwards each IDatabase call unchanged
 * to a single DatabaseImpl it owns. Because that DatabaseImpl keeps the one-shot exact-match flag,
 * every caller shares the flag. cancelLikeQuery and the query it should affect need to run back to
 * back on one thread, or another caller's query may use up the flag first.
 */
package com.telnelor.bt.database;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Description：数据库管理
 */
public class DatabaseManage implements IDatabase {
    /**
     * volatile makes sure a thread skipping the lock in getInstance never sees a half-built
     * instance.
     */
    private static volatile DatabaseManage  instance;// 单例
    /**
     * Created with the manager, and since there is one manager, it is the only DatabaseImpl
     * reached through this class.
     */
    private IDatabase database = new DatabaseImpl();

    public static DatabaseManage getInstance() {
        // The outer check avoids locking once the instance exists; the inner check inside the lock
        // stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (DatabaseManage.class) {
                if (instance == null) {
                    instance = new DatabaseManage();
                }
            }
        }
        return instance;
    }

    @Override
    public IDatabase cancelLikeQuery(boolean isCancel) {
        // Returns the inner DatabaseImpl, not this manager, so a chained call goes straight to
        // that object and keeps the flag just set.
        return database.cancelLikeQuery(isCancel);
    }

    @Override
    public <T> T queryData(Class<T> modelClass) {
        return database.queryData(modelClass);
    }

    @Override
    public <T> T queryData(Class<T> modelClass, String column, String value) {
        return database.queryData(modelClass,column,value);
    }

    @Override
    public <T> T queryData(Class<T> modelClass, List<String> lColumn, List<String> lValue) {
        return database.queryData(modelClass,lColumn,lValue);
    }


    @Override
    public <T> T querySortData(Class<T> modelClass, String orderByClounm) {
        return database.querySortData(modelClass,orderByClounm);
    }

    @Override
    public <T> List<T> queryDataList(Class<T> modelClass) {
        return database.queryDataList(modelClass);
    }

    @Override
    public <T> List<T> queryDataList(Class<T> modelClass, String column, String value) {
        return database.queryDataList(modelClass,column,value);
    }

    @Override
    public <T> List<T> queryDataList(Class<T> modelClass, List<String> lColumn, List<String> lValue) {
        return database.queryDataList(modelClass,lColumn,lValue);
    }

    @Override
    public <T> List<T> querySortDataList(Class<T> modelClass, String orderByClounm) {
        return database.querySortDataList(modelClass,orderByClounm);
    }

    @Override
    public <T> List<T> querySortDataList(Class<T> modelClass, String column, String value, String orderByClounm) {
        return database.querySortDataList(modelClass,column,value,orderByClounm);
    }

    @Override
    public <T> List<T> querySortDataList(Class<T> modelClass, List<String> lColumn, List<String> lValue, String orderByClounm) {
        return database.querySortDataList(modelClass,lColumn,lValue,orderByClounm);
    }

    @Override
    public <T> List<T> queryMusicList(Class<T> modelClass, String inputText) {
        return database.queryMusicList(modelClass,inputText);
    }

    @Override
    public void delectDataAll(Class modelClass) {
        database.delectDataAll(modelClass);
    }

    @Override
    public void delectData(Class modelClass, List<String> lColumn, List<String> lValue) {
        database.delectData(modelClass,lColumn,lValue);
    }

    @Override
    public <T extends LitePalSupport> void saveAll(List<T> objects) {
        database.saveAll(objects);
    }

    @Override
    public String[] getSqlStrings(List<String> lColumn, List<String> lValue) {
        // Building the clause here also resets the shared exact-match flag, just as a query would.
        return database.getSqlStrings(lColumn, lValue);
    }

}
