package com.calderio.doufushop.data;

import com.calderio.doufushop.greendao.entity.SecondaryMoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the filter options confirmed in the category drawer; each confirm adds one list and the
 * last one counts. One shared instance.
 */
public class SecondaryDataCenter {
    private static SecondaryDataCenter dataCenter = null;
    private List<List<SecondaryMoreBean.Goods>> checkList = new ArrayList<>();

    public static SecondaryDataCenter getInstance() {
        if (dataCenter == null) dataCenter = new SecondaryDataCenter();
        return dataCenter;
    }

    public List<List<SecondaryMoreBean.Goods>> getCheckList() {
        return checkList;
    }
}
