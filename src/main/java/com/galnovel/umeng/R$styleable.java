/*
 * Holds the integer id tables for a set of styled attribute groups, one public array per group,
 * all filled once by the static initializer when the class is first used. Each array's position
 * order matters: a caller that reads results by position takes an entry's index from where its id
 * sits in that array, so inserting or removing an id shifts every later index. Each array lists
 * its ids in ascending order, and several arrays reuse the same ids at different positions.
 */
package com.galnovel.umeng;

/**
 * Only holds static tables; the private constructor below keeps it from being instantiated.
 */
public final class R$styleable{
    /**
     * The final modifier fixes only the array reference, not its contents, so every reader shares
     * one array whose elements could still be overwritten at run time.
     */
    public static final int[] mainAttrs;
    public static final int[] platformAttrA;
    public static final int[] platformAttrB;
    /**
     * This array and emptyAttrsSecond are both length zero; a positional lookup against them
     * yields no indices.
     */
    public static final int[] emptyAttrsFirst;
    public static final int[] partialAttrs;
    public static final int[] pairAttrs;
    public static final int[] groupAttrs;
    public static final int[] dimensionAttrs;
    public static final int[] pairPlatformAttrs;
    public static final int[] quadAttrs;
    public static final int[] emptyAttrsSecond;
    public static final int[] quadMixedAttrs;
    public static final int[] quadFlagAttrs;
    public static final int[] sevenPlatformAttrs;
    public static final int[] longAttrs;
    public static final int[] hugeAttrs;
    public static final int[] singleAppAttr;
    public static final int[] pairAppAttrs;
    public static final int[] fourAttrs;
    public static final int[] fiveAttrs;
    public static final int[] fourMixedAttrs;
    public static final int[] pairLateAttrs;
    public static final int[] sevenMixedAttrs;
    public static final int[] eightAttrs;
    public static final int[] sevenSequentialAttrs;
    public static final int[] tenAttrs;
    public static final int[] threeAttrs;
    public static final int[] pairPlatformLateAttrs;
    public static final int[] twelveAttrs;
    public static final int[] pairBigAttrs;
    public static final int[] nineAttrs;
    public static final int[] fourPlatformAttrs;
    public static final int[] pairDimAttrs;
    public static final int[] sixAttrs;
    public static final int[] twentyThreeAttrs;
    public static final int[] nineMixedAttrs;
    public static final int[] threeMixedAttrs;
    public static final int[] singleLateAttr;
    public static final int[] pairMidAttrs;
    public static final int[] seventeenAttrs;
    public static final int[] fiveMixedAttrs;
    public static final int[] sixPlatformAttrs;
    public static final int[] singlePlatformAttr;
    public static final int[] fourteenAttrs;
    public static final int[] sixteenAttrs;
    public static final int[] twentyEightAttrs;
    public static final int[] fiveLateAttrs;
    public static final int[] threeLateAttrs;
    public static final int[] threePlatformAttrs;

    /**
     * Private so no instance can be made; every member is static.
     */
    private R$styleable() {
    }

    static {
        // Holds 29 ids, and a value's index is its place in this list: for example, 2130903484
        // sits at index 13 here.
        mainAttrs = new int[]{
                2130903102, 2130903109, 2130903110, 2130903284, 2130903285, 2130903286, 2130903287, 2130903288,
                2130903289, 2130903327, 2130903346, 2130903347, 2130903378, 2130903484, 2130903491, 2130903497, 2130903498,
                2130903502, 2130903513, 2130903534, 2130903650, 2130903763, 2130903815, 2130903822, 2130903823, 2130903911,
                2130903915, 2130904028, 2130904041
        };
        // The single id here also begins sevenMixedAttrs and fourPlatformAttrs, so it is index 0
        // in all three arrays.
        platformAttrA = new int[]{16842931};
        platformAttrB = new int[]{16843071};
        emptyAttrsFirst = new int[0];
        // Shares five ids with mainAttrs but adds 2130903224 at index 2, so 2130903484 falls to
        // index 3 here instead of 13 there; indices cannot be carried from one array to another.
        partialAttrs = new int[]{2130903102, 2130903109, 2130903224, 2130903484, 2130903915, 2130904041};
        pairAttrs = new int[]{2130903402, 2130903519};
        groupAttrs = new int[]{
                16842994, 2130903160, 2130903161, 2130903639, 2130903640, 2130903758, 2130903868, 2130903872
        };
        // Holds the same six ids in the same order as sixPlatformAttrs, so indices read against
        // either array agree.
        dimensionAttrs = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        pairPlatformAttrs = new int[]{16842960, 16843161};
        // Begins with the id that is index 1 in pairPlatformAttrs and the only entry of
        // singlePlatformAttr.
        quadAttrs = new int[]{16843161, 16843849, 16843850, 16843851};
        emptyAttrsSecond = new int[0];
        quadMixedAttrs = new int[]{16843033, 2130903885, 2130904026, 2130904027};
        quadFlagAttrs = new int[]{16843074, 2130904022, 2130904023, 2130904024};
        sevenPlatformAttrs = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        longAttrs = new int[]{
                16842804, 2130903096, 2130903097, 2130903098, 2130903099, 2130903100, 2130903359, 2130903360, 2130903361,
                2130903362, 2130903364, 2130903365, 2130903366, 2130903367, 2130903382, 2130903432, 2130903463, 2130903472,
                2130903560, 2130903632, 2130903957, 2130904006
        };
        // The largest table; ids are sorted but not contiguous, for example 2130903053 is followed
        // by 2130903055, so an index cannot be computed from an id by subtraction.
        hugeAttrs = new int[]{
                16842839, 16842926, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046,
                2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903055, 2130903056,
                2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
                2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903077,
                2130903078, 2130903079, 2130903080, 2130903081, 2130903095, 2130903135, 2130903153, 2130903154, 2130903155,
                2130903156, 2130903157, 2130903162, 2130903163, 2130903179, 2130903189, 2130903237, 2130903238, 2130903239,
                2130903241, 2130903242, 2130903243, 2130903244, 2130903261, 2130903263, 2130903273, 2130903299, 2130903343,
                2130903344, 2130903345, 2130903349, 2130903354, 2130903371, 2130903372, 2130903375, 2130903376, 2130903377,
                2130903497, 2130903511, 2130903635, 2130903636, 2130903637, 2130903638, 2130903641, 2130903642, 2130903643,
                2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903788, 2130903789, 2130903790,
                2130903814, 2130903816, 2130903827, 2130903829, 2130903830, 2130903831, 2130903849, 2130903850, 2130903851,
                2130903852, 2130903882, 2130903883, 2130903922, 2130903980, 2130903982, 2130903983, 2130903984, 2130903986,
                2130903987, 2130903988, 2130903989, 2130903995, 2130903996, 2130904043, 2130904044, 2130904046, 2130904047,
                2130904078, 2130904087, 2130904088, 2130904089, 2130904090, 2130904091, 2130904092, 2130904093, 2130904094,
                2130904095, 2130904096
        };
        singleAppAttr = new int[]{2130903082};
        pairAppAttrs = new int[]{2130903826, 2130903860};
        fourAttrs = new int[]{16843016, 2130903176, 2130903177, 2130903178};
        fiveAttrs = new int[]{16843173, 16843551, 16844359, 2130903083, 2130903556};
        fourMixedAttrs = new int[]{16843015, 2130903158, 2130903164, 2130903165};
        pairLateAttrs = new int[]{2130903555, 2130903900};
        // Starts with the same id as platformAttrA, followed by six larger ids in ascending order.
        sevenMixedAttrs = new int[]{16842931, 2130903567, 2130903568, 2130903569, 2130903614, 2130903623, 2130903624};
        eightAttrs = new int[]{2130903092, 2130903093, 2130903119, 2130903236, 2130903363, 2130903477, 2130903881,
                2130904010
        };
        // Seven consecutive ids, 2130903464 through 2130903470, so here index equals id minus
        // 2130903464, e.g. 2130903467 is index 3.
        sevenSequentialAttrs = new int[]{2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469,
                2130903470
        };
        tenAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903462, 2130903471, 2130903472,
                2130903473, 2130904071
        };
        // Three ascending ids; pairPlatformLateAttrs below keeps the first and last, so 16842961
        // is index 2 here but index 1 there.
        threeAttrs = new int[]{16842755, 16842960, 16842961};
        pairPlatformLateAttrs = new int[]{16842755, 16842961};
        twelveAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        pairBigAttrs = new int[]{16843173, 16844052};
        nineAttrs = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903347, 2130903352, 2130903722,
                2130903864
        };
        fourPlatformAttrs = new int[]{16842931, 16842996, 16842997, 16843137};
        pairDimAttrs = new int[]{16843436, 16843437};
        sixAttrs = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Holds 23 ids; its first 13 entries come before every id from 2130903054 on, matching the
        // ascending order every table here keeps.
        twentyThreeAttrs = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130903054, 2130903074, 2130903076, 2130903084,
                2130903283, 2130903508, 2130903509, 2130903771, 2130903862, 2130904049
        };
        nineMixedAttrs = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
                2130903820, 2130903905
        };
        threeMixedAttrs = new int[]{16843126, 16843465, 2130903778};
        singleLateAttr = new int[]{2130903894};
        pairMidAttrs = new int[]{2130903780, 2130903786};
        seventeenAttrs = new int[]{16842970, 16843039, 16843296, 16843364, 2130903217, 2130903276, 2130903337,
                2130903479, 2130903510, 2130903563, 2130903824, 2130903825, 2130903847, 2130903848, 2130903910, 2130903919,
                2130904080
        };
        fiveMixedAttrs = new int[]{16842930, 16843126, 16843131, 16843362, 2130903815};
        sixPlatformAttrs = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // A one-entry table, so the only valid index is 0.
        singlePlatformAttr = new int[]{16843161};
        fourteenAttrs = new int[]{16843044, 16843045, 16843074, 2130903867, 2130903884, 2130903920, 2130903921,
                2130903923, 2130904016, 2130904017, 2130904018, 2130904054, 2130904061, 2130904062
        };
        // Its last four ids also appear in longAttrs, at indices 12 to 15 here and at other
        // positions there.
        sixteenAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903463, 2130903472, 2130903957, 2130904006
        };
        // Holds 30 ids, not the count its name gives; positions run 0 to 29, with 2130904040 at
        // index 29.
        twentyEightAttrs = new int[]{16842927, 16843072, 2130903159, 2130903225, 2130903226, 2130903284,
                2130903285, 2130903286, 2130903287, 2130903288, 2130903289, 2130903650, 2130903652, 2130903715, 2130903723,
                2130903760, 2130903761, 2130903815, 2130903911, 2130903913, 2130903914, 2130904028, 2130904032, 2130904033,
                2130904034, 2130904035, 2130904036, 2130904037, 2130904039, 2130904040
        };
        // Five ascending ids, two smaller ones then three larger, so the larger ones take indices
        // 2 to 4.
        fiveLateAttrs = new int[]{16842752, 16842970, 2130903782, 2130903785, 2130904008};
        threeLateAttrs = new int[]{16842964, 2130903111, 2130903112};
        // The last table filled; its middle id also opens groupAttrs at index 0, while here it is
        // index 1.
        threePlatformAttrs = new int[]{16842960, 16842994, 16842995};
    }
}
