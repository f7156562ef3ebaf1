/*
 * Stand-in for LitePal's ClusterQuery: the result of DataSupport.where(...), found with find(Class).
 */
package org.litepal.crud;

import java.util.List;

/**
 * Only find here. LitePal's ClusterQuery also has select, order, limit and offset.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.selection(conditions), DataSupport.selectionArgs(conditions));
    }
}
