/*
 * Bean for a transfer-planning reply: an error code and message plus candidate routes. Each route
 * has a total distance and duration and an ordered list of steps, and each step carries an
 * instruction, a type, an optional bus route, and start and end points. AppBundle keeps one of
 * these through setGetResult. Field names follow the keys of the sample reply, capitalisation
 * included, and each class only stores what it is given.
 */
package com.telnetro.bus.bean;

import java.util.List;

public class HzTransfer {

    /**
     * ErrMsg : null
     * Errno : 0
     * routes : [{"Distance":12989.3,"Duration":24.6,"Steps":[{"Duration":2.1,"EName":null,"Route":{"End_Name":"东港中心","Final_Name":"527","Route_Name":"527路","Start_Name":"上华翔","Stop_Num":21},"SName":null,"StepDestPoint":{"Lat":30.191329,"Lng":120.229507},"StepInstr":"乘坐527","TepOrigPoint":{"Lat":30.184361,"Lng":120.228526},"Type":3,"distance":8255.6},{"Duration":3.7,"EName":null,"Route":null,"SName":null,"StepDestPoint":{"Lat":30.188018,"Lng":120.229997},"StepInstr":"步行","TepOrigPoint":{"Lat":30.191329,"Lng":120.229507},"Type":1,"distance":370},{"Duration":14.8,"EName":null,"Route":{"End_Name":"宣杭铁路立交东","Final_Name":"83","Route_Name":"83路","Start_Name":"东港中心","Stop_Num":16},"SName":null,"StepDestPoint":{"Lat":30.217583,"Lng":120.222486},"StepInstr":"乘坐83","TepOrigPoint":{"Lat":30.188018,"Lng":120.229997},"Type":3,"distance":3580.1},{"Duration":1.4,"EName":null,"Route":null,"SName":null,"StepDestPoint":{"Lat":30.217664,"Lng":120.221815},"StepInstr":"到达终点","TepOrigPoint":{"Lat":30.217583,"Lng":120.222486},"Type":1,"distance":58}]}]
     */

    private Object ErrMsg;
    /**
     * 0 in the sample reply, which still carries a route; nothing here interprets the code.
     */
    private int Errno;
    /**
     * Null until set; the sample holds one route.
     */
    private List<RoutesBean> routes;

    /**
     * ErrMsg is typed Object and is null in the sample; check its runtime type before casting it.
     */
    public Object getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(Object ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public int getErrno() {
        return Errno;
    }

    public void setErrno(int Errno) {
        this.Errno = Errno;
    }

    public List<RoutesBean> getRoutes() {
        return routes;
    }

    public void setRoutes(List<RoutesBean> routes) {
        this.routes = routes;
    }

    /**
     * One candidate plan. Distance and Duration are stored totals, not computed here: the sample's
     * step distances add up to 12263.7 against a Distance of 12989.3, and the step durations to
     * 22.0 against 24.6.
     */
    public static class RoutesBean {
        /**
         * Distance : 12989.3
         * Duration : 24.6
         * Steps : [{"Duration":2.1,"EName":null,"Route":{"End_Name":"东港中心","Final_Name":"527","Route_Name":"527路","Start_Name":"上华翔","Stop_Num":21},"SName":null,"StepDestPoint":{"Lat":30.191329,"Lng":120.229507},"StepInstr":"乘坐527","TepOrigPoint":{"Lat":30.184361,"Lng":120.228526},"Type":3,"distance":8255.6},{"Duration":3.7,"EName":null,"Route":null,"SName":null,"StepDestPoint":{"Lat":30.188018,"Lng":120.229997},"StepInstr":"步行","TepOrigPoint":{"Lat":30.191329,"Lng":120.229507},"Type":1,"distance":370},{"Duration":14.8,"EName":null,"Route":{"End_Name":"宣杭铁路立交东","Final_Name":"83","Route_Name":"83路","Start_Name":"东港中心","Stop_Num":16},"SName":null,"StepDestPoint":{"Lat":30.217583,"Lng":120.222486},"StepInstr":"乘坐83","TepOrigPoint":{"Lat":30.188018,"Lng":120.229997},"Type":3,"distance":3580.1},{"Duration":1.4,"EName":null,"Route":null,"SName":null,"StepDestPoint":{"Lat":30.217664,"Lng":120.221815},"StepInstr":"到达终点","TepOrigPoint":{"Lat":30.217583,"Lng":120.222486},"Type":1,"distance":58}]
         */

        private double Distance;
        private double Duration;
        /**
         * Order is travel order: in the sample each step's StepDestPoint equals the next step's
         * TepOrigPoint, for example 30.191329, 120.229507 ends the first step and starts the
         * second.
         */
        private List<StepsBean> Steps;

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }

        public double getDuration() {
            return Duration;
        }

        public void setDuration(double Duration) {
            this.Duration = Duration;
        }

        public List<StepsBean> getSteps() {
            return Steps;
        }

        public void setSteps(List<StepsBean> Steps) {
            this.Steps = Steps;
        }

        /**
         * One leg of a plan; in the sample, Type 3 legs carry a Route and Type 1 legs have Route
         * null, so read Route only after a null check.
         */
        public static class StepsBean {
            /**
             * Duration : 2.1
             * EName : null
             * Route : {"End_Name":"东港中心","Final_Name":"527","Route_Name":"527路","Start_Name":"上华翔","Stop_Num":21}
             * SName : null
             * StepDestPoint : {"Lat":30.191329,"Lng":120.229507}
             * StepInstr : 乘坐527
             * TepOrigPoint : {"Lat":30.184361,"Lng":120.228526}
             * Type : 3
             * distance : 8255.6
             */

            private double Duration;
            /**
             * EName and SName are typed Object and are null in every sample step, so nothing here
             * fixes their type.
             */
            private Object EName;
            private RouteBean Route;
            private Object SName;
            private StepDestPointBean StepDestPoint;
            /**
             * Free text from the reply; this class does not build it from Type or Route.
             */
            private String StepInstr;
            /**
             * Spelled TepOrigPoint to match the reply's key, and given its own class separate from
             * StepDestPointBean.
             */
            private TepOrigPointBean TepOrigPoint;
            /**
             * The int code is stored raw; the sample uses 1 and 3.
             */
            private int Type;
            /**
             * Lowercase distance, unlike Duration here and unlike RoutesBean's Distance, matching
             * the sample keys.
             */
            private double distance;

            public double getDuration() {
                return Duration;
            }

            public void setDuration(double Duration) {
                this.Duration = Duration;
            }

            public Object getEName() {
                return EName;
            }

            public void setEName(Object EName) {
                this.EName = EName;
            }

            public RouteBean getRoute() {
                return Route;
            }

            public void setRoute(RouteBean Route) {
                this.Route = Route;
            }

            public Object getSName() {
                return SName;
            }

            public void setSName(Object SName) {
                this.SName = SName;
            }

            public StepDestPointBean getStepDestPoint() {
                return StepDestPoint;
            }

            public void setStepDestPoint(StepDestPointBean StepDestPoint) {
                this.StepDestPoint = StepDestPoint;
            }

            public String getStepInstr() {
                return StepInstr;
            }

            public void setStepInstr(String StepInstr) {
                this.StepInstr = StepInstr;
            }

            public TepOrigPointBean getTepOrigPoint() {
                return TepOrigPoint;
            }

            public void setTepOrigPoint(TepOrigPointBean TepOrigPoint) {
                this.TepOrigPoint = TepOrigPoint;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            /**
             * Line summary for a riding step; all values come from the reply unchanged.
             */
            public static class RouteBean {
                /**
                 * End_Name : 东港中心
                 * Final_Name : 527
                 * Route_Name : 527路
                 * Start_Name : 上华翔
                 * Stop_Num : 21
                 */

                private String End_Name;
                /**
                 * In the sample, Final_Name carries only the line number while Route_Name adds a
                 * suffix to it, so the two are not interchangeable as labels.
                 */
                private String Final_Name;
                private String Route_Name;
                private String Start_Name;
                /**
                 * Stop count as an int: 21 and 16 in the sample's two riding steps.
                 */
                private int Stop_Num;

                public String getEnd_Name() {
                    return End_Name;
                }

                public void setEnd_Name(String End_Name) {
                    this.End_Name = End_Name;
                }

                public String getFinal_Name() {
                    return Final_Name;
                }

                public void setFinal_Name(String Final_Name) {
                    this.Final_Name = Final_Name;
                }

                public String getRoute_Name() {
                    return Route_Name;
                }

                public void setRoute_Name(String Route_Name) {
                    this.Route_Name = Route_Name;
                }

                public String getStart_Name() {
                    return Start_Name;
                }

                public void setStart_Name(String Start_Name) {
                    this.Start_Name = Start_Name;
                }

                public int getStop_Num() {
                    return Stop_Num;
                }

                public void setStop_Num(int Stop_Num) {
                    this.Stop_Num = Stop_Num;
                }
            }

            /**
             * Lat comes before Lng; in the sample Lat is about 30 and Lng about 120, so swapping
             * them when handing a point to a map puts it somewhere else.
             */
            public static class StepDestPointBean {
                /**
                 * Lat : 30.191329
                 * Lng : 120.229507
                 */

                private double Lat;
                private double Lng;

                public double getLat() {
                    return Lat;
                }

                public void setLat(double Lat) {
                    this.Lat = Lat;
                }

                public double getLng() {
                    return Lng;
                }

                public void setLng(double Lng) {
                    this.Lng = Lng;
                }
            }

            /**
             * Same two fields as StepDestPointBean but a distinct class, so converting between
             * them means copying Lat and Lng one by one.
             */
            public static class TepOrigPointBean {
                /**
                 * Lat : 30.184361
                 * Lng : 120.228526
                 */

                private double Lat;
                private double Lng;

                public double getLat() {
                    return Lat;
                }

                public void setLat(double Lat) {
                    this.Lat = Lat;
                }

                public double getLng() {
                    return Lng;
                }

                public void setLng(double Lng) {
                    this.Lng = Lng;
                }
            }
        }
    }
}
