// Stand-in for LitePal's ClusterQuery (org.litepal.crud), written from its callers in this app: DataSupport.order(..).find(..).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String order;

    ClusterQuery(String order) {
        this.order = order;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, order);
    }
}
