/*
 * Callback through which a location lookup hands back its result as a PositionEntity.
 */
package com.telnetro.bus.task;

import com.telnetro.bus.bean.PositionEntity;

public interface OnLocationGetListener{
    //定位结果回调
    void onLocationGet(PositionEntity positionEntity);
}
