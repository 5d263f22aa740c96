/*
 * Pairs a MyResult of totals with a list of PkRecordBean rows, as parsed. myList stays null when
 * the answer has no list, so an adapter should treat null as empty.
 */
package com.galmeto.base.bean.pk;

import java.util.List;

/** The anchor's PK results: the totals and one row per PK. */
public class PkRecordModel {
    private MyResult myResult;
    private List<PkRecordBean> myList;

    public MyResult getMyResult() {
        return myResult;
    }

    public List<PkRecordBean> getMyList() {
        return myList;
    }

    /** Sessions, the win rate in percent and the shells earned. */
    public static class MyResult {
        private int pk_num;
        /**
         * A whole percent: a value of 70 means 70%, not 0.7.
         */
        private int success_rate;
        /**
         * A long, unlike the int counts, so a total above 2147483647 still fits.
         */
        private long all_mypkshell;

        public int getPk_num() {
            return pk_num;
        }

        public int getSuccess_rate() {
            return success_rate;
        }

        public long getAll_mypkshell() {
            return all_mypkshell;
        }
    }

    /** One PK: the other anchor, the result ("1" won) and the shells it brought. */
    public static class PkRecordBean {
        private String nickname;
        private String result;
        private long shell;

        public String getNickname() {
            return nickname;
        }

        public String getResult() {
            return result;
        }

        public long getShell() {
            return shell;
        }
    }
}
