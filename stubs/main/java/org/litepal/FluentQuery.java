// Stand-in for the ORM library org.litepal, written from this app's calls; works on SQLiteDatabase.
package org.litepal;

import java.util.List;

/**
 * Stand-in for the ORM library org.litepal (FluentQuery): the query that LitePal.where(...) and
 * LitePal.order(...) return. Conditions: first element the where-clause with ? placeholders, the
 * rest its arguments, bound as SQL parameters.
 */
public class FluentQuery {

    private String[] conditions;
    private String   orderBy;

    FluentQuery() {
    }

    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy, null);
    }

    /** First matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, conditions, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
