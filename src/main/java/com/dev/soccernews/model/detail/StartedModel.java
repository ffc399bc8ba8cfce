/*
 * Holds three separate families of mutable data holders, ZrModel, GqModel and SkModel, as public
 * static classes nested inside StartedModel. StartedModel itself has no state. Each family is a
 * tree: a root class points to nested beans, lists and lists of lists, and the families never
 * refer to one another. Every member only stores and returns values through paired getters and
 * setters. Nothing computes, checks or converts, so each value comes back exactly as it was set.
 * Reference fields read null and primitives read zero or false until set, and the setters need no
 * particular call order.
 */
package com.dev.soccernews.model.detail;

import java.util.List;

/**
 * Has no fields, constructors or methods, so an instance carries nothing. Its nested classes are
 * static, so they are built directly, for example new StartedModel.SkModel(), with no outer
 * instance.
 */
public class StartedModel {
    /**
     * Pairs two slots of the same Bean type with a referee string. Nothing requires both slots to
     * be filled, and nothing checks that they differ.
     */
    public static class ZrModel {

        /**
         * A and H start as null. Each is set on its own, and a reader must check each one before
         * reaching into its lists.
         */
        private Bean A;
        private Bean H;
        /**
         * Kept as the exact text given, with no trimming or format check. An empty string and null
         * are stored as two different values.
         */
        private String referee;

        public String getReferee() {
            return referee;
        }

        public void setReferee(String referee) {
            this.referee = referee;
        }

        public Bean getH() {
            return H;
        }

        /**
         * Writing H = h without this works only because the parameter is lowercase h. If the
         * parameter were renamed to H, the line would assign the parameter to itself and leave the
         * field null.
         */
        public void setH(Bean h) {
            H = h;
        }

        public Bean getA() {
            return A;
        }

        /**
         * Relies on the same case difference as setH: the lowercase parameter a keeps the
         * assignment pointed at field A.
         */
        public void setA(Bean a) {
            A = a;
        }

        /**
         * Shares the simple name Bean with SkModel.BriefBean.Bean, but the two types are
         * unrelated. A file that imports both must qualify at least one of them.
         */
        public static  class Bean {

            private String formation;
            /**
             * Stored as a String, so no numeric parsing or range check happens on the way in or
             * out.
             */
            private String format_per;
            private String manager;
            /**
             * Defaults to false. An object whose setter never ran cannot be told apart from one
             * that was explicitly set to false.
             */
            private boolean managerstatus;
            /**
             * Holds an outer list whose elements are inner lists of ListBean. For [[p1, p2],
             * [p3]], list.size() is 2 and list.get(1).size() is 1. The outer list, any inner list
             * or any element may be null or empty, so each level needs its own check before
             * indexing.
             */
            private List<List<ListBean>> list;
            /**
             * Uses the same two-level nesting as list but with plain strings. No rule links its
             * sizes or order to list, so index i in one need not match index i in the other.
             */
            private List<List<String>> park;

            public String getManager() {
                return manager;
            }

            public void setManager(String manager) {
                this.manager = manager;
            }

            /**
             * The is prefix on a boolean getter makes the JavaBeans property name managerstatus,
             * matching the field.
             */
            public boolean isManagerstatus() {
                return managerstatus;
            }

            public void setManagerstatus(boolean managerstatus) {
                this.managerstatus = managerstatus;
            }

            public String getFormation() {
                return formation;
            }

            public void setFormation(String formation) {
                this.formation = formation;
            }

            public String getFormat_per() {
                return format_per;
            }

            public void setFormat_per(String format_per) {
                this.format_per = format_per;
            }

            /**
             * Returns the stored list object itself, not a snapshot. Adding to or removing from
             * the returned list changes this Bean.
             */
            public List<List<ListBean>> getList() {
                return list;
            }

            /**
             * Keeps the caller's list reference without copying it. Later changes the caller makes
             * to that list show up here.
             */
            public void setList(List<List<ListBean>> list) {
                this.list = list;
            }

            public List<List<String>> getPark() {
                return park;
            }

            public void setPark(List<List<String>> park) {
                this.park = park;
            }

            /**
             * Holds eight String fields and one string list. None is checked for format, and any
             * of them may be null.
             */
            public static class ListBean {

                /**
                 * Field names are capitalised, but the accessor names derive lowercase bean
                 * properties: getTeamId gives teamId. A tool that matches on field names and one
                 * that matches on accessors would therefore use different keys.
                 */
                private String TeamId;
                private String PlayerId;
                private String Player;
                private String Type;
                /**
                 * A String, so text such as leading zeros or non-digit characters is kept as
                 * given. Inside ListBean, the simple name Number in an expression resolves to this
                 * field, so java.lang.Number must be written fully qualified there.
                 */
                private String Number;
                /**
                 * Start, In and Out are three independent strings. Nothing orders them or requires
                 * one to be set when another is.
                 */
                private String Start;
                private String In;
                private String Out;
                /**
                 * Defaults to null, and a list of any length is accepted. Since getStat returns
                 * this same reference, edits made through it change the stored list.
                 */
                private List<String> stat;

                public String getTeamId() {
                    return TeamId;
                }

                /**
                 * The parameter has exactly the field's name, so this is what keeps the assignment
                 * pointed at the field. Without this, the parameter would be assigned to itself.
                 * Every setter in this class depends on the same prefix.
                 */
                public void setTeamId(String TeamId) {
                    this.TeamId = TeamId;
                }

                public String getPlayerId() {
                    return PlayerId;
                }

                public void setPlayerId(String PlayerId) {
                    this.PlayerId = PlayerId;
                }

                public String getPlayer() {
                    return Player;
                }

                public void setPlayer(String Player) {
                    this.Player = Player;
                }

                public String getType() {
                    return Type;
                }

                public void setType(String Type) {
                    this.Type = Type;
                }

                public String getNumber() {
                    return Number;
                }

                public void setNumber(String Number) {
                    this.Number = Number;
                }

                public String getStart() {
                    return Start;
                }

                public void setStart(String Start) {
                    this.Start = Start;
                }

                public String getIn() {
                    return In;
                }

                public void setIn(String In) {
                    this.In = In;
                }

                public String getOut() {
                    return Out;
                }

                public void setOut(String Out) {
                    this.Out = Out;
                }

                public List<String> getStat() {
                    return stat;
                }

                public void setStat(List<String> stat) {
                    this.stat = stat;
                }
            }
        }
    }

    /**
     * Combines two name strings, one TapeBean and two lists that share the element type MsgBean.
     * Each field is set independently and starts as null.
     */
    public static class GqModel {

        private String hname;
        private String aname;
        private TapeBean tape;
        /**
         * ground and history share the element type, so a MsgBean can be moved between them
         * unchanged. Each list is kept by reference, so changes made through a getter alter this
         * GqModel.
         */
        private List<MsgBean> ground;
        private List<MsgBean> history;

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public TapeBean getTape() {
            return tape;
        }

        public void setTape(TapeBean tape) {
            this.tape = tape;
        }

        public List<MsgBean> getGround() {
            return ground;
        }

        public void setGround(List<MsgBean> ground) {
            this.ground = ground;
        }

        public List<MsgBean> getHistory() {
            return history;
        }

        public void setHistory(List<MsgBean> history) {
            this.history = history;
        }

        /**
         * Holds four strings with no format rules. The same class serves as the element type of
         * both ground and history.
         */
        public static class MsgBean {

            private String time;
            private String result;
            private String content;
            /**
             * Exists on every MsgBean whichever list holds it, and stays null on any instance
             * where setHistitle is never called.
             */
            private String histitle;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHistitle() {
                return histitle;
            }

            public void setHistitle(String histitle) {
                this.histitle = histitle;
            }
        }

        /**
         * Holds six sub-beans, each of its own type. Any of them may be null on its own, so
         * readers check each one before use.
         */
        public static class TapeBean {

            private AGoalBean AGoal;
            private HGoalBean HGoal;
            /**
             * The field is named Double and holds a DoubleBean. Inside TapeBean, a simple name in
             * an expression resolves to a variable before a type. So Double.parseDouble(s) written
             * here would refer to this field, and java.lang.Double has to be fully qualified.
             */
            private DoubleBean Double;
            private OverUnderBean OverUnder;
            private HABean HA;
            private HADBean HAD;

            /**
             * getHAD and getHA differ by one letter but return different types: HADBean also has a
             * D field. Swapping them does not compile, which catches the mix-up early.
             */
            public HADBean getHAD() {
                return HAD;
            }

            public void setHAD(HADBean HAD) {
                this.HAD = HAD;
            }

            public HABean getHA() {
                return HA;
            }

            public void setHA(HABean HA) {
                this.HA = HA;
            }

            public OverUnderBean getOverUnder() {
                return OverUnder;
            }

            public void setOverUnder(OverUnderBean OverUnder) {
                this.OverUnder = OverUnder;
            }

            /**
             * Despite its name, returns a DoubleBean reference or null, not a numeric value.
             */
            public DoubleBean getDouble() {
                return Double;
            }

            public void setDouble(DoubleBean Double) {
                this.Double = Double;
            }

            public HGoalBean getHGoal() {
                return HGoal;
            }

            public void setHGoal(HGoalBean HGoal) {
                this.HGoal = HGoal;
            }

            public AGoalBean getAGoal() {
                return AGoal;
            }

            public void setAGoal(AGoalBean AGoal) {
                this.AGoal = AGoal;
            }

            /**
             * Has the same five String fields as HGoalBean but is a separate type, so neither can
             * be passed where the other is expected. A field added to one is not added to the
             * other.
             */
            public static class AGoalBean {

                private String No;
                private String One;
                private String Two;
                private String More;
                /**
                 * Each TapeBean sub-bean keeps its own Time string. Nothing keeps those copies
                 * equal, so two sub-beans of one TapeBean may report different Time values.
                 */
                private String Time;

                public String getNo() {
                    return No;
                }

                public void setNo(String No) {
                    this.No = No;
                }

                public String getOne() {
                    return One;
                }

                public void setOne(String One) {
                    this.One = One;
                }

                public String getTwo() {
                    return Two;
                }

                public void setTwo(String Two) {
                    this.Two = Two;
                }

                public String getMore() {
                    return More;
                }

                public void setMore(String More) {
                    this.More = More;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }
            }

            /**
             * Mirrors AGoalBean field for field. Any shared logic has to be written once for each
             * type, or taken as plain strings.
             */
            public static class HGoalBean {

                private String No;
                private String One;
                private String Two;
                private String More;
                private String Time;

                public String getNo() {
                    return No;
                }

                public void setNo(String No) {
                    this.No = No;
                }

                public String getOne() {
                    return One;
                }

                public void setOne(String One) {
                    this.One = One;
                }

                public String getTwo() {
                    return Two;
                }

                public void setTwo(String Two) {
                    this.Two = Two;
                }

                public String getMore() {
                    return More;
                }

                public void setMore(String More) {
                    this.More = More;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }
            }

            /**
             * Here HA is a String, whereas TapeBean's field HA is an HABean. The same name has a
             * different type depending on the enclosing class.
             */
            public static class DoubleBean {

                private String HA;
                private String DA;
                private String HD;
                private String Time;

                public String getHD() {
                    return HD;
                }

                public void setHD(String HD) {
                    this.HD = HD;
                }

                public String getHA() {
                    return HA;
                }

                public void setHA(String HA) {
                    this.HA = HA;
                }

                public String getDA() {
                    return DA;
                }

                public void setDA(String DA) {
                    this.DA = DA;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }
            }

            public static class OverUnderBean {

                private String Time;
                private String Over;
                private String Under;
                /**
                 * Kept as text, so a value such as "2.5" is not converted. Any comparison against
                 * Over or Under values would first need parsing by the caller.
                 */
                private String Line;

                public String getOver() {
                    return Over;
                }

                public void setOver(String Over) {
                    this.Over = Over;
                }

                public String getUnder() {
                    return Under;
                }

                public void setUnder(String Under) {
                    this.Under = Under;
                }

                public String getLine() {
                    return Line;
                }

                public void setLine(String Line) {
                    this.Line = Line;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }
            }

            /**
             * Holds three strings, H, A and Time, with no shared supertype with HADBean even
             * though HADBean has the same three.
             */
            public static class HABean {

                private String H;
                private String Time;
                private String A;

                public String getH() {
                    return H;
                }

                public void setH(String H) {
                    this.H = H;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }
            }

            /**
             * Adds D to the fields of HABean by declaring all four itself, not by extending it.
             * Code written for HABean does not accept an HADBean.
             */
            public static class HADBean {

                private String Time;
                private String H;
                private String D;
                private String A;

                public String getH() {
                    return H;
                }

                public void setH(String H) {
                    this.H = H;
                }

                public String getD() {
                    return D;
                }

                public void setD(String D) {
                    this.D = D;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }
            }
        }

    }

    /**
     * Groups three independent sub-beans. brief and details both split their data into H and A
     * slots, while time_line holds one message and a list.
     */
    public static class SkModel {

        private BriefBean brief;
        /**
         * The underscore carries into the accessor names getTime_line and setTime_line, since they
         * follow the field spelling exactly.
         */
        private TimeLineBean time_line;
        private DetailsBean details;

        public BriefBean getBrief() {
            return brief;
        }

        public void setBrief(BriefBean brief) {
            this.brief = brief;
        }

        public TimeLineBean getTime_line() {
            return time_line;
        }

        public void setTime_line(TimeLineBean time_line) {
            this.time_line = time_line;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        /**
         * Holds two slots of the nested type BriefBean.Bean, each null until set and filled on its
         * own.
         */
        public static class BriefBean {

            private Bean H;
            private Bean A;

            public Bean getH() {
                return H;
            }

            /**
             * Unlike ZrModel.setH, the parameter here has the field's exact name H, so the this
             * prefix is what stores the value. Without it, the line would only reassign the
             * parameter.
             */
            public void setH(Bean H) {
                this.H = H;
            }

            public Bean getA() {
                return A;
            }

            public void setA(Bean A) {
                this.A = A;
            }

            /**
             * Holds seven counts stored as strings and one double. Only possession gets a numeric
             * type, so it is the one value here that needs no parsing.
             */
            public static class Bean {

                private String shoton;
                private String shotoff;
                private String fouls;
                private String yellow;
                private String red;
                private String attack;
                private String danger_attack;
                /**
                 * A primitive double that defaults to 0.0, so an unset value reads the same as an
                 * explicit zero. No range is enforced: 55.5 and 0.555 are both stored as given.
                 */
                private double possession;

                public String getShoton() {
                    return shoton;
                }

                public void setShoton(String shoton) {
                    this.shoton = shoton;
                }

                public String getShotoff() {
                    return shotoff;
                }

                public void setShotoff(String shotoff) {
                    this.shotoff = shotoff;
                }

                public String getFouls() {
                    return fouls;
                }

                public void setFouls(String fouls) {
                    this.fouls = fouls;
                }

                public String getYellow() {
                    return yellow;
                }

                public void setYellow(String yellow) {
                    this.yellow = yellow;
                }

                public String getRed() {
                    return red;
                }

                public void setRed(String red) {
                    this.red = red;
                }

                public String getAttack() {
                    return attack;
                }

                public void setAttack(String attack) {
                    this.attack = attack;
                }

                public String getDanger_attack() {
                    return danger_attack;
                }

                public void setDanger_attack(String danger_attack) {
                    this.danger_attack = danger_attack;
                }

                public double getPossession() {
                    return possession;
                }

                public void setPossession(double possession) {
                    this.possession = possession;
                }
            }
        }

        /**
         * One message string plus an event list. The list may be null; entries keep their JSON
         * order.
         */
        public static class TimeLineBean {

            private String msg;
            private List<ListBean> list;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Shares the simple name ListBean with ZrModel.Bean.ListBean but is unrelated. Its
             * eight String fields have no accessor order tied to the field order.
             */
            public static class ListBean {

                private String time;
                /**
                 * score and corner are kept as single strings, so a value holding two numbers is
                 * not split into separate fields here.
                 */
                private String score;
                private String corner;
                private String event;
                /**
                 * hplayer and htype, and aplayer and atype, form two pairs by name only. Setting
                 * one member of a pair does not require or change the other.
                 */
                private String hplayer;
                private String htype;
                private String atype;
                private String aplayer;


                public String getHtype() {
                    return htype;
                }

                public void setHtype(String htype) {
                    this.htype = htype;
                }

                public String getHplayer() {
                    return hplayer;
                }

                public void setHplayer(String hplayer) {
                    this.hplayer = hplayer;
                }

                public String getAtype() {
                    return atype;
                }

                public void setAtype(String atype) {
                    this.atype = atype;
                }

                public String getAplayer() {
                    return aplayer;
                }

                public void setAplayer(String aplayer) {
                    this.aplayer = aplayer;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getCorner() {
                    return corner;
                }

                public void setCorner(String corner) {
                    this.corner = corner;
                }

                public String getEvent() {
                    return event;
                }

                public void setEvent(String event) {
                    this.event = event;
                }
            }
        }

        /**
         * Groups three beans that each hold an H and an A slot. Each uses its own value type:
         * BeanXX, BeanXXX or BeanX.
         */
        public static class DetailsBean {

            private DefendBean defend;
            private AgainstBean against;
            private GoalBean goal;

            public GoalBean getGoal() {
                return goal;
            }

            public void setGoal(GoalBean goal) {
                this.goal = goal;
            }

            public DefendBean getDefend() {
                return defend;
            }

            public void setDefend(DefendBean defend) {
                this.defend = defend;
            }

            public AgainstBean getAgainst() {
                return against;
            }

            public void setAgainst(AgainstBean against) {
                this.against = against;
            }

            /**
             * Stores two BeanXX values, each null until its setter runs.
             */
            public static class DefendBean {

                private BeanXX H;
                private BeanXX A;

                public BeanXX getA() {
                    return A;
                }

                public void setA(BeanXX A) {
                    this.A = A;
                }

                public BeanXX getH() {
                    return H;
                }

                public void setH(BeanXX H) {
                    this.H = H;
                }

                /**
                 * Holds seven counts as strings. As with the other beans, nothing checks that they
                 * hold digits.
                 */
                public static class BeanXX {

                    private String red;
                    private String yellow;
                    private String fouls;
                    private String saves;
                    private String interceptions;
                    private String shots_blocked;
                    private String goal_line_clearances;

                    public String getRed() {
                        return red;
                    }

                    public void setRed(String red) {
                        this.red = red;
                    }

                    public String getYellow() {
                        return yellow;
                    }

                    public void setYellow(String yellow) {
                        this.yellow = yellow;
                    }

                    public String getFouls() {
                        return fouls;
                    }

                    public void setFouls(String fouls) {
                        this.fouls = fouls;
                    }

                    public String getSaves() {
                        return saves;
                    }

                    public void setSaves(String saves) {
                        this.saves = saves;
                    }

                    public String getInterceptions() {
                        return interceptions;
                    }

                    public void setInterceptions(String interceptions) {
                        this.interceptions = interceptions;
                    }

                    public String getShots_blocked() {
                        return shots_blocked;
                    }

                    public void setShots_blocked(String shots_blocked) {
                        this.shots_blocked = shots_blocked;
                    }

                    public String getGoal_line_clearances() {
                        return goal_line_clearances;
                    }

                    public void setGoal_line_clearances(String goal_line_clearances) {
                        this.goal_line_clearances = goal_line_clearances;
                    }
                }
            }

            /**
             * Stores two BeanXXX values. The field order A then H has no effect on behaviour.
             */
            public static class AgainstBean {

                private BeanXXX A;
                private BeanXXX H;

                public BeanXXX getA() {
                    return A;
                }

                public void setA(BeanXXX A) {
                    this.A = A;
                }

                public BeanXXX getH() {
                    return H;
                }

                public void setH(BeanXXX H) {
                    this.H = H;
                }

                /**
                 * Mixes twelve String fields with three doubles. No value is derived from another.
                 * For example, setting duels_tackle_successful to "3" and duels_tackle_total to
                 * "4" leaves battle_success_per at 0.0 until its own setter runs.
                 */
                public static class BeanXXX {

                    private String duels_header_total;
                    private String duels_header_successful;
                    private String duels_tackle_successful;
                    private String duels_tackle_total;
                    private String duels_sprint_successful;
                    private String duels_sprint_total;
                    /**
                     * A separate value from BriefBean.Bean's possession. The two are set
                     * independently, so nothing makes them agree.
                     */
                    private double possession;
                    private double battle_success_per;
                    private String change;
                    private String was_fouled;
                    private String passes_short_successful;
                    private String passes_short_total;
                    private String passes_medium_successful;
                    private String passes_medium_total;
                    private String passes_long_successful;
                    private String passes_long_total;
                    /**
                     * Defaults to 0.0 like the other doubles. Its accessors getPosses_success_per
                     * and setPosses_success_per copy the field spelling exactly.
                     */
                    private double posses_success_per;

                    public double getPosses_success_per() {
                        return posses_success_per;
                    }

                    public void setPosses_success_per(double posses_success_per) {
                        this.posses_success_per = posses_success_per;
                    }

                    public String getPasses_short_successful() {
                        return passes_short_successful;
                    }

                    public void setPasses_short_successful(String passes_short_successful) {
                        this.passes_short_successful = passes_short_successful;
                    }

                    public String getPasses_short_total() {
                        return passes_short_total;
                    }

                    public void setPasses_short_total(String passes_short_total) {
                        this.passes_short_total = passes_short_total;
                    }

                    public String getPasses_medium_successful() {
                        return passes_medium_successful;
                    }

                    public void setPasses_medium_successful(String passes_medium_successful) {
                        this.passes_medium_successful = passes_medium_successful;
                    }

                    public String getPasses_medium_total() {
                        return passes_medium_total;
                    }

                    public void setPasses_medium_total(String passes_medium_total) {
                        this.passes_medium_total = passes_medium_total;
                    }

                    public String getPasses_long_successful() {
                        return passes_long_successful;
                    }

                    public void setPasses_long_successful(String passes_long_successful) {
                        this.passes_long_successful = passes_long_successful;
                    }

                    public String getPasses_long_total() {
                        return passes_long_total;
                    }

                    public void setPasses_long_total(String passes_long_total) {
                        this.passes_long_total = passes_long_total;
                    }

                    public double getBattle_success_per() {
                        return battle_success_per;
                    }

                    public void setBattle_success_per(double battle_success_per) {
                        this.battle_success_per = battle_success_per;
                    }

                    public String getDuels_header_total() {
                        return duels_header_total;
                    }

                    public void setDuels_header_total(String duels_header_total) {
                        this.duels_header_total = duels_header_total;
                    }

                    public String getDuels_header_successful() {
                        return duels_header_successful;
                    }

                    public void setDuels_header_successful(String duels_header_successful) {
                        this.duels_header_successful = duels_header_successful;
                    }

                    public String getDuels_tackle_successful() {
                        return duels_tackle_successful;
                    }

                    public void setDuels_tackle_successful(String duels_tackle_successful) {
                        this.duels_tackle_successful = duels_tackle_successful;
                    }

                    public String getDuels_tackle_total() {
                        return duels_tackle_total;
                    }

                    public void setDuels_tackle_total(String duels_tackle_total) {
                        this.duels_tackle_total = duels_tackle_total;
                    }

                    public String getDuels_sprint_successful() {
                        return duels_sprint_successful;
                    }

                    public void setDuels_sprint_successful(String duels_sprint_successful) {
                        this.duels_sprint_successful = duels_sprint_successful;
                    }

                    public String getDuels_sprint_total() {
                        return duels_sprint_total;
                    }

                    public void setDuels_sprint_total(String duels_sprint_total) {
                        this.duels_sprint_total = duels_sprint_total;
                    }

                    public double getPossession() {
                        return possession;
                    }

                    public void setPossession(double possession) {
                        this.possession = possession;
                    }

                    public String getChange() {
                        return change;
                    }

                    public void setChange(String change) {
                        this.change = change;
                    }

                    public String getWas_fouled() {
                        return was_fouled;
                    }

                    public void setWas_fouled(String was_fouled) {
                        this.was_fouled = was_fouled;
                    }
                }
            }

            /**
             * Stores two BeanX values that start as null and are set on their own.
             */
            public static class GoalBean {

                private BeanX A;
                private BeanX H;

                public BeanX getA() {
                    return A;
                }

                public void setA(BeanX A) {
                    this.A = A;
                }

                public BeanX getH() {
                    return H;
                }

                public void setH(BeanX H) {
                    this.H = H;
                }

                /**
                 * Shares shoton, shotoff, attack and danger_attack with BriefBean.Bean and adds
                 * corner, but it is a separate type. The two cannot be used in place of each
                 * other.
                 */
                public static class BeanX {

                    /**
                     * Separate from the corner string in TimeLineBean.ListBean. Neither is filled
                     * from the other anywhere in these classes.
                     */
                    private String corner;
                    private String danger_attack;
                    private String attack;
                    private String shotoff;
                    private String shoton;

                    public String getShoton() {
                        return shoton;
                    }

                    public void setShoton(String shoton) {
                        this.shoton = shoton;
                    }

                    public String getShotoff() {
                        return shotoff;
                    }

                    public void setShotoff(String shotoff) {
                        this.shotoff = shotoff;
                    }

                    public String getAttack() {
                        return attack;
                    }

                    public void setAttack(String attack) {
                        this.attack = attack;
                    }

                    public String getDanger_attack() {
                        return danger_attack;
                    }

                    public void setDanger_attack(String danger_attack) {
                        this.danger_attack = danger_attack;
                    }

                    public String getCorner() {
                        return corner;
                    }

                    public void setCorner(String corner) {
                        this.corner = corner;
                    }
                }
            }
        }
    }

}
