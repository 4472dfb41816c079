/*
 * Runs LitePal queries and deletes from parallel column and value lists. getSqlStrings joins the
 * columns with OR into one where clause followed by its bound values. By default each column is a
 * LIKE match on a value wrapped in % signs. cancelLikeQuery(true) switches only the next
 * getSqlStrings call to exact equality, and every return from getSqlStrings resets the flag.
 * Methods that skip getSqlStrings, such as queryMusicList or the whole-table finds, neither use
 * nor reset it.
 */
package com.telnelor.bt.database;

import android.text.TextUtils;

import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.VerifyUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class DatabaseImpl implements IDatabase {

    /**
     * A one-shot instance flag that only the next getSqlStrings call reads before setting it back
     * to false.
     */
    boolean isCancel = false;//是否取消模糊查询

    /**
     * 取消模糊查询
     * @param isCancel 必须为true 才能取消
     */
    @Override
    public IDatabase cancelLikeQuery(boolean isCancel) {
        this.isCancel = isCancel;
        // Returns this so the call can chain, as in cancelLikeQuery(true).queryDataList(...).
        return this;
    }

    @Override
    public <T> T queryData(Class<T> modelClass) {
        // Returns the first row of the table, or null if it is empty.
        return LitePal.findFirst(modelClass);
    }

    @Override
    public <T> T queryData(Class<T> modelClass, String column, String value) {
        // Wraps the single pair in one-element lists so it goes through getSqlStrings, which makes
        // a plain call a LIKE '%value%' match unless cancelLikeQuery(true) came first.
        List<String> lCloumn = new ArrayList<>();
        lCloumn.add(column);
        List<String> lValue = new ArrayList<>();
        lValue.add(value);
        return queryData(modelClass,lCloumn,lValue);
    }

    @Override
    public <T> T queryData(Class<T> modelClass, List<String> lColumn, List<String> lValue) {
        String[] data = getSqlStrings(lColumn, lValue);
        if (VerifyUtil.isEmpty(data)){
            // Invalid column and value lists give null, not an empty result.
            return null;
        }
        return LitePal.where(data).findFirst(modelClass);
    }

    @Override
    public <T> T querySortData(Class<T> modelClass, String orderByClounm) {
        // The column text goes straight into the ORDER BY, so a value such as "name desc" also
        // sets the direction.
        return LitePal.order(orderByClounm).findFirst(modelClass);
    }

    @Override
    public String[] getSqlStrings(List<String> lColumn, List<String> lValue) {
        // Lists that are null, empty or of different sizes are rejected, and the flag is reset
        // even then.
        if (VerifyUtil.isEmpty(lColumn) || VerifyUtil.isEmpty(lValue) || lColumn.size() != lValue.size()) {
            isCancel = false;
            return null;
        }
        // Slot 0 holds the clause and slots 1 to n hold one bound value per ? in the same order,
        // which is the array form LitePal.where takes.
        String[] data = new String[lColumn.size() + 1];
        StringBuffer stringBuffer = new StringBuffer();

        if (isCancel) {
            //不模糊搜索
            stringBuffer.append(lColumn.get(0) + " =  ? ");
            // Exact mode: columns [songName, singer] with values [a, b] give {"songName =  ?  or
            // singer = ?", "a", "b"}.
            for (int i = 1; i < lColumn.size(); i++) {
                stringBuffer.append(" or " + lColumn.get(i) + " = ?");
            }
            LogUtil.v("whereSql:" + stringBuffer.toString());
            data[0] = stringBuffer.toString();
            for (int i = 1; i < data.length; i++) {
                data[i] = lValue.get(i - 1);
            }
        } else {
            //模糊搜索
            stringBuffer.append(lColumn.get(0) + " like  ?");
            for (int i = 1; i < lColumn.size(); i++) {
                stringBuffer.append(" or " + lColumn.get(i) + " like ?");
            }
            LogUtil.v("whereSql:" + stringBuffer.toString()); // select * from MusicInfo where _id like "%2%"
            data[0] = stringBuffer.toString();
            for (int i = 1; i < data.length; i++) {
                // LIKE mode: the same lists give {"songName like  ? or singer like ?", "%a%",
                // "%b%"}, so each value matches anywhere in its column.
                data[i] = "%" + lValue.get(i - 1) + "%";
            }
        }

        // Reset here so exact matching never carries over to a later query.
        isCancel = false;
        return data;
    }

    @Override
    public <T> List<T> queryDataList(Class<T> modelClass) {
        return LitePal.findAll(modelClass);
    }

    @Override
    public <T> List<T> queryDataList(Class<T> modelClass, String column, String value) {
        List<String> lCloumn = new ArrayList<>();
        lCloumn.add(column);
        List<String> lValue = new ArrayList<>();
        lValue.add(value);
        return queryDataList(modelClass,lCloumn,lValue);
    }

    @Override
    public <T> List<T> queryDataList(Class<T> modelClass, List<String> lColumn, List<String> lValue) {

        String[] data = getSqlStrings(lColumn,lValue);
        if (VerifyUtil.isEmpty(data)){
            return null;
        }
        return LitePal.where(data).find(modelClass);
    }

    @Override
    public <T> List<T> querySortDataList(Class<T> modelClass, String orderByClounm) {
        return LitePal.order(orderByClounm).find(modelClass);
    }

    @Override
    public <T> List<T> querySortDataList(Class<T> modelClass, String column, String value, String orderByClounm) {
        List<String> lCloumn = new ArrayList<>();
        lCloumn.add(column);
        List<String> lValue = new ArrayList<>();
        lValue.add(value);
        return querySortDataList(modelClass,lCloumn,lValue,orderByClounm);
    }

    @Override
    public <T> List<T> querySortDataList(Class<T> modelClass, List<String> lColumn, List<String> lValue, String orderByClounm) {

        String[] data = getSqlStrings(lColumn,lValue);
        LogUtil.i("[querySortDataList] data:"+data);
        if (VerifyUtil.isEmpty(data)){
            return null;
        }
        return LitePal.where(data).order(orderByClounm).find(modelClass);
    }

    @Override
    public <T> List<T> queryMusicList(Class<T> modelClass,String inputText) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(inputText)){
            // Builds its own clause instead of using getSqlStrings, so the exact-match flag has no
            // effect. A null or empty input returns every row instead of none.
            return LitePal.where(stringBuffer.append(" songName  like  ? ").append(" or singer  like  ? ").toString(), "%" + inputText + "%", "%" + inputText + "%").find(modelClass);
        }
        return LitePal.findAll(modelClass);
    }

    @Override
    public void delectDataAll(Class modelClass) {
        LitePal.deleteAll(modelClass);
    }

    @Override
    public void delectData(Class modelClass, List<String> lColumn, List<String> lValue) {
        String[] data = getSqlStrings(lColumn,lValue);
        if (VerifyUtil.isEmpty(data)){
            return;
        }
        // Invalid lists return above, so bad input deletes nothing rather than the whole table.
        LitePal.deleteAll(modelClass, data);
    }

    @Override
    public <T extends LitePalSupport> void saveAll(List<T> objects) {
        // Null or empty lists are skipped before reaching LitePal.
        if (objects == null || objects.size() == 0) return;
        LitePal.saveAll(objects);
    }
}
