/*
 * Maps resource numbers to named int constants, grouped into static nested classes by resource
 * kind, so other code can name a resource by a field instead of writing a raw number. Each value
 * packs three parts that can be read back from its decimal form: 0x7f in the top byte, a kind byte
 * shared by one nested class, and a 16-bit entry number in the low half, so value = 2130706432 +
 * kind × 65536 + entry. The field names repeat the packed value in hex, so a number seen at run
 * time can be matched to its field by writing it in hex. StyleableRes is the only class whose
 * members depend on another class: its arrays hold IdRes values, and its index constants give
 * positions in those arrays. There is no code to run and no required call order; every value is
 * fixed when the class is compiled or initialized.
 */
package com.welnotix.launcher;

/**
 * Holds nothing but static nested classes, so no instance of the outer class is needed to reach
 * any constant. Each int field is static final with a literal initializer, which makes it a
 * compile-time constant under the Java language rules: the compiler copies the number into every
 * class that reads it. If a value here changes, every class that uses it must be recompiled, or it
 * will keep the old number.
 */
public final class ResourceIds {
    /**
     * Constants whose kind byte is 0x01, the second byte of each value. Entry numbers are sparse
     * (0x000c, 0x001d, 0x001e, 0x0020, 0x0028), so nothing here can be reached by adding an offset
     * to another constant; each must be named directly.
     */
    public static final class AttrRes {
        /**
         * Worked decode: 0x7f01000c = 2130706432 + 1 × 65536 + 12 = 2130706432 + 65536 + 12 =
         * 2130771980, the literal on this line.
         */
        public static final int res_7f01000c = 2130771980;
        /**
         * 0x001d is 29, so the value is 2130771968 + 29 = 2130771997, where 2130771968 is the base
         * for kind 0x01 with entry zero.
         */
        public static final int res_7f01001d = 2130771997;
        public static final int res_7f01001e = 2130771998;
        /**
         * 0x0020 is 32, giving 2130771968 + 32 = 2130772000, which is why this value ends in round
         * thousands.
         */
        public static final int res_7f010020 = 2130772000;
        /**
         * Highest entry in this class: 0x0028 = 40, so 2130771968 + 40 = 2130772008.
         */
        public static final int res_7f010028 = 2130772008;
    }

    /**
     * Constants whose kind byte is 0x03; the base for this kind with entry zero is 2130706432 + 3
     * × 65536 = 2130903040. The three entries are consecutive from zero, so their values run
     * 2130903040, 2130903041, 2130903042.
     */
    public static final class LayoutRes {
        /**
         * Entry 0 of kind 0x03, so the value equals the kind's base 2130903040 with nothing added.
         */
        public static final int res_7f030000 = 2130903040;
        public static final int res_7f030001 = 2130903041;
        /**
         * Entry 2: 2130903040 + 2 = 2130903042.
         */
        public static final int res_7f030002 = 2130903042;
    }

    /**
     * Constants whose kind byte is 0x04; the base for this kind is 2130706432 + 4 × 65536 =
     * 2130968576. These values are reused as the elements of the StyleableRes arrays, and the hex
     * part of each StyleableRes name refers back to an entry in this class. Changing a value here
     * without changing the matching array element would leave the two out of step, because the
     * arrays repeat the numbers as literals instead of reading these fields.
     */
    public static final class IdRes {
        /**
         * 0x0039 is 57, so 2130968576 + 57 = 2130968633; it is element 0 of
         * StyleableRes.styleable_7f040039 and also gives that array its name.
         */
        public static final int res_7f040039 = 2130968633;
        /**
         * 0x003a = 58, so 2130968576 + 58 = 2130968634, element 1 of
         * StyleableRes.styleable_7f040039.
         */
        public static final int res_7f04003a = 2130968634;
        /**
         * 0x011f = 287, so 2130968576 + 287 = 2130968863, element 2 of
         * StyleableRes.styleable_7f040039.
         */
        public static final int res_7f04011f = 2130968863;
        /**
         * This and the next three entries are consecutive (0x0149 to 0x014c, 329 to 332), giving
         * values 2130968905 to 2130968908; they sit at indices 3 to 6 of
         * StyleableRes.styleable_7f040039 in the same order.
         */
        public static final int res_7f040149 = 2130968905;
        public static final int res_7f04014a = 2130968906;
        public static final int res_7f04014b = 2130968907;
        public static final int res_7f04014c = 2130968908;
        /**
         * 0x02f2 = 754, so 2130968576 + 754 = 2130969330. This value is not in styleable_7f040039;
         * it is the only element of StyleableRes.styleable_7f0402f2.
         */
        public static final int res_7f0402f2 = 2130969330;
        /**
         * 0x02fc = 764, so 2130968576 + 764 = 2130969340, element 7 of
         * StyleableRes.styleable_7f040039.
         */
        public static final int res_7f0402fc = 2130969340;
        /**
         * 0x0317 = 791, so 2130968576 + 791 = 2130969367, element 8 of
         * StyleableRes.styleable_7f040039.
         */
        public static final int res_7f040317 = 2130969367;
        /**
         * 0x0319 = 793, so 2130968576 + 793 = 2130969369, element 9 of
         * StyleableRes.styleable_7f040039.
         */
        public static final int res_7f040319 = 2130969369;
        /**
         * 0x0453 = 1107, so 2130968576 + 1107 = 2130969683. This is the only element of
         * StyleableRes.styleable_7f040453 and is not in the larger array.
         */
        public static final int res_7f040453 = 2130969683;
        /**
         * Highest entry of the class: 0x046a = 1130, so 2130968576 + 1130 = 2130969706, the last
         * element (index 10) of StyleableRes.styleable_7f040039.
         */
        public static final int res_7f04046a = 2130969706;
    }

    /**
     * Constants whose kind byte is 0x06; the base is 2130706432 + 6 × 65536 = 2131099648. Fields
     * are declared in rows that take one entry from each of several separate ranges, not in
     * numeric order. Declaration order has no effect on any value, because each field has its own
     * literal, so fields can be reordered freely. To find the field for a number, subtract
     * 2131099648 and write the remainder in hex.
     */
    public static final class StringRes {
        /**
         * 0x001a = 26, so 2131099648 + 26 = 2131099674.
         */
        public static final int res_7f06001a = 2131099674;
        /**
         * 0x004e = 78, so 2131099648 + 78 = 2131099726; the field two rows below it has entry
         * 0x004f and value 2131099727, one higher.
         */
        public static final int res_7f06004e = 2131099726;
        /**
         * 0x0082 = 130, so 2131099648 + 130 = 2131099778.
         */
        public static final int res_7f060082 = 2131099778;
        public static final int res_7f06001b = 2131099675;
        public static final int res_7f06004f = 2131099727;
        public static final int res_7f060083 = 2131099779;
        public static final int res_7f06001c = 2131099676;
        public static final int res_7f060050 = 2131099728;
        public static final int res_7f060084 = 2131099780;
        public static final int res_7f06001d = 2131099677;
        public static final int res_7f060051 = 2131099729;
        public static final int res_7f060085 = 2131099781;
        public static final int res_7f06001e = 2131099678;
        public static final int res_7f060052 = 2131099730;
        public static final int res_7f060086 = 2131099782;
        public static final int res_7f06001f = 2131099679;
        public static final int res_7f060053 = 2131099731;
        public static final int res_7f060087 = 2131099783;
        public static final int res_7f060020 = 2131099680;
        public static final int res_7f060054 = 2131099732;
        public static final int res_7f060088 = 2131099784;
        public static final int res_7f060021 = 2131099681;
        public static final int res_7f060055 = 2131099733;
        public static final int res_7f060089 = 2131099785;
        public static final int res_7f060022 = 2131099682;
        public static final int res_7f060056 = 2131099734;
        public static final int res_7f06008a = 2131099786;
        public static final int res_7f060023 = 2131099683;
        public static final int res_7f060057 = 2131099735;
        public static final int res_7f06008b = 2131099787;
        public static final int res_7f060024 = 2131099684;
        public static final int res_7f060058 = 2131099736;
        /**
         * 0x00a9 = 169, so 2131099648 + 169 = 2131099817. The neighbouring column of entries jumps
         * here from 0x008b to 0x00a9, so values in this column are no longer one apart.
         */
        public static final int res_7f0600a9 = 2131099817;
        public static final int res_7f060025 = 2131099685;
        public static final int res_7f060059 = 2131099737;
        public static final int res_7f0600ae = 2131099822;
        public static final int res_7f060026 = 2131099686;
        public static final int res_7f06005a = 2131099738;
        public static final int res_7f0600af = 2131099823;
        public static final int res_7f060027 = 2131099687;
        public static final int res_7f06005b = 2131099739;
        public static final int res_7f0600b0 = 2131099824;
        public static final int res_7f060028 = 2131099688;
        public static final int res_7f06005c = 2131099740;
        public static final int res_7f0600b1 = 2131099825;
        public static final int res_7f060029 = 2131099689;
        public static final int res_7f06005d = 2131099741;
        public static final int res_7f0600b2 = 2131099826;
        public static final int res_7f06002a = 2131099690;
        public static final int res_7f06005e = 2131099742;
        public static final int res_7f0600b3 = 2131099827;
        public static final int res_7f06002b = 2131099691;
        public static final int res_7f06005f = 2131099743;
        public static final int res_7f0600c0 = 2131099840;
        public static final int res_7f06002c = 2131099692;
        public static final int res_7f060060 = 2131099744;
        public static final int res_7f0600c5 = 2131099845;
        public static final int res_7f06002d = 2131099693;
        public static final int res_7f060061 = 2131099745;
        public static final int res_7f0600c6 = 2131099846;
        public static final int res_7f06002e = 2131099694;
        public static final int res_7f060062 = 2131099746;
        public static final int res_7f0600c7 = 2131099847;
        public static final int res_7f06002f = 2131099695;
        public static final int res_7f060063 = 2131099747;
        /**
         * 0x00fd = 253, so 2131099648 + 253 = 2131099901.
         */
        public static final int res_7f0600fd = 2131099901;
        public static final int res_7f060030 = 2131099696;
        public static final int res_7f060064 = 2131099748;
        public static final int res_7f0600fe = 2131099902;
        public static final int res_7f060031 = 2131099697;
        public static final int res_7f060065 = 2131099749;
        public static final int res_7f060103 = 2131099907;
        public static final int res_7f060032 = 2131099698;
        public static final int res_7f060066 = 2131099750;
        public static final int res_7f060104 = 2131099908;
        public static final int res_7f060033 = 2131099699;
        public static final int res_7f060067 = 2131099751;
        public static final int res_7f060105 = 2131099909;
        /**
         * Entry 0 of kind 0x06: its value equals the kind's base, 2131099648. Because it is
         * declared partway down the list, the lowest value of the class is not the first field.
         */
        public static final int res_7f060000 = 2131099648;
        public static final int res_7f060034 = 2131099700;
        public static final int res_7f060068 = 2131099752;
        public static final int res_7f060106 = 2131099910;
        public static final int res_7f060001 = 2131099649;
        public static final int res_7f060035 = 2131099701;
        public static final int res_7f060069 = 2131099753;
        public static final int res_7f060109 = 2131099913;
        public static final int res_7f060002 = 2131099650;
        public static final int res_7f060036 = 2131099702;
        public static final int res_7f06006a = 2131099754;
        public static final int res_7f06010a = 2131099914;
        public static final int res_7f060003 = 2131099651;
        public static final int res_7f060037 = 2131099703;
        public static final int res_7f06006b = 2131099755;
        /**
         * 0x0252 = 594, so 2131099648 + 594 = 2131100242, well above the neighbouring entries in
         * 0x0000 to 0x006b.
         */
        public static final int res_7f060252 = 2131100242;
        public static final int res_7f060004 = 2131099652;
        public static final int res_7f060038 = 2131099704;
        public static final int res_7f06006c = 2131099756;
        /**
         * 0x031b = 795, so 2131099648 + 795 = 2131100443.
         */
        public static final int res_7f06031b = 2131100443;
        public static final int res_7f060005 = 2131099653;
        public static final int res_7f060039 = 2131099705;
        public static final int res_7f06006d = 2131099757;
        public static final int res_7f06031e = 2131100446;
        public static final int res_7f060006 = 2131099654;
        public static final int res_7f06003a = 2131099706;
        public static final int res_7f06006e = 2131099758;
        public static final int res_7f06031f = 2131100447;
        public static final int res_7f060007 = 2131099655;
        public static final int res_7f06003b = 2131099707;
        public static final int res_7f06006f = 2131099759;
        /**
         * 0x0328 = 808, so 2131099648 + 808 = 2131100456; the three fields after it in this column
         * continue at 0x0329, 0x032a and 0x032b, one apart.
         */
        public static final int res_7f060328 = 2131100456;
        public static final int res_7f060008 = 2131099656;
        public static final int res_7f06003c = 2131099708;
        public static final int res_7f060070 = 2131099760;
        public static final int res_7f060329 = 2131100457;
        public static final int res_7f060009 = 2131099657;
        public static final int res_7f06003d = 2131099709;
        public static final int res_7f060071 = 2131099761;
        public static final int res_7f06032a = 2131100458;
        public static final int res_7f06000a = 2131099658;
        public static final int res_7f06003e = 2131099710;
        public static final int res_7f060072 = 2131099762;
        public static final int res_7f06032b = 2131100459;
        public static final int res_7f06000b = 2131099659;
        public static final int res_7f06003f = 2131099711;
        public static final int res_7f060073 = 2131099763;
        public static final int res_7f06032c = 2131100460;
        public static final int res_7f06000c = 2131099660;
        public static final int res_7f060040 = 2131099712;
        public static final int res_7f060074 = 2131099764;
        public static final int res_7f060333 = 2131100467;
        public static final int res_7f06000d = 2131099661;
        public static final int res_7f060041 = 2131099713;
        public static final int res_7f060075 = 2131099765;
        /**
         * 0x033a = 826, so 2131099648 + 826 = 2131100474.
         */
        public static final int res_7f06033a = 2131100474;
        public static final int res_7f06000e = 2131099662;
        public static final int res_7f060042 = 2131099714;
        public static final int res_7f060076 = 2131099766;
        public static final int res_7f06033b = 2131100475;
        public static final int res_7f06000f = 2131099663;
        public static final int res_7f060043 = 2131099715;
        public static final int res_7f060077 = 2131099767;
        public static final int res_7f06033c = 2131100476;
        public static final int res_7f060010 = 2131099664;
        public static final int res_7f060044 = 2131099716;
        public static final int res_7f060078 = 2131099768;
        public static final int res_7f06033f = 2131100479;
        public static final int res_7f060011 = 2131099665;
        public static final int res_7f060045 = 2131099717;
        public static final int res_7f060079 = 2131099769;
        public static final int res_7f060340 = 2131100480;
        public static final int res_7f060012 = 2131099666;
        public static final int res_7f060046 = 2131099718;
        public static final int res_7f06007a = 2131099770;
        /**
         * 0x035a = 858, so 2131099648 + 858 = 2131100506; the field after it in this column holds
         * 0x035b = 859, giving 2131100507, the highest value in the class.
         */
        public static final int res_7f06035a = 2131100506;
        public static final int res_7f060013 = 2131099667;
        public static final int res_7f060047 = 2131099719;
        public static final int res_7f06007b = 2131099771;
        public static final int res_7f06035b = 2131100507;
        public static final int res_7f060014 = 2131099668;
        public static final int res_7f060048 = 2131099720;
        public static final int res_7f06007c = 2131099772;
        /**
         * From here the rows have three fields instead of four, because the column of high entries
         * ended at 0x035b.
         */
        public static final int res_7f060015 = 2131099669;
        public static final int res_7f060049 = 2131099721;
        public static final int res_7f06007d = 2131099773;
        public static final int res_7f060016 = 2131099670;
        public static final int res_7f06004a = 2131099722;
        public static final int res_7f06007e = 2131099774;
        public static final int res_7f060017 = 2131099671;
        public static final int res_7f06004b = 2131099723;
        public static final int res_7f06007f = 2131099775;
        public static final int res_7f060018 = 2131099672;
        public static final int res_7f06004c = 2131099724;
        public static final int res_7f060080 = 2131099776;
        public static final int res_7f060019 = 2131099673;
        public static final int res_7f06004d = 2131099725;
        /**
         * 0x0081 = 129, so 2131099648 + 129 = 2131099777, one below res_7f060082 declared near the
         * top of the class.
         */
        public static final int res_7f060081 = 2131099777;
    }

    /**
     * Constants whose kind byte is 0x07; the base is 2130706432 + 7 × 65536 = 2131165184. Unlike
     * StringRes these fields are listed in ascending entry order.
     */
    public static final class DimenRes {
        /**
         * 0x000a = 10, so 2131165184 + 10 = 2131165194.
         */
        public static final int res_7f07000a = 2131165194;
        /**
         * 0x0042 = 66, so 2131165184 + 66 = 2131165250.
         */
        public static final int res_7f070042 = 2131165250;
        /**
         * 0x022c = 556, so 2131165184 + 556 = 2131165740.
         */
        public static final int res_7f07022c = 2131165740;
        public static final int res_7f07024e = 2131165774;
        /**
         * 0x02e9 = 745, so 2131165184 + 745 = 2131165929.
         */
        public static final int res_7f0702e9 = 2131165929;
        /**
         * This field and the next are consecutive entries 0x033c and 0x033d, giving 2131165184 +
         * 828 = 2131166012 and 2131166013.
         */
        public static final int res_7f07033c = 2131166012;
        public static final int res_7f07033d = 2131166013;
        /**
         * Three consecutive entries 0x0410 to 0x0412 (1040 to 1042) give 2131166224 to 2131166226.
         */
        public static final int res_7f070410 = 2131166224;
        public static final int res_7f070411 = 2131166225;
        public static final int res_7f070412 = 2131166226;
        /**
         * 0x0438 = 1080, so 2131165184 + 1080 = 2131166264; the next field is 0x0439 and one
         * higher.
         */
        public static final int res_7f070438 = 2131166264;
        public static final int res_7f070439 = 2131166265;
        /**
         * Start of a run of consecutive entries from 0x0545 to 0x0551 (1349 to 1361), so the
         * values rise by one per field from 2131166533 to 2131166545.
         */
        public static final int res_7f070545 = 2131166533;
        public static final int res_7f070546 = 2131166534;
        public static final int res_7f070547 = 2131166535;
        public static final int res_7f070548 = 2131166536;
        public static final int res_7f070549 = 2131166537;
        public static final int res_7f07054a = 2131166538;
        public static final int res_7f07054b = 2131166539;
        public static final int res_7f07054c = 2131166540;
        public static final int res_7f07054d = 2131166541;
        public static final int res_7f07054e = 2131166542;
        public static final int res_7f07054f = 2131166543;
        public static final int res_7f070550 = 2131166544;
        /**
         * Last of the run: 0x0551 = 1361, so 2131165184 + 1361 = 2131166545.
         */
        public static final int res_7f070551 = 2131166545;
    }

    /**
     * Constants whose kind byte is 0x08; the base is 2130706432 + 8 × 65536 = 2131230720. Like
     * StringRes, the fields are declared in rows that each take one entry from several ranges, so
     * the numeric order has to be worked out from the values, not from the position in the file.
     */
    public static final class DrawableRes {
        /**
         * 0x0092 = 146, so 2131230720 + 146 = 2131230866.
         */
        public static final int res_7f080092 = 2131230866;
        /**
         * 0x00c7 = 199, so 2131230720 + 199 = 2131230919.
         */
        public static final int res_7f0800c7 = 2131230919;
        public static final int res_7f08011d = 2131231005;
        public static final int res_7f080151 = 2131231057;
        public static final int res_7f080186 = 2131231110;
        public static final int res_7f0801bb = 2131231163;
        public static final int res_7f0801f6 = 2131231222;
        public static final int res_7f08022a = 2131231274;
        public static final int res_7f08025e = 2131231326;
        public static final int res_7f080292 = 2131231378;
        /**
         * 0x0311 = 785, so 2131230720 + 785 = 2131231505; the same column continues one entry per
         * row to 0x031e.
         */
        public static final int res_7f080311 = 2131231505;
        /**
         * Each row starts one entry above the row before it in this column: 0x0092 then 0x0093, so
         * this value is 2131230866 + 1 = 2131230867.
         */
        public static final int res_7f080093 = 2131230867;
        public static final int res_7f0800c8 = 2131230920;
        public static final int res_7f08011e = 2131231006;
        public static final int res_7f080152 = 2131231058;
        public static final int res_7f080187 = 2131231111;
        public static final int res_7f0801bc = 2131231164;
        public static final int res_7f0801f7 = 2131231223;
        public static final int res_7f08022b = 2131231275;
        public static final int res_7f08025f = 2131231327;
        public static final int res_7f080293 = 2131231379;
        public static final int res_7f080312 = 2131231506;
        public static final int res_7f080094 = 2131230868;
        public static final int res_7f0800c9 = 2131230921;
        public static final int res_7f08011f = 2131231007;
        public static final int res_7f080153 = 2131231059;
        public static final int res_7f080188 = 2131231112;
        public static final int res_7f0801bd = 2131231165;
        public static final int res_7f0801f8 = 2131231224;
        public static final int res_7f08022c = 2131231276;
        public static final int res_7f080260 = 2131231328;
        public static final int res_7f080294 = 2131231380;
        public static final int res_7f080313 = 2131231507;
        public static final int res_7f080095 = 2131230869;
        public static final int res_7f0800ca = 2131230922;
        public static final int res_7f080120 = 2131231008;
        public static final int res_7f080154 = 2131231060;
        public static final int res_7f080189 = 2131231113;
        public static final int res_7f0801be = 2131231166;
        public static final int res_7f0801f9 = 2131231225;
        public static final int res_7f08022d = 2131231277;
        public static final int res_7f080261 = 2131231329;
        public static final int res_7f080295 = 2131231381;
        public static final int res_7f080314 = 2131231508;
        public static final int res_7f080096 = 2131230870;
        /**
         * 0x00d3 = 211, so 2131230720 + 211 = 2131230931. The column of 0x00cx entries jumps here
         * from 0x00ca, so this column is not evenly spaced from row to row.
         */
        public static final int res_7f0800d3 = 2131230931;
        public static final int res_7f080121 = 2131231009;
        public static final int res_7f080155 = 2131231061;
        public static final int res_7f08018a = 2131231114;
        public static final int res_7f0801bf = 2131231167;
        public static final int res_7f0801fa = 2131231226;
        public static final int res_7f08022e = 2131231278;
        public static final int res_7f080262 = 2131231330;
        public static final int res_7f080296 = 2131231382;
        public static final int res_7f080315 = 2131231509;
        public static final int res_7f080097 = 2131230871;
        public static final int res_7f0800d4 = 2131230932;
        public static final int res_7f080122 = 2131231010;
        public static final int res_7f080156 = 2131231062;
        public static final int res_7f08018b = 2131231115;
        public static final int res_7f0801c0 = 2131231168;
        public static final int res_7f0801fb = 2131231227;
        public static final int res_7f08022f = 2131231279;
        public static final int res_7f080263 = 2131231331;
        /**
         * 0x02d5 = 725, so 2131230720 + 725 = 2131231445.
         */
        public static final int res_7f0802d5 = 2131231445;
        public static final int res_7f080316 = 2131231510;
        public static final int res_7f080098 = 2131230872;
        public static final int res_7f0800d5 = 2131230933;
        public static final int res_7f080123 = 2131231011;
        public static final int res_7f080157 = 2131231063;
        public static final int res_7f08018c = 2131231116;
        public static final int res_7f0801c1 = 2131231169;
        public static final int res_7f0801fc = 2131231228;
        public static final int res_7f080230 = 2131231280;
        public static final int res_7f080264 = 2131231332;
        public static final int res_7f0802e3 = 2131231459;
        public static final int res_7f080317 = 2131231511;
        public static final int res_7f080099 = 2131230873;
        public static final int res_7f0800d6 = 2131230934;
        public static final int res_7f080124 = 2131231012;
        public static final int res_7f080158 = 2131231064;
        public static final int res_7f08018d = 2131231117;
        public static final int res_7f0801c2 = 2131231170;
        public static final int res_7f0801fd = 2131231229;
        public static final int res_7f080231 = 2131231281;
        public static final int res_7f080265 = 2131231333;
        public static final int res_7f0802e4 = 2131231460;
        public static final int res_7f080318 = 2131231512;
        public static final int res_7f08009a = 2131230874;
        public static final int res_7f0800d7 = 2131230935;
        public static final int res_7f080125 = 2131231013;
        public static final int res_7f080159 = 2131231065;
        public static final int res_7f08018e = 2131231118;
        public static final int res_7f0801c3 = 2131231171;
        public static final int res_7f0801fe = 2131231230;
        public static final int res_7f080232 = 2131231282;
        public static final int res_7f080266 = 2131231334;
        public static final int res_7f0802e5 = 2131231461;
        public static final int res_7f080319 = 2131231513;
        public static final int res_7f08009b = 2131230875;
        public static final int res_7f0800d8 = 2131230936;
        public static final int res_7f080126 = 2131231014;
        public static final int res_7f08015a = 2131231066;
        public static final int res_7f08018f = 2131231119;
        public static final int res_7f0801c4 = 2131231172;
        public static final int res_7f0801ff = 2131231231;
        public static final int res_7f080233 = 2131231283;
        public static final int res_7f080267 = 2131231335;
        public static final int res_7f0802e6 = 2131231462;
        public static final int res_7f08031a = 2131231514;
        public static final int res_7f08009c = 2131230876;
        public static final int res_7f0800d9 = 2131230937;
        public static final int res_7f080127 = 2131231015;
        public static final int res_7f08015b = 2131231067;
        public static final int res_7f080190 = 2131231120;
        /**
         * 0x01c8 = 456, so 2131230720 + 456 = 2131231176; the column jumps here from 0x01c4.
         */
        public static final int res_7f0801c8 = 2131231176;
        public static final int res_7f080200 = 2131231232;
        public static final int res_7f080234 = 2131231284;
        public static final int res_7f080268 = 2131231336;
        public static final int res_7f0802e7 = 2131231463;
        public static final int res_7f08031b = 2131231515;
        public static final int res_7f08009d = 2131230877;
        public static final int res_7f0800da = 2131230938;
        public static final int res_7f080128 = 2131231016;
        public static final int res_7f08015c = 2131231068;
        public static final int res_7f080191 = 2131231121;
        public static final int res_7f0801c9 = 2131231177;
        public static final int res_7f080201 = 2131231233;
        public static final int res_7f080235 = 2131231285;
        public static final int res_7f080269 = 2131231337;
        public static final int res_7f0802e8 = 2131231464;
        public static final int res_7f08031c = 2131231516;
        public static final int res_7f08009e = 2131230878;
        public static final int res_7f0800db = 2131230939;
        public static final int res_7f080129 = 2131231017;
        public static final int res_7f08015d = 2131231069;
        public static final int res_7f080192 = 2131231122;
        public static final int res_7f0801ca = 2131231178;
        public static final int res_7f080202 = 2131231234;
        public static final int res_7f080236 = 2131231286;
        public static final int res_7f08026a = 2131231338;
        public static final int res_7f0802e9 = 2131231465;
        public static final int res_7f08031d = 2131231517;
        public static final int res_7f08009f = 2131230879;
        public static final int res_7f0800dc = 2131230940;
        public static final int res_7f08012a = 2131231018;
        public static final int res_7f08015e = 2131231070;
        public static final int res_7f080193 = 2131231123;
        public static final int res_7f0801cb = 2131231179;
        public static final int res_7f080203 = 2131231235;
        public static final int res_7f080237 = 2131231287;
        public static final int res_7f08026b = 2131231339;
        public static final int res_7f0802ea = 2131231466;
        public static final int res_7f08031e = 2131231518;
        public static final int res_7f0800a0 = 2131230880;
        public static final int res_7f0800dd = 2131230941;
        public static final int res_7f08012b = 2131231019;
        public static final int res_7f08015f = 2131231071;
        public static final int res_7f080194 = 2131231124;
        public static final int res_7f0801cc = 2131231180;
        public static final int res_7f080204 = 2131231236;
        public static final int res_7f080238 = 2131231288;
        public static final int res_7f08026c = 2131231340;
        public static final int res_7f0802eb = 2131231467;
        /**
         * 0x0335 = 821, so 2131230720 + 821 = 2131231541; this column now runs from 0x0335 to
         * 0x033c.
         */
        public static final int res_7f080335 = 2131231541;
        public static final int res_7f0800a1 = 2131230881;
        public static final int res_7f0800de = 2131230942;
        public static final int res_7f08012c = 2131231020;
        public static final int res_7f080160 = 2131231072;
        public static final int res_7f080195 = 2131231125;
        public static final int res_7f0801d1 = 2131231185;
        public static final int res_7f080205 = 2131231237;
        public static final int res_7f080239 = 2131231289;
        public static final int res_7f08026d = 2131231341;
        public static final int res_7f0802ec = 2131231468;
        public static final int res_7f080336 = 2131231542;
        public static final int res_7f0800a2 = 2131230882;
        public static final int res_7f0800df = 2131230943;
        public static final int res_7f08012d = 2131231021;
        public static final int res_7f080161 = 2131231073;
        public static final int res_7f080196 = 2131231126;
        public static final int res_7f0801d2 = 2131231186;
        public static final int res_7f080206 = 2131231238;
        public static final int res_7f08023a = 2131231290;
        public static final int res_7f08026e = 2131231342;
        public static final int res_7f0802ed = 2131231469;
        public static final int res_7f080337 = 2131231543;
        public static final int res_7f0800a3 = 2131230883;
        /**
         * 0x00f3 = 243, so 2131230720 + 243 = 2131230963.
         */
        public static final int res_7f0800f3 = 2131230963;
        public static final int res_7f08012e = 2131231022;
        public static final int res_7f080162 = 2131231074;
        public static final int res_7f080197 = 2131231127;
        public static final int res_7f0801d3 = 2131231187;
        public static final int res_7f080207 = 2131231239;
        public static final int res_7f08023b = 2131231291;
        public static final int res_7f08026f = 2131231343;
        public static final int res_7f0802ee = 2131231470;
        public static final int res_7f080338 = 2131231544;
        public static final int res_7f0800a4 = 2131230884;
        public static final int res_7f0800f4 = 2131230964;
        public static final int res_7f08012f = 2131231023;
        public static final int res_7f080163 = 2131231075;
        public static final int res_7f080198 = 2131231128;
        public static final int res_7f0801d4 = 2131231188;
        public static final int res_7f080208 = 2131231240;
        public static final int res_7f08023c = 2131231292;
        public static final int res_7f080270 = 2131231344;
        public static final int res_7f0802ef = 2131231471;
        public static final int res_7f080339 = 2131231545;
        public static final int res_7f0800a5 = 2131230885;
        public static final int res_7f0800f5 = 2131230965;
        public static final int res_7f080130 = 2131231024;
        public static final int res_7f080164 = 2131231076;
        public static final int res_7f080199 = 2131231129;
        public static final int res_7f0801d5 = 2131231189;
        public static final int res_7f080209 = 2131231241;
        public static final int res_7f08023d = 2131231293;
        public static final int res_7f080271 = 2131231345;
        public static final int res_7f0802f0 = 2131231472;
        public static final int res_7f08033a = 2131231546;
        public static final int res_7f0800a6 = 2131230886;
        public static final int res_7f0800f6 = 2131230966;
        public static final int res_7f080131 = 2131231025;
        public static final int res_7f080165 = 2131231077;
        public static final int res_7f08019a = 2131231130;
        public static final int res_7f0801d6 = 2131231190;
        public static final int res_7f08020a = 2131231242;
        public static final int res_7f08023e = 2131231294;
        public static final int res_7f080272 = 2131231346;
        public static final int res_7f0802f1 = 2131231473;
        public static final int res_7f08033b = 2131231547;
        public static final int res_7f0800a7 = 2131230887;
        public static final int res_7f0800f7 = 2131230967;
        public static final int res_7f080132 = 2131231026;
        public static final int res_7f080166 = 2131231078;
        public static final int res_7f08019b = 2131231131;
        public static final int res_7f0801d7 = 2131231191;
        public static final int res_7f08020b = 2131231243;
        public static final int res_7f08023f = 2131231295;
        public static final int res_7f080273 = 2131231347;
        public static final int res_7f0802f2 = 2131231474;
        public static final int res_7f08033c = 2131231548;
        public static final int res_7f0800a8 = 2131230888;
        public static final int res_7f0800f8 = 2131230968;
        public static final int res_7f080133 = 2131231027;
        public static final int res_7f080167 = 2131231079;
        public static final int res_7f08019c = 2131231132;
        public static final int res_7f0801d8 = 2131231192;
        public static final int res_7f08020c = 2131231244;
        public static final int res_7f080240 = 2131231296;
        public static final int res_7f080274 = 2131231348;
        /**
         * 0x02f3 = 755, so 2131230720 + 755 = 2131231475; rows from here have ten fields, because
         * the 0x033x column ended at 0x033c.
         */
        public static final int res_7f0802f3 = 2131231475;
        public static final int res_7f0800a9 = 2131230889;
        public static final int res_7f0800f9 = 2131230969;
        public static final int res_7f080134 = 2131231028;
        public static final int res_7f080168 = 2131231080;
        public static final int res_7f08019d = 2131231133;
        public static final int res_7f0801d9 = 2131231193;
        public static final int res_7f08020d = 2131231245;
        public static final int res_7f080241 = 2131231297;
        public static final int res_7f080275 = 2131231349;
        public static final int res_7f0802f4 = 2131231476;
        public static final int res_7f0800aa = 2131230890;
        public static final int res_7f0800fa = 2131230970;
        public static final int res_7f080135 = 2131231029;
        public static final int res_7f080169 = 2131231081;
        public static final int res_7f08019e = 2131231134;
        public static final int res_7f0801da = 2131231194;
        public static final int res_7f08020e = 2131231246;
        public static final int res_7f080242 = 2131231298;
        public static final int res_7f080276 = 2131231350;
        public static final int res_7f0802f5 = 2131231477;
        public static final int res_7f0800ab = 2131230891;
        public static final int res_7f080100 = 2131230976;
        public static final int res_7f080136 = 2131231030;
        public static final int res_7f08016a = 2131231082;
        public static final int res_7f08019f = 2131231135;
        public static final int res_7f0801db = 2131231195;
        public static final int res_7f08020f = 2131231247;
        public static final int res_7f080243 = 2131231299;
        public static final int res_7f080277 = 2131231351;
        public static final int res_7f0802f6 = 2131231478;
        /**
         * 0x0076 = 118, so 2131230720 + 118 = 2131230838, the lowest value of the class, declared
         * far from the top.
         */
        public static final int res_7f080076 = 2131230838;
        public static final int res_7f0800ac = 2131230892;
        public static final int res_7f080101 = 2131230977;
        public static final int res_7f080137 = 2131231031;
        public static final int res_7f08016b = 2131231083;
        public static final int res_7f0801a0 = 2131231136;
        public static final int res_7f0801dc = 2131231196;
        public static final int res_7f080210 = 2131231248;
        public static final int res_7f080244 = 2131231300;
        public static final int res_7f080278 = 2131231352;
        public static final int res_7f0802f7 = 2131231479;
        public static final int res_7f080077 = 2131230839;
        public static final int res_7f0800ad = 2131230893;
        public static final int res_7f080102 = 2131230978;
        public static final int res_7f080138 = 2131231032;
        /**
         * 0x016d = 365, so 2131230720 + 365 = 2131231085; the column goes from 0x016b straight to
         * 0x016d.
         */
        public static final int res_7f08016d = 2131231085;
        public static final int res_7f0801a1 = 2131231137;
        public static final int res_7f0801dd = 2131231197;
        public static final int res_7f080211 = 2131231249;
        public static final int res_7f080245 = 2131231301;
        public static final int res_7f080279 = 2131231353;
        public static final int res_7f0802f8 = 2131231480;
        public static final int res_7f080078 = 2131230840;
        public static final int res_7f0800ae = 2131230894;
        public static final int res_7f080103 = 2131230979;
        public static final int res_7f080139 = 2131231033;
        public static final int res_7f08016e = 2131231086;
        public static final int res_7f0801a2 = 2131231138;
        public static final int res_7f0801de = 2131231198;
        public static final int res_7f080212 = 2131231250;
        public static final int res_7f080246 = 2131231302;
        public static final int res_7f08027a = 2131231354;
        public static final int res_7f0802f9 = 2131231481;
        public static final int res_7f080079 = 2131230841;
        public static final int res_7f0800af = 2131230895;
        public static final int res_7f080104 = 2131230980;
        public static final int res_7f08013a = 2131231034;
        public static final int res_7f08016f = 2131231087;
        public static final int res_7f0801a3 = 2131231139;
        public static final int res_7f0801df = 2131231199;
        public static final int res_7f080213 = 2131231251;
        public static final int res_7f080247 = 2131231303;
        public static final int res_7f08027b = 2131231355;
        public static final int res_7f0802fa = 2131231482;
        public static final int res_7f08007a = 2131230842;
        public static final int res_7f0800b0 = 2131230896;
        public static final int res_7f080105 = 2131230981;
        public static final int res_7f08013b = 2131231035;
        public static final int res_7f080170 = 2131231088;
        public static final int res_7f0801a4 = 2131231140;
        public static final int res_7f0801e0 = 2131231200;
        public static final int res_7f080214 = 2131231252;
        public static final int res_7f080248 = 2131231304;
        public static final int res_7f08027c = 2131231356;
        public static final int res_7f0802fb = 2131231483;
        public static final int res_7f08007b = 2131230843;
        public static final int res_7f0800b1 = 2131230897;
        public static final int res_7f080106 = 2131230982;
        public static final int res_7f08013c = 2131231036;
        public static final int res_7f080171 = 2131231089;
        public static final int res_7f0801a5 = 2131231141;
        public static final int res_7f0801e1 = 2131231201;
        public static final int res_7f080215 = 2131231253;
        public static final int res_7f080249 = 2131231305;
        public static final int res_7f08027d = 2131231357;
        public static final int res_7f0802fc = 2131231484;
        public static final int res_7f08007c = 2131230844;
        public static final int res_7f0800b2 = 2131230898;
        public static final int res_7f080107 = 2131230983;
        public static final int res_7f08013d = 2131231037;
        public static final int res_7f080172 = 2131231090;
        public static final int res_7f0801a6 = 2131231142;
        public static final int res_7f0801e2 = 2131231202;
        public static final int res_7f080216 = 2131231254;
        public static final int res_7f08024a = 2131231306;
        public static final int res_7f08027e = 2131231358;
        public static final int res_7f0802fd = 2131231485;
        public static final int res_7f08007d = 2131230845;
        public static final int res_7f0800b3 = 2131230899;
        public static final int res_7f080108 = 2131230984;
        public static final int res_7f08013e = 2131231038;
        public static final int res_7f080173 = 2131231091;
        public static final int res_7f0801a7 = 2131231143;
        public static final int res_7f0801e3 = 2131231203;
        public static final int res_7f080217 = 2131231255;
        public static final int res_7f08024b = 2131231307;
        public static final int res_7f08027f = 2131231359;
        public static final int res_7f0802fe = 2131231486;
        /**
         * 0x0080 = 128, so 2131230720 + 128 = 2131230848; this column goes from 0x007d straight to
         * 0x0080.
         */
        public static final int res_7f080080 = 2131230848;
        public static final int res_7f0800b4 = 2131230900;
        public static final int res_7f080109 = 2131230985;
        public static final int res_7f08013f = 2131231039;
        public static final int res_7f080174 = 2131231092;
        public static final int res_7f0801a8 = 2131231144;
        public static final int res_7f0801e4 = 2131231204;
        public static final int res_7f080218 = 2131231256;
        public static final int res_7f08024c = 2131231308;
        public static final int res_7f080280 = 2131231360;
        public static final int res_7f0802ff = 2131231487;
        public static final int res_7f080081 = 2131230849;
        public static final int res_7f0800b5 = 2131230901;
        public static final int res_7f08010a = 2131230986;
        public static final int res_7f080140 = 2131231040;
        public static final int res_7f080175 = 2131231093;
        public static final int res_7f0801a9 = 2131231145;
        public static final int res_7f0801e5 = 2131231205;
        public static final int res_7f080219 = 2131231257;
        public static final int res_7f08024d = 2131231309;
        public static final int res_7f080281 = 2131231361;
        public static final int res_7f080300 = 2131231488;
        public static final int res_7f080082 = 2131230850;
        public static final int res_7f0800b6 = 2131230902;
        public static final int res_7f08010b = 2131230987;
        public static final int res_7f080141 = 2131231041;
        public static final int res_7f080176 = 2131231094;
        public static final int res_7f0801aa = 2131231146;
        public static final int res_7f0801e6 = 2131231206;
        public static final int res_7f08021a = 2131231258;
        public static final int res_7f08024e = 2131231310;
        public static final int res_7f080282 = 2131231362;
        public static final int res_7f080301 = 2131231489;
        public static final int res_7f080083 = 2131230851;
        public static final int res_7f0800b7 = 2131230903;
        public static final int res_7f08010c = 2131230988;
        public static final int res_7f080142 = 2131231042;
        public static final int res_7f080177 = 2131231095;
        public static final int res_7f0801ab = 2131231147;
        public static final int res_7f0801e7 = 2131231207;
        public static final int res_7f08021b = 2131231259;
        public static final int res_7f08024f = 2131231311;
        public static final int res_7f080283 = 2131231363;
        public static final int res_7f080302 = 2131231490;
        public static final int res_7f080084 = 2131230852;
        public static final int res_7f0800b8 = 2131230904;
        public static final int res_7f08010d = 2131230989;
        public static final int res_7f080143 = 2131231043;
        public static final int res_7f080178 = 2131231096;
        public static final int res_7f0801ac = 2131231148;
        public static final int res_7f0801e8 = 2131231208;
        public static final int res_7f08021c = 2131231260;
        public static final int res_7f080250 = 2131231312;
        public static final int res_7f080284 = 2131231364;
        public static final int res_7f080303 = 2131231491;
        public static final int res_7f080085 = 2131230853;
        public static final int res_7f0800b9 = 2131230905;
        public static final int res_7f08010e = 2131230990;
        public static final int res_7f080144 = 2131231044;
        public static final int res_7f080179 = 2131231097;
        public static final int res_7f0801ad = 2131231149;
        public static final int res_7f0801e9 = 2131231209;
        public static final int res_7f08021d = 2131231261;
        public static final int res_7f080251 = 2131231313;
        public static final int res_7f080285 = 2131231365;
        public static final int res_7f080304 = 2131231492;
        public static final int res_7f080086 = 2131230854;
        public static final int res_7f0800ba = 2131230906;
        public static final int res_7f08010f = 2131230991;
        public static final int res_7f080145 = 2131231045;
        public static final int res_7f08017a = 2131231098;
        public static final int res_7f0801ae = 2131231150;
        public static final int res_7f0801ea = 2131231210;
        public static final int res_7f08021e = 2131231262;
        public static final int res_7f080252 = 2131231314;
        public static final int res_7f080286 = 2131231366;
        public static final int res_7f080305 = 2131231493;
        public static final int res_7f080087 = 2131230855;
        public static final int res_7f0800bb = 2131230907;
        public static final int res_7f080110 = 2131230992;
        public static final int res_7f080146 = 2131231046;
        public static final int res_7f08017b = 2131231099;
        public static final int res_7f0801af = 2131231151;
        public static final int res_7f0801eb = 2131231211;
        public static final int res_7f08021f = 2131231263;
        public static final int res_7f080253 = 2131231315;
        public static final int res_7f080287 = 2131231367;
        public static final int res_7f080306 = 2131231494;
        public static final int res_7f080088 = 2131230856;
        /**
         * 0x00bd = 189, so 2131230720 + 189 = 2131230909.
         */
        public static final int res_7f0800bd = 2131230909;
        public static final int res_7f080111 = 2131230993;
        public static final int res_7f080147 = 2131231047;
        public static final int res_7f08017c = 2131231100;
        public static final int res_7f0801b0 = 2131231152;
        public static final int res_7f0801ec = 2131231212;
        public static final int res_7f080220 = 2131231264;
        public static final int res_7f080254 = 2131231316;
        public static final int res_7f080288 = 2131231368;
        public static final int res_7f080307 = 2131231495;
        public static final int res_7f080089 = 2131230857;
        public static final int res_7f0800be = 2131230910;
        /**
         * 0x0114 = 276, so 2131230720 + 276 = 2131230996; the column goes from 0x0111 straight to
         * 0x0114.
         */
        public static final int res_7f080114 = 2131230996;
        public static final int res_7f080148 = 2131231048;
        public static final int res_7f08017d = 2131231101;
        public static final int res_7f0801b1 = 2131231153;
        public static final int res_7f0801ed = 2131231213;
        public static final int res_7f080221 = 2131231265;
        public static final int res_7f080255 = 2131231317;
        public static final int res_7f080289 = 2131231369;
        public static final int res_7f080308 = 2131231496;
        public static final int res_7f08008a = 2131230858;
        public static final int res_7f0800bf = 2131230911;
        public static final int res_7f080115 = 2131230997;
        public static final int res_7f080149 = 2131231049;
        public static final int res_7f08017e = 2131231102;
        public static final int res_7f0801b2 = 2131231154;
        public static final int res_7f0801ee = 2131231214;
        public static final int res_7f080222 = 2131231266;
        public static final int res_7f080256 = 2131231318;
        public static final int res_7f08028a = 2131231370;
        public static final int res_7f080309 = 2131231497;
        public static final int res_7f08008b = 2131230859;
        public static final int res_7f0800c0 = 2131230912;
        public static final int res_7f080116 = 2131230998;
        public static final int res_7f08014a = 2131231050;
        public static final int res_7f08017f = 2131231103;
        public static final int res_7f0801b3 = 2131231155;
        public static final int res_7f0801ef = 2131231215;
        public static final int res_7f080223 = 2131231267;
        public static final int res_7f080257 = 2131231319;
        public static final int res_7f08028b = 2131231371;
        public static final int res_7f08030a = 2131231498;
        public static final int res_7f08008c = 2131230860;
        public static final int res_7f0800c1 = 2131230913;
        public static final int res_7f080117 = 2131230999;
        public static final int res_7f08014b = 2131231051;
        public static final int res_7f080180 = 2131231104;
        public static final int res_7f0801b4 = 2131231156;
        public static final int res_7f0801f0 = 2131231216;
        public static final int res_7f080224 = 2131231268;
        public static final int res_7f080258 = 2131231320;
        public static final int res_7f08028c = 2131231372;
        public static final int res_7f08030b = 2131231499;
        public static final int res_7f08008d = 2131230861;
        public static final int res_7f0800c2 = 2131230914;
        public static final int res_7f080118 = 2131231000;
        public static final int res_7f08014c = 2131231052;
        public static final int res_7f080181 = 2131231105;
        public static final int res_7f0801b6 = 2131231158;
        public static final int res_7f0801f1 = 2131231217;
        public static final int res_7f080225 = 2131231269;
        public static final int res_7f080259 = 2131231321;
        public static final int res_7f08028d = 2131231373;
        public static final int res_7f08030c = 2131231500;
        public static final int res_7f08008e = 2131230862;
        public static final int res_7f0800c3 = 2131230915;
        public static final int res_7f080119 = 2131231001;
        public static final int res_7f08014d = 2131231053;
        public static final int res_7f080182 = 2131231106;
        public static final int res_7f0801b7 = 2131231159;
        public static final int res_7f0801f2 = 2131231218;
        public static final int res_7f080226 = 2131231270;
        public static final int res_7f08025a = 2131231322;
        public static final int res_7f08028e = 2131231374;
        public static final int res_7f08030d = 2131231501;
        public static final int res_7f08008f = 2131230863;
        public static final int res_7f0800c4 = 2131230916;
        public static final int res_7f08011a = 2131231002;
        public static final int res_7f08014e = 2131231054;
        public static final int res_7f080183 = 2131231107;
        public static final int res_7f0801b8 = 2131231160;
        public static final int res_7f0801f3 = 2131231219;
        public static final int res_7f080227 = 2131231271;
        public static final int res_7f08025b = 2131231323;
        public static final int res_7f08028f = 2131231375;
        public static final int res_7f08030e = 2131231502;
        public static final int res_7f080090 = 2131230864;
        public static final int res_7f0800c5 = 2131230917;
        public static final int res_7f08011b = 2131231003;
        public static final int res_7f08014f = 2131231055;
        public static final int res_7f080184 = 2131231108;
        public static final int res_7f0801b9 = 2131231161;
        public static final int res_7f0801f4 = 2131231220;
        public static final int res_7f080228 = 2131231272;
        public static final int res_7f08025c = 2131231324;
        public static final int res_7f080290 = 2131231376;
        public static final int res_7f08030f = 2131231503;
        public static final int res_7f080091 = 2131230865;
        public static final int res_7f0800c6 = 2131230918;
        public static final int res_7f08011c = 2131231004;
        public static final int res_7f080150 = 2131231056;
        public static final int res_7f080185 = 2131231109;
        public static final int res_7f0801ba = 2131231162;
        public static final int res_7f0801f5 = 2131231221;
        public static final int res_7f080229 = 2131231273;
        public static final int res_7f08025d = 2131231325;
        public static final int res_7f080291 = 2131231377;
        /**
         * 0x0310 = 784, so 2131230720 + 784 = 2131231504. The 0x030x column ends one entry below
         * 0x0311, the first field of the class, so the two columns together form one unbroken run.
         */
        public static final int res_7f080310 = 2131231504;
    }

    /**
     * Constants whose kind byte is 0x0a; the base is 2130706432 + 10 × 65536 = 2131361792.
     * Declared in interleaved rows like StringRes, so the first field is not the lowest value.
     */
    public static final class ColorRes {
        /**
         * 0x00f2 = 242, so 2131361792 + 242 = 2131362034.
         */
        public static final int res_7f0a00f2 = 2131362034;
        /**
         * 0x01bc = 444, so 2131361792 + 444 = 2131362236.
         */
        public static final int res_7f0a01bc = 2131362236;
        /**
         * 0x0234 = 564, so 2131361792 + 564 = 2131362356.
         */
        public static final int res_7f0a0234 = 2131362356;
        /**
         * 0x029b = 667, so 2131361792 + 667 = 2131362459.
         */
        public static final int res_7f0a029b = 2131362459;
        public static final int res_7f0a00f3 = 2131362035;
        public static final int res_7f0a01be = 2131362238;
        public static final int res_7f0a0236 = 2131362358;
        public static final int res_7f0a02a4 = 2131362468;
        public static final int res_7f0a00f4 = 2131362036;
        public static final int res_7f0a01c0 = 2131362240;
        /**
         * 0x0269 = 617, so 2131361792 + 617 = 2131362409; this column then rises by one per row
         * through 0x0299.
         */
        public static final int res_7f0a0269 = 2131362409;
        public static final int res_7f0a02a5 = 2131362469;
        public static final int res_7f0a00f5 = 2131362037;
        public static final int res_7f0a01c1 = 2131362241;
        public static final int res_7f0a026a = 2131362410;
        public static final int res_7f0a02a6 = 2131362470;
        public static final int res_7f0a00f6 = 2131362038;
        public static final int res_7f0a01c2 = 2131362242;
        public static final int res_7f0a026b = 2131362411;
        public static final int res_7f0a02a7 = 2131362471;
        public static final int res_7f0a00f7 = 2131362039;
        public static final int res_7f0a01c3 = 2131362243;
        public static final int res_7f0a026c = 2131362412;
        public static final int res_7f0a02a8 = 2131362472;
        public static final int res_7f0a00f8 = 2131362040;
        public static final int res_7f0a01c4 = 2131362244;
        public static final int res_7f0a026d = 2131362413;
        public static final int res_7f0a02a9 = 2131362473;
        public static final int res_7f0a00f9 = 2131362041;
        public static final int res_7f0a01c5 = 2131362245;
        public static final int res_7f0a026e = 2131362414;
        public static final int res_7f0a02aa = 2131362474;
        public static final int res_7f0a00fa = 2131362042;
        public static final int res_7f0a01c6 = 2131362246;
        public static final int res_7f0a026f = 2131362415;
        public static final int res_7f0a02ab = 2131362475;
        public static final int res_7f0a00fb = 2131362043;
        public static final int res_7f0a01c7 = 2131362247;
        public static final int res_7f0a0270 = 2131362416;
        public static final int res_7f0a02ac = 2131362476;
        public static final int res_7f0a00fc = 2131362044;
        public static final int res_7f0a01c8 = 2131362248;
        public static final int res_7f0a0271 = 2131362417;
        public static final int res_7f0a02ad = 2131362477;
        public static final int res_7f0a00fd = 2131362045;
        public static final int res_7f0a01c9 = 2131362249;
        public static final int res_7f0a0272 = 2131362418;
        public static final int res_7f0a02ae = 2131362478;
        public static final int res_7f0a00fe = 2131362046;
        public static final int res_7f0a01ca = 2131362250;
        public static final int res_7f0a0273 = 2131362419;
        public static final int res_7f0a02af = 2131362479;
        public static final int res_7f0a00ff = 2131362047;
        public static final int res_7f0a01cb = 2131362251;
        public static final int res_7f0a0274 = 2131362420;
        public static final int res_7f0a02b0 = 2131362480;
        public static final int res_7f0a0100 = 2131362048;
        public static final int res_7f0a01cc = 2131362252;
        public static final int res_7f0a0275 = 2131362421;
        public static final int res_7f0a02b1 = 2131362481;
        public static final int res_7f0a0101 = 2131362049;
        public static final int res_7f0a01cf = 2131362255;
        public static final int res_7f0a0276 = 2131362422;
        public static final int res_7f0a02b2 = 2131362482;
        public static final int res_7f0a0102 = 2131362050;
        public static final int res_7f0a01d0 = 2131362256;
        public static final int res_7f0a0277 = 2131362423;
        public static final int res_7f0a02b3 = 2131362483;
        public static final int res_7f0a0103 = 2131362051;
        public static final int res_7f0a01d1 = 2131362257;
        public static final int res_7f0a0278 = 2131362424;
        public static final int res_7f0a02b4 = 2131362484;
        public static final int res_7f0a0104 = 2131362052;
        public static final int res_7f0a01d6 = 2131362262;
        public static final int res_7f0a0279 = 2131362425;
        public static final int res_7f0a02b5 = 2131362485;
        public static final int res_7f0a0105 = 2131362053;
        public static final int res_7f0a01d7 = 2131362263;
        public static final int res_7f0a027a = 2131362426;
        public static final int res_7f0a02b6 = 2131362486;
        public static final int res_7f0a0106 = 2131362054;
        public static final int res_7f0a01db = 2131362267;
        public static final int res_7f0a027b = 2131362427;
        public static final int res_7f0a02b7 = 2131362487;
        public static final int res_7f0a0107 = 2131362055;
        public static final int res_7f0a01dc = 2131362268;
        public static final int res_7f0a027c = 2131362428;
        public static final int res_7f0a02b8 = 2131362488;
        public static final int res_7f0a0108 = 2131362056;
        public static final int res_7f0a01dd = 2131362269;
        public static final int res_7f0a027d = 2131362429;
        public static final int res_7f0a02b9 = 2131362489;
        public static final int res_7f0a0109 = 2131362057;
        public static final int res_7f0a01de = 2131362270;
        public static final int res_7f0a027e = 2131362430;
        public static final int res_7f0a02ba = 2131362490;
        public static final int res_7f0a010a = 2131362058;
        public static final int res_7f0a01df = 2131362271;
        public static final int res_7f0a027f = 2131362431;
        public static final int res_7f0a02bb = 2131362491;
        public static final int res_7f0a010b = 2131362059;
        public static final int res_7f0a01e0 = 2131362272;
        public static final int res_7f0a0280 = 2131362432;
        public static final int res_7f0a02bc = 2131362492;
        /**
         * 0x0055 = 85, so 2131361792 + 85 = 2131361877, the lowest value of the class. Rows from
         * here gain a fifth field from this low range.
         */
        public static final int res_7f0a0055 = 2131361877;
        public static final int res_7f0a010c = 2131362060;
        public static final int res_7f0a01e1 = 2131362273;
        public static final int res_7f0a0281 = 2131362433;
        public static final int res_7f0a02bd = 2131362493;
        public static final int res_7f0a005d = 2131361885;
        public static final int res_7f0a010d = 2131362061;
        public static final int res_7f0a01e2 = 2131362274;
        public static final int res_7f0a0282 = 2131362434;
        public static final int res_7f0a02be = 2131362494;
        public static final int res_7f0a005e = 2131361886;
        public static final int res_7f0a010e = 2131362062;
        public static final int res_7f0a01e3 = 2131362275;
        public static final int res_7f0a0283 = 2131362435;
        public static final int res_7f0a02c1 = 2131362497;
        /**
         * 0x006d = 109, so 2131361792 + 109 = 2131361901.
         */
        public static final int res_7f0a006d = 2131361901;
        public static final int res_7f0a011b = 2131362075;
        public static final int res_7f0a01e7 = 2131362279;
        public static final int res_7f0a0284 = 2131362436;
        public static final int res_7f0a02c2 = 2131362498;
        public static final int res_7f0a006e = 2131361902;
        public static final int res_7f0a011c = 2131362076;
        public static final int res_7f0a01e8 = 2131362280;
        public static final int res_7f0a0285 = 2131362437;
        public static final int res_7f0a02c9 = 2131362505;
        public static final int res_7f0a006f = 2131361903;
        public static final int res_7f0a0120 = 2131362080;
        public static final int res_7f0a01e9 = 2131362281;
        public static final int res_7f0a0286 = 2131362438;
        /**
         * 0x02cb = 715, so 2131361792 + 715 = 2131362507, the highest value of the class. From the
         * next row on, each row has four fields.
         */
        public static final int res_7f0a02cb = 2131362507;
        public static final int res_7f0a0070 = 2131361904;
        public static final int res_7f0a0124 = 2131362084;
        public static final int res_7f0a01ea = 2131362282;
        public static final int res_7f0a0287 = 2131362439;
        public static final int res_7f0a0071 = 2131361905;
        public static final int res_7f0a012f = 2131362095;
        public static final int res_7f0a01eb = 2131362283;
        public static final int res_7f0a0288 = 2131362440;
        public static final int res_7f0a0072 = 2131361906;
        public static final int res_7f0a0130 = 2131362096;
        public static final int res_7f0a01ec = 2131362284;
        public static final int res_7f0a0289 = 2131362441;
        public static final int res_7f0a0073 = 2131361907;
        public static final int res_7f0a0131 = 2131362097;
        public static final int res_7f0a01ed = 2131362285;
        public static final int res_7f0a028a = 2131362442;
        public static final int res_7f0a007f = 2131361919;
        public static final int res_7f0a0132 = 2131362098;
        public static final int res_7f0a01ee = 2131362286;
        public static final int res_7f0a028b = 2131362443;
        public static final int res_7f0a0095 = 2131361941;
        public static final int res_7f0a0133 = 2131362099;
        public static final int res_7f0a01ef = 2131362287;
        public static final int res_7f0a028c = 2131362444;
        public static final int res_7f0a00a3 = 2131361955;
        public static final int res_7f0a0134 = 2131362100;
        public static final int res_7f0a01f0 = 2131362288;
        public static final int res_7f0a028d = 2131362445;
        public static final int res_7f0a00b7 = 2131361975;
        public static final int res_7f0a0135 = 2131362101;
        public static final int res_7f0a01f1 = 2131362289;
        public static final int res_7f0a028e = 2131362446;
        /**
         * 0x00dc = 220, so 2131361792 + 220 = 2131362012.
         */
        public static final int res_7f0a00dc = 2131362012;
        public static final int res_7f0a0136 = 2131362102;
        public static final int res_7f0a01f2 = 2131362290;
        public static final int res_7f0a028f = 2131362447;
        public static final int res_7f0a00e4 = 2131362020;
        public static final int res_7f0a0137 = 2131362103;
        public static final int res_7f0a01f3 = 2131362291;
        public static final int res_7f0a0290 = 2131362448;
        public static final int res_7f0a00e5 = 2131362021;
        public static final int res_7f0a0138 = 2131362104;
        public static final int res_7f0a01f4 = 2131362292;
        public static final int res_7f0a0291 = 2131362449;
        public static final int res_7f0a00e6 = 2131362022;
        public static final int res_7f0a0139 = 2131362105;
        public static final int res_7f0a01f5 = 2131362293;
        public static final int res_7f0a0292 = 2131362450;
        public static final int res_7f0a00e7 = 2131362023;
        public static final int res_7f0a013a = 2131362106;
        public static final int res_7f0a01f6 = 2131362294;
        public static final int res_7f0a0293 = 2131362451;
        public static final int res_7f0a00eb = 2131362027;
        public static final int res_7f0a013b = 2131362107;
        public static final int res_7f0a01f7 = 2131362295;
        public static final int res_7f0a0294 = 2131362452;
        public static final int res_7f0a00ec = 2131362028;
        public static final int res_7f0a013c = 2131362108;
        public static final int res_7f0a01f8 = 2131362296;
        public static final int res_7f0a0295 = 2131362453;
        public static final int res_7f0a00ed = 2131362029;
        public static final int res_7f0a013d = 2131362109;
        public static final int res_7f0a01f9 = 2131362297;
        public static final int res_7f0a0296 = 2131362454;
        public static final int res_7f0a00ee = 2131362030;
        public static final int res_7f0a013e = 2131362110;
        /**
         * 0x0220 = 544, so 2131361792 + 544 = 2131362336.
         */
        public static final int res_7f0a0220 = 2131362336;
        public static final int res_7f0a0297 = 2131362455;
        public static final int res_7f0a00ef = 2131362031;
        public static final int res_7f0a013f = 2131362111;
        public static final int res_7f0a0225 = 2131362341;
        public static final int res_7f0a0298 = 2131362456;
        public static final int res_7f0a00f0 = 2131362032;
        /**
         * 0x0197 = 407, so 2131361792 + 407 = 2131362199.
         */
        public static final int res_7f0a0197 = 2131362199;
        public static final int res_7f0a0232 = 2131362354;
        public static final int res_7f0a0299 = 2131362457;
        public static final int res_7f0a00f1 = 2131362033;
        public static final int res_7f0a01bb = 2131362235;
        public static final int res_7f0a0233 = 2131362355;
        /**
         * 0x029a = 666, so 2131361792 + 666 = 2131362458, one below res_7f0a029b at the top of the
         * class.
         */
        public static final int res_7f0a029a = 2131362458;
    }

    /**
     * The only constant with kind byte 0x0b; base 2130706432 + 11 × 65536 = 2131427328.
     */
    public static final class IntegerRes {
        /**
         * 0x0008 = 8, so 2131427328 + 8 = 2131427336.
         */
        public static final int res_7f0b0008 = 2131427336;
    }

    /**
     * Constants whose kind byte is 0x0d; base 2130706432 + 13 × 65536 = 2131558400. Mostly
     * consecutive entries, declared in two runs that are partly interleaved.
     */
    public static final class StyleRes {
        /**
         * 0x0050 = 80, so 2131558400 + 80 = 2131558480; the following fields rise by one through
         * 0x0067.
         */
        public static final int res_7f0d0050 = 2131558480;
        public static final int res_7f0d0051 = 2131558481;
        public static final int res_7f0d0052 = 2131558482;
        public static final int res_7f0d0053 = 2131558483;
        public static final int res_7f0d0054 = 2131558484;
        public static final int res_7f0d0055 = 2131558485;
        public static final int res_7f0d0056 = 2131558486;
        public static final int res_7f0d0057 = 2131558487;
        public static final int res_7f0d0058 = 2131558488;
        public static final int res_7f0d0059 = 2131558489;
        public static final int res_7f0d005a = 2131558490;
        public static final int res_7f0d005b = 2131558491;
        public static final int res_7f0d005c = 2131558492;
        public static final int res_7f0d005d = 2131558493;
        public static final int res_7f0d005e = 2131558494;
        public static final int res_7f0d005f = 2131558495;
        public static final int res_7f0d0060 = 2131558496;
        public static final int res_7f0d0061 = 2131558497;
        public static final int res_7f0d0062 = 2131558498;
        public static final int res_7f0d0063 = 2131558499;
        public static final int res_7f0d0064 = 2131558500;
        public static final int res_7f0d0065 = 2131558501;
        public static final int res_7f0d0066 = 2131558502;
        public static final int res_7f0d0067 = 2131558503;
        /**
         * 0x0069 = 105, so 2131558400 + 105 = 2131558505; the run goes from 0x0067 straight to
         * 0x0069.
         */
        public static final int res_7f0d0069 = 2131558505;
        public static final int res_7f0d006a = 2131558506;
        /**
         * 0x001c = 28, so 2131558400 + 28 = 2131558428, the lowest value of the class. From here
         * fields of the 0x001c to 0x0025 run alternate with fields of the 0x006b run.
         */
        public static final int res_7f0d001c = 2131558428;
        public static final int res_7f0d006b = 2131558507;
        public static final int res_7f0d001d = 2131558429;
        public static final int res_7f0d006c = 2131558508;
        public static final int res_7f0d001e = 2131558430;
        public static final int res_7f0d006d = 2131558509;
        public static final int res_7f0d001f = 2131558431;
        public static final int res_7f0d006e = 2131558510;
        public static final int res_7f0d0020 = 2131558432;
        public static final int res_7f0d006f = 2131558511;
        public static final int res_7f0d0021 = 2131558433;
        public static final int res_7f0d0070 = 2131558512;
        public static final int res_7f0d0022 = 2131558434;
        public static final int res_7f0d0071 = 2131558513;
        public static final int res_7f0d0023 = 2131558435;
        public static final int res_7f0d0072 = 2131558514;
        public static final int res_7f0d0024 = 2131558436;
        /**
         * 0x0025 = 37, so 2131558400 + 37 = 2131558437.
         */
        public static final int res_7f0d0025 = 2131558437;
        /**
         * 0x003f = 63, so 2131558400 + 63 = 2131558463; this run continues one per field, passing
         * from 0x0047 straight to 0x0049, and ends at 0x004f = 2131558479.
         */
        public static final int res_7f0d003f = 2131558463;
        public static final int res_7f0d0040 = 2131558464;
        public static final int res_7f0d0041 = 2131558465;
        public static final int res_7f0d0042 = 2131558466;
        public static final int res_7f0d0043 = 2131558467;
        public static final int res_7f0d0044 = 2131558468;
        public static final int res_7f0d0045 = 2131558469;
        public static final int res_7f0d0046 = 2131558470;
        public static final int res_7f0d0047 = 2131558471;
        public static final int res_7f0d0049 = 2131558473;
        public static final int res_7f0d004a = 2131558474;
        public static final int res_7f0d004b = 2131558475;
        public static final int res_7f0d004c = 2131558476;
        public static final int res_7f0d004d = 2131558477;
        public static final int res_7f0d004e = 2131558478;
        public static final int res_7f0d004f = 2131558479;
    }

    /**
     * Constants whose kind byte is 0x10; base 2130706432 + 16 × 65536 = 2131755008. The three
     * entries are 0, 1 and 2, so the values are that base plus 0, 1 and 2.
     */
    public static final class XmlRes {
        public static final int res_7f100000 = 2131755008;
        public static final int res_7f100001 = 2131755009;
        public static final int res_7f100002 = 2131755010;
    }

    /**
     * Constants whose kind byte is 0x12; base 2130706432 + 18 × 65536 = 2131886080. The entries
     * are 1 and 2, giving 2131886081 and 2131886082.
     */
    public static final class BoolRes {
        public static final int res_7f120001 = 2131886081;
        public static final int res_7f120002 = 2131886082;
    }

    /**
     * Constants whose kind byte is 0x13; base 2130706432 + 19 × 65536 = 2131951616. Declared in
     * interleaved rows of up to thirteen fields, one from each of several entry ranges.
     */
    public static final class TextRes {
        /**
         * 0x001a = 26, so 2131951616 + 26 = 2131951642.
         */
        public static final int res_7f13001a = 2131951642;
        /**
         * 0x006d = 109, so 2131951616 + 109 = 2131951725.
         */
        public static final int res_7f13006d = 2131951725;
        public static final int res_7f1300ab = 2131951787;
        public static final int res_7f1300f3 = 2131951859;
        public static final int res_7f130127 = 2131951911;
        public static final int res_7f130164 = 2131951972;
        public static final int res_7f13019f = 2131952031;
        public static final int res_7f13021c = 2131952156;
        /**
         * 0x028b = 651, so 2131951616 + 651 = 2131952267. The next value in this column is 0x0293,
         * not 0x028c.
         */
        public static final int res_7f13028b = 2131952267;
        public static final int res_7f1302cb = 2131952331;
        public static final int res_7f130307 = 2131952391;
        public static final int res_7f13033d = 2131952445;
        /**
         * 0x037a = 890, so 2131951616 + 890 = 2131952506, the highest value of the class; this row
         * has one more field than the rows after it.
         */
        public static final int res_7f13037a = 2131952506;
        public static final int res_7f13001b = 2131951643;
        public static final int res_7f13006e = 2131951726;
        public static final int res_7f1300ac = 2131951788;
        public static final int res_7f1300f4 = 2131951860;
        public static final int res_7f130128 = 2131951912;
        public static final int res_7f130165 = 2131951973;
        public static final int res_7f1301a0 = 2131952032;
        public static final int res_7f13021d = 2131952157;
        public static final int res_7f130293 = 2131952275;
        public static final int res_7f1302cc = 2131952332;
        public static final int res_7f130308 = 2131952392;
        public static final int res_7f13033e = 2131952446;
        public static final int res_7f13001c = 2131951644;
        public static final int res_7f13006f = 2131951727;
        public static final int res_7f1300ad = 2131951789;
        public static final int res_7f1300f5 = 2131951861;
        public static final int res_7f130129 = 2131951913;
        public static final int res_7f130166 = 2131951974;
        public static final int res_7f1301a1 = 2131952033;
        public static final int res_7f13021e = 2131952158;
        public static final int res_7f130294 = 2131952276;
        public static final int res_7f1302cd = 2131952333;
        public static final int res_7f13030a = 2131952394;
        public static final int res_7f13033f = 2131952447;
        public static final int res_7f13001d = 2131951645;
        public static final int res_7f130070 = 2131951728;
        public static final int res_7f1300c0 = 2131951808;
        public static final int res_7f1300f6 = 2131951862;
        public static final int res_7f13012a = 2131951914;
        public static final int res_7f130167 = 2131951975;
        public static final int res_7f1301a2 = 2131952034;
        public static final int res_7f13021f = 2131952159;
        public static final int res_7f130295 = 2131952277;
        public static final int res_7f1302ce = 2131952334;
        public static final int res_7f13030b = 2131952395;
        public static final int res_7f130348 = 2131952456;
        /**
         * 0x0039 = 57, so 2131951616 + 57 = 2131951673; the column jumps here from 0x001d.
         */
        public static final int res_7f130039 = 2131951673;
        public static final int res_7f130071 = 2131951729;
        public static final int res_7f1300c1 = 2131951809;
        public static final int res_7f1300f7 = 2131951863;
        public static final int res_7f13012b = 2131951915;
        public static final int res_7f130168 = 2131951976;
        public static final int res_7f1301a3 = 2131952035;
        public static final int res_7f130220 = 2131952160;
        public static final int res_7f130296 = 2131952278;
        public static final int res_7f1302cf = 2131952335;
        public static final int res_7f13030c = 2131952396;
        public static final int res_7f130349 = 2131952457;
        public static final int res_7f13003a = 2131951674;
        public static final int res_7f130072 = 2131951730;
        public static final int res_7f1300c2 = 2131951810;
        public static final int res_7f1300f8 = 2131951864;
        public static final int res_7f13012c = 2131951916;
        public static final int res_7f130169 = 2131951977;
        public static final int res_7f1301a4 = 2131952036;
        public static final int res_7f130221 = 2131952161;
        public static final int res_7f130297 = 2131952279;
        public static final int res_7f1302d0 = 2131952336;
        public static final int res_7f13030d = 2131952397;
        public static final int res_7f13034a = 2131952458;
        /**
         * 0x003d = 61, so 2131951616 + 61 = 2131951677.
         */
        public static final int res_7f13003d = 2131951677;
        public static final int res_7f130073 = 2131951731;
        public static final int res_7f1300c4 = 2131951812;
        public static final int res_7f1300f9 = 2131951865;
        public static final int res_7f13012d = 2131951917;
        public static final int res_7f13016a = 2131951978;
        public static final int res_7f1301a5 = 2131952037;
        public static final int res_7f130222 = 2131952162;
        public static final int res_7f130298 = 2131952280;
        public static final int res_7f1302d1 = 2131952337;
        public static final int res_7f13030e = 2131952398;
        public static final int res_7f13034b = 2131952459;
        public static final int res_7f13003e = 2131951678;
        public static final int res_7f130074 = 2131951732;
        public static final int res_7f1300c5 = 2131951813;
        public static final int res_7f1300fa = 2131951866;
        public static final int res_7f13012e = 2131951918;
        public static final int res_7f13016b = 2131951979;
        public static final int res_7f1301a6 = 2131952038;
        public static final int res_7f130223 = 2131952163;
        public static final int res_7f130299 = 2131952281;
        public static final int res_7f1302d2 = 2131952338;
        public static final int res_7f13030f = 2131952399;
        public static final int res_7f13034c = 2131952460;
        public static final int res_7f13003f = 2131951679;
        public static final int res_7f130075 = 2131951733;
        public static final int res_7f1300c6 = 2131951814;
        public static final int res_7f1300fb = 2131951867;
        public static final int res_7f13012f = 2131951919;
        public static final int res_7f13016c = 2131951980;
        public static final int res_7f1301a7 = 2131952039;
        public static final int res_7f130224 = 2131952164;
        public static final int res_7f13029a = 2131952282;
        public static final int res_7f1302d3 = 2131952339;
        public static final int res_7f130310 = 2131952400;
        public static final int res_7f13034d = 2131952461;
        public static final int res_7f130040 = 2131951680;
        public static final int res_7f130076 = 2131951734;
        public static final int res_7f1300c7 = 2131951815;
        public static final int res_7f1300fc = 2131951868;
        public static final int res_7f130130 = 2131951920;
        public static final int res_7f13016d = 2131951981;
        public static final int res_7f1301a8 = 2131952040;
        public static final int res_7f130225 = 2131952165;
        public static final int res_7f13029b = 2131952283;
        public static final int res_7f1302d4 = 2131952340;
        public static final int res_7f130311 = 2131952401;
        public static final int res_7f13034e = 2131952462;
        public static final int res_7f130041 = 2131951681;
        public static final int res_7f130077 = 2131951735;
        public static final int res_7f1300c8 = 2131951816;
        public static final int res_7f1300fd = 2131951869;
        public static final int res_7f130131 = 2131951921;
        public static final int res_7f13016e = 2131951982;
        public static final int res_7f1301a9 = 2131952041;
        public static final int res_7f130226 = 2131952166;
        public static final int res_7f1302a1 = 2131952289;
        public static final int res_7f1302d5 = 2131952341;
        public static final int res_7f130312 = 2131952402;
        public static final int res_7f13034f = 2131952463;
        public static final int res_7f130042 = 2131951682;
        public static final int res_7f130078 = 2131951736;
        public static final int res_7f1300c9 = 2131951817;
        public static final int res_7f1300fe = 2131951870;
        public static final int res_7f130132 = 2131951922;
        public static final int res_7f13016f = 2131951983;
        /**
         * 0x01ab = 427, so 2131951616 + 427 = 2131952043; this column goes from 0x01a9 straight to
         * 0x01ab.
         */
        public static final int res_7f1301ab = 2131952043;
        public static final int res_7f130227 = 2131952167;
        public static final int res_7f1302a2 = 2131952290;
        public static final int res_7f1302d6 = 2131952342;
        public static final int res_7f130313 = 2131952403;
        public static final int res_7f130350 = 2131952464;
        public static final int res_7f130043 = 2131951683;
        public static final int res_7f130079 = 2131951737;
        public static final int res_7f1300ca = 2131951818;
        public static final int res_7f1300ff = 2131951871;
        public static final int res_7f130133 = 2131951923;
        public static final int res_7f130170 = 2131951984;
        public static final int res_7f1301ac = 2131952044;
        public static final int res_7f130228 = 2131952168;
        public static final int res_7f1302a3 = 2131952291;
        public static final int res_7f1302d7 = 2131952343;
        public static final int res_7f130314 = 2131952404;
        public static final int res_7f130351 = 2131952465;
        public static final int res_7f130044 = 2131951684;
        public static final int res_7f13007b = 2131951739;
        public static final int res_7f1300cb = 2131951819;
        public static final int res_7f130100 = 2131951872;
        public static final int res_7f130134 = 2131951924;
        public static final int res_7f130171 = 2131951985;
        public static final int res_7f1301ad = 2131952045;
        public static final int res_7f130229 = 2131952169;
        public static final int res_7f1302a4 = 2131952292;
        public static final int res_7f1302d8 = 2131952344;
        public static final int res_7f130315 = 2131952405;
        public static final int res_7f130352 = 2131952466;
        public static final int res_7f130045 = 2131951685;
        public static final int res_7f130081 = 2131951745;
        public static final int res_7f1300cc = 2131951820;
        public static final int res_7f130101 = 2131951873;
        public static final int res_7f130135 = 2131951925;
        public static final int res_7f130172 = 2131951986;
        public static final int res_7f1301af = 2131952047;
        public static final int res_7f13022a = 2131952170;
        public static final int res_7f1302a5 = 2131952293;
        public static final int res_7f1302d9 = 2131952345;
        public static final int res_7f130316 = 2131952406;
        public static final int res_7f130353 = 2131952467;
        public static final int res_7f130046 = 2131951686;
        public static final int res_7f130082 = 2131951746;
        public static final int res_7f1300cd = 2131951821;
        public static final int res_7f130102 = 2131951874;
        public static final int res_7f130136 = 2131951926;
        public static final int res_7f130173 = 2131951987;
        public static final int res_7f1301b0 = 2131952048;
        public static final int res_7f13022b = 2131952171;
        public static final int res_7f1302a6 = 2131952294;
        public static final int res_7f1302da = 2131952346;
        public static final int res_7f130317 = 2131952407;
        public static final int res_7f130354 = 2131952468;
        public static final int res_7f130047 = 2131951687;
        public static final int res_7f130083 = 2131951747;
        public static final int res_7f1300ce = 2131951822;
        public static final int res_7f130103 = 2131951875;
        public static final int res_7f130137 = 2131951927;
        public static final int res_7f130174 = 2131951988;
        public static final int res_7f1301b1 = 2131952049;
        /**
         * 0x0264 = 612, so 2131951616 + 612 = 2131952228.
         */
        public static final int res_7f130264 = 2131952228;
        public static final int res_7f1302a7 = 2131952295;
        public static final int res_7f1302e2 = 2131952354;
        public static final int res_7f130318 = 2131952408;
        public static final int res_7f130355 = 2131952469;
        public static final int res_7f130048 = 2131951688;
        public static final int res_7f130084 = 2131951748;
        public static final int res_7f1300cf = 2131951823;
        public static final int res_7f130104 = 2131951876;
        public static final int res_7f130138 = 2131951928;
        public static final int res_7f130175 = 2131951989;
        public static final int res_7f1301b2 = 2131952050;
        public static final int res_7f130265 = 2131952229;
        public static final int res_7f1302a8 = 2131952296;
        public static final int res_7f1302e3 = 2131952355;
        public static final int res_7f130319 = 2131952409;
        public static final int res_7f130356 = 2131952470;
        public static final int res_7f130049 = 2131951689;
        public static final int res_7f130085 = 2131951749;
        public static final int res_7f1300d0 = 2131951824;
        public static final int res_7f130105 = 2131951877;
        public static final int res_7f130139 = 2131951929;
        public static final int res_7f130176 = 2131951990;
        public static final int res_7f1301b3 = 2131952051;
        public static final int res_7f130266 = 2131952230;
        public static final int res_7f1302a9 = 2131952297;
        public static final int res_7f1302e4 = 2131952356;
        public static final int res_7f13031a = 2131952410;
        public static final int res_7f130357 = 2131952471;
        public static final int res_7f13004a = 2131951690;
        public static final int res_7f130086 = 2131951750;
        public static final int res_7f1300d1 = 2131951825;
        public static final int res_7f130106 = 2131951878;
        public static final int res_7f13013a = 2131951930;
        public static final int res_7f130177 = 2131951991;
        public static final int res_7f1301b4 = 2131952052;
        public static final int res_7f13026a = 2131952234;
        public static final int res_7f1302aa = 2131952298;
        public static final int res_7f1302e5 = 2131952357;
        public static final int res_7f13031b = 2131952411;
        public static final int res_7f130358 = 2131952472;
        public static final int res_7f13004b = 2131951691;
        public static final int res_7f130087 = 2131951751;
        public static final int res_7f1300d2 = 2131951826;
        public static final int res_7f130107 = 2131951879;
        public static final int res_7f13013c = 2131951932;
        public static final int res_7f130178 = 2131951992;
        public static final int res_7f1301b5 = 2131952053;
        public static final int res_7f13026b = 2131952235;
        public static final int res_7f1302ab = 2131952299;
        public static final int res_7f1302e6 = 2131952358;
        public static final int res_7f13031c = 2131952412;
        public static final int res_7f130359 = 2131952473;
        public static final int res_7f13004c = 2131951692;
        public static final int res_7f130088 = 2131951752;
        public static final int res_7f1300d3 = 2131951827;
        public static final int res_7f130108 = 2131951880;
        public static final int res_7f13013d = 2131951933;
        public static final int res_7f130179 = 2131951993;
        public static final int res_7f1301b6 = 2131952054;
        public static final int res_7f13026c = 2131952236;
        public static final int res_7f1302ac = 2131952300;
        public static final int res_7f1302e7 = 2131952359;
        public static final int res_7f13031d = 2131952413;
        public static final int res_7f13035a = 2131952474;
        public static final int res_7f13004d = 2131951693;
        public static final int res_7f130089 = 2131951753;
        public static final int res_7f1300d4 = 2131951828;
        public static final int res_7f130109 = 2131951881;
        public static final int res_7f13013f = 2131951935;
        public static final int res_7f13017a = 2131951994;
        public static final int res_7f1301b7 = 2131952055;
        public static final int res_7f13026d = 2131952237;
        public static final int res_7f1302ad = 2131952301;
        public static final int res_7f1302e8 = 2131952360;
        public static final int res_7f13031e = 2131952414;
        public static final int res_7f13035b = 2131952475;
        public static final int res_7f13004e = 2131951694;
        public static final int res_7f13008a = 2131951754;
        public static final int res_7f1300d5 = 2131951829;
        public static final int res_7f13010a = 2131951882;
        public static final int res_7f130140 = 2131951936;
        public static final int res_7f13017b = 2131951995;
        public static final int res_7f1301b8 = 2131952056;
        public static final int res_7f13026e = 2131952238;
        public static final int res_7f1302ae = 2131952302;
        public static final int res_7f1302e9 = 2131952361;
        public static final int res_7f13031f = 2131952415;
        public static final int res_7f13035c = 2131952476;
        public static final int res_7f13004f = 2131951695;
        public static final int res_7f13008b = 2131951755;
        public static final int res_7f1300d6 = 2131951830;
        public static final int res_7f13010b = 2131951883;
        public static final int res_7f130141 = 2131951937;
        public static final int res_7f13017c = 2131951996;
        public static final int res_7f1301b9 = 2131952057;
        public static final int res_7f13026f = 2131952239;
        public static final int res_7f1302af = 2131952303;
        public static final int res_7f1302ea = 2131952362;
        public static final int res_7f130320 = 2131952416;
        public static final int res_7f13035d = 2131952477;
        public static final int res_7f130050 = 2131951696;
        public static final int res_7f13008c = 2131951756;
        public static final int res_7f1300d7 = 2131951831;
        public static final int res_7f13010c = 2131951884;
        public static final int res_7f130142 = 2131951938;
        public static final int res_7f13017d = 2131951997;
        public static final int res_7f1301ba = 2131952058;
        public static final int res_7f130270 = 2131952240;
        public static final int res_7f1302b0 = 2131952304;
        public static final int res_7f1302eb = 2131952363;
        public static final int res_7f130321 = 2131952417;
        public static final int res_7f13035e = 2131952478;
        /**
         * Entry 0 of kind 0x13, so the value equals the kind's base 2131951616. It is the lowest
         * value of the class but appears well down the list.
         */
        public static final int res_7f130000 = 2131951616;
        public static final int res_7f130051 = 2131951697;
        public static final int res_7f13008d = 2131951757;
        public static final int res_7f1300d8 = 2131951832;
        public static final int res_7f13010d = 2131951885;
        public static final int res_7f130143 = 2131951939;
        public static final int res_7f13017e = 2131951998;
        public static final int res_7f1301bb = 2131952059;
        public static final int res_7f130271 = 2131952241;
        public static final int res_7f1302b1 = 2131952305;
        public static final int res_7f1302ec = 2131952364;
        public static final int res_7f130322 = 2131952418;
        public static final int res_7f13035f = 2131952479;
        public static final int res_7f130001 = 2131951617;
        public static final int res_7f130053 = 2131951699;
        public static final int res_7f13008e = 2131951758;
        public static final int res_7f1300d9 = 2131951833;
        public static final int res_7f13010e = 2131951886;
        public static final int res_7f130144 = 2131951940;
        public static final int res_7f13017f = 2131951999;
        public static final int res_7f1301bc = 2131952060;
        public static final int res_7f130272 = 2131952242;
        public static final int res_7f1302b2 = 2131952306;
        public static final int res_7f1302ee = 2131952366;
        public static final int res_7f130324 = 2131952420;
        public static final int res_7f130360 = 2131952480;
        public static final int res_7f130002 = 2131951618;
        public static final int res_7f130054 = 2131951700;
        public static final int res_7f13008f = 2131951759;
        public static final int res_7f1300da = 2131951834;
        public static final int res_7f13010f = 2131951887;
        public static final int res_7f130145 = 2131951941;
        public static final int res_7f130180 = 2131952000;
        public static final int res_7f1301bd = 2131952061;
        public static final int res_7f130273 = 2131952243;
        public static final int res_7f1302b3 = 2131952307;
        public static final int res_7f1302ef = 2131952367;
        public static final int res_7f130325 = 2131952421;
        public static final int res_7f130361 = 2131952481;
        public static final int res_7f130003 = 2131951619;
        public static final int res_7f130055 = 2131951701;
        public static final int res_7f130090 = 2131951760;
        public static final int res_7f1300db = 2131951835;
        public static final int res_7f130110 = 2131951888;
        public static final int res_7f130147 = 2131951943;
        public static final int res_7f130181 = 2131952001;
        public static final int res_7f1301be = 2131952062;
        public static final int res_7f130274 = 2131952244;
        public static final int res_7f1302b4 = 2131952308;
        public static final int res_7f1302f0 = 2131952368;
        public static final int res_7f130326 = 2131952422;
        public static final int res_7f130362 = 2131952482;
        public static final int res_7f130004 = 2131951620;
        public static final int res_7f130056 = 2131951702;
        public static final int res_7f130091 = 2131951761;
        public static final int res_7f1300dc = 2131951836;
        public static final int res_7f130111 = 2131951889;
        public static final int res_7f130148 = 2131951944;
        public static final int res_7f130182 = 2131952002;
        public static final int res_7f1301bf = 2131952063;
        public static final int res_7f130275 = 2131952245;
        public static final int res_7f1302b5 = 2131952309;
        public static final int res_7f1302f1 = 2131952369;
        public static final int res_7f130327 = 2131952423;
        public static final int res_7f130363 = 2131952483;
        public static final int res_7f130005 = 2131951621;
        public static final int res_7f130057 = 2131951703;
        public static final int res_7f130092 = 2131951762;
        public static final int res_7f1300dd = 2131951837;
        public static final int res_7f130112 = 2131951890;
        public static final int res_7f130149 = 2131951945;
        public static final int res_7f130183 = 2131952003;
        public static final int res_7f1301c0 = 2131952064;
        public static final int res_7f130276 = 2131952246;
        public static final int res_7f1302b6 = 2131952310;
        public static final int res_7f1302f2 = 2131952370;
        public static final int res_7f130328 = 2131952424;
        public static final int res_7f130364 = 2131952484;
        public static final int res_7f130006 = 2131951622;
        public static final int res_7f130058 = 2131951704;
        public static final int res_7f130093 = 2131951763;
        public static final int res_7f1300de = 2131951838;
        public static final int res_7f130113 = 2131951891;
        /**
         * 0x014c = 332, so 2131951616 + 332 = 2131951948.
         */
        public static final int res_7f13014c = 2131951948;
        public static final int res_7f130184 = 2131952004;
        public static final int res_7f1301c1 = 2131952065;
        public static final int res_7f130277 = 2131952247;
        public static final int res_7f1302b7 = 2131952311;
        public static final int res_7f1302f3 = 2131952371;
        public static final int res_7f130329 = 2131952425;
        public static final int res_7f130365 = 2131952485;
        public static final int res_7f130007 = 2131951623;
        public static final int res_7f130059 = 2131951705;
        public static final int res_7f130094 = 2131951764;
        public static final int res_7f1300df = 2131951839;
        public static final int res_7f130114 = 2131951892;
        public static final int res_7f130151 = 2131951953;
        public static final int res_7f130185 = 2131952005;
        public static final int res_7f1301c2 = 2131952066;
        public static final int res_7f130278 = 2131952248;
        public static final int res_7f1302b8 = 2131952312;
        public static final int res_7f1302f4 = 2131952372;
        public static final int res_7f13032a = 2131952426;
        public static final int res_7f130366 = 2131952486;
        public static final int res_7f130008 = 2131951624;
        public static final int res_7f13005b = 2131951707;
        public static final int res_7f130095 = 2131951765;
        public static final int res_7f1300e0 = 2131951840;
        public static final int res_7f130115 = 2131951893;
        public static final int res_7f130152 = 2131951954;
        public static final int res_7f130187 = 2131952007;
        public static final int res_7f1301c3 = 2131952067;
        public static final int res_7f130279 = 2131952249;
        public static final int res_7f1302b9 = 2131952313;
        public static final int res_7f1302f5 = 2131952373;
        public static final int res_7f13032b = 2131952427;
        public static final int res_7f130367 = 2131952487;
        public static final int res_7f130009 = 2131951625;
        public static final int res_7f13005c = 2131951708;
        public static final int res_7f130096 = 2131951766;
        public static final int res_7f1300e1 = 2131951841;
        public static final int res_7f130116 = 2131951894;
        public static final int res_7f130153 = 2131951955;
        public static final int res_7f130188 = 2131952008;
        public static final int res_7f1301c4 = 2131952068;
        public static final int res_7f13027a = 2131952250;
        public static final int res_7f1302ba = 2131952314;
        public static final int res_7f1302f6 = 2131952374;
        public static final int res_7f13032c = 2131952428;
        /**
         * 0x0369 = 873, so 2131951616 + 873 = 2131952489; this column goes from 0x0367 straight to
         * 0x0369.
         */
        public static final int res_7f130369 = 2131952489;
        public static final int res_7f13000a = 2131951626;
        public static final int res_7f13005d = 2131951709;
        public static final int res_7f130097 = 2131951767;
        public static final int res_7f1300e2 = 2131951842;
        public static final int res_7f130117 = 2131951895;
        public static final int res_7f130154 = 2131951956;
        public static final int res_7f130189 = 2131952009;
        public static final int res_7f1301c5 = 2131952069;
        public static final int res_7f13027b = 2131952251;
        public static final int res_7f1302bb = 2131952315;
        public static final int res_7f1302f7 = 2131952375;
        public static final int res_7f13032d = 2131952429;
        public static final int res_7f13036a = 2131952490;
        public static final int res_7f13000b = 2131951627;
        public static final int res_7f13005e = 2131951710;
        public static final int res_7f130098 = 2131951768;
        public static final int res_7f1300e3 = 2131951843;
        public static final int res_7f130118 = 2131951896;
        public static final int res_7f130155 = 2131951957;
        public static final int res_7f13018a = 2131952010;
        public static final int res_7f1301c6 = 2131952070;
        public static final int res_7f13027c = 2131952252;
        public static final int res_7f1302bc = 2131952316;
        public static final int res_7f1302f8 = 2131952376;
        public static final int res_7f13032e = 2131952430;
        public static final int res_7f13036b = 2131952491;
        public static final int res_7f13000c = 2131951628;
        public static final int res_7f13005f = 2131951711;
        public static final int res_7f13009c = 2131951772;
        public static final int res_7f1300e4 = 2131951844;
        public static final int res_7f130119 = 2131951897;
        public static final int res_7f130156 = 2131951958;
        public static final int res_7f13018b = 2131952011;
        public static final int res_7f1301c7 = 2131952071;
        public static final int res_7f13027d = 2131952253;
        public static final int res_7f1302bd = 2131952317;
        public static final int res_7f1302f9 = 2131952377;
        public static final int res_7f13032f = 2131952431;
        public static final int res_7f13036c = 2131952492;
        public static final int res_7f13000d = 2131951629;
        public static final int res_7f130060 = 2131951712;
        public static final int res_7f13009d = 2131951773;
        public static final int res_7f1300e5 = 2131951845;
        public static final int res_7f13011a = 2131951898;
        public static final int res_7f130157 = 2131951959;
        public static final int res_7f13018c = 2131952012;
        public static final int res_7f1301c8 = 2131952072;
        public static final int res_7f13027e = 2131952254;
        public static final int res_7f1302be = 2131952318;
        public static final int res_7f1302fa = 2131952378;
        public static final int res_7f130330 = 2131952432;
        public static final int res_7f13036d = 2131952493;
        public static final int res_7f13000e = 2131951630;
        public static final int res_7f130061 = 2131951713;
        public static final int res_7f13009e = 2131951774;
        public static final int res_7f1300e6 = 2131951846;
        public static final int res_7f13011b = 2131951899;
        public static final int res_7f130158 = 2131951960;
        public static final int res_7f13018d = 2131952013;
        public static final int res_7f1301c9 = 2131952073;
        public static final int res_7f13027f = 2131952255;
        public static final int res_7f1302bf = 2131952319;
        public static final int res_7f1302fb = 2131952379;
        public static final int res_7f130331 = 2131952433;
        public static final int res_7f13036e = 2131952494;
        public static final int res_7f13000f = 2131951631;
        public static final int res_7f130062 = 2131951714;
        public static final int res_7f13009f = 2131951775;
        public static final int res_7f1300e7 = 2131951847;
        public static final int res_7f13011c = 2131951900;
        public static final int res_7f130159 = 2131951961;
        public static final int res_7f13018e = 2131952014;
        public static final int res_7f1301ca = 2131952074;
        public static final int res_7f130280 = 2131952256;
        public static final int res_7f1302c0 = 2131952320;
        public static final int res_7f1302fc = 2131952380;
        public static final int res_7f130332 = 2131952434;
        public static final int res_7f13036f = 2131952495;
        public static final int res_7f130010 = 2131951632;
        public static final int res_7f130063 = 2131951715;
        public static final int res_7f1300a0 = 2131951776;
        public static final int res_7f1300e8 = 2131951848;
        public static final int res_7f13011d = 2131951901;
        public static final int res_7f13015a = 2131951962;
        public static final int res_7f13018f = 2131952015;
        public static final int res_7f1301cb = 2131952075;
        public static final int res_7f130281 = 2131952257;
        public static final int res_7f1302c1 = 2131952321;
        public static final int res_7f1302fd = 2131952381;
        public static final int res_7f130333 = 2131952435;
        public static final int res_7f130370 = 2131952496;
        public static final int res_7f130011 = 2131951633;
        public static final int res_7f130064 = 2131951716;
        public static final int res_7f1300a1 = 2131951777;
        public static final int res_7f1300e9 = 2131951849;
        public static final int res_7f13011e = 2131951902;
        public static final int res_7f13015b = 2131951963;
        public static final int res_7f130190 = 2131952016;
        /**
         * 0x01d7 = 471, so 2131951616 + 471 = 2131952087.
         */
        public static final int res_7f1301d7 = 2131952087;
        public static final int res_7f130282 = 2131952258;
        public static final int res_7f1302c2 = 2131952322;
        public static final int res_7f1302fe = 2131952382;
        public static final int res_7f130334 = 2131952436;
        public static final int res_7f130371 = 2131952497;
        public static final int res_7f130012 = 2131951634;
        public static final int res_7f130065 = 2131951717;
        public static final int res_7f1300a2 = 2131951778;
        public static final int res_7f1300ea = 2131951850;
        public static final int res_7f13011f = 2131951903;
        public static final int res_7f13015c = 2131951964;
        public static final int res_7f130191 = 2131952017;
        public static final int res_7f1301d8 = 2131952088;
        public static final int res_7f130283 = 2131952259;
        public static final int res_7f1302c3 = 2131952323;
        public static final int res_7f1302ff = 2131952383;
        public static final int res_7f130335 = 2131952437;
        public static final int res_7f130372 = 2131952498;
        public static final int res_7f130013 = 2131951635;
        public static final int res_7f130066 = 2131951718;
        public static final int res_7f1300a3 = 2131951779;
        public static final int res_7f1300eb = 2131951851;
        public static final int res_7f130120 = 2131951904;
        public static final int res_7f13015d = 2131951965;
        public static final int res_7f130192 = 2131952018;
        public static final int res_7f1301d9 = 2131952089;
        public static final int res_7f130284 = 2131952260;
        public static final int res_7f1302c4 = 2131952324;
        public static final int res_7f130300 = 2131952384;
        public static final int res_7f130336 = 2131952438;
        public static final int res_7f130373 = 2131952499;
        public static final int res_7f130014 = 2131951636;
        public static final int res_7f130067 = 2131951719;
        public static final int res_7f1300a4 = 2131951780;
        public static final int res_7f1300ec = 2131951852;
        public static final int res_7f130121 = 2131951905;
        public static final int res_7f13015e = 2131951966;
        public static final int res_7f130193 = 2131952019;
        public static final int res_7f1301da = 2131952090;
        public static final int res_7f130285 = 2131952261;
        public static final int res_7f1302c5 = 2131952325;
        public static final int res_7f130301 = 2131952385;
        public static final int res_7f130337 = 2131952439;
        public static final int res_7f130374 = 2131952500;
        public static final int res_7f130015 = 2131951637;
        public static final int res_7f130068 = 2131951720;
        public static final int res_7f1300a5 = 2131951781;
        public static final int res_7f1300ed = 2131951853;
        public static final int res_7f130122 = 2131951906;
        public static final int res_7f13015f = 2131951967;
        public static final int res_7f130194 = 2131952020;
        public static final int res_7f1301db = 2131952091;
        public static final int res_7f130286 = 2131952262;
        public static final int res_7f1302c6 = 2131952326;
        public static final int res_7f130302 = 2131952386;
        public static final int res_7f130338 = 2131952440;
        public static final int res_7f130375 = 2131952501;
        public static final int res_7f130016 = 2131951638;
        public static final int res_7f130069 = 2131951721;
        public static final int res_7f1300a6 = 2131951782;
        public static final int res_7f1300ee = 2131951854;
        public static final int res_7f130123 = 2131951907;
        public static final int res_7f130160 = 2131951968;
        public static final int res_7f130195 = 2131952021;
        public static final int res_7f1301dc = 2131952092;
        public static final int res_7f130287 = 2131952263;
        public static final int res_7f1302c7 = 2131952327;
        public static final int res_7f130303 = 2131952387;
        public static final int res_7f130339 = 2131952441;
        public static final int res_7f130376 = 2131952502;
        public static final int res_7f130017 = 2131951639;
        public static final int res_7f13006a = 2131951722;
        public static final int res_7f1300a8 = 2131951784;
        public static final int res_7f1300ef = 2131951855;
        public static final int res_7f130124 = 2131951908;
        public static final int res_7f130161 = 2131951969;
        public static final int res_7f130196 = 2131952022;
        public static final int res_7f1301dd = 2131952093;
        public static final int res_7f130288 = 2131952264;
        public static final int res_7f1302c8 = 2131952328;
        public static final int res_7f130304 = 2131952388;
        public static final int res_7f13033a = 2131952442;
        public static final int res_7f130377 = 2131952503;
        public static final int res_7f130018 = 2131951640;
        public static final int res_7f13006b = 2131951723;
        public static final int res_7f1300a9 = 2131951785;
        public static final int res_7f1300f1 = 2131951857;
        public static final int res_7f130125 = 2131951909;
        public static final int res_7f130162 = 2131951970;
        public static final int res_7f130198 = 2131952024;
        /**
         * 0x01f2 = 498, so 2131951616 + 498 = 2131952114.
         */
        public static final int res_7f1301f2 = 2131952114;
        public static final int res_7f130289 = 2131952265;
        public static final int res_7f1302c9 = 2131952329;
        public static final int res_7f130305 = 2131952389;
        public static final int res_7f13033b = 2131952443;
        public static final int res_7f130378 = 2131952504;
        public static final int res_7f130019 = 2131951641;
        public static final int res_7f13006c = 2131951724;
        public static final int res_7f1300aa = 2131951786;
        public static final int res_7f1300f2 = 2131951858;
        public static final int res_7f130126 = 2131951910;
        public static final int res_7f130163 = 2131951971;
        public static final int res_7f130199 = 2131952025;
        public static final int res_7f1301f3 = 2131952115;
        public static final int res_7f13028a = 2131952266;
        public static final int res_7f1302ca = 2131952330;
        public static final int res_7f130306 = 2131952390;
        public static final int res_7f13033c = 2131952444;
        /**
         * 0x0379 = 889, so 2131951616 + 889 = 2131952505, one below res_7f13037a at the top of the
         * class.
         */
        public static final int res_7f130379 = 2131952505;
    }

    /**
     * Constants whose kind byte is 0x14; base 2130706432 + 20 × 65536 = 2132017152. The fields are
     * not listed in numeric order: entry 0x0207 is declared after 0x02bc.
     */
    public static final class ArrayRes {
        /**
         * 0x0007 = 7, so 2132017152 + 7 = 2132017159; the next field is 0x0008 and one higher.
         */
        public static final int res_7f140007 = 2132017159;
        public static final int res_7f140008 = 2132017160;
        /**
         * 0x0136 = 310, so 2132017152 + 310 = 2132017462.
         */
        public static final int res_7f140136 = 2132017462;
        /**
         * 0x024f = 591, so 2132017152 + 591 = 2132017743.
         */
        public static final int res_7f14024f = 2132017743;
        /**
         * 0x02bb = 699, so 2132017152 + 699 = 2132017851; the next field and the last field of the
         * class continue with 0x02bc and 0x02bd.
         */
        public static final int res_7f1402bb = 2132017851;
        public static final int res_7f1402bc = 2132017852;
        /**
         * 0x0207 = 519, so 2132017152 + 519 = 2132017671.
         */
        public static final int res_7f140207 = 2132017671;
        public static final int res_7f1402bd = 2132017853;
    }

    /**
     * Pairs int arrays of IdRes values with index constants that locate each value inside its
     * array. An index constant named styleable_A_B holds the position of IdRes.res_B within the
     * array styleable_A. Code that looks up a member by index depends on this match, so an element
     * added to or removed from an array shifts every later index, and those index constants must
     * be changed with it.
     */
    public static final class StyleableRes {
        /**
         * Index 0 of styleable_7f040039, where the first element 2130968633 equals
         * IdRes.res_7f040039; the array is named after its own first member.
         */
        public static final int styleable_7f040039_7f040039 = 0;
        public static final int styleable_7f040039_7f04003a = 1;
        public static final int styleable_7f040039_7f04011f = 2;
        /**
         * Index 3 of styleable_7f040039: that element is 2130968905, which is IdRes.res_7f040149.
         */
        public static final int styleable_7f040039_7f040149 = 3;
        public static final int styleable_7f040039_7f04014a = 4;
        public static final int styleable_7f040039_7f04014b = 5;
        public static final int styleable_7f040039_7f04014c = 6;
        /**
         * Index 7 of styleable_7f040039: after the four consecutive entries 0x0149 to 0x014c at
         * indices 3 to 6, the array goes to 2130969340, which is IdRes.res_7f0402fc.
         */
        public static final int styleable_7f040039_7f0402fc = 7;
        /**
         * Worked lookup: styleable_7f040039[8] is 2130969367 = 2130968576 + 0x0317, which is
         * IdRes.res_7f040317, matching the suffix of this name.
         */
        public static final int styleable_7f040039_7f040317 = 8;
        public static final int styleable_7f040039_7f040319 = 9;
        /**
         * Index 10 is the last one, because styleable_7f040039 has eleven elements (indices 0 to
         * 10); its element is 2130969706, which is IdRes.res_7f04046a.
         */
        public static final int styleable_7f040039_7f04046a = 10;
        /**
         * styleable_7f040453 has a single element, so its only valid index is 0; it holds
         * 2130969683, which is IdRes.res_7f040453.
         */
        public static final int styleable_7f040453_7f040453 = 0;
        /**
         * Index 0 of the one-element styleable_7f0402f2, whose element is 2130969330, which is
         * IdRes.res_7f0402f2.
         */
        public static final int styleable_7f0402f2_7f0402f2 = 0;
        /**
         * The elements rise in strictly ascending order (2130968633 up to 2130969706), and the
         * index constants above follow that order. Unlike the int fields, an array field is not a
         * compile-time constant: other classes read the reference when this class is initialized,
         * and it cannot serve as a switch case label. The elements are literals, not reads of the
         * IdRes fields, so the two must be kept equal by hand.
         */
        public static final int[] styleable_7f040039 = new int[]{2130968633, 2130968634, 2130968863, 2130968905, 2130968906, 2130968907, 2130968908, 2130969340, 2130969367, 2130969369, 2130969706};
        /**
         * Holds the one value 2130969683, equal to IdRes.res_7f040453; it is read through index
         * styleable_7f040453_7f040453 = 0.
         */
        public static final int[] styleable_7f040453 = new int[]{2130969683};
        /**
         * Holds the one value 2130969330, equal to IdRes.res_7f0402f2; it is read through index
         * styleable_7f0402f2_7f0402f2 = 0.
         */
        public static final int[] styleable_7f0402f2 = new int[]{2130969330};
    }

    /**
     * Constants whose kind byte is 0x16; base 2130706432 + 22 × 65536 = 2132148224. The entries
     * are 0 to 3 and then 5, so the values are not evenly spaced.
     */
    public static final class PluralsRes {
        /**
         * Entry 0, so the value equals the kind's base 2132148224.
         */
        public static final int res_7f160000 = 2132148224;
        public static final int res_7f160001 = 2132148225;
        public static final int res_7f160002 = 2132148226;
        public static final int res_7f160003 = 2132148227;
        /**
         * Entry 5, so 2132148224 + 5 = 2132148229. It follows entry 3, so the value is two above
         * the previous field's value instead of one.
         */
        public static final int res_7f160005 = 2132148229;
    }
}
