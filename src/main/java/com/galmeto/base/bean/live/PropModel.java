/*
 * Groups props in nested PropBean objects; the outer class declares no fields of its own. Each
 * PropBean keeps the server's values as text, next to two local values, count and select, that a
 * picker can change.
 */
package com.galmeto.base.bean.live;

/** The user's props pack. */
public class PropModel {
    /** One prop in the pack. */
    public static class PropBean {
        private String id;
        private String prop;
        private String img;
        private String cateid;
        /**
         * num is the server's text, and count is a separate int. setCount leaves num untouched, so
         * the two can differ.
         */
        private String num;
        private String is_used;
        private String props_type;
        private int count;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getProp() {
            return prop;
        }

        public String getImg() {
            return img;
        }

        public String getCateid() {
            return cateid;
        }

        public String getNum() {
            return num;
        }

        public String getIs_used() {
            return is_used;
        }

        public String getProps_type() {
            return props_type;
        }

        public int getCount() {
            return count;
        }

        public boolean isSelect() {
            return select;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
