package com.dev.soccernews.model.detail;

import java.util.List;

/**
 * Sections of the odds (tape) page that are parsed with Gson. The JSON "status" there is a
 * boolean read by the fragment itself, so these types leave it out.
 */
public class PrePkModel {

    /**
     * Odds movement table: a header row and one row pair (start, end) per bookmaker.
     */
    public static class Zjpl {

        private List<String> rowword;
        private List<OddsBean> odds;

        public List<String> getRowword() {
            return rowword;
        }

        public List<OddsBean> getOdds() {
            return odds;
        }

        public static class OddsBean {

            private String name;
            private List<String> st_end;
            private List<String> H;
            private List<String> D;
            private List<String> A;

            public String getName() {
                return name;
            }

            public List<String> getSt_end() {
                return st_end;
            }

            public List<String> getH() {
                return H;
            }

            public List<String> getD() {
                return D;
            }

            public List<String> getA() {
                return A;
            }
        }
    }

    /**
     * Recent games with the same odds.
     */
    public static class Jqtp {

        private MsgBean msg;

        public MsgBean getMsg() {
            return msg;
        }

        /**
         * hw, d and aw are fractions 0-1.
         */
        public static class MsgBean {

            private String title;
            private String hw_odds;
            private String d_odds;
            private String aw_odds;
            private double hw;
            private double d;
            private double aw;

            public String getTitle() {
                return title;
            }

            public String getHw_odds() {
                return hw_odds;
            }

            public String getD_odds() {
                return d_odds;
            }

            public String getAw_odds() {
                return aw_odds;
            }

            public double getHw() {
                return hw;
            }

            public double getD() {
                return d;
            }

            public double getAw() {
                return aw;
            }
        }
    }

    /**
     * Home and away records under the same odds, this season and last.
     */
    public static class Zkpt {

        private MsgBean msg;

        public MsgBean getMsg() {
            return msg;
        }

        public static class MsgBean {

            private HomeBean home;
            private HomeBean away;

            public HomeBean getHome() {
                return home;
            }

            public HomeBean getAway() {
                return away;
            }

            public static class HomeBean {

                private String title;
                private RecordBean current;
                private RecordBean last;

                public String getTitle() {
                    return title;
                }

                public RecordBean getCurrent() {
                    return current;
                }

                public RecordBean getLast() {
                    return last;
                }

                /**
                 * wp is the win rate as text ("0.xx"); H, D and A are game counts.
                 */
                public static class RecordBean {

                    private String wp;
                    private int H;
                    private int D;
                    private int A;

                    public String getWp() {
                        return wp;
                    }

                    public int getH() {
                        return H;
                    }

                    public int getD() {
                        return D;
                    }

                    public int getA() {
                        return A;
                    }
                }
            }
        }
    }
}
