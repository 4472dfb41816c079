package com.telnelor.bt.database;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Description：数据库相关
 */
public interface IDatabase {

    /**
     * 取消模糊查询
     * @param isCanel 为true 才能取消
     */
    IDatabase cancelLikeQuery(boolean isCanel);
    /**
     * 查询某一个
     * @param availableClass 表名
     */
    <T> T queryData(Class<T> availableClass);
    /**
     * 查询某一个
     * @param availableClass 表名
     * @param cloumn 列名
     * @param value 值
     */
    <T> T queryData(Class<T> availableClass, String cloumn, String value);
    /**
     * 查询某一个
     * @param availableClass 表名
     * @param lCloumn 列名
     * @param lValue 值
     */
    <T> T queryData(Class<T> availableClass, List<String> lCloumn, List<String> lValue);

    /**
     * 查询排序之后的某一个
     * @param availableClass 表名
     * @param orderByClounm 列名
     */
    <T> T querySortData(Class<T> availableClass, String orderByClounm);


    /**
     * 获取查询内容
     * @param cloumn 列名
     * @param value 值
     */
    String[] getSqlStrings(List<String> cloumn, List<String> value);

    /**
     * 多列搜索
     * @param availableClass 表名
     * @param lCloumn 列名
     * @param lValue 值
     */
    <T> List<T> queryDataList(Class<T> availableClass, List<String> lCloumn, List<String> lValue);


    /**
     * 多列搜索
     * @param availableClass 表名
     * @param lCloumn 列名
     * @param lValue 值
     * @param orderByClounm 排序的列名
     */
    <T> List<T> querySortDataList(Class<T> availableClass, List<String> lCloumn, List<String> lValue, String orderByClounm);

    /**
     * 按歌名或歌手查询
     * @param availableClass 表名
     * @param inputText 值
     */
    <T> List<T> queryMusicList(Class<T> availableClass, String inputText);

    /**
     * 查询
     * @param availableClass 表名
     */
    <T> List<T> queryDataList(Class<T> availableClass);

    /**
     * 查询
     * @param availableClass 表名
     * @param cloumn 列名
     * @param value 值
     */
    <T> List<T> queryDataList(Class<T> availableClass, String cloumn, String value);

    /**
     * 查询排序之后的列表
     * @param availableClass 表名
     * @param orderByClounm 列名
     */
    <T> List<T> querySortDataList(Class<T> availableClass, String orderByClounm);
    /**
     * 查询排序之后的列表
     * @param availableClass 表名
     * @param cloumn 列名
     * @param value 值
     * @param orderByClounm 排序的列名
     */
    <T> List<T> querySortDataList(Class<T> availableClass, String cloumn, String value, String orderByClounm);

    /**
     * 删除所有
     * @param availableClass 表名
     */
    void delectDataAll(Class availableClass);


    /**
     * 删除匹配的数据
     * @param availableClass 表名
     * @param lCloumn 列名
     * @param lValue 值
     */
    void delectData(Class availableClass, List<String> lCloumn, List<String> lValue);
    /**
     * 存储所有
     */
    <T extends LitePalSupport> void saveAll(List<T> objects);

}
