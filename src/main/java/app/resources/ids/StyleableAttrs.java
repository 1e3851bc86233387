/*
 * Holds 322 int index constants and thirty-eight int arrays of attribute ids, all static, with no
 * methods and no instance state. An index constant only has meaning as a zero-based position
 * inside one particular id array, and the code never records which array that is. Each constant
 * therefore has to stay below the length of the array it is read against. Every array lists its
 * ids in strictly ascending order with no repeats. The same id may appear in several arrays,
 * usually at a different position in each.
 */
package app.resources.ids;

/**
 * Attribute index constants and attribute id sets used when reading styled attributes.
 */
public final class StyleableAttrs {

	/**
	 * Each value must be below the length of the array it is used with. The values here run from 0
	 * to 49. Array lengths range from one entry (attrIdSet15, 24, 29, 30, 33) to fifty
	 * (attrIdSet37), so whether a value is valid depends on which array it is paired with.
	 */
	public static final int attrIndex001 = 11;
	public static final int attrIndex002 = 5;
	public static final int attrIndex003 = 1;
	public static final int attrIndex004 = 4;
	public static final int attrIndex005 = 1;
	public static final int attrIndex006 = 2;
	public static final int attrIndex007 = 23;
	public static final int attrIndex008 = 0;
	public static final int attrIndex009 = 0;
	public static final int attrIndex010 = 18;
	public static final int attrIndex011 = 8;
	public static final int attrIndex012 = 0;
	public static final int attrIndex013 = 19;
	public static final int attrIndex014 = 5;
	public static final int attrIndex015 = 0;
	public static final int attrIndex016 = 14;
	/**
	 * 34 is in bounds for only two arrays: attrIdSet08, whose last position is 39, and
	 * attrIdSet37. attrIdSet35, the next longest, stops at position 24.
	 */
	public static final int attrIndex017 = 34;
	public static final int attrIndex018 = 4;
	public static final int attrIndex019 = 5;
	public static final int attrIndex020 = 27;
	public static final int attrIndex021 = 40;
	public static final int attrIndex022 = 35;
	public static final int attrIndex023 = 6;
	public static final int attrIndex024 = 7;
	public static final int attrIndex025 = 9;
	public static final int attrIndex026 = 4;
	public static final int attrIndex027 = 2;
	public static final int attrIndex028 = 0;
	public static final int attrIndex029 = 2;
	public static final int attrIndex030 = 1;
	public static final int attrIndex031 = 6;
	public static final int attrIndex032 = 5;
	public static final int attrIndex033 = 0;
	public static final int attrIndex034 = 4;
	public static final int attrIndex035 = 3;
	public static final int attrIndex036 = 10;
	/**
	 * 46 is past the last position of every array except attrIdSet37, which covers positions 0 to
	 * 49. Reading it against attrIdSet08 (last position 39) would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int attrIndex037 = 46;
	public static final int attrIndex038 = 7;
	public static final int attrIndex039 = 14;
	public static final int attrIndex040 = 2;
	public static final int attrIndex041 = 3;
	public static final int attrIndex042 = 0;
	public static final int attrIndex043 = 1;
	public static final int attrIndex044 = 3;
	public static final int attrIndex045 = 17;
	public static final int attrIndex046 = 30;
	public static final int attrIndex047 = 6;
	public static final int attrIndex048 = 2;
	public static final int attrIndex049 = 5;
	public static final int attrIndex050 = 19;
	public static final int attrIndex051 = 16;
	public static final int attrIndex052 = 1;
	public static final int attrIndex053 = 1;
	public static final int attrIndex054 = 9;
	public static final int attrIndex055 = 0;
	public static final int attrIndex056 = 2;
	public static final int attrIndex057 = 6;
	public static final int attrIndex058 = 0;
	public static final int attrIndex059 = 12;
	public static final int attrIndex060 = 0;
	public static final int attrIndex061 = 4;
	public static final int attrIndex062 = 14;
	public static final int attrIndex063 = 2;
	public static final int attrIndex064 = 10;
	public static final int attrIndex065 = 11;
	public static final int attrIndex066 = 8;
	public static final int attrIndex067 = 7;
	public static final int attrIndex068 = 4;
	public static final int attrIndex069 = 5;
	public static final int attrIndex070 = 5;
	public static final int attrIndex071 = 1;
	public static final int attrIndex072 = 2;
	public static final int attrIndex073 = 0;
	public static final int attrIndex074 = 3;
	public static final int attrIndex075 = 7;
	public static final int attrIndex076 = 13;
	public static final int attrIndex077 = 1;
	public static final int attrIndex078 = 15;
	public static final int attrIndex079 = 3;
	public static final int attrIndex080 = 4;
	public static final int attrIndex081 = 15;
	public static final int attrIndex082 = 3;
	public static final int attrIndex083 = 2;
	public static final int attrIndex084 = 4;
	public static final int attrIndex085 = 6;
	public static final int attrIndex086 = 13;
	public static final int attrIndex087 = 1;
	public static final int attrIndex088 = 1;
	public static final int attrIndex089 = 9;
	public static final int attrIndex090 = 7;
	public static final int attrIndex091 = 12;
	public static final int attrIndex092 = 17;
	public static final int attrIndex093 = 0;
	public static final int attrIndex094 = 15;
	public static final int attrIndex095 = 8;
	public static final int attrIndex096 = 17;
	public static final int attrIndex097 = 19;
	public static final int attrIndex098 = 1;
	public static final int attrIndex099 = 24;
	public static final int attrIndex100 = 15;
	public static final int attrIndex101 = 8;
	public static final int attrIndex102 = 0;
	public static final int attrIndex103 = 0;
	public static final int attrIndex104 = 13;
	public static final int attrIndex105 = 18;
	public static final int attrIndex106 = 1;
	public static final int attrIndex107 = 38;
	public static final int attrIndex108 = 4;
	public static final int attrIndex109 = 0;
	public static final int attrIndex110 = 2;
	public static final int attrIndex111 = 20;
	public static final int attrIndex112 = 10;
	public static final int attrIndex113 = 36;
	public static final int attrIndex114 = 9;
	public static final int attrIndex115 = 9;
	public static final int attrIndex116 = 10;
	public static final int attrIndex117 = 14;
	public static final int attrIndex118 = 3;
	public static final int attrIndex119 = 2;
	public static final int attrIndex120 = 6;
	public static final int attrIndex121 = 0;
	public static final int attrIndex122 = 11;
	public static final int attrIndex123 = 14;
	public static final int attrIndex124 = 21;
	public static final int attrIndex125 = 3;
	public static final int attrIndex126 = 9;
	public static final int attrIndex127 = 5;
	public static final int attrIndex128 = 9;
	public static final int attrIndex129 = 0;
	public static final int attrIndex130 = 0;
	public static final int attrIndex131 = 4;
	/**
	 * 42 fits attrIdSet37 alone, for the same reason as any value of 40 or more.
	 */
	public static final int attrIndex132 = 42;
	public static final int attrIndex133 = 8;
	public static final int attrIndex134 = 0;
	public static final int attrIndex135 = 9;
	public static final int attrIndex136 = 0;
	public static final int attrIndex137 = 0;
	public static final int attrIndex138 = 8;
	public static final int attrIndex139 = 5;
	public static final int attrIndex140 = 8;
	public static final int attrIndex141 = 1;
	public static final int attrIndex142 = 22;
	public static final int attrIndex143 = 10;
	public static final int attrIndex144 = 6;
	public static final int attrIndex145 = 0;
	public static final int attrIndex146 = 1;
	public static final int attrIndex147 = 22;
	public static final int attrIndex148 = 3;
	public static final int attrIndex149 = 1;
	public static final int attrIndex150 = 2;
	public static final int attrIndex151 = 32;
	public static final int attrIndex152 = 0;
	public static final int attrIndex153 = 15;
	public static final int attrIndex154 = 5;
	public static final int attrIndex155 = 24;
	public static final int attrIndex156 = 6;
	public static final int attrIndex157 = 1;
	public static final int attrIndex158 = 20;
	public static final int attrIndex159 = 10;
	public static final int attrIndex160 = 7;
	public static final int attrIndex161 = 4;
	public static final int attrIndex162 = 2;
	public static final int attrIndex163 = 0;
	public static final int attrIndex164 = 39;
	public static final int attrIndex165 = 8;
	public static final int attrIndex166 = 14;
	public static final int attrIndex167 = 11;
	/**
	 * attrIndex168 to attrIndex174 climb from 1 to 7 in step. Such a run needs an array of at
	 * least eight entries for its top value to be in bounds.
	 */
	public static final int attrIndex168 = 1;
	public static final int attrIndex169 = 2;
	public static final int attrIndex170 = 3;
	public static final int attrIndex171 = 4;
	public static final int attrIndex172 = 5;
	public static final int attrIndex173 = 6;
	public static final int attrIndex174 = 7;
	public static final int attrIndex175 = 0;
	public static final int attrIndex176 = 1;
	/**
	 * attrIndex177 to attrIndex181 count 0 to 4, covering five positions. attrIdSet03 and
	 * attrIdSet12 are the arrays with exactly five entries.
	 */
	public static final int attrIndex177 = 0;
	public static final int attrIndex178 = 1;
	public static final int attrIndex179 = 2;
	public static final int attrIndex180 = 3;
	public static final int attrIndex181 = 4;
	/**
	 * A fresh run starts here and counts 0 to 7 through attrIndex189. Position 7 is the last slot
	 * of an eight-entry array such as attrIdSet01 or attrIdSet04.
	 */
	public static final int attrIndex182 = 0;
	public static final int attrIndex183 = 1;
	public static final int attrIndex184 = 2;
	public static final int attrIndex185 = 3;
	public static final int attrIndex186 = 4;
	public static final int attrIndex187 = 5;
	public static final int attrIndex188 = 6;
	public static final int attrIndex189 = 7;
	/**
	 * attrIndex190 to attrIndex201 count 0 to 11, so the array they index needs at least twelve
	 * entries. In attrIdSet05, which has exactly twelve, position 11 holds 2130903636.
	 */
	public static final int attrIndex190 = 0;
	public static final int attrIndex191 = 1;
	public static final int attrIndex192 = 2;
	public static final int attrIndex193 = 3;
	public static final int attrIndex194 = 4;
	public static final int attrIndex195 = 5;
	public static final int attrIndex196 = 6;
	public static final int attrIndex197 = 7;
	public static final int attrIndex198 = 8;
	public static final int attrIndex199 = 9;
	public static final int attrIndex200 = 10;
	public static final int attrIndex201 = 11;
	public static final int attrIndex202 = 1;
	public static final int attrIndex203 = 16;
	public static final int attrIndex204 = 18;
	public static final int attrIndex205 = 9;
	public static final int attrIndex206 = 7;
	public static final int attrIndex207 = 2;
	public static final int attrIndex208 = 1;
	public static final int attrIndex209 = 0;
	public static final int attrIndex210 = 4;
	public static final int attrIndex211 = 1;
	public static final int attrIndex212 = 1;
	public static final int attrIndex213 = 33;
	public static final int attrIndex214 = 3;
	public static final int attrIndex215 = 1;
	public static final int attrIndex216 = 0;
	public static final int attrIndex217 = 1;
	public static final int attrIndex218 = 5;
	public static final int attrIndex219 = 12;
	/**
	 * attrIndex220 to attrIndex229 count 0 to 9, ten positions in all. attrIdSet21, attrIdSet22
	 * and attrIdSet31 each have exactly ten entries.
	 */
	public static final int attrIndex220 = 0;
	public static final int attrIndex221 = 1;
	public static final int attrIndex222 = 2;
	public static final int attrIndex223 = 3;
	public static final int attrIndex224 = 4;
	public static final int attrIndex225 = 5;
	public static final int attrIndex226 = 6;
	public static final int attrIndex227 = 7;
	public static final int attrIndex228 = 8;
	public static final int attrIndex229 = 9;
	public static final int attrIndex230 = 3;
	public static final int attrIndex231 = 48;
	public static final int attrIndex232 = 26;
	public static final int attrIndex233 = 11;
	public static final int attrIndex234 = 7;
	public static final int attrIndex235 = 13;
	public static final int attrIndex236 = 0;
	public static final int attrIndex237 = 3;
	public static final int attrIndex238 = 12;
	public static final int attrIndex239 = 28;
	public static final int attrIndex240 = 1;
	public static final int attrIndex241 = 41;
	public static final int attrIndex242 = 5;
	public static final int attrIndex243 = 8;
	public static final int attrIndex244 = 0;
	public static final int attrIndex245 = 1;
	public static final int attrIndex246 = 2;
	public static final int attrIndex247 = 12;
	public static final int attrIndex248 = 3;
	public static final int attrIndex249 = 29;
	public static final int attrIndex250 = 21;
	public static final int attrIndex251 = 3;
	public static final int attrIndex252 = 2;
	public static final int attrIndex253 = 10;
	public static final int attrIndex254 = 13;
	public static final int attrIndex255 = 2;
	public static final int attrIndex256 = 20;
	public static final int attrIndex257 = 0;
	public static final int attrIndex258 = 15;
	public static final int attrIndex259 = 4;
	public static final int attrIndex260 = 5;
	public static final int attrIndex261 = 2;
	public static final int attrIndex262 = 7;
	public static final int attrIndex263 = 1;
	public static final int attrIndex264 = 37;
	public static final int attrIndex265 = 9;
	public static final int attrIndex266 = 6;
	public static final int attrIndex267 = 8;
	public static final int attrIndex268 = 16;
	public static final int attrIndex269 = 11;
	public static final int attrIndex270 = 4;
	public static final int attrIndex271 = 3;
	public static final int attrIndex272 = 1;
	public static final int attrIndex273 = 45;
	public static final int attrIndex274 = 18;
	/**
	 * 49 is the largest index in the class. It is valid only as the last position of attrIdSet37,
	 * whose fiftieth entry is 2130904230.
	 */
	public static final int attrIndex275 = 49;
	public static final int attrIndex276 = 4;
	public static final int attrIndex277 = 12;
	public static final int attrIndex278 = 8;
	public static final int attrIndex279 = 0;
	public static final int attrIndex280 = 25;
	public static final int attrIndex281 = 7;
	public static final int attrIndex282 = 6;
	public static final int attrIndex283 = 7;
	public static final int attrIndex284 = 2;
	public static final int attrIndex285 = 8;
	public static final int attrIndex286 = 14;
	public static final int attrIndex287 = 23;
	public static final int attrIndex288 = 9;
	public static final int attrIndex289 = 10;
	/**
	 * 47 sits between two runs and, like every value of 40 or more, is in bounds only for
	 * attrIdSet37.
	 */
	public static final int attrIndex290 = 47;
	/**
	 * From here through attrIndex314 the values climb by one from 11 to 34. Positions 25 to 34 of
	 * that run exceed attrIdSet35's last slot (24), so the run as a whole fits only attrIdSet08 or
	 * attrIdSet37.
	 */
	public static final int attrIndex291 = 11;
	public static final int attrIndex292 = 12;
	public static final int attrIndex293 = 13;
	public static final int attrIndex294 = 14;
	public static final int attrIndex295 = 15;
	public static final int attrIndex296 = 16;
	public static final int attrIndex297 = 17;
	public static final int attrIndex298 = 18;
	public static final int attrIndex299 = 19;
	public static final int attrIndex300 = 20;
	public static final int attrIndex301 = 21;
	public static final int attrIndex302 = 22;
	public static final int attrIndex303 = 23;
	public static final int attrIndex304 = 24;
	public static final int attrIndex305 = 25;
	public static final int attrIndex306 = 26;
	public static final int attrIndex307 = 27;
	public static final int attrIndex308 = 28;
	public static final int attrIndex309 = 29;
	public static final int attrIndex310 = 30;
	public static final int attrIndex311 = 31;
	public static final int attrIndex312 = 32;
	public static final int attrIndex313 = 33;
	public static final int attrIndex314 = 34;
	/**
	 * After the run, the values drop back to scattered positions. 19 fits any array of twenty or
	 * more entries: attrIdSet08, 18, 28, 35 and 37.
	 */
	public static final int attrIndex315 = 19;
	public static final int attrIndex316 = 6;
	public static final int attrIndex317 = 35;
	public static final int attrIndex318 = 37;
	public static final int attrIndex319 = 31;
	public static final int attrIndex320 = 3;
	public static final int attrIndex321 = 38;
	/**
	 * 39 is the final position of attrIdSet08, which holds forty ids, and is also in bounds for
	 * attrIdSet37.
	 */
	public static final int attrIndex322 = 39;

	/**
	 * final fixes only the array reference; the elements can still be overwritten by any caller,
	 * and every reader shares the one instance, so the contents are treated as read-only. Because
	 * positions are what the index constants name, inserting an id anywhere but the end shifts
	 * every later entry up by one. Each constant pointing past the insertion point would then have
	 * to grow by one to keep naming the same id.
	 */
	public static final int[] attrIdSet01 = new int[] {
		16842964,
		16843919,
		16844096,
		2130903356,
		2130903375,
		2130903584,
		2130903585,
		2130904238};

	/**
	 * Two consecutive ids, at positions 0 and 1.
	 */
	public static final int[] attrIdSet02 = new int[] {
		2130903581,
		2130903582};

	/**
	 * Five entries, positions 0 to 4. The last, 2130903661, appears in no other array here.
	 */
	public static final int[] attrIdSet03 = new int[] {
		2130903119,
		2130903129,
		2130903131,
		2130903630,
		2130903661};

	/**
	 * Starts with the same two ids as attrIdSet05, 2130903127 and 2130903356, at positions 0 and 1
	 * in both arrays. Positions 2 to 6 are five consecutive ids, 2130903385 to 2130903389.
	 */
	public static final int[] attrIdSet04 = new int[] {
		2130903127,
		2130903356,
		2130903385,
		2130903386,
		2130903387,
		2130903388,
		2130903389,
		2130903455};

	/**
	 * Twelve entries, positions 0 to 11. 2130903356 is at position 1 here but at position 3 in
	 * attrIdSet14, because attrIdSet14 places 2130903128 and 2130903147 before it.
	 */
	public static final int[] attrIdSet05 = new int[] {
		2130903127,
		2130903356,
		2130903481,
		2130903484,
		2130903486,
		2130903487,
		2130903490,
		2130903502,
		2130903503,
		2130903504,
		2130903514,
		2130903636};

	/**
	 * Eleven entries. 2130904195 sits at position 9 here, but at position 35 in attrIdSet08 and 43
	 * in attrIdSet37. The same id therefore needs a different index constant for each array it is
	 * read from.
	 */
	public static final int[] attrIdSet06 = new int[] {
		16843840,
		2130903127,
		2130903139,
		2130903140,
		2130903141,
		2130903142,
		2130903144,
		2130903145,
		2130903146,
		2130904195,
		2130904198};

	/**
	 * Thirteen entries. Positions 8 to 12 are five consecutive ids, 2130903267 to 2130903271.
	 */
	public static final int[] attrIdSet07 = new int[] {
		16843071,
		16843072,
		2130903179,
		2130903180,
		2130903181,
		2130903183,
		2130903184,
		2130903185,
		2130903267,
		2130903268,
		2130903269,
		2130903270,
		2130903271};

	/**
	 * Forty entries, positions 0 to 39, making it the second longest array. Its first id,
	 * 16842804, is also position 0 of attrIdSet27 and attrIdSet38.
	 */
	public static final int[] attrIdSet08 = new int[] {
		16842804,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130903191,
		2130903192,
		2130903194,
		2130903196,
		2130903197,
		2130903198,
		2130903200,
		2130903201,
		2130903202,
		2130903203,
		2130903204,
		2130903205,
		2130903206,
		2130903211,
		2130903212,
		2130903213,
		2130903215,
		2130903218,
		2130903219,
		2130903220,
		2130903221,
		2130903222,
		2130903223,
		2130903224,
		2130903367,
		2130903453,
		2130903466,
		2130903470,
		2130904173,
		2130904195,
		2130904198,
		2130904202,
		2130904309,
		2130904312};

	/**
	 * Six entries. Its last id, 2130904213, is at position 5 here and at position 1 in
	 * attrIdSet19.
	 */
	public static final int[] attrIdSet09 = new int[] {
		2130903190,
		2130903207,
		2130903208,
		2130903209,
		2130904212,
		2130904213};

	/**
	 * Sixteen entries. Positions 3 to 9 are the seven consecutive ids 2130903376 to 2130903382.
	 */
	public static final int[] attrIdSet10 = new int[] {
		2130903228,
		2130903229,
		2130903272,
		2130903376,
		2130903377,
		2130903378,
		2130903379,
		2130903380,
		2130903381,
		2130903382,
		2130904181,
		2130904183,
		2130904239,
		2130904326,
		2130904327,
		2130904337};

	/**
	 * Two consecutive ids at positions 0 and 1.
	 */
	public static final int[] attrIdSet11 = new int[] {
		2130903525,
		2130903526};

	/**
	 * Five entries. 2130904209 at position 4 appears in no other array here.
	 */
	public static final int[] attrIdSet12 = new int[] {
		2130903356,
		2130903383,
		2130903453,
		2130904202,
		2130904209};

	/**
	 * 2130903137 is position 0 here and the sole entry of attrIdSet15. Position 1 exists only in
	 * this array, so an index of 1 is in bounds here but not against attrIdSet15.
	 */
	public static final int[] attrIdSet13 = new int[] {
		2130903137,
		2130903138};

	/**
	 * Sixteen entries. It shares 2130903127 and 2130903128 at positions 0 and 1 with attrIdSet18.
	 * Its last id, 2130904375, appears in no other array here.
	 */
	public static final int[] attrIdSet14 = new int[] {
		2130903127,
		2130903128,
		2130903147,
		2130903356,
		2130903367,
		2130903390,
		2130903391,
		2130903453,
		2130903464,
		2130903632,
		2130903736,
		2130904173,
		2130904195,
		2130904198,
		2130904202,
		2130904375};

	/**
	 * A single entry, so 0 is its only valid index.
	 */
	public static final int[] attrIdSet15 = new int[] {
		2130903137};

	/**
	 * Two entries at positions 0 and 1.
	 */
	public static final int[] attrIdSet16 = new int[] {
		2130903498,
		2130903588};

	/**
	 * Three entries, positions 0 to 2.
	 */
	public static final int[] attrIdSet17 = new int[] {
		16843017,
		16843264,
		2130903431};

	/**
	 * Twenty entries. The first four ids match positions 0 to 3 of attrIdSet21. Position 4
	 * differs: 16843237 here versus 2130903482 there.
	 */
	public static final int[] attrIdSet18 = new int[] {
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130903127,
		2130903128,
		2130903283,
		2130903356,
		2130903465,
		2130903467,
		2130903468,
		2130903469,
		2130903471,
		2130903472,
		2130904173,
		2130904195,
		2130904198,
		2130904240,
		2130904241};

	/**
	 * Two entries. 2130904213 is at position 1 here but at position 5 in attrIdSet09.
	 */
	public static final int[] attrIdSet19 = new int[] {
		2130903189,
		2130904213};

	/**
	 * Nine entries. Positions 1 to 4 are consecutive ids 2130903309 to 2130903312, and positions 6
	 * to 8 are 2130904398 to 2130904400.
	 */
	public static final int[] attrIdSet20 = new int[] {
		16843277,
		2130903309,
		2130903310,
		2130903311,
		2130903312,
		2130904160,
		2130904398,
		2130904399,
		2130904400};

	/**
	 * Ten entries, positions 0 to 9. Its last id, 2130903504, is also at position 9 of attrIdSet05
	 * and position 19 of attrIdSet28.
	 */
	public static final int[] attrIdSet21 = new int[] {
		16843191,
		16843192,
		16843193,
		16843194,
		2130903482,
		2130903491,
		2130903492,
		2130903499,
		2130903500,
		2130903504};

	/**
	 * Ten entries. Its last two ids, 2130904240 and 2130904241, are at positions 8 and 9 here and
	 * at 18 and 19 in attrIdSet18.
	 */
	public static final int[] attrIdSet22 = new int[] {
		16843237,
		2130903182,
		2130903191,
		2130903193,
		2130904173,
		2130904195,
		2130904198,
		2130904234,
		2130904240,
		2130904241};

	/**
	 * 2130904376 is at position 1 here, at position 0 in attrIdSet24 and attrIdSet33, and at
	 * position 15 in attrIdSet14.
	 */
	public static final int[] attrIdSet23 = new int[] {
		2130903176,
		2130904376};

	/**
	 * Same contents as attrIdSet33 but a separate array object. A write to one is not seen through
	 * the other, and == between them is false.
	 */
	public static final int[] attrIdSet24 = new int[] {
		2130904376};

	/**
	 * 2130904195 and 2130904198 at positions 0 and 1; in attrIdSet06 the same pair sits at 9 and
	 * 10.
	 */
	public static final int[] attrIdSet25 = new int[] {
		2130904195,
		2130904198};

	/**
	 * 16844159 is at position 0 here but at 1 in attrIdSet27, because that array puts 16842804
	 * first. 2130903587 likewise moves from 1 here to 2 there.
	 */
	public static final int[] attrIdSet26 = new int[] {
		16844159,
		2130903587};

	/**
	 * Three entries, positions 0 to 2.
	 */
	public static final int[] attrIdSet27 = new int[] {
		16842804,
		16844159,
		2130903587};

	/**
	 * Twenty-one entries, positions 0 to 20. Its last id, 2130903636, is the same id found at
	 * position 11 of attrIdSet05.
	 */
	public static final int[] attrIdSet28 = new int[] {
		16842964,
		16842973,
		16843039,
		2130903356,
		2130903447,
		2130903481,
		2130903483,
		2130903485,
		2130903486,
		2130903487,
		2130903488,
		2130903491,
		2130903492,
		2130903493,
		2130903494,
		2130903495,
		2130903496,
		2130903497,
		2130903501,
		2130903504,
		2130903636};

	/**
	 * A single entry, valid only at index 0.
	 */
	public static final int[] attrIdSet29 = new int[] {
		2130903478};

	/**
	 * A single entry, valid only at index 0.
	 */
	public static final int[] attrIdSet30 = new int[] {
		2130903143};

	/**
	 * Ten entries in two blocks of five consecutive ids: 2130903278 to 2130903282 at positions 0
	 * to 4, and 2130903286 to 2130903290 at positions 5 to 9.
	 */
	public static final int[] attrIdSet31 = new int[] {
		2130903278,
		2130903279,
		2130903280,
		2130903281,
		2130903282,
		2130903286,
		2130903287,
		2130903288,
		2130903289,
		2130903290};

	/**
	 * Six entries. 2130903356 is at position 4 here.
	 */
	public static final int[] attrIdSet32 = new int[] {
		16843039,
		2130903088,
		2130903102,
		2130903124,
		2130903356,
		2130903628};

	/**
	 * Single entry equal to attrIdSet24's, valid only at index 0.
	 */
	public static final int[] attrIdSet33 = new int[] {
		2130904376};

	/**
	 * Three entries, positions 0 to 2.
	 */
	public static final int[] attrIdSet34 = new int[] {
		16842754,
		16842994,
		16843087};

	/**
	 * Twenty-five entries, positions 0 to 24. The ids are consecutive except that 2130904276 is
	 * absent. Up to 2130904275 the position is the id minus 2130904254, so 2130904275 is at 21.
	 * From 2130904277 on, the position is the id minus 2130904255, so 2130904277 is at 22 and
	 * 2130904279 at 24.
	 */
	public static final int[] attrIdSet35 = new int[] {
		2130904254,
		2130904255,
		2130904256,
		2130904257,
		2130904258,
		2130904259,
		2130904260,
		2130904261,
		2130904262,
		2130904263,
		2130904264,
		2130904265,
		2130904266,
		2130904267,
		2130904268,
		2130904269,
		2130904270,
		2130904271,
		2130904272,
		2130904273,
		2130904274,
		2130904275,
		2130904277,
		2130904278,
		2130904279};

	/**
	 * Sixteen entries, positions 0 to 15. 16842904 at position 3 is also position 1 of
	 * attrIdSet08.
	 */
	public static final int[] attrIdSet36 = new int[] {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130903421,
		2130903429,
		2130904284,
		2130904311};

	/**
	 * Fifty entries, positions 0 to 49, the only array that every index constant here fits.
	 * Positions 2 to 11 are ten consecutive ids, 2130903153 to 2130903162. 2130904195 and
	 * 2130904198 sit at 43 and 44, and 2130904226 to 2130904230 fill positions 45 to 49.
	 */
	public static final int[] attrIdSet37 = new int[] {
		16842906,
		16843088,
		2130903153,
		2130903154,
		2130903155,
		2130903156,
		2130903157,
		2130903158,
		2130903159,
		2130903160,
		2130903161,
		2130903162,
		2130903291,
		2130903292,
		2130903293,
		2130903294,
		2130903295,
		2130903296,
		2130903359,
		2130903360,
		2130903361,
		2130903362,
		2130903363,
		2130903364,
		2130903368,
		2130903369,
		2130903370,
		2130903371,
		2130903372,
		2130903373,
		2130903449,
		2130903450,
		2130903451,
		2130903452,
		2130903458,
		2130903459,
		2130903460,
		2130903461,
		2130903679,
		2130903680,
		2130903681,
		2130903682,
		2130903683,
		2130904195,
		2130904198,
		2130904226,
		2130904227,
		2130904228,
		2130904229,
		2130904230};

	/**
	 * Three entries. 16842804 at position 0 matches position 0 of attrIdSet08 and attrIdSet27.
	 */
	public static final int[] attrIdSet38 = new int[] {
		16842804,
		2130903365,
		2130903366};

}
