/*
 * Holds fixed tables of integer ids, one int array per group, plus int constants that give the
 * position of a single id inside one of those arrays. Code reads an entry by indexing a group's
 * array with the matching constant, so a constant is only correct against the array whose name its
 * own name begins with. Each array's name is its first and last entry written in hexadecimal, or a
 * single value when the array has one entry, and every array's entries ascend. The same id often
 * appears in several arrays at different positions. The constants are compile-time constants that
 * javac copies into the classes that use them, so changing a value needs those classes recompiled
 * as well.
 */
package app.resources.ids;

/**
 * Styleable attribute id arrays, each named after its first and last attribute id,
 * together with the positions of single attributes inside those arrays.
 */
public final class StyleableAttrs {

    // -----------------------------------------------------------------------
    // Attribute positions: each constant is an index into the array whose
    // name it starts with.
    // -----------------------------------------------------------------------

    public static final int ATTRS_01010440_7F040326_INDEX_5  = 5;
    /**
     * Constants for one array are spread over many blocks, so find them by name prefix rather than
     * by place. INDEX_3 picks 2130968754, the fourth entry of ATTRS_7F04009F_7F04033E, and that
     * array's declared positions run 0 to 6 across this section.
     */
    public static final int ATTRS_7F04009F_7F04033E_INDEX_3 = 3;
    /**
     * Position 2 is the last entry of the three-entry ATTRS_01010109_7F0401BE. It holds
     * 2130969022, which is 0x7F0401BE in decimal and so matches the second half of the array name.
     */
    public static final int ATTRS_01010109_7F0401BE_INDEX_2 = 2;
    /**
     * Position 21 of ATTRS_7F040371_7F04038A holds 2130969478. That array has 25 entries, so its
     * positions run 0 to 24, and each of them has a constant in this class.
     */
    public static final int ATTRS_7F040371_7F04038A_INDEX_21 = 21;
    /**
     * Position 31 of ATTRS_0101000E_7F04036A holds 2130968952. Counting eight entries per row, the
     * fourth row of that array covers positions 24 to 31.
     */
    public static final int ATTRS_0101000E_7F04036A_INDEX_31 = 31;

    /**
     * Positions 0 to 11 are declared for the 13-entry ATTRS_01010440_7F040326, and position 6
     * holds 2130968683.
     */
    public static final int ATTRS_01010440_7F040326_INDEX_6  = 6;
    public static final int ATTRS_7F04009F_7F04033E_INDEX_4 = 4;
    /**
     * ATTRS_0101057F_7F040268 and ATTRS_01010034_7F040268 share their last two ids but not their
     * positions. 16844159 sits at 0 in the first array and at 1 in the second, so each constant is
     * right only for its own array.
     */
    public static final int ATTRS_0101057F_7F040268_INDEX_0 = 0;
    /**
     * Positions count entries, not steps between ids. The ids in ATTRS_7F040371_7F04038A jump from
     * 2130969478 to 2130969480, so position 22 holds 2130969480. Working out a position as id
     * minus first id would come out one too high from here on.
     */
    public static final int ATTRS_7F040371_7F04038A_INDEX_22 = 22;
    public static final int ATTRS_0101000E_7F04036A_INDEX_32 = 32;

    public static final int ATTRS_01010440_7F040326_INDEX_7  = 7;
    public static final int ATTRS_7F04009F_7F04033E_INDEX_5 = 5;
    /**
     * ATTRS_01010220 has a single entry, so 0 is its only valid position. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_01010220_INDEX_0 = 0;
    public static final int ATTRS_0101057F_7F040268_INDEX_1 = 1;
    public static final int ATTRS_7F040371_7F04038A_INDEX_23 = 23;
    public static final int ATTRS_0101000E_7F04036A_INDEX_33 = 33;

    public static final int ATTRS_01010440_7F040326_INDEX_8  = 8;
    public static final int ATTRS_7F04009F_7F04033E_INDEX_6 = 6;
    public static final int ATTRS_7F040371_7F04038A_INDEX_24 = 24;
    public static final int ATTRS_0101000E_7F04036A_INDEX_34 = 34;

    public static final int ATTRS_01010440_7F040326_INDEX_9  = 9;
    /**
     * Position 0 holds 16842964 in both ATTRS_010100D4_7F040361 and ATTRS_010100D4_7F04035D. The
     * two arrays differ from position 1 on, so constants for one cannot be used with the other.
     */
    public static final int ATTRS_010100D4_7F040361_INDEX_0 = 0;
    /**
     * 16842804 is the first entry of ATTRS_01010034_7F040268, ATTRS_01010034_7F0403B1 and
     * ATTRS_01010034_7F040170, which is why their names share the first half.
     */
    public static final int ATTRS_01010034_7F040268_INDEX_0 = 0;
    public static final int ATTRS_0101000E_7F04036A_INDEX_35 = 35;

    public static final int ATTRS_01010440_7F040326_INDEX_10  = 10;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_0 = 0;
    public static final int ATTRS_010100D4_7F040361_INDEX_1 = 1;
    public static final int ATTRS_01010034_7F040268_INDEX_1 = 1;
    /**
     * ATTRS_01010095_7F0403AF has 16 entries, with positions 0 to 10, 12 and 14 declared. Position
     * 0 holds 16842901.
     */
    public static final int ATTRS_01010095_7F0403AF_INDEX_0 = 0;
    public static final int ATTRS_0101000E_7F04036A_INDEX_36 = 36;

    public static final int ATTRS_01010440_7F040326_INDEX_11  = 11;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_1 = 1;
    public static final int ATTRS_010100D4_7F040361_INDEX_2 = 2;
    public static final int ATTRS_01010034_7F040268_INDEX_2 = 2;
    public static final int ATTRS_01010095_7F0403AF_INDEX_1 = 1;
    public static final int ATTRS_0101000E_7F04036A_INDEX_37 = 37;

    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_2 = 2;
    public static final int ATTRS_010100D4_7F040361_INDEX_3 = 3;
    public static final int ATTRS_01010095_7F0403AF_INDEX_2 = 2;
    public static final int ATTRS_0101000E_7F04036A_INDEX_38 = 38;

    /**
     * ATTRS_01010034_7F0403B1 has 41 entries, ascending from 16842804 to 2130969521. Its declared
     * positions are 0 to 36 and 38 to 40.
     */
    public static final int ATTRS_01010034_7F0403B1_INDEX_0  = 0;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_3 = 3;
    public static final int ATTRS_010100D4_7F040361_INDEX_4 = 4;
    public static final int ATTRS_01010095_7F0403AF_INDEX_3 = 3;
    public static final int ATTRS_0101000E_7F04036A_INDEX_39 = 39;

    public static final int ATTRS_01010034_7F0403B1_INDEX_1  = 1;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_4 = 4;
    public static final int ATTRS_010100D4_7F040361_INDEX_5 = 5;
    /**
     * ATTRS_7F04006C holds only 2130968684, so 0 is its one valid position.
     */
    public static final int ATTRS_7F04006C_INDEX_0 = 0;
    public static final int ATTRS_01010095_7F0403AF_INDEX_4 = 4;
    public static final int ATTRS_0101000E_7F04036A_INDEX_40 = 40;

    public static final int ATTRS_01010034_7F0403B1_INDEX_2  = 2;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_5 = 5;
    public static final int ATTRS_010100D4_7F040361_INDEX_6 = 6;
    public static final int ATTRS_01010095_7F0403AF_INDEX_5 = 5;
    public static final int ATTRS_0101000E_7F04036A_INDEX_41 = 41;

    public static final int ATTRS_01010034_7F0403B1_INDEX_3  = 3;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_6 = 6;
    public static final int ATTRS_010100D4_7F040361_INDEX_7 = 7;
    /**
     * ATTRS_7F040102_7F04010C holds ten ids from 2130968834 to 2130968844, and 2130968839 is not
     * among them. So from position 5 on, each entry is the first id plus its position plus one;
     * position 5, for example, holds 2130968840.
     */
    public static final int ATTRS_7F040102_7F04010C_INDEX_0 = 0;
    public static final int ATTRS_01010095_7F0403AF_INDEX_6 = 6;
    public static final int ATTRS_0101000E_7F04036A_INDEX_42 = 42;

    public static final int ATTRS_01010034_7F0403B1_INDEX_4  = 4;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_7 = 7;
    public static final int ATTRS_010100D4_7F040361_INDEX_8 = 8;
    public static final int ATTRS_7F040102_7F04010C_INDEX_1 = 1;
    public static final int ATTRS_01010095_7F0403AF_INDEX_7 = 7;
    public static final int ATTRS_0101000E_7F04036A_INDEX_43 = 43;

    public static final int ATTRS_01010034_7F0403B1_INDEX_5  = 5;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_8 = 8;
    public static final int ATTRS_010100D4_7F040361_INDEX_9 = 9;
    public static final int ATTRS_7F040102_7F04010C_INDEX_2 = 2;
    public static final int ATTRS_01010095_7F0403AF_INDEX_8 = 8;
    public static final int ATTRS_0101000E_7F04036A_INDEX_44 = 44;

    public static final int ATTRS_01010034_7F0403B1_INDEX_6  = 6;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_9 = 9;
    public static final int ATTRS_010100D4_7F040361_INDEX_10 = 10;
    public static final int ATTRS_7F040102_7F04010C_INDEX_3 = 3;
    public static final int ATTRS_01010095_7F0403AF_INDEX_9 = 9;
    public static final int ATTRS_0101000E_7F04036A_INDEX_45 = 45;

    public static final int ATTRS_01010034_7F0403B1_INDEX_7  = 7;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_10 = 10;
    public static final int ATTRS_010100D4_7F040361_INDEX_11 = 11;
    public static final int ATTRS_7F040102_7F04010C_INDEX_4 = 4;
    public static final int ATTRS_01010095_7F0403AF_INDEX_10 = 10;
    public static final int ATTRS_0101000E_7F04036A_INDEX_46 = 46;

    public static final int ATTRS_01010034_7F0403B1_INDEX_8  = 8;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_11 = 11;
    public static final int ATTRS_010100D4_7F040361_INDEX_12 = 12;
    public static final int ATTRS_7F040102_7F04010C_INDEX_5 = 5;
    /**
     * Position 12 of ATTRS_01010095_7F0403AF holds 2130969012, which is the first entry of that
     * array above 16844165 at position 11.
     */
    public static final int ATTRS_01010095_7F0403AF_INDEX_12 = 12;
    public static final int ATTRS_0101000E_7F04036A_INDEX_47 = 47;

    public static final int ATTRS_01010034_7F0403B1_INDEX_9  = 9;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_12 = 12;
    public static final int ATTRS_010100D4_7F040361_INDEX_13 = 13;
    public static final int ATTRS_7F040102_7F04010C_INDEX_6 = 6;
    public static final int ATTRS_01010095_7F0403AF_INDEX_14 = 14;
    public static final int ATTRS_0101000E_7F04036A_INDEX_48 = 48;

    public static final int ATTRS_01010034_7F0403B1_INDEX_10  = 10;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_13 = 13;
    public static final int ATTRS_010100D4_7F040361_INDEX_14 = 14;
    public static final int ATTRS_7F040102_7F04010C_INDEX_7 = 7;
    public static final int ATTRS_0101000E_7F04036A_INDEX_49 = 49;

    public static final int ATTRS_01010034_7F0403B1_INDEX_11  = 11;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_14 = 14;
    public static final int ATTRS_010100D4_7F040361_INDEX_15 = 15;
    public static final int ATTRS_7F040102_7F04010C_INDEX_8 = 8;
    /**
     * ATTRS_7F0403AC holds only 2130969516, so position 0 covers the whole array.
     */
    public static final int ATTRS_7F0403AC_INDEX_0 = 0;
    public static final int ATTRS_0101000E_7F04036A_INDEX_50 = 50;

    public static final int ATTRS_01010034_7F0403B1_INDEX_12  = 12;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_15 = 15;
    public static final int ATTRS_010100D4_7F040361_INDEX_16 = 16;
    public static final int ATTRS_7F040102_7F04010C_INDEX_9 = 9;
    public static final int ATTRS_0101000E_7F04036A_INDEX_51 = 51;

    public static final int ATTRS_01010034_7F0403B1_INDEX_13  = 13;
    public static final int ATTRS_7F0400C5_7F0403D1_INDEX_16 = 16;
    /**
     * Position 19 of ATTRS_010100D4_7F040361 holds 2130969440. With 21 entries, that array's
     * positions run 0 to 20.
     */
    public static final int ATTRS_010100D4_7F040361_INDEX_19 = 19;
    /**
     * ATTRS_0101000E_7F04036A and ATTRS_0101000E_7F0403EF both begin with 16842766. Position 0
     * therefore picks the same id in both, while later positions differ.
     */
    public static final int ATTRS_0101000E_7F04036A_INDEX_0 = 0;
    public static final int ATTRS_0101000E_7F04036A_INDEX_54 = 54;

    public static final int ATTRS_01010034_7F0403B1_INDEX_14  = 14;
    public static final int ATTRS_010100D4_7F040361_INDEX_20 = 20;
    /**
     * Position 0 of ATTRS_0101011F_7F040294 holds 16843039, which also sits at position 3 of
     * ATTRS_01010034_7F0403B1.
     */
    public static final int ATTRS_0101011F_7F040294_INDEX_0 = 0;
    public static final int ATTRS_0101000E_7F04036A_INDEX_1 = 1;
    public static final int ATTRS_0101000E_7F04036A_INDEX_55 = 55;

    public static final int ATTRS_01010034_7F0403B1_INDEX_15  = 15;
    public static final int ATTRS_7F040220_7F040221_INDEX_0 = 0;
    public static final int ATTRS_0101011F_7F040294_INDEX_1 = 1;
    public static final int ATTRS_0101000E_7F04036A_INDEX_2 = 2;
    public static final int ATTRS_0101000E_7F04036A_INDEX_56 = 56;

    public static final int ATTRS_01010034_7F0403B1_INDEX_16  = 16;
    public static final int ATTRS_7F040220_7F040221_INDEX_1 = 1;
    /**
     * The declared positions of ATTRS_0101020D_7F04040B start at 1, which holds 2130968869. The
     * last entry, 2130969611 at position 8, matches the second half of the array name.
     */
    public static final int ATTRS_0101020D_7F04040B_INDEX_1 = 1;
    public static final int ATTRS_0101011F_7F040294_INDEX_2 = 2;
    public static final int ATTRS_0101000E_7F04036A_INDEX_3 = 3;
    public static final int ATTRS_0101000E_7F04036A_INDEX_57 = 57;

    public static final int ATTRS_01010034_7F0403B1_INDEX_17  = 17;
    public static final int ATTRS_0101020D_7F04040B_INDEX_2 = 2;
    public static final int ATTRS_0101011F_7F040294_INDEX_3 = 3;
    public static final int ATTRS_0101000E_7F04036A_INDEX_4 = 4;
    public static final int ATTRS_0101000E_7F04036A_INDEX_58 = 58;

    public static final int ATTRS_01010034_7F0403B1_INDEX_18 = 18;
    /**
     * 2130968677, at position 0 of ATTRS_7F040065_7F040066, is also the only entry of
     * ATTRS_7F040065, where it sits at position 0 as well.
     */
    public static final int ATTRS_7F040065_7F040066_INDEX_0 = 0;
    public static final int ATTRS_0101020D_7F04040B_INDEX_3 = 3;
    public static final int ATTRS_0101011F_7F040294_INDEX_4 = 4;
    public static final int ATTRS_0101000E_7F04036A_INDEX_5 = 5;
    public static final int ATTRS_0101000E_7F04036A_INDEX_59 = 59;

    /**
     * ATTRS_010100D4_7F04035D has eight entries, and each of positions 0 to 7 has a constant.
     * Position 3 is the first of its 2130968xxx ids, 2130968930.
     */
    public static final int ATTRS_010100D4_7F04035D_INDEX_0  = 0;
    public static final int ATTRS_01010034_7F0403B1_INDEX_19 = 19;
    public static final int ATTRS_7F040065_7F040066_INDEX_1 = 1;
    public static final int ATTRS_0101020D_7F04040B_INDEX_4 = 4;
    public static final int ATTRS_0101011F_7F040294_INDEX_5 = 5;
    public static final int ATTRS_0101000E_7F04036A_INDEX_6 = 6;
    public static final int ATTRS_0101000E_7F04036A_INDEX_60 = 60;

    public static final int ATTRS_010100D4_7F04035D_INDEX_1  = 1;
    public static final int ATTRS_01010034_7F0403B1_INDEX_20 = 20;
    public static final int ATTRS_0101020D_7F04040B_INDEX_5 = 5;
    public static final int ATTRS_0101011F_7F040294_INDEX_6 = 6;
    public static final int ATTRS_0101000E_7F04036A_INDEX_7 = 7;
    public static final int ATTRS_0101000E_7F04036A_INDEX_61 = 61;

    public static final int ATTRS_010100D4_7F04035D_INDEX_2  = 2;
    public static final int ATTRS_01010034_7F0403B1_INDEX_21 = 21;
    /**
     * ATTRS_0101000E_7F0403EF has 17 entries, with positions 0 to 12, 15 and 16 declared. Position
     * 0 holds 16842766.
     */
    public static final int ATTRS_0101000E_7F0403EF_INDEX_0 = 0;
    public static final int ATTRS_0101020D_7F04040B_INDEX_6 = 6;
    public static final int ATTRS_0101011F_7F040294_INDEX_7 = 7;
    public static final int ATTRS_0101000E_7F04036A_INDEX_8 = 8;

    public static final int ATTRS_010100D4_7F04035D_INDEX_3  = 3;
    public static final int ATTRS_01010034_7F0403B1_INDEX_22 = 22;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_1 = 1;
    public static final int ATTRS_0101020D_7F04040B_INDEX_7 = 7;
    public static final int ATTRS_0101000E_7F04036A_INDEX_9 = 9;
    /**
     * ATTRS_01010034_7F040170 has three entries, 16842804, 2130968943 and 2130968944, read with
     * positions 0 to 2.
     */
    public static final int ATTRS_01010034_7F040170_INDEX_0 = 0;

    public static final int ATTRS_010100D4_7F04035D_INDEX_4  = 4;
    public static final int ATTRS_01010034_7F0403B1_INDEX_23 = 23;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_2 = 2;
    public static final int ATTRS_0101020D_7F04040B_INDEX_8 = 8;
    public static final int ATTRS_7F040371_7F04038A_INDEX_0 = 0;
    public static final int ATTRS_0101000E_7F04036A_INDEX_10 = 10;
    public static final int ATTRS_01010034_7F040170_INDEX_1 = 1;

    public static final int ATTRS_010100D4_7F04035D_INDEX_5  = 5;
    public static final int ATTRS_01010034_7F0403B1_INDEX_24 = 24;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_3 = 3;
    public static final int ATTRS_7F040371_7F04038A_INDEX_1 = 1;
    public static final int ATTRS_0101000E_7F04036A_INDEX_11 = 11;
    public static final int ATTRS_01010034_7F040170_INDEX_2 = 2;

    public static final int ATTRS_010100D4_7F04035D_INDEX_6  = 6;
    public static final int ATTRS_01010034_7F0403B1_INDEX_25 = 25;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_4 = 4;
    /**
     * The first four entries of ATTRS_010101B7_7F04020C, 16843191 to 16843194, are positions 1 to
     * 4 of ATTRS_010100D4_7F040361. So position 0 here picks the id that sits at position 1 there.
     */
    public static final int ATTRS_010101B7_7F04020C_INDEX_0 = 0;
    public static final int ATTRS_7F040371_7F04038A_INDEX_2 = 2;
    public static final int ATTRS_0101000E_7F04036A_INDEX_12 = 12;

    public static final int ATTRS_010100D4_7F04035D_INDEX_7  = 7;
    public static final int ATTRS_01010034_7F0403B1_INDEX_26 = 26;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_5 = 5;
    public static final int ATTRS_010101B7_7F04020C_INDEX_1 = 1;
    public static final int ATTRS_7F040371_7F04038A_INDEX_3 = 3;
    public static final int ATTRS_0101000E_7F04036A_INDEX_13 = 13;

    public static final int ATTRS_01010034_7F0403B1_INDEX_27 = 27;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_6 = 6;
    public static final int ATTRS_010101B7_7F04020C_INDEX_2 = 2;
    public static final int ATTRS_7F040371_7F04038A_INDEX_4 = 4;
    public static final int ATTRS_0101000E_7F04036A_INDEX_14 = 14;

    /**
     * ATTRS_7F040261_7F040262 has two entries, 2130969185 and 2130969186, which are consecutive
     * ids, so positions 0 and 1 line up with them in order.
     */
    public static final int ATTRS_7F040261_7F040262_INDEX_0  = 0;
    public static final int ATTRS_01010034_7F0403B1_INDEX_28 = 28;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_7 = 7;
    public static final int ATTRS_010101B7_7F04020C_INDEX_3 = 3;
    public static final int ATTRS_7F040371_7F04038A_INDEX_5 = 5;
    public static final int ATTRS_0101000E_7F04036A_INDEX_15 = 15;

    public static final int ATTRS_7F040261_7F040262_INDEX_1  = 1;
    public static final int ATTRS_01010034_7F0403B1_INDEX_29 = 29;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_8 = 8;
    public static final int ATTRS_010101B7_7F04020C_INDEX_4 = 4;
    public static final int ATTRS_7F040371_7F04038A_INDEX_6 = 6;
    public static final int ATTRS_0101000E_7F04036A_INDEX_16 = 16;

    public static final int ATTRS_01010034_7F0403B1_INDEX_30 = 30;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_9 = 9;
    public static final int ATTRS_010101B7_7F04020C_INDEX_5 = 5;
    public static final int ATTRS_7F040371_7F04038A_INDEX_7 = 7;
    public static final int ATTRS_0101000E_7F04036A_INDEX_17 = 17;

    /**
     * ATTRS_7F04004F_7F0403F4 has seven entries, and each of positions 0 to 6 has a constant.
     * Position 0 holds 2130968655.
     */
    public static final int ATTRS_7F04004F_7F0403F4_INDEX_0 = 0;
    public static final int ATTRS_01010034_7F0403B1_INDEX_31 = 31;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_10 = 10;
    public static final int ATTRS_010101B7_7F04020C_INDEX_6 = 6;
    public static final int ATTRS_7F040371_7F04038A_INDEX_8 = 8;
    public static final int ATTRS_0101000E_7F04036A_INDEX_18 = 18;

    public static final int ATTRS_7F04004F_7F0403F4_INDEX_1 = 1;
    public static final int ATTRS_01010034_7F0403B1_INDEX_32 = 32;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_11 = 11;
    public static final int ATTRS_010101B7_7F04020C_INDEX_7 = 7;
    public static final int ATTRS_7F040371_7F04038A_INDEX_9 = 9;
    public static final int ATTRS_0101000E_7F04036A_INDEX_19 = 19;

    public static final int ATTRS_7F04004F_7F0403F4_INDEX_2 = 2;
    public static final int ATTRS_01010034_7F0403B1_INDEX_33 = 33;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_12 = 12;
    public static final int ATTRS_010101B7_7F04020C_INDEX_8 = 8;
    public static final int ATTRS_7F040371_7F04038A_INDEX_10 = 10;
    public static final int ATTRS_0101000E_7F04036A_INDEX_20 = 20;

    public static final int ATTRS_7F04004F_7F0403F4_INDEX_3 = 3;
    public static final int ATTRS_01010034_7F0403B1_INDEX_34 = 34;
    /**
     * Position 15 of ATTRS_0101000E_7F0403EF holds 2130969389. Position 16 holds the last entry,
     * 2130969583, which is 0x7F0403EF.
     */
    public static final int ATTRS_0101000E_7F0403EF_INDEX_15 = 15;
    public static final int ATTRS_010101B7_7F04020C_INDEX_9 = 9;
    public static final int ATTRS_7F040371_7F04038A_INDEX_11 = 11;
    public static final int ATTRS_0101000E_7F04036A_INDEX_21 = 21;

    public static final int ATTRS_7F04004F_7F0403F4_INDEX_4 = 4;
    public static final int ATTRS_01010034_7F0403B1_INDEX_35 = 35;
    public static final int ATTRS_0101000E_7F0403EF_INDEX_16 = 16;
    public static final int ATTRS_7F040371_7F04038A_INDEX_12 = 12;
    public static final int ATTRS_0101000E_7F04036A_INDEX_22 = 22;

    public static final int ATTRS_7F04004F_7F0403F4_INDEX_5 = 5;
    public static final int ATTRS_01010034_7F0403B1_INDEX_36 = 36;
    /**
     * Position 0 of ATTRS_7F040091_7F0403F0 holds 2130968721, and position 1 holds 2130969584.
     */
    public static final int ATTRS_7F040091_7F0403F0_INDEX_0 = 0;
    public static final int ATTRS_7F040371_7F04038A_INDEX_13 = 13;
    public static final int ATTRS_0101000E_7F04036A_INDEX_23 = 23;

    public static final int ATTRS_7F04004F_7F0403F4_INDEX_6 = 6;
    public static final int ATTRS_01010034_7F0403B1_INDEX_38 = 38;
    public static final int ATTRS_7F040065_INDEX_0 = 0;
    public static final int ATTRS_7F040091_7F0403F0_INDEX_1 = 1;
    public static final int ATTRS_7F040371_7F04038A_INDEX_14 = 14;
    public static final int ATTRS_0101000E_7F04036A_INDEX_24 = 24;

    public static final int ATTRS_01010034_7F0403B1_INDEX_39 = 39;
    public static final int ATTRS_7F040371_7F04038A_INDEX_15 = 15;
    public static final int ATTRS_0101000E_7F04036A_INDEX_25 = 25;

    public static final int ATTRS_01010440_7F040326_INDEX_0 = 0;
    public static final int ATTRS_01010034_7F0403B1_INDEX_40 = 40;
    /**
     * Positions 1 and 2 of ATTRS_7F0401DC_7F0403F5 hold 2130969094 and 2130969193.
     */
    public static final int ATTRS_7F0401DC_7F0403F5_INDEX_1 = 1;
    /**
     * ATTRS_7F040091_7F0403F0_COPY holds the same two ids in the same order as
     * ATTRS_7F040091_7F0403F0, but it is a separate array object. Each array therefore has its own
     * position constants, and their values are equal.
     */
    public static final int ATTRS_7F040091_7F0403F0_COPY_INDEX_0 = 0;
    public static final int ATTRS_7F040371_7F04038A_INDEX_16 = 16;
    public static final int ATTRS_0101000E_7F04036A_INDEX_26 = 26;

    public static final int ATTRS_01010440_7F040326_INDEX_1 = 1;
    public static final int ATTRS_7F0401DC_7F0403F5_INDEX_2 = 2;
    public static final int ATTRS_7F040091_7F0403F0_COPY_INDEX_1 = 1;
    public static final int ATTRS_7F040371_7F04038A_INDEX_17 = 17;
    public static final int ATTRS_0101000E_7F04036A_INDEX_27 = 27;

    public static final int ATTRS_01010440_7F040326_INDEX_2 = 2;
    public static final int ATTRS_7F04009F_7F04033E_INDEX_0 = 0;
    public static final int ATTRS_7F040371_7F04038A_INDEX_18 = 18;
    public static final int ATTRS_0101000E_7F04036A_INDEX_28 = 28;

    public static final int ATTRS_01010440_7F040326_INDEX_3 = 3;
    public static final int ATTRS_7F04009F_7F04033E_INDEX_1 = 1;
    public static final int ATTRS_01010109_7F0401BE_INDEX_0 = 0;
    /**
     * 2130969379 sits at position 0 here, at position 11 in ATTRS_01010440_7F040326 and at
     * position 36 in ATTRS_01010034_7F0403B1. The one id has three positions, each valid only with
     * its own array.
     */
    public static final int ATTRS_7F040323_7F040326_INDEX_0 = 0;
    public static final int ATTRS_7F040371_7F04038A_INDEX_19 = 19;
    public static final int ATTRS_0101000E_7F04036A_INDEX_29 = 29;

    public static final int ATTRS_01010440_7F040326_INDEX_4 = 4;
    public static final int ATTRS_7F04009F_7F04033E_INDEX_2 = 2;
    public static final int ATTRS_01010109_7F0401BE_INDEX_1 = 1;
    public static final int ATTRS_7F040323_7F040326_INDEX_1 = 1;
    public static final int ATTRS_7F040371_7F04038A_INDEX_20 = 20;
    public static final int ATTRS_0101000E_7F04036A_INDEX_30 = 30;

    // -----------------------------------------------------------------------
    // Attribute id arrays, read with the positions above.
    // -----------------------------------------------------------------------

    public static final int[] ATTRS_010100D4_7F04035D = {
        16842964, 16843919, 16844096, 2130968930, 2130968956, 2130969188, 2130969189, 2130969437,
    };

    /**
     * Like every array here, this one is public static final. That fixes the reference but not the
     * elements, so entries must be treated as read-only: writing one would change the ids every
     * reader sees.
     */
    public static final int[] ATTRS_7F040261_7F040262 = {
        2130969185, 2130969186,
    };

    /**
     * The seven ascending ids run from 2130968655 (0x7F04004F) to 2130969588 (0x7F0403F4).
     */
    public static final int[] ATTRS_7F04004F_7F0403F4 = {
        2130968655, 2130968668, 2130968670, 2130969051, 2130969238, 2130969279, 2130969588,
    };

    /**
     * 2130968666 at position 1 also sits at position 1 of ATTRS_0101000E_7F0403EF, position 6 of
     * ATTRS_010100D4_7F040361 and position 4 of ATTRS_0101011F_7F040294.
     */
    public static final int[] ATTRS_01010440_7F040326 = {
        16843840, 2130968666, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685,
        2130968686, 2130968687, 2130969025, 2130969379, 2130969382,
    };

    /**
     * Positions follow the row layout, with nine entries in the first row and eight in each later
     * row. Position 36 falls in the last row and holds 2130969379.
     */
    public static final int[] ATTRS_01010034_7F0403B1 = {
        16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968736, 2130968737, 2130968738,
        2130968739, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968748,
        2130968749, 2130968750, 2130968751, 2130968756, 2130968757, 2130968758, 2130968760, 2130968763,
        2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968945, 2130969039,
        2130969056, 2130969060, 2130969357, 2130969379, 2130969382, 2130969389, 2130969515, 2130969521,
    };

    public static final int[] ATTRS_7F04009F_7F04033E = {
        2130968735, 2130968752, 2130968753, 2130968754, 2130969378, 2130969405, 2130969406,
    };

    /**
     * This array has 17 entries, with positions 0 to 16 all declared. The run 2130968957 to
     * 2130968963 fills positions 3 to 9.
     */
    public static final int[] ATTRS_7F0400C5_7F0403D1 = {
        2130968773, 2130968774, 2130968829, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961,
        2130968962, 2130968963, 2130969243, 2130969361, 2130969363, 2130969438, 2130969542, 2130969543,
        2130969553,
    };

    public static final int[] ATTRS_7F040220_7F040221 = {
        2130969120, 2130969121,
    };

    public static final int[] ATTRS_7F040065_7F040066 = {
        2130968677, 2130968678,
    };

    public static final int[] ATTRS_0101057F_7F040268 = {
        16844159, 2130969192,
    };

    /**
     * This array shares 16842766, 2130968666 and 2130968667 with other arrays, but at positions of
     * its own.
     */
    public static final int[] ATTRS_0101000E_7F0403EF = {
        16842766, 2130968666, 2130968667, 2130968690, 2130968930, 2130968945, 2130968971, 2130968972,
        2130969039, 2130969053, 2130969241, 2130969334, 2130969357, 2130969379, 2130969382, 2130969389,
        2130969583,
    };

    /**
     * This single-entry array holds the same id as position 0 of ATTRS_7F040065_7F040066.
     */
    public static final int[] ATTRS_7F040065 = {
        2130968677,
    };

    public static final int[] ATTRS_01010109_7F0401BE = {
        16843017, 16843264, 2130969022,
    };

    public static final int[] ATTRS_01010220 = {
        16843296,
    };

    /**
     * This array has 21 entries. 16843191 to 16843194 fill positions 1 to 4, and 2130969379 and
     * 2130969382 fill positions 17 and 18.
     */
    public static final int[] ATTRS_010100D4_7F040361 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968839,
        2130968930, 2130969054, 2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969357,
        2130969379, 2130969382, 2130969440, 2130969441,
    };

    public static final int[] ATTRS_7F0401DC_7F0403F5 = {
        2130969052, 2130969094, 2130969193, 2130969589,
    };

    /**
     * This array has nine entries. Its positions 1 to 4 hold the consecutive ids 2130968869 to
     * 2130968872.
     */
    public static final int[] ATTRS_0101020D_7F04040B = {
        16843277, 2130968869, 2130968870, 2130968871, 2130968872, 2130969344, 2130969609, 2130969610,
        2130969611,
    };

    public static final int[] ATTRS_010101B7_7F04020C = {
        16843191, 16843192, 16843193, 16843194, 2130969078, 2130969087, 2130969088, 2130969095,
        2130969096, 2130969100,
    };

    public static final int[] ATTRS_7F040091_7F0403F0 = {
        2130968721, 2130969584,
    };

    /**
     * This array has the same contents as ATTRS_7F040091_7F0403F0 but is a distinct object, so
     * writing into one would not change the other.
     */
    public static final int[] ATTRS_7F040091_7F0403F0_COPY = {
        2130968721, 2130969584,
    };

    /**
     * Its two ids are also the last two entries of ATTRS_01010440_7F040326, at positions 11 and
     * 12.
     */
    public static final int[] ATTRS_7F040323_7F040326 = {
        2130969379, 2130969382,
    };

    /**
     * This array equals ATTRS_0101057F_7F040268 with 16842804 put in front, which shifts every
     * shared id up by one position.
     */
    public static final int[] ATTRS_01010034_7F040268 = {
        16842804, 16844159, 2130969192,
    };

    /**
     * The lone entry is 2130969068, which is 0x7F0401EC. No position constant with this prefix is
     * declared in this class.
     */
    public static final int[] ATTRS_7F0401EC = {
        2130969068,
    };

    public static final int[] ATTRS_7F04006C = {
        2130968684,
    };

    /**
     * This array has ten entries for positions 0 to 9 and skips 2130968839 between positions 4 and
     * 5.
     */
    public static final int[] ATTRS_7F040102_7F04010C = {
        2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968840, 2130968841, 2130968842,
        2130968843, 2130968844,
    };

    public static final int[] ATTRS_0101011F_7F040294 = {
        16843039, 2130968613, 2130968635, 2130968663, 2130968666, 2130968667, 2130968930, 2130969236,
    };

    /**
     * This array has 25 entries for positions 0 to 24. The ids are consecutive except for the step
     * over 2130969479 between positions 21 and 22.
     */
    public static final int[] ATTRS_7F040371_7F04038A = {
        2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464,
        2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472,
        2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969480, 2130969481,
        2130969482,
    };

    /**
     * This array has sixteen entries. Twelve small ids fill positions 0 to 11, and four 2130969xxx
     * ids fill positions 12 to 15.
     */
    public static final int[] ATTRS_01010095_7F0403AF = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969012, 2130969020, 2130969488, 2130969519,
    };

    public static final int[] ATTRS_7F0403AC = {
        2130969516,
    };

    /**
     * This is the largest array here, with 62 entries at positions 0 to 61. 2130969379 and
     * 2130969382 sit at positions 52 and 53.
     */
    public static final int[] ATTRS_0101000E_7F04036A = {
        16842766, 16842906, 16843088, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
        2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968846, 2130968847,
        2130968848, 2130968849, 2130968850, 2130968851, 2130968937, 2130968938, 2130968939, 2130968940,
        2130968941, 2130968942, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952,
        2130968953, 2130969035, 2130969036, 2130969037, 2130969038, 2130969045, 2130969046, 2130969047,
        2130969048, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969315, 2130969316,
        2130969317, 2130969330, 2130969331, 2130969332, 2130969379, 2130969382, 2130969421, 2130969422,
        2130969423, 2130969424, 2130969425, 2130969448, 2130969449, 2130969450,
    };

    /**
     * The three entries, at positions 0 to 2, are the ones named by the
     * ATTRS_01010034_7F040170_INDEX_ constants.
     */
    public static final int[] ATTRS_01010034_7F040170 = {
        16842804, 2130968943, 2130968944,
    };
}
