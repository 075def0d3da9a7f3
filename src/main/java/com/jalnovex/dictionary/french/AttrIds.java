/*
 * Holds named static int arrays of attribute ids that other code can pass as attribute sets; the
 * class has only these fields.
 */
package com.jalnovex.dictionary.french;

public final class  AttrIds {
	/**
	 * Nineteen consecutive ids. In every array here the values are listed in ascending order.
	 */
	public static final int[] multiSelectAttrs = new int[]{2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037};
	public static final int[] layoutGravityAttrs = new int[]{16842931};
	public static final int[] seekBarAttrs = new int[]{2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988};
	public static final int[] paddingAttrs = new int[]{16843071};
	/**
	 * A zero-length array, for callers that need an attribute set with no entries.
	 */
	public static final int[] emptyAttrs = new int[]{};
	/**
	 * All five of these ids also appear in multiSelectAttrs.
	 */
	public static final int[] dividerAttrs = new int[]{2130772020, 2130772024, 2130772025, 2130772029, 2130772031};
	public static final int[] swipeAttrs = new int[]{2130772088, 2130772089};
	/**
	 * Its first id is the one id that paddingAttrs holds.
	 */
	public static final int[] tabAttrs = new int[]{16843071, 16843072, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
	public static final int[] pagerAttrs = new int[]{2130772091};
	public static final int[] pageIndicatorAttrs = new int[]{2130772092, 2130772093};
	public static final int[] spinnerAttrs = new int[]{2130772117, 2130772118};
	public static final int[] fadeAttrs = new int[]{2130772094, 2130772095};
	public static final int[] slideAttrs = new int[]{2130772096, 2130772097};
	/**
	 * Eight consecutive ids.
	 */
	public static final int[] gridAttrs = new int[]{2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105};
	/**
	 * Its first id also appears in multiSelectAttrs.
	 */
	public static final int[] chipAttrs = new int[]{2130772028, 2130772067, 2130772068};
	public static final int[] ratingAttrs = new int[]{2130771968, 2130771969, 2130771970};
	/**
	 * Five of these six ids also appear in compoundAttrs; 16843232 does not.
	 */
	public static final int[] checkableAttrs = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int[] compoundAttrs = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772059, 2130772060, 2130772061, 2130772062};
	/**
	 * None of these ids appears in any other array here.
	 */
	public static final int[] textAttrs = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16844079};
	/**
	 * Shares its first id with noteAttrs.
	 */
	public static final int[] progressAttrs = new int[]{16843039, 16843296, 16843364, 2130772072, 2130772073};
	/**
	 * Ten consecutive ids, from 2130772106 through 2130772115.
	 */
	public static final int[] tileAttrs = new int[]{2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115};
	public static final int[] noteAttrs = new int[]{16843039, 2130772119};
	public static final int[] groupAttrs = new int[]{16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772063, 2130772064, 2130772065, 2130772066};
	public static final int[] iconAttrs = new int[]{16843033};
	public static final int[] buttonAttrs = new int[]{2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058};
	public static final int[] actionAttrs = new int[]{16842970, 2130772038, 2130772039};
	public static final int[] cardAttrs = new int[]{2130772116};
}
