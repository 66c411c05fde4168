/*
 * One row in a transfer detail list: a route name, a node type, a station name, a selection flag
 * and the Transfer the row belongs to.
 */
package com.telnetro.bus.bean;

public class TransferDetail {
    private String routName;
    private int nodeType;// 0为某一站，1为车；2已经选中
    private String stationName;
    /**
     * selected is kept apart from nodeType, whose value 2 also marks a selected row. Neither
     * setter updates the other, so callers must set both.
     */
    private boolean selected;
    /**
     * Holds a reference to the whole Transfer, so several rows can share one instance.
     */
    private Transfer transfer;


    public String getRoutName() {
        return routName;
    }

    public void setRoutName(String routName) {
        this.routName = routName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setTransfer(Transfer transfer) {
        this.transfer = transfer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
