/*
 * Holds integer resource ids grouped by kind in nested classes, where each constant's name ends in
 * its own value. It also holds int arrays of attribute ids, each with a set of index constants.
 * The arrays are read with their index constants: a constant named NAME_k equals k and picks entry
 * k of the array NAME. Several array entries reuse values declared in attr, which ties the two
 * groups together. No code runs here; the class only supplies static values.
 */
package app.res;

/**
 * Every field is static final. The int fields are compile-time constants that javac copies into
 * the classes that use them, so a changed value takes effect there only after those classes are
 * recompiled.
 */
public final class R2 {
  /**
   * Attribute ids, several of which reappear in the arrays below. For example, attr_2130968621 is
   * entry 3 of mixedAttrs5, and attr_2130968983 is entry 3 of mixedAttrs12.
   */
  public static final class attr {
    public static final int attr_2130968621 = 2130968621;
    public static final int attr_2130968983 = 2130968983;
    public static final int attr_2130968984 = 2130968984;
    public static final int attr_2130968985 = 2130968985;
    public static final int attr_2130968986 = 2130968986;
    public static final int attr_2130968987 = 2130968987;
    public static final int attr_2130969023 = 2130969023;
    public static final int attr_2130969025 = 2130969025;
    public static final int attr_2130969026 = 2130969026;
    public static final int attr_2130969027 = 2130969027;
    public static final int attr_2130969028 = 2130969028;
    public static final int attr_2130969029 = 2130969029;
    public static final int attr_2130969030 = 2130969030;
    public static final int attr_2130969032 = 2130969032;
    public static final int attr_2130969033 = 2130969033;
    public static final int attr_2130969034 = 2130969034;
    public static final int attr_2130969130 = 2130969130;
    public static final int attr_2130969408 = 2130969408;
    public static final int attr_2130969414 = 2130969414;
    public static final int attr_2130969464 = 2130969464;
    public static final int attr_2130969470 = 2130969470;
    public static final int attr_2130969663 = 2130969663;
  }
  /**
   * Color ids, four values in ascending order. As everywhere in this class, the name only repeats
   * the value; code reading the constant gets the number, not the name.
   */
  public static final class color {
    public static final int color_2131100444 = 2131100444;
    public static final int color_2131100445 = 2131100445;
    public static final int color_2131100462 = 2131100462;
    public static final int color_2131100464 = 2131100464;
  }
  /**
   * Dimension ids. The first two values are larger than those after them, so the declarations are
   * not sorted, and their order has no effect on any value.
   */
  public static final class dimen {
    public static final int dimen_2131166531 = 2131166531;
    public static final int dimen_2131166532 = 2131166532;
    public static final int dimen_2131165936 = 2131165936;
    public static final int dimen_2131165937 = 2131165937;
    public static final int dimen_2131165938 = 2131165938;
    public static final int dimen_2131165939 = 2131165939;
    public static final int dimen_2131165940 = 2131165940;
    public static final int dimen_2131165941 = 2131165941;
    public static final int dimen_2131165942 = 2131165942;
    public static final int dimen_2131166002 = 2131166002;
    public static final int dimen_2131166003 = 2131166003;
    public static final int dimen_2131166004 = 2131166004;
    public static final int dimen_2131166014 = 2131166014;
    public static final int dimen_2131166015 = 2131166015;
    public static final int dimen_2131166016 = 2131166016;
    public static final int dimen_2131166518 = 2131166518;
    public static final int dimen_2131166519 = 2131166519;
    public static final int dimen_2131166520 = 2131166520;
    public static final int dimen_2131166521 = 2131166521;
    public static final int dimen_2131166522 = 2131166522;
    public static final int dimen_2131166523 = 2131166523;
    public static final int dimen_2131166524 = 2131166524;
    public static final int dimen_2131166525 = 2131166525;
    public static final int dimen_2131166526 = 2131166526;
    public static final int dimen_2131166527 = 2131166527;
    public static final int dimen_2131166528 = 2131166528;
    public static final int dimen_2131166529 = 2131166529;
    public static final int dimen_2131166530 = 2131166530;
  }
  /**
   * Drawable ids, twelve consecutive values from 2131231447 to 2131231458.
   */
  public static final class drawable {
    public static final int drawable_2131231447 = 2131231447;
    public static final int drawable_2131231448 = 2131231448;
    public static final int drawable_2131231449 = 2131231449;
    public static final int drawable_2131231450 = 2131231450;
    public static final int drawable_2131231451 = 2131231451;
    public static final int drawable_2131231452 = 2131231452;
    public static final int drawable_2131231453 = 2131231453;
    public static final int drawable_2131231454 = 2131231454;
    public static final int drawable_2131231455 = 2131231455;
    public static final int drawable_2131231456 = 2131231456;
    public static final int drawable_2131231457 = 2131231457;
    public static final int drawable_2131231458 = 2131231458;
  }
  /**
   * View ids. From id_2131361809 on, two ascending runs alternate line by line: one starts at
   * 2131361809 and the other at 2131362212. All values in the class are distinct, and declaration
   * order does not affect them.
   */
  public static final class id {
    public static final int id_2131361835 = 2131361835;
    public static final int id_2131361836 = 2131361836;
    public static final int id_2131361837 = 2131361837;
    public static final int id_2131361838 = 2131361838;
    public static final int id_2131361839 = 2131361839;
    public static final int id_2131361840 = 2131361840;
    public static final int id_2131361841 = 2131361841;
    public static final int id_2131361849 = 2131361849;
    public static final int id_2131361851 = 2131361851;
    public static final int id_2131361852 = 2131361852;
    public static final int id_2131361858 = 2131361858;
    public static final int id_2131361859 = 2131361859;
    public static final int id_2131361880 = 2131361880;
    public static final int id_2131361891 = 2131361891;
    public static final int id_2131361917 = 2131361917;
    public static final int id_2131361954 = 2131361954;
    public static final int id_2131361995 = 2131361995;
    public static final int id_2131362017 = 2131362017;
    public static final int id_2131362018 = 2131362018;
    public static final int id_2131362071 = 2131362071;
    public static final int id_2131362074 = 2131362074;
    public static final int id_2131362077 = 2131362077;
    public static final int id_2131362090 = 2131362090;
    public static final int id_2131362091 = 2131362091;
    public static final int id_2131362210 = 2131362210;
    public static final int id_2131362211 = 2131362211;
    public static final int id_2131361809 = 2131361809;
    public static final int id_2131362212 = 2131362212;
    public static final int id_2131361810 = 2131361810;
    public static final int id_2131362213 = 2131362213;
    public static final int id_2131361811 = 2131361811;
    public static final int id_2131362260 = 2131362260;
    public static final int id_2131361812 = 2131361812;
    public static final int id_2131362261 = 2131362261;
    public static final int id_2131361813 = 2131361813;
    public static final int id_2131362359 = 2131362359;
    public static final int id_2131361814 = 2131361814;
    public static final int id_2131362360 = 2131362360;
    public static final int id_2131361815 = 2131361815;
    public static final int id_2131362361 = 2131362361;
    public static final int id_2131361816 = 2131361816;
    public static final int id_2131362362 = 2131362362;
    public static final int id_2131361817 = 2131361817;
    public static final int id_2131362366 = 2131362366;
    public static final int id_2131361818 = 2131361818;
    public static final int id_2131362368 = 2131362368;
    public static final int id_2131361819 = 2131361819;
    public static final int id_2131362369 = 2131362369;
    public static final int id_2131361820 = 2131361820;
    public static final int id_2131362370 = 2131362370;
    public static final int id_2131361821 = 2131361821;
    public static final int id_2131362372 = 2131362372;
    public static final int id_2131361822 = 2131361822;
    public static final int id_2131362373 = 2131362373;
    public static final int id_2131361823 = 2131361823;
    public static final int id_2131362391 = 2131362391;
    public static final int id_2131361824 = 2131361824;
    public static final int id_2131362392 = 2131362392;
    public static final int id_2131361825 = 2131361825;
    public static final int id_2131361826 = 2131361826;
    public static final int id_2131361827 = 2131361827;
    public static final int id_2131361828 = 2131361828;
    public static final int id_2131361829 = 2131361829;
    public static final int id_2131361830 = 2131361830;
    public static final int id_2131361831 = 2131361831;
    public static final int id_2131361832 = 2131361832;
    public static final int id_2131361833 = 2131361833;
    public static final int id_2131361834 = 2131361834;
  }
  /**
   * A single integer resource id.
   */
  public static final class integer {
    public static final int integer_2131427405 = 2131427405;
  }
  /**
   * Layout ids: one lone value, then six consecutive values from 2131558579 to 2131558584.
   */
  public static final class layout {
    public static final int layout_2131558447 = 2131558447;
    public static final int layout_2131558579 = 2131558579;
    public static final int layout_2131558580 = 2131558580;
    public static final int layout_2131558581 = 2131558581;
    public static final int layout_2131558582 = 2131558582;
    public static final int layout_2131558583 = 2131558583;
    public static final int layout_2131558584 = 2131558584;
  }
  /**
   * A single string resource id.
   */
  public static final class string {
    public static final int string_2131952393 = 2131952393;
  }
  /**
   * Style ids in two consecutive runs: 2132017573 to 2132017577, and 2132017927 to 2132017928.
   */
  public static final class style {
    public static final int style_2132017573 = 2132017573;
    public static final int style_2132017574 = 2132017574;
    public static final int style_2132017575 = 2132017575;
    public static final int style_2132017576 = 2132017576;
    public static final int style_2132017577 = 2132017577;
    public static final int style_2132017927 = 2132017927;
    public static final int style_2132017928 = 2132017928;
  }
  /**
   * Arrays of attribute ids, plus index constants for positions within them; every array here is
   * sorted in ascending order. Each index constant must equal the position of its entry, so
   * inserting into or reordering an array changes which value each later index picks.
   */
  public static final class styleable {
    /**
     * Indices 0 to 11 into frameworkAttrs12, which has twelve entries; for example,
     * frameworkAttrs12_7 = 7 picks 16843275.
     */
    public static final int frameworkAttrs12_0 = 0;
    public static final int frameworkAttrs12_1 = 1;
    public static final int frameworkAttrs12_2 = 2;
    public static final int frameworkAttrs12_3 = 3;
    public static final int frameworkAttrs12_4 = 4;
    public static final int frameworkAttrs12_5 = 5;
    public static final int frameworkAttrs12_6 = 6;
    public static final int frameworkAttrs12_7 = 7;
    public static final int frameworkAttrs12_8 = 8;
    public static final int frameworkAttrs12_9 = 9;
    public static final int frameworkAttrs12_10 = 10;
    public static final int frameworkAttrs12_11 = 11;
    /**
     * Indices into the two-entry frameworkAttrs2; frameworkAttrs2_1 picks 16844052.
     */
    public static final int frameworkAttrs2_0 = 0;
    public static final int frameworkAttrs2_1 = 1;
    /**
     * Indices 0 to 11 into mixedAttrs12. mixedAttrs12_11 is declared further down, after
     * mixedAttrs5_0; each field stands alone, so the split changes nothing.
     */
    public static final int mixedAttrs12_0 = 0;
    public static final int mixedAttrs12_1 = 1;
    public static final int mixedAttrs12_2 = 2;
    public static final int mixedAttrs12_3 = 3;
    public static final int mixedAttrs12_4 = 4;
    public static final int mixedAttrs12_5 = 5;
    public static final int mixedAttrs12_6 = 6;
    public static final int mixedAttrs12_7 = 7;
    public static final int mixedAttrs12_8 = 8;
    public static final int mixedAttrs12_9 = 9;
    public static final int mixedAttrs12_10 = 10;
    /**
     * Indices 0 to 4 into mixedAttrs5; mixedAttrs5_3 = 3 picks 2130968621, the value of
     * attr_2130968621.
     */
    public static final int mixedAttrs5_0 = 0;
    public static final int mixedAttrs12_11 = 11;
    public static final int mixedAttrs5_1 = 1;
    public static final int mixedAttrs5_2 = 2;
    public static final int mixedAttrs5_3 = 3;
    public static final int mixedAttrs5_4 = 4;
    /**
     * Indices 0 to 6 into appAttrs7; appAttrs7_2 = 2 picks 2130969027, the value of
     * attr_2130969027.
     */
    public static final int appAttrs7_0 = 0;
    public static final int appAttrs7_1 = 1;
    public static final int appAttrs7_2 = 2;
    public static final int appAttrs7_3 = 3;
    public static final int appAttrs7_4 = 4;
    public static final int appAttrs7_5 = 5;
    public static final int appAttrs7_6 = 6;
    /**
     * Indices 0 to 9 into mixedAttrs10. mixedAttrs10_5 picks 2130969023 (attr_2130969023) and
     * mixedAttrs10_9 picks 2130969663 (attr_2130969663).
     */
    public static final int mixedAttrs10_0 = 0;
    public static final int mixedAttrs10_1 = 1;
    public static final int mixedAttrs10_2 = 2;
    public static final int mixedAttrs10_3 = 3;
    public static final int mixedAttrs10_4 = 4;
    public static final int mixedAttrs10_5 = 5;
    public static final int mixedAttrs10_6 = 6;
    public static final int mixedAttrs10_7 = 7;
    public static final int mixedAttrs10_8 = 8;
    public static final int mixedAttrs10_9 = 9;
    /**
     * Five entries read through mixedAttrs5_0 to mixedAttrs5_4. Entry 3 equals attr_2130968621,
     * and the value at entry 0 is also entry 0 of frameworkAttrs2.
     */
    public static final int[] mixedAttrs5 = { 16843173, 16843551, 16844359, 2130968621, 2130969121 };
    /**
     * Seven consecutive values, 2130969025 to 2130969031, read through appAttrs7_0 to appAttrs7_6;
     * the first six equal attr constants.
     */
    public static final int[] appAttrs7 = { 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031 };
    /**
     * Ten entries read through mixedAttrs10_0 to mixedAttrs10_9: five smaller values, then five
     * that equal attr constants.
     */
    public static final int[] mixedAttrs10 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969023, 2130969032, 2130969033, 2130969034, 2130969663 };
    /**
     * Twelve entries read through frameworkAttrs12_0 to frameworkAttrs12_11, all in the lower
     * range seen at the start of the mixed arrays; none equals an attr constant.
     */
    public static final int[] frameworkAttrs12 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    /**
     * Two entries read through frameworkAttrs2_0 and frameworkAttrs2_1; the first is shared with
     * mixedAttrs5.
     */
    public static final int[] frameworkAttrs2 = { 16843173, 16844052 };
    /**
     * Twelve entries read through mixedAttrs12_0 to mixedAttrs12_11: three smaller values, then
     * nine that equal attr constants, for example 2130969470 at index 11.
     */
    public static final int[] mixedAttrs12 = { 16842948, 16842987, 16842993, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130969130, 2130969414, 2130969464, 2130969470 };
  }
}
