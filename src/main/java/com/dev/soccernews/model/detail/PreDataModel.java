/*
 * Plain data holders for the pre-match data page: a Section base carries the status flag and each
 * subclass holds one kind of section, mostly split into home H and away A values. Fields are
 * private with getters only and no setters or constructors, so values come solely from reflective
 * JSON binding; a missing key leaves objects and lists null and numbers 0. Many leaf values stay
 * as strings, so readers must parse them and cope with empty or malformed text. StatBeanX reuses
 * the head-to-head columns by inheritance and adds one more.
 */
package com.dev.soccernews.model.detail;

import java.util.List;

/**
 * Sections of the pre-match data page. Each array element of match_data is parsed on its own into
 * one nested type, chosen by its "type"; status 1 means show. Field names are the JSON keys.
 */
public class PreDataModel {

    /**
     * Every section type extends this, so one status check works whatever subclass the type key
     * picked.
     */
    public static class Section {

        /**
         * An int, so a section whose JSON lacks status reads as 0 and is treated like any other
         * non-1 value, that is hidden.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * League table data per side.
     */
    public static class TournamentData extends Section {

        /**
         * Kept as text, unlike the int counters in History.
         */
        private String tournamentid;
        /**
         * Upper-case H and A must match the JSON keys exactly; renamed fields would bind nothing
         * and stay null.
         */
        private TeamBean H;
        private TeamBean A;

        public String getTournamentid() {
            return tournamentid;
        }

        public TeamBean getH() {
            return H;
        }

        public TeamBean getA() {
            return A;
        }

        /**
         * win, draw and loss must be integer text, since they are parsed with Integer.parseInt.
         */
        public static class TeamBean {

            /**
             * All thirteen fields are strings, numeric-looking ones included, so any arithmetic on
             * them needs parsing first and must handle null or empty text.
             */
            private String mark;
            private String rank;
            private String win;
            private String draw;
            private String loss;
            private String point;
            /**
             * If an _avg field holds decimal text such as "1.35", Integer.parseInt would throw on
             * it, so these need a decimal parse.
             */
            private String goalsfor_avg;
            private String goalsagainst_avg;
            private String goalsdiff_avg;
            /**
             * goals pairs with goals_num and assists with assists_num as separate text fields;
             * nothing here keeps each pair consistent.
             */
            private String goals;
            private String goals_num;
            private String assists;
            private String assists_num;

            public String getMark() {
                return mark;
            }

            public String getRank() {
                return rank;
            }

            public String getWin() {
                return win;
            }

            public String getDraw() {
                return draw;
            }

            public String getLoss() {
                return loss;
            }

            public String getPoint() {
                return point;
            }

            public String getGoalsfor_avg() {
                return goalsfor_avg;
            }

            public String getGoalsagainst_avg() {
                return goalsagainst_avg;
            }

            public String getGoalsdiff_avg() {
                return goalsdiff_avg;
            }

            public String getGoals() {
                return goals;
            }

            public String getGoals_num() {
                return goals_num;
            }

            public String getAssists() {
                return assists;
            }

            public String getAssists_num() {
                return assists_num;
            }
        }
    }

    /**
     * Attack directions per side.
     */
    public static class Directions extends Section {

        /**
         * Single objects per side, so a missing side key leaves that getter returning null.
         */
        private DirectionBean H;
        private DirectionBean A;

        public DirectionBean getH() {
            return H;
        }

        public DirectionBean getA() {
            return A;
        }

        /**
         * goal and assist are 0-100 numeric text; mark pairs with msg by index ("1" = good).
         */
        public static class DirectionBean {

            /**
             * Values outside 0-100 or non-numeric text are not rejected here; a bar drawn from
             * "75" would be three quarters of 100.
             */
            private String goal;
            private String assist;
            /**
             * Separate text fields; nothing here derives goal_per from goal or assist_per from
             * assist.
             */
            private String goal_per;
            private String assist_per;
            private String rankData;
            /**
             * msg and mark need equal length for index pairing: with msg ["a","b"] and mark
             * ["1","0"] only the first entry is good, while reading mark.get(1) from a one-element
             * list throws IndexOutOfBoundsException.
             */
            private List<String> msg;
            private List<String> mark;
            /**
             * Integer list; a missing key gives null rather than an empty list, so check before
             * iterating.
             */
            private List<Integer> vsWDL;

            public String getGoal() {
                return goal;
            }

            public String getAssist() {
                return assist;
            }

            public String getGoal_per() {
                return goal_per;
            }

            public String getAssist_per() {
                return assist_per;
            }

            public String getRankData() {
                return rankData;
            }

            public List<String> getMsg() {
                return msg;
            }

            public List<String> getMark() {
                return mark;
            }

            public List<Integer> getVsWDL() {
                return vsWDL;
            }
        }
    }

    /**
     * Injured players per side; haffect and aaffect are two whole percentages.
     */
    public static class PlayerInjured extends Section {

        /**
         * Each holds two whole numbers, so reading the second needs get(1) on a list of at least
         * two elements; null if the key is missing.
         */
        private List<Integer> haffect;
        private List<Integer> aaffect;
        /**
         * Both sides use the same HBean element type.
         */
        private List<HBean> H;
        private List<HBean> A;

        public List<Integer> getHaffect() {
            return haffect;
        }

        public List<Integer> getAaffect() {
            return aaffect;
        }

        public List<HBean> getH() {
            return H;
        }

        public List<HBean> getA() {
            return A;
        }

        public static class HBean {

            private String name;
            private String type;
            private String reason;
            /**
             * Text, unlike the int tallies in History, so it needs parsing before any numeric
             * comparison.
             */
            private String score;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getReason() {
                return reason;
            }

            public String getScore() {
                return score;
            }
        }
    }

    /**
     * Head-to-head (also sent alone by withhost) and the recent record of each side.
     */
    public static class History extends Section {

        /**
         * The field keeps the underscore of its JSON key; a camel-case rename would leave it null.
         */
        private HistoryBean history;
        private RecentRecordBean recent_record;

        public HistoryBean getHistory() {
            return history;
        }

        public RecentRecordBean getRecent_record() {
            return recent_record;
        }

        public static class HistoryBean {

            /**
             * Counts are ints, so a missing key reads as 0; Hwin and Awin keep their exact key
             * casing.
             */
            private int num;
            private int Hwin;
            private int draw;
            private int Awin;
            /**
             * Nested objects; either is null when its key is absent, independent of the counts
             * above.
             */
            private ProgressbarBean progressbar;
            private StatBean stat;

            public int getNum() {
                return num;
            }

            public int getHwin() {
                return Hwin;
            }

            public int getDraw() {
                return draw;
            }

            public int getAwin() {
                return Awin;
            }

            public ProgressbarBean getProgressbar() {
                return progressbar;
            }

            public StatBean getStat() {
                return stat;
            }

            public static class ProgressbarBean {

                private BarBean H;
                private BarBean A;

                public BarBean getH() {
                    return H;
                }

                public BarBean getA() {
                    return A;
                }

                /**
                 * possession is a percentage; goalFor and goalAssist are per-game averages.
                 */
                public static class BarBean {

                    /**
                     * Doubles keep fractions, so a possession of 55.5 or a goal average of 1.4
                     * survives unrounded, unlike the int counts.
                     */
                    private double possession;
                    private double goalFor;
                    private double goalAssist;

                    public double getPossession() {
                        return possession;
                    }

                    public double getGoalFor() {
                        return goalFor;
                    }

                    public double getGoalAssist() {
                        return goalAssist;
                    }
                }
            }

            /**
             * Parallel lists, one entry per game; score is "h:a".
             */
            public static class StatBean {

                /**
                 * Rows are read across these lists by index; a score such as "2:1" must be split
                 * on ':' to get home 2 and away 1.
                 */
                private List<String> date;
                private List<String> tournament;
                private List<String> hen;
                private List<String> score;
                private List<String> aen;

                public List<String> getDate() {
                    return date;
                }

                public List<String> getTournament() {
                    return tournament;
                }

                public List<String> getHen() {
                    return hen;
                }

                public List<String> getScore() {
                    return score;
                }

                public List<String> getAen() {
                    return aen;
                }
            }
        }

        public static class RecentRecordBean {

            /**
             * Side names stored beside, not inside, the H and A records.
             */
            private String hname;
            private String aname;
            private BeanX H;
            private BeanX A;

            public String getHname() {
                return hname;
            }

            public String getAname() {
                return aname;
            }

            public BeanX getH() {
                return H;
            }

            public BeanX getA() {
                return A;
            }

            public static class BeanX {

                /**
                 * Tallies are ints while goalFor and goalAssist are doubles, so averages like 1.5
                 * keep their fraction.
                 */
                private int win;
                private int draw;
                private int loss;
                private double goalFor;
                private double goalAssist;
                private StatBeanX stat;

                public int getWin() {
                    return win;
                }

                public int getDraw() {
                    return draw;
                }

                public int getLoss() {
                    return loss;
                }

                public double getGoalFor() {
                    return goalFor;
                }

                public double getGoalAssist() {
                    return goalAssist;
                }

                public StatBeanX getStat() {
                    return stat;
                }

                /**
                 * The head-to-head columns plus the Asian odds of each game.
                 */
                public static class StatBeanX extends HistoryBean.StatBean {

                    /**
                     * Read in step with the inherited lists: index i here belongs to the same game
                     * as date.get(i) and score.get(i).
                     */
                    private List<String> asia_odds;

                    public List<String> getAsia_odds() {
                        return asia_odds;
                    }
                }
            }
        }
    }

    /**
     * Next game of each side.
     */
    public static class TeamSchedule extends Section {

        private ScheduleBean H;
        private ScheduleBean A;

        public ScheduleBean getH() {
            return H;
        }

        public ScheduleBean getA() {
            return A;
        }

        public static class ScheduleBean {

            /**
             * date and time arrive as separate text fields and are neither combined nor parsed
             * here.
             */
            private String date;
            private String time;
            private String tournament;
            private String hen;
            private String aen;

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getTournament() {
                return tournament;
            }

            public String getHen() {
                return hen;
            }

            public String getAen() {
                return aen;
            }
        }
    }

    /**
     * Strong and weak points per side; each level list pairs with its feature list by index.
     */
    public static class TeamFeature extends Section {

        /**
         * For each of the four feature/level pairs, level.get(i) belongs to feature.get(i); if a
         * level list is shorter, later features have no level and an index read past its end
         * throws.
         */
        private List<String> hadvfeature;
        private List<String> hadvlevel;
        private List<String> hdisfeature;
        private List<String> hdislevel;
        private List<String> aadvfeature;
        private List<String> aadvlevel;
        private List<String> adisfeature;
        private List<String> adislevel;

        public List<String> getHadvfeature() {
            return hadvfeature;
        }

        public List<String> getHadvlevel() {
            return hadvlevel;
        }

        public List<String> getHdisfeature() {
            return hdisfeature;
        }

        public List<String> getHdislevel() {
            return hdislevel;
        }

        public List<String> getAadvfeature() {
            return aadvfeature;
        }

        public List<String> getAadvlevel() {
            return aadvlevel;
        }

        public List<String> getAdisfeature() {
            return adisfeature;
        }

        public List<String> getAdislevel() {
            return adislevel;
        }
    }

    /**
     * Player ratings per side.
     */
    public static class PlayerScore extends Section {

        /**
         * Lists per side, unlike the single objects of TournamentData and TeamSchedule.
         */
        private List<ItemBean> H;
        private List<ItemBean> A;

        public List<ItemBean> getH() {
            return H;
        }

        public List<ItemBean> getA() {
            return A;
        }

        /**
         * One player; also the element of every AllPlayerModel group.
         */
        public static class ItemBean {

            /**
             * number and score are text, so sorting them as strings misorders values: "10" sorts
             * before "9"; parse them first.
             */
            private String number;
            private String nameCn;
            /**
             * Two separate name fields; nothing here falls back from one to the other when one is
             * null or empty.
             */
            private String nameEn;
            private String score;

            public String getNumber() {
                return number;
            }

            public String getNameCn() {
                return nameCn;
            }

            public String getNameEn() {
                return nameEn;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
