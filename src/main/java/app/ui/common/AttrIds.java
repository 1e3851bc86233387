/*
 * Integer constants named ATTR_ followed by a number. Each is static final and a compile-time
 * constant, so its value is copied into the code that uses it, and changing a value here takes
 * effect only once that code is recompiled.
 */
package app.ui.common;

public final class AttrIds {

    /**
     * Fields are declared in text order of their names (ATTR_1, ATTR_10, ATTR_11, ATTR_12 …
     * ATTR_2). Sorted by numeric suffix, the values strictly increase and no two are equal.
     */
    public static final int ATTR_1 = 2130903040;

    public static final int ATTR_10 = 2130903049;

    public static final int ATTR_11 = 2130903050;

    public static final int ATTR_12 = 2130903052;

    public static final int ATTR_13 = 2130903055;

    /**
     * Values are not evenly spaced. ATTR_1 through ATTR_11 run consecutively, but after that the
     * runs break, for example ATTR_13 to ATTR_14, so a value must not be computed from a
     * neighbour.
     */
    public static final int ATTR_14 = 2130903751;

    public static final int ATTR_15 = 2130903752;

    public static final int ATTR_16 = 2130903768;

    public static final int ATTR_17 = 2130903769;

    public static final int ATTR_18 = 2130903770;

    public static final int ATTR_19 = 2130903771;

    public static final int ATTR_2 = 2130903041;

    public static final int ATTR_20 = 2130903772;

    public static final int ATTR_21 = 2130903774;

    public static final int ATTR_22 = 2130903778;

    public static final int ATTR_23 = 2130903786;

    public static final int ATTR_24 = 2130903788;

    public static final int ATTR_25 = 2130903790;

    public static final int ATTR_26 = 2130903799;

    public static final int ATTR_27 = 2130903800;

    public static final int ATTR_28 = 2130903801;

    public static final int ATTR_29 = 2130903802;

    public static final int ATTR_3 = 2130903042;

    public static final int ATTR_30 = 2130903804;

    public static final int ATTR_31 = 2130903805;

    public static final int ATTR_32 = 2130903808;

    public static final int ATTR_33 = 2130903809;

    public static final int ATTR_34 = 2130903811;

    public static final int ATTR_35 = 2130903815;

    public static final int ATTR_36 = 2130903818;

    public static final int ATTR_37 = 2130903856;

    public static final int ATTR_38 = 2130903884;

    public static final int ATTR_39 = 2130903885;

    public static final int ATTR_4 = 2130903043;

    public static final int ATTR_40 = 2130903942;

    public static final int ATTR_41 = 2130903943;

    public static final int ATTR_42 = 2130903944;

    public static final int ATTR_43 = 2130903989;

    public static final int ATTR_44 = 2130903992;

    public static final int ATTR_45 = 2130904003;

    public static final int ATTR_46 = 2130904018;

    public static final int ATTR_47 = 2130904019;

    public static final int ATTR_48 = 2130904031;

    public static final int ATTR_49 = 2130904035;

    public static final int ATTR_5 = 2130903044;

    public static final int ATTR_50 = 2130904036;

    public static final int ATTR_51 = 2130904037;

    public static final int ATTR_52 = 2130904038;

    public static final int ATTR_53 = 2130904039;

    public static final int ATTR_54 = 2130904044;

    public static final int ATTR_55 = 2130904045;

    public static final int ATTR_56 = 2130904046;

    public static final int ATTR_57 = 2130904050;

    /**
     * ATTR_58 through ATTR_76 form the longest consecutive run of values in this class.
     */
    public static final int ATTR_58 = 2130904053;

    public static final int ATTR_59 = 2130904054;

    public static final int ATTR_6 = 2130903045;

    public static final int ATTR_60 = 2130904055;

    public static final int ATTR_61 = 2130904056;

    public static final int ATTR_62 = 2130904057;

    public static final int ATTR_63 = 2130904058;

    public static final int ATTR_64 = 2130904059;

    public static final int ATTR_65 = 2130904060;

    public static final int ATTR_66 = 2130904061;

    public static final int ATTR_67 = 2130904062;

    public static final int ATTR_68 = 2130904063;

    public static final int ATTR_69 = 2130904064;

    public static final int ATTR_7 = 2130903046;

    public static final int ATTR_70 = 2130904065;

    public static final int ATTR_71 = 2130904066;

    public static final int ATTR_72 = 2130904067;

    public static final int ATTR_73 = 2130904068;

    public static final int ATTR_74 = 2130904069;

    public static final int ATTR_75 = 2130904070;

    public static final int ATTR_76 = 2130904071;

    public static final int ATTR_77 = 2130904073;

    public static final int ATTR_78 = 2130904074;

    public static final int ATTR_79 = 2130904076;

    public static final int ATTR_8 = 2130903047;

    public static final int ATTR_80 = 2130904109;

    public static final int ATTR_81 = 2130904110;

    public static final int ATTR_82 = 2130904111;

    /**
     * ATTR_83 through ATTR_91 increase by one each, and ATTR_92 follows after a gap.
     */
    public static final int ATTR_83 = 2130904117;

    public static final int ATTR_84 = 2130904118;

    public static final int ATTR_85 = 2130904119;

    public static final int ATTR_86 = 2130904120;

    public static final int ATTR_87 = 2130904121;

    public static final int ATTR_88 = 2130904122;

    public static final int ATTR_89 = 2130904123;

    public static final int ATTR_9 = 2130903048;

    public static final int ATTR_90 = 2130904124;

    public static final int ATTR_91 = 2130904125;

    public static final int ATTR_92 = 2130904134;
}
