/*
 * Models a nearby-station reply: serial and result codes, a network serial, a serial byte string
 * and a list of stations, each with coordinates, a name and a distance. Gson's @SerializedName
 * ties each field to its JSON key, so m_SerialByets fills mSerialByets even though the names
 * differ. Both classes implement Serializable, and AppBundle keeps the station list through its
 * synchronized setLstNearbyStation.
 */
package com.telnetro.bus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * changing fields makes earlier serialized copies fail to load.
 */
public class NearbyStation implements Serializable{

    /**
     * serial : 0
     * result : 0
     * SerialNet : 1210
     * m_SerialByets : -79,4,0,0
     * stations : [{"staLat":25.439216327667236,"staLng":103.80682945251465,"staName":"UVC广场","distance":299},{"staLat":25.43848979473114,"staLng":103.81142735481262,"staName":"北市区老车站","distance":475},{"staLat":25.437736078406602,"staLng":103.81254196166992,"staName":"AkCuVqC","distance":542},{"staLat":25.43733513107047,"staLng":103.81328821182251,"staName":"C}lDav","distance":578},{"staLat":25.437019476168645,"staLng":103.81403446197511,"staName":"saUvC}","distance":625},{"staLat":25.43730057208619,"staLng":103.8149118423462,"staName":"anlqC}","distance":677},{"staLat":25.43735407475587,"staLng":103.81821632385254,"staName":"C}lDalC","distance":871},{"staLat":25.43771212660679,"staLng":103.81944417953491,"staName":"C}lDalC}","distance":957},{"staLat":25.43809561634743,"staLng":103.82192611694336,"staName":"BmE","distance":1140},{"staLat":25.439486454095766,"staLng":103.81885290145874,"staName":"SjlqCxqDGB","distance":987},{"staLat":25.437830958721048,"staLng":103.82229328155518,"staName":"2^","distance":1206},{"staLat":25.43650166359454,"staLng":103.82429599761963,"staName":"69}m","distance":1367},{"staLat":25.436693808886758,"staLng":103.82622480392456,"staName":"墨池路口","distance":1531},{"staLat":25.438492394385253,"staLng":103.83177995681764,"staName":"东较场(托儿所)","distance":1996},{"staLat":25.439055063380375,"staLng":103.83362531661989,"staName":"东较场(化工厂)","distance":2142},{"staLat":25.439748545491716,"staLng":103.83560419082642,"staName":"东苑小区(西)","distance":2306},{"staLat":25.441444351928968,"staLng":103.83992433547974,"staName":"东苑小区(东)","distance":2640},{"staLat":25.447022325162266,"staLng":103.84166240692139,"staName":"昆明大学","distance":2832},{"staLat":25.453456851940022,"staLng":103.8597822189331,"staName":"昆明水利水电技师学院","distance":3260}]
     */

    @SerializedName("serial")
    private int serial;
    /**
     * Stored as a raw int; the sample has 0 with a full station list, and nothing here interprets
     * other values.
     */
    @SerializedName("result")
    private int result;
    @SerializedName("SerialNet")
    private int SerialNet;
    /**
     * Kept as the reply's comma-separated text, such as -79,4,0,0, and not split into numbers
     * here.
     */
    @SerializedName("m_SerialByets")
    private String mSerialByets;
    /**
     * Kept in reply order; the sample is not strictly sorted by distance (1140 is followed by
     * 987), so sort the list before showing the nearest station first.
     */
    @SerializedName("stations")
    private List<StationsBean> stations;

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSerialNet(int SerialNet) {
        this.SerialNet = SerialNet;
    }

    public void setMSerialByets(String mSerialByets) {
        this.mSerialByets = mSerialByets;
    }

    public void setStations(List<StationsBean> stations) {
        this.stations = stations;
    }

    public int getSerial() {
        return serial;
    }

    public int getResult() {
        return result;
    }

    public int getSerialNet() {
        return SerialNet;
    }

    public String getMSerialByets() {
        return mSerialByets;
    }

    public List<StationsBean> getStations() {
        return stations;
    }

    /**
     * Must stay Serializable: NearbyStation holds a list of these, and serializing a parent whose
     * list elements are not Serializable throws NotSerializableException.
     */
    public static class StationsBean implements Serializable {
        /**
         * staLat : 25.439216327667236
         * staLng : 103.80682945251465
         * staName : UVC广场
         * distance : 299
         */

        @SerializedName("staLat")
        private double staLat;
        /**
         * staLat and staLng are two separate doubles, with latitude around 25 and longitude around
         * 103 in the sample.
         */
        @SerializedName("staLng")
        private double staLng;
        @SerializedName("staName")
        private String staName;
        /**
         * An int, unlike the double coordinates; 299 for the sample's first station.
         */
        @SerializedName("distance")
        private int distance;

        public void setStaLat(double staLat) {
            this.staLat = staLat;
        }

        public void setStaLng(double staLng) {
            this.staLng = staLng;
        }

        public void setStaName(String staName) {
            this.staName = staName;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public double getStaLat() {
            return staLat;
        }

        public double getStaLng() {
            return staLng;
        }

        public String getStaName() {
            return staName;
        }

        public int getDistance() {
            return distance;
        }
    }
}
