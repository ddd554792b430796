package com.calderio.doufushop.greendao.entity;

import java.util.ArrayList;

/**
 * One filter group of the category drawer (title = category name), filled by hand from
 * classify/v1/classifyScreen. Its options are Goods, created with {@code bean.new Goods()}.
 */
public class SecondaryMoreBean {

    private String title;
    private ArrayList<Goods> goods;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Goods> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
    }

    /**
     * One filter option; isChecked is its check box state.
     */
    public class Goods {

        private String name;
        private String id;
        public boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
