/*
 * Mirrors a nested result: a list of solutions, each holding an ordered list of transfer legs.
 * Each leg is a flat record of ids, direction, names, times, a vehicle number, station numbers and
 * distances. The classes only store values; the getters return the stored lists themselves, and
 * any list is null until set.
 */
package com.telnetro.bus.bean;

import java.io.Serializable;
import java.util.List;

public class TransferSolutions implements Serializable {

    private List<Solutions> solutions;

    /**
     * This class is static, so it can be created without an enclosing TransferSolutions instance.
     */
    public static class Solutions {
        private List<Transfers> transfers;

        public List<Transfers> getTransfers() {
            return transfers;
        }

        public void setTransfers(List<Transfers> transfers) {
            this.transfers = transfers;
        }

        /**
         * Also static, so each leg can be built on its own and added to a Solutions list.
         */
        public static class Transfers{
            /**
             * The ids, numbers and distances are ints, while the names and both time fields are
             * Strings kept as unparsed text.
             */
            private int rid;
            private int upDown;
            private String rname;
            private String fstaName;
            private String lstaName;
            private String fdTime;
            private String ldTime;
            private int carnum;
            private int sstaDist;
            /**
             * uStaNO and dstaNO are plain ints. Nothing checks their order, and sstaDist and
             * dstaDist are set independently of them.
             */
            private int uStaNO;
            private String uStaName;
            private int dstaNO;
            private String dstaName;
            private int dstaDist;

            public int getRid() {
                return rid;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }

            public int getUpDown() {
                return upDown;
            }

            public void setUpDown(int upDown) {
                this.upDown = upDown;
            }

            public String getRname() {
                return rname;
            }

            public void setRname(String rname) {
                this.rname = rname;
            }

            public String getFstaName() {
                return fstaName;
            }

            public void setFstaName(String fstaName) {
                this.fstaName = fstaName;
            }

            public String getLstaName() {
                return lstaName;
            }

            public void setLstaName(String lstaName) {
                this.lstaName = lstaName;
            }

            public String getFdTime() {
                return fdTime;
            }

            public void setFdTime(String fdTime) {
                this.fdTime = fdTime;
            }

            public String getLdTime() {
                return ldTime;
            }

            public void setLdTime(String ldTime) {
                this.ldTime = ldTime;
            }

            public int getCarnum() {
                return carnum;
            }

            public void setCarnum(int carnum) {
                this.carnum = carnum;
            }

            public int getSstaDist() {
                return sstaDist;
            }

            public void setSstaDist(int sstaDist) {
                this.sstaDist = sstaDist;
            }

            /**
             * These accessors capitalize the U, so JavaBeans introspection names the property
             * UStaNO; mapping by field uses the field name uStaNO instead. The same applies to
             * getUStaName.
             */
            public int getUStaNO() {
                return uStaNO;
            }

            public void setUStaNO(int uStaNO) {
                this.uStaNO = uStaNO;
            }

            public String getUStaName() {
                return uStaName;
            }

            public void setUStaName(String uStaName) {
                this.uStaName = uStaName;
            }

            public int getDstaNO() {
                return dstaNO;
            }

            public void setDstaNO(int dstaNO) {
                this.dstaNO = dstaNO;
            }

            public String getDstaName() {
                return dstaName;
            }

            public void setDstaName(String dstaName) {
                this.dstaName = dstaName;
            }

            public int getDstaDist() {
                return dstaDist;
            }

            public void setDstaDist(int dstaDist) {
                this.dstaDist = dstaDist;
            }
        }

    }

    public List<Solutions> getSolutions() {
        return solutions;
    }

    public void setSolutions(List<Solutions> solutions) {
        this.solutions = solutions;
    }
}
