/*
 * Builds and holds three chord resolution tables in a fixed three-slot array, chosen by an
 * Instrument's ordinal. Each table is made from ChordGroup objects, each wrapping a fixed Chord
 * array, which are sorted into three SegmentList objects for the tonic, subdominant and dominant
 * levels. Every group is then linked with applyToAllWithParent to one group of each other level.
 * Each list is refreshed once all of its own groups carry both links, every group gets a Key
 * through applyStyle, and the lists are handed to a ChordResolver. The constructor builds
 * everything eagerly, and getTable and resetAll then work only on these built tables.
 */
package unnamed;

/**
 * Instances always hold exactly three resolvers after construction, which both getTable and
 * resetAll rely on.
 */
public class HarmonyTables {
    /**
     * Starts as three null slots; the constructor replaces the whole array through initTables, so
     * no slot stays null once construction ends.
     */
    private ChordResolver[] tables = new ChordResolver[3];

    /**
     * Ordinals 0 to 2 select their own slot and any larger ordinal falls back to slot 2; for
     * example an ordinal of 4 returns tables[2]. A null mode throws NullPointerException at
     * ordinal().
     */
    public ChordResolver getTable(Instrument mode) {
        return this.tables[mode.ordinal()>2?2:mode.ordinal()];
    }

    public HarmonyTables() {
        // All three tables are built here, so a new instance is usable at once and each instance
        // owns its own groups and lists.
        this.initTables();
    }

    private void initTables() {
        // The field is replaced wholesale with the array buildTables returns, so the initial
        // all-null array is discarded.
        this.tables = this.buildTables();
    }

    public void resetAll() {
        // Visits all three slots in index order; this needs every slot to be non-null, which holds
        // because buildTables fills all three.
        for(ChordResolver modeTable:this.tables)
            modeTable.resetAll();
    }

    private ChordResolver[] buildTables() {
        // Slot 0 gets the major table, slot 1 the minor table in default order and slot 2 the
        // minor table in swapped order; getTable maps ordinals onto these same indexes.
        ChordResolver[] tables = new ChordResolver[3];
        tables[0] = this.buildMajorTable();
        tables[1] = this.buildMinorTables(true);
        tables[2] = this.buildMinorTables(false);
        return tables;
    }

    /**
     * This builds one minor table. Both calls create it with Instrument.MINOR_HARM, and defaultOrder
     * only chooses which add method runs. By sequence membership, groups 0 to 7 are tonic, 8 to 19
     * subdominant and 20 to 29 dominant.
     */
    private ChordResolver buildMinorTables(boolean defaultOrder) {
        // A fresh resolver, fresh groups and fresh lists are made on each call, so the two minor
        // tables share no ChordGroup or SegmentList objects.
        ChordResolver table = new ChordResolver(Instrument.MINOR_HARM);
        // In every table here, the second Chord argument runs from 1 to 9.
        ChordGroup group0 = new ChordGroup(new Chord[]{new Chord(Key.A, (byte) 4, true),new Chord(Key.C, (byte) 1, true)});
        ChordGroup group1 = new ChordGroup(new Chord[]{new Chord(Key.A, (byte) 5, false),new Chord(Key.A, (byte) 9, false),new Chord(Key.C, (byte) 3, false),new Chord(Key.CIS, (byte) 8, false),new Chord(Key.F, (byte) 8, false),new Chord(Key.CIS, (byte) 9, false)});
        ChordGroup group2 = new ChordGroup(new Chord[]{new Chord(Key.A, (byte) 8, false)});
        ChordGroup group3 = new ChordGroup(new Chord[]{new Chord(Key.A, (byte) 3, true),new Chord(Key.FIS, (byte) 5, false)});
        ChordGroup group4 = new ChordGroup(new Chord[]{new Chord(Key.A, (byte) 2, true),new Chord(Key.CIS, (byte) 5, false),new Chord(Key.E, (byte) 3, false)});
        ChordGroup group5 = new ChordGroup(new Chord[]{new Chord(Key.A, (byte) 1, true),new Chord(Key.FIS, (byte) 4, false),new Chord(Key.F, (byte) 9, false)});
        ChordGroup group6 = new ChordGroup(new Chord[]{new Chord(Key.CIS, (byte) 4, false)});
        ChordGroup group7 = new ChordGroup(new Chord[]{new Chord(Key.FIS, (byte) 6, false)});
        ChordGroup group8 = new ChordGroup(new Chord[]{new Chord(Key.DIS, (byte) 4, false),new Chord(Key.FIS, (byte) 1, false),new Chord(Key.CIS, (byte) 2, false),new Chord(Key.CIS, (byte) 6, false),new Chord(Key.GIS, (byte) 4, false)});
        ChordGroup group9 = new ChordGroup(new Chord[]{new Chord(Key.C, (byte) 5, false),new Chord(Key.GIS, (byte) 2, false),new Chord(Key.DIS, (byte) 3, false)});
        ChordGroup group10 = new ChordGroup(new Chord[]{new Chord(Key.F, (byte) 4, true),new Chord(Key.G, (byte) 5, false),new Chord(Key.AIS, (byte) 3, true),new Chord(Key.AIS, (byte) 4, true),new Chord(Key.C, (byte) 7, false),new Chord(Key.CIS, (byte) 1, false),new Chord(Key.G, (byte) 9, false),new Chord(Key.DIS, (byte) 9, false),new Chord(Key.DIS, (byte) 2, false),new Chord(Key.DIS, (byte) 6, false)});
        ChordGroup group11 = new ChordGroup(new Chord[]{new Chord(Key.F, (byte) 3, true),new Chord(Key.D, (byte) 5, true),new Chord(Key.AIS, (byte) 2, false),new Chord(Key.AIS, (byte) 6, false),new Chord(Key.G, (byte) 4, false),new Chord(Key.C, (byte) 4, false),new Chord(Key.DIS, (byte) 1, false),new Chord(Key.AIS, (byte) 9, false),new Chord(Key.G, (byte) 7, false)});
        ChordGroup group12 = new ChordGroup(new Chord[]{new Chord(Key.F, (byte) 2, true),new Chord(Key.F, (byte) 6, true),new Chord(Key.AIS, (byte) 1, true),new Chord(Key.A, (byte) 7, false),new Chord(Key.AIS, (byte) 8, false),new Chord(Key.B, (byte) 9, false),new Chord(Key.D, (byte) 9, false)});
        ChordGroup group13 = new ChordGroup(new Chord[]{new Chord(Key.C, (byte) 6, true),new Chord(Key.E, (byte) 5, false),new Chord(Key.G, (byte) 3, true),new Chord(Key.C, (byte) 2, false),new Chord(Key.E, (byte) 7, false)});
        ChordGroup group14 = new ChordGroup(new Chord[]{new Chord(Key.D, (byte) 4, true),new Chord(Key.F, (byte) 1, true),new Chord(Key.B, (byte) 5, true),new Chord(Key.D, (byte) 3, true)});
        ChordGroup group15 = new ChordGroup(new Chord[]{new Chord(Key.D, (byte) 2, true),new Chord(Key.D, (byte) 6, true),new Chord(Key.FIS, (byte) 7, false),new Chord(Key.DIS, (byte) 8, true)});
        ChordGroup group16 = new ChordGroup(new Chord[]{new Chord(Key.B, (byte) 4, false),new Chord(Key.D, (byte) 1, false)});
        ChordGroup group17 = new ChordGroup(new Chord[]{new Chord(Key.G, (byte) 8, false)});
        ChordGroup group18 = new ChordGroup(new Chord[]{new Chord(Key.DIS, (byte) 5, false),new Chord(Key.FIS, (byte) 3, false),new Chord(Key.DIS, (byte) 7, false),new Chord(Key.B, (byte) 6, false)});
        ChordGroup group19 = new ChordGroup(new Chord[]{new Chord(Key.FIS, (byte) 2, false),new Chord(Key.AIS, (byte) 7, false),new Chord(Key.B, (byte) 1, false),new Chord(Key.D, (byte) 8, false),new Chord(Key.FIS, (byte) 8, false),new Chord(Key.FIS, (byte) 9, false)});
        ChordGroup group20 = new ChordGroup(new Chord[]{new Chord(Key.GIS, (byte) 6, false)});
        // group21 is built from an empty Chord array, yet it is still added to the dominant list,
        // linked with group10 and group2 in linkMinorChords, and styled with Key.F.
        ChordGroup group21 = new ChordGroup(new Chord[0]);
        ChordGroup group22 = new ChordGroup(new Chord[]{new Chord(Key.E, (byte) 8, false),new Chord(Key.D, (byte) 7, false),new Chord(Key.F, (byte) 7, false),new Chord(Key.GIS, (byte) 7, false),new Chord(Key.F, (byte) 5, false),new Chord(Key.GIS, (byte) 3, false)});
        ChordGroup group23 = new ChordGroup(new Chord[]{new Chord(Key.C, (byte) 9, true)});
        ChordGroup group24 = new ChordGroup(new Chord[]{new Chord(Key.G, (byte) 2, true),new Chord(Key.B, (byte) 7, true),new Chord(Key.G, (byte) 6, true),new Chord(Key.A, (byte) 6, true),new Chord(Key.E, (byte) 9, true),new Chord(Key.C, (byte) 8, false),new Chord(Key.GIS, (byte) 8, false)});
        ChordGroup group25 = new ChordGroup(new Chord[]{new Chord(Key.E, (byte) 4, true),new Chord(Key.GIS, (byte) 9, true),new Chord(Key.G, (byte) 1, true)});
        ChordGroup group26 = new ChordGroup(new Chord[]{new Chord(Key.CIS, (byte) 7, false)});
        ChordGroup group27 = new ChordGroup(new Chord[]{new Chord(Key.E, (byte) 2, true),new Chord(Key.E, (byte) 6, true),new Chord(Key.GIS, (byte) 5, false),new Chord(Key.B, (byte) 3, false)});
        ChordGroup group28 = new ChordGroup(new Chord[]{new Chord(Key.E, (byte) 1, false),new Chord(Key.CIS, (byte) 3, false),new Chord(Key.B, (byte) 2, false)});
        ChordGroup group29 = new ChordGroup(new Chord[]{new Chord(Key.AIS, (byte) 5, false)});

        // One list per harmonic level, each tagged with its ChordLevel; the add and link methods
        // below fill and wire them.
        SegmentList tonikTones = new SegmentList(ChordLevel.TONIKA);
        SegmentList subdomTones = new SegmentList(ChordLevel.SUBDOMINANTE);
        SegmentList domTones = new SegmentList(ChordLevel.DOMINANTE);
        // defaultOrder only changes the order in which groups enter the tonic and dominant lists;
        // the links and styles that follow are the same for both tables.
        if(defaultOrder) {
            // The first six locals are passed out of numeric order, so inside addMinorChords
            // parameter group0 is local group3, group1 is group0, group2 is group1, group3 is
            // group4, group4 is group5 and group5 is group2; from group6 on the names match.
            this.addMinorChords(
                    group3,group0,group1,group4,group5,group2,
                    group6,group7,group8,group9,group10,group11,
                    group12,group13,group14,group15,group16,group17,
                    group18,group19,group20,group21,group22,group23,
                    group24,group25,group26,group27,group28,group29,
                    tonikTones,subdomTones,domTones
            );
        }
        else {
            // Called with the same argument mapping; the resulting tonic order is locals 0, 3, 4,
            // 5, 1, 6, 2, 7, and the dominant list starts 25, 24, 27 rather than 27, 24, 25.
            this.addMinorChordsSwapped(
                    group3,group0,group1,group4,group5,group2,
                    group6,group7,group8,group9,group10,group11,
                    group12,group13,group14,group15,group16,group17,
                    group18,group19,group20,group21,group22,group23,
                    group24,group25,group26,group27,group28,group29,
                    tonikTones,subdomTones,domTones
            );
        }
        // linkMinorChords receives the same shift for the first six groups, and each SegmentList
        // follows the groups of its own level in the argument list.
        this.linkMinorChords(
                group3,group0,group1,group4,group5,group2,group6,group7,
                tonikTones,group8,group9,group10,group11,group12,group13,group14,group15,group16,group17,
                group18,group19,subdomTones,group20,group21,group22,group23,group24,group25,group26,group27,
                group28,group29,domTones
        );
        // Styles are applied only after all links and refreshes, and before the lists reach the
        // resolver; tonic groups are listed by local name, group3 to group7 first, then group0 to
        // group2.
        group3.applyStyle(Key.E);
        group4.applyStyle(Key.B);
        group5.applyStyle(Key.FIS);
        group6.applyStyle(Key.CIS);
        group7.applyStyle(Key.GIS);

        group0.applyStyle(Key.A);
        group1.applyStyle(Key.G);
        group2.applyStyle(Key.C);

        // Subdominant groups 8 to 19 get DIS, AIS, F, C, G, D, A, E, B, FIS, CIS and GIS in order;
        // dominant groups 20 to 29 continue with AIS, F, C, D, A, E, B, FIS, CIS and GIS.
        group8.applyStyle(Key.DIS);
        group9.applyStyle(Key.AIS);
        group10.applyStyle(Key.F);
        group11.applyStyle(Key.C);
        group12.applyStyle(Key.G);
        group13.applyStyle(Key.D);
        group14.applyStyle(Key.A);
        group15.applyStyle(Key.E);
        group16.applyStyle(Key.B);
        group17.applyStyle(Key.FIS);
        group18.applyStyle(Key.CIS);
        group19.applyStyle(Key.GIS);
        group20.applyStyle(Key.AIS);
        group21.applyStyle(Key.F);
        group22.applyStyle(Key.C);
        group23.applyStyle(Key.D);
        group24.applyStyle(Key.A);
        group25.applyStyle(Key.E);
        group26.applyStyle(Key.B);
        group27.applyStyle(Key.FIS);
        group28.applyStyle(Key.CIS);
        group29.applyStyle(Key.GIS);

        // Each list is added exactly once here, in tonic, subdominant, dominant order, whereas
        // buildMajorTable adds each list twice.
        table.addTable(tonikTones);
        table.addTable(subdomTones);
        table.addTable(domTones);
        return table;
    }

    /**
     * Fills the three lists in the default order. Parameter names follow the caller's argument
     * positions, not its local names: tonic parameters group0 to group7 hold caller locals 3, 0,
     * 1, 4, 5, 2, 6, 7, so the tonic list ends up in that local order.
     */
    private void addMinorChords(
            ChordGroup group0,ChordGroup group1,
            ChordGroup group2,ChordGroup group3,
            ChordGroup group4,ChordGroup group5,
            ChordGroup group6,ChordGroup group7,
            ChordGroup group8,ChordGroup group9,
            ChordGroup group10,ChordGroup group11,
            ChordGroup group12,ChordGroup group13,
            ChordGroup group14,ChordGroup group15,
            ChordGroup group16,ChordGroup group17,
            ChordGroup group18,ChordGroup group19,
            ChordGroup group20,ChordGroup group21,
            ChordGroup group22,ChordGroup group23,
            ChordGroup group24,ChordGroup group25,
            ChordGroup group26,ChordGroup group27,
            ChordGroup group28,ChordGroup group29,
            SegmentList tonikTones, SegmentList subdomTones, SegmentList domTones
    ) {
        tonikTones.add(group0);
        tonikTones.add(group1);
        tonikTones.add(group2);
        tonikTones.add(group3);
        tonikTones.add(group4);
        tonikTones.add(group5);
        tonikTones.add(group6);
        tonikTones.add(group7);

        // The subdominant order 14, 13, 12, 11, 10, 15, 16, 17, 9, 8, 18, 19 is repeated in
        // addMinorChordsSwapped; only the tonic and dominant orders differ between the two.
        subdomTones.add(group14);
        subdomTones.add(group13);
        subdomTones.add(group12);
        subdomTones.add(group11);
        subdomTones.add(group10);
        subdomTones.add(group15);
        subdomTones.add(group16);
        subdomTones.add(group17);
        subdomTones.add(group9);
        subdomTones.add(group8);
        subdomTones.add(group18);
        subdomTones.add(group19);

        // Dominant order starts 27, 24, 25; the swapped variant exchanges the first and third
        // entries and keeps the other seven in place.
        domTones.add(group27);
        domTones.add(group24);
        domTones.add(group25);
        domTones.add(group23);
        domTones.add(group22);
        domTones.add(group28);
        domTones.add(group29);
        domTones.add(group21);
        domTones.add(group20);
        domTones.add(group26);
    }

    /**
     * Same parameter mapping as addMinorChords; it differs only in the order of the tonic and
     * dominant adds.
     */
    private void addMinorChordsSwapped(
            ChordGroup group0,ChordGroup group1,
            ChordGroup group2,ChordGroup group3,
            ChordGroup group4,ChordGroup group5,
            ChordGroup group6,ChordGroup group7,
            ChordGroup group8,ChordGroup group9,
            ChordGroup group10,ChordGroup group11,
            ChordGroup group12,ChordGroup group13,
            ChordGroup group14,ChordGroup group15,
            ChordGroup group16,ChordGroup group17,
            ChordGroup group18,ChordGroup group19,
            ChordGroup group20,ChordGroup group21,
            ChordGroup group22,ChordGroup group23,
            ChordGroup group24,ChordGroup group25,
            ChordGroup group26,ChordGroup group27,
            ChordGroup group28,ChordGroup group29,
            SegmentList tonikTones, SegmentList subdomTones, SegmentList domTones
    ) {
//                        TONIKA
        tonikTones.add(group1);
        // Parameter order 1, 0, 3, 4, 2, 6, 5, 7 resolves to caller locals 0, 3, 4, 5, 1, 6, 2, 7.
        tonikTones.add(group0);
        tonikTones.add(group3);
        tonikTones.add(group4);
        tonikTones.add(group2);
        tonikTones.add(group6);
        tonikTones.add(group5);
        tonikTones.add(group7);
//                        SUBDOMINANTE
        subdomTones.add(group14);
        // Identical to the default subdominant order, so both minor tables list their subdominant
        // groups the same way.
        subdomTones.add(group13);
        subdomTones.add(group12);
        subdomTones.add(group11);
        subdomTones.add(group10);
        subdomTones.add(group15);
        subdomTones.add(group16);
        subdomTones.add(group17);
        subdomTones.add(group9);
        subdomTones.add(group8);
        subdomTones.add(group18);
        subdomTones.add(group19);
//                      DOMINANTE
        domTones.add(group25);
        // Starts with group25 and puts group27 third; positions four to ten match addMinorChords.
        domTones.add(group24);
        domTones.add(group27);
        domTones.add(group23);
        domTones.add(group22);
        domTones.add(group28);
        domTones.add(group29);
        domTones.add(group21);
        domTones.add(group20);
        domTones.add(group26);
    }

    /**
     * Links every group to one group of each other level, then refreshes each list once all of its
     * own groups are linked: tonic first, then subdominant, then dominant. As in addMinorChords,
     * parameters group0 to group7 hold caller locals 3, 0, 1, 4, 5, 2, 6, 7, while group8 to
     * group29 match the caller's names.
     */
    private void linkMinorChords(
            ChordGroup group0,ChordGroup group1,
            ChordGroup group2,ChordGroup group3,
            ChordGroup group4,ChordGroup group5,
            ChordGroup group6,ChordGroup group7,
            SegmentList tonikTones,
            ChordGroup group8,ChordGroup group9,
            ChordGroup group10,ChordGroup group11,
            ChordGroup group12,ChordGroup group13,
            ChordGroup group14,ChordGroup group15,
            ChordGroup group16,ChordGroup group17,
            ChordGroup group18,ChordGroup group19,
            SegmentList subdomTones,
            ChordGroup group20,ChordGroup group21,
            ChordGroup group22,ChordGroup group23,
            ChordGroup group24,ChordGroup group25,
            ChordGroup group26,ChordGroup group27,
            ChordGroup group28,ChordGroup group29,
            SegmentList domTones
    ) {
        // Each tonic group gets one subdominant partner; for example parameter group1, which is
        // the caller's group0, is linked to group14, and parameter group5, the caller's group2, to
        // group11.
        group1.applyToAllWithParent(group14, ChordLevel.SUBDOMINANTE);
        group2.applyToAllWithParent(group12, ChordLevel.SUBDOMINANTE);
        group5.applyToAllWithParent(group11, ChordLevel.SUBDOMINANTE);
        group0.applyToAllWithParent(group15, ChordLevel.SUBDOMINANTE);
        group3.applyToAllWithParent(group16, ChordLevel.SUBDOMINANTE);
        group4.applyToAllWithParent(group17, ChordLevel.SUBDOMINANTE);
        group6.applyToAllWithParent(group18, ChordLevel.SUBDOMINANTE);
        group7.applyToAllWithParent(group19, ChordLevel.SUBDOMINANTE);

        // Dominant partners follow the subdominant ones by position: group1 paired with group14
        // above pairs with group24 here, and group0 with group15 pairs with group25.
        group1.applyToAllWithParent(group24, ChordLevel.DOMINANTE);
        group2.applyToAllWithParent(group23, ChordLevel.DOMINANTE);
        group5.applyToAllWithParent(group22, ChordLevel.DOMINANTE);
        group0.applyToAllWithParent(group25, ChordLevel.DOMINANTE);
        group3.applyToAllWithParent(group26, ChordLevel.DOMINANTE);
        group4.applyToAllWithParent(group27, ChordLevel.DOMINANTE);
        group6.applyToAllWithParent(group28, ChordLevel.DOMINANTE);
        group7.applyToAllWithParent(group29, ChordLevel.DOMINANTE);

        // Runs only after all eight tonic groups have both their subdominant and their dominant
        // link.
        tonikTones.refreshSegments();

        // Each of the twelve subdominant groups gets one dominant partner; targets can be shared,
        // as group13 and group12 both take group23, group9 and group8 both take group20, and
        // group10 takes the empty group21.
        group14.applyToAllWithParent(group24, ChordLevel.DOMINANTE);
        group13.applyToAllWithParent(group23, ChordLevel.DOMINANTE);
        group12.applyToAllWithParent(group23, ChordLevel.DOMINANTE);
        group11.applyToAllWithParent(group22, ChordLevel.DOMINANTE);
        group10.applyToAllWithParent(group21, ChordLevel.DOMINANTE);
        group9.applyToAllWithParent(group20, ChordLevel.DOMINANTE);
        group8.applyToAllWithParent(group20, ChordLevel.DOMINANTE);
        group15.applyToAllWithParent(group25, ChordLevel.DOMINANTE);
        group16.applyToAllWithParent(group26, ChordLevel.DOMINANTE);
        group17.applyToAllWithParent(group27, ChordLevel.DOMINANTE);
        group18.applyToAllWithParent(group28, ChordLevel.DOMINANTE);
        group19.applyToAllWithParent(group29, ChordLevel.DOMINANTE);

        // Tonic partners are parameter names: group11, group10, group9 and group8 all point to
        // parameter group5, which is the caller's group2, and group14 and group13 both point to
        // group1, the caller's group0.
        group14.applyToAllWithParent(group1, ChordLevel.TONIKA);
        group13.applyToAllWithParent(group1, ChordLevel.TONIKA);
        group12.applyToAllWithParent(group2, ChordLevel.TONIKA);
        group11.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group10.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group9.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group8.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group15.applyToAllWithParent(group0, ChordLevel.TONIKA);
        group16.applyToAllWithParent(group3, ChordLevel.TONIKA);
        group17.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group18.applyToAllWithParent(group6, ChordLevel.TONIKA);
        group19.applyToAllWithParent(group7, ChordLevel.TONIKA);

        // Runs once every subdominant group carries both its dominant and its tonic link.
        subdomTones.refreshSegments();

        // Ten dominant groups link back to a subdominant group; group12 and group8 are never
        // chosen as a partner here.
        group24.applyToAllWithParent(group14, ChordLevel.SUBDOMINANTE);
        group23.applyToAllWithParent(group13, ChordLevel.SUBDOMINANTE);
        group22.applyToAllWithParent(group11, ChordLevel.SUBDOMINANTE);
        group21.applyToAllWithParent(group10, ChordLevel.SUBDOMINANTE);
        group20.applyToAllWithParent(group9, ChordLevel.SUBDOMINANTE);
        group25.applyToAllWithParent(group15, ChordLevel.SUBDOMINANTE);
        group26.applyToAllWithParent(group16, ChordLevel.SUBDOMINANTE);
        group27.applyToAllWithParent(group17, ChordLevel.SUBDOMINANTE);
        group28.applyToAllWithParent(group18, ChordLevel.SUBDOMINANTE);
        group29.applyToAllWithParent(group19, ChordLevel.SUBDOMINANTE);

        // Tonic partners again use parameter names: group22, group21 and group20 all take
        // parameter group5, the caller's group2.
        group24.applyToAllWithParent(group1, ChordLevel.TONIKA);
        group23.applyToAllWithParent(group1, ChordLevel.TONIKA);
        group22.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group21.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group20.applyToAllWithParent(group5, ChordLevel.TONIKA);
        group25.applyToAllWithParent(group0, ChordLevel.TONIKA);
        group26.applyToAllWithParent(group3, ChordLevel.TONIKA);
        group27.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group28.applyToAllWithParent(group6, ChordLevel.TONIKA);
        group29.applyToAllWithParent(group7, ChordLevel.TONIKA);

        // Final refresh, reached only after every dominant group has received both its subdominant
        // and its tonic link.
        domTones.refreshSegments();
    }

    /**
     * Builds the major table in one method: tonic groups 0 to 4, subdominant 5 to 16 and dominant
     * 17 to 24, each level put into its list right after its groups are made. Links, refreshes and
     * styles follow, then setProject and a second round of addTable calls.
     */
    private ChordResolver buildMajorTable() {
        ChordResolver table = new ChordResolver(Instrument.MAJOR);
        ChordGroup group0 = new ChordGroup(new Chord[]{new Chord(Key.C,(byte) 1,true),new Chord(Key.A,(byte) 4,true),new Chord(Key.E,(byte) 4,true),new Chord(Key.C,(byte) 8,false),new Chord(Key.GIS,(byte) 8,false),new Chord(Key.E,(byte) 9,false)});
        ChordGroup group1 = new ChordGroup(new Chord[]{new Chord(Key.C,(byte) 2,true),new Chord(Key.E,(byte) 5,false),new Chord(Key.G,(byte) 3,false),new Chord(Key.E,(byte) 7,false),new Chord(Key.C,(byte) 9,false)});
        ChordGroup group2 = new ChordGroup(new Chord[]{new Chord(Key.C,(byte) 3,true)});
        // group4 is declared and added before group3, so the tonic list order is 0, 1, 2, 4, 3.
        ChordGroup group4 = new ChordGroup(new Chord[]{new Chord(Key.C,(byte) 4,true),new Chord(Key.DIS, (byte) 1,true),new Chord(Key.E,(byte) 8,false)});
        ChordGroup group3 = new ChordGroup(new Chord[]{new Chord(Key.GIS,(byte) 9,false)});
        // Group numbers in this method are local to it and do not correspond to the minor
        // builder's groups.
        SegmentList tonikTones = new SegmentList(ChordLevel.TONIKA);
        tonikTones.add(group0);
        tonikTones.add(group1);
        tonikTones.add(group2);
        tonikTones.add(group4);
        tonikTones.add(group3);


        ChordGroup group5 = new ChordGroup(new Chord[]{new Chord(Key.F,(byte) 1,true),new Chord(Key.D,(byte) 4,true),new Chord(Key.D,(byte) 6,true),new Chord(Key.A,(byte) 6,false)});
        ChordGroup group6 = new ChordGroup(new Chord[]{new Chord(Key.C,(byte) 6,false)});
        ChordGroup group7 = new ChordGroup(new Chord[]{new Chord(Key.F,(byte) 2,true),new Chord(Key.A,(byte) 5,false),new Chord(Key.F,(byte) 6,true),new Chord(Key.AIS, (byte) 1,true),new Chord(Key.CIS, (byte) 8,false),new Chord(Key.CIS, (byte) 9,false),new Chord(Key.F,(byte) 8,false),new Chord(Key.A,(byte) 9,false),new Chord(Key.A,(byte) 7,false),new Chord(Key.D,(byte) 9,false),new Chord(Key.AIS, (byte) 8,false)});
        ChordGroup group8 = new ChordGroup(new Chord[]{new Chord(Key.F,(byte) 3,true),new Chord(Key.D,(byte) 5,true),new Chord(Key.AIS, (byte) 2,true),new Chord(Key.F,(byte) 9,false),new Chord(Key.A,(byte) 8,false),new Chord(Key.G,(byte) 7,false),new Chord(Key.AIS, (byte) 6,false),new Chord(Key.AIS, (byte) 9,false)});
        ChordGroup group9 = new ChordGroup(new Chord[]{new Chord(Key.F,(byte) 4,true),new Chord(Key.GIS, (byte) 1,true),new Chord(Key.C,(byte) 7,false),new Chord(Key.AIS, (byte) 3,false),new Chord(Key.G,(byte) 5,false),new Chord(Key.CIS, (byte) 1,true),new Chord(Key.AIS, (byte) 4,true),new Chord(Key.DIS, (byte) 2,false),new Chord(Key.DIS, (byte) 6,false)});
        ChordGroup group10 = new ChordGroup(new Chord[]{new Chord(Key.GIS, (byte) 2,false),new Chord(Key.GIS, (byte) 6,false),new Chord(Key.C, (byte) 5,false),new Chord(Key.DIS, (byte) 3,false)});
        ChordGroup group11 = new ChordGroup(new Chord[]{new Chord(Key.GIS, (byte) 4,false),new Chord(Key.CIS, (byte) 6,false),new Chord(Key.DIS, (byte) 4,false),new Chord(Key.FIS, (byte) 1,false)});
        ChordGroup group12 = new ChordGroup(new Chord[]{new Chord(Key.A,(byte) 3,false),new Chord(Key.FIS, (byte) 5,false),new Chord(Key.D,(byte) 2,true),new Chord(Key.FIS, (byte) 7,false)});
        ChordGroup group13 = new ChordGroup(new Chord[]{new Chord(Key.D,(byte) 1,false),new Chord(Key.CIS, (byte) 7,false),new Chord(Key.A,(byte) 2,false),new Chord(Key.B,(byte) 4,false)});
        ChordGroup group14 = new ChordGroup(new Chord[]{new Chord(Key.FIS, (byte) 4,false),new Chord(Key.A,(byte) 1,false),new Chord(Key.FIS, (byte) 3,false)});
        ChordGroup group15 = new ChordGroup(new Chord[]{new Chord(Key.DIS, (byte) 7,false),new Chord(Key.DIS, (byte) 5,false),new Chord(Key.B,(byte) 2,false)});
        ChordGroup group16 = new ChordGroup(new Chord[]{new Chord(Key.AIS, (byte) 7,false),new Chord(Key.CIS, (byte) 3,false),new Chord(Key.AIS, (byte) 5,false),new Chord(Key.FIS, (byte) 6,false),new Chord(Key.FIS, (byte) 2,false),new Chord(Key.B,(byte) 1,false),new Chord(Key.D,(byte) 8,false),new Chord(Key.FIS, (byte) 9,false),new Chord(Key.FIS, (byte) 8,false)});
        // Subdominant order is 5, 6, 7, 8, 12, 9, 13, 14, 10, 15, 11, 16, not numeric.
        SegmentList subdomTones = new SegmentList(ChordLevel.SUBDOMINANTE);
        subdomTones.add(group5);
        subdomTones.add(group6);
        subdomTones.add(group7);
        subdomTones.add(group8);
        subdomTones.add(group12);
        subdomTones.add(group9);
        subdomTones.add(group13);
        subdomTones.add(group14);
        subdomTones.add(group10);
        subdomTones.add(group15);
        subdomTones.add(group11);
        subdomTones.add(group16);


        ChordGroup group17 = new ChordGroup(new Chord[]{new Chord(Key.G,(byte) 2,true),new Chord(Key.G,(byte) 6,true),new Chord(Key.B,(byte) 7,true),new Chord(Key.D,(byte) 3,false),new Chord(Key.B,(byte) 5,false)});
        ChordGroup group18 = new ChordGroup(new Chord[]{new Chord(Key.B, (byte) 9,false)});
        ChordGroup group19 = new ChordGroup(new Chord[]{new Chord(Key.D,(byte) 7,false),new Chord(Key.F,(byte) 7,false),new Chord(Key.GIS, (byte) 7,false),new Chord(Key.F,(byte) 5,false),new Chord(Key.GIS, (byte) 3,false),new Chord(Key.G,(byte) 4,true)});
        ChordGroup group20 = new ChordGroup(new Chord[]{new Chord(Key.CIS, (byte) 2,true),new Chord(Key.G,(byte) 9,true),new Chord(Key.DIS, (byte) 9,true),new Chord(Key.B,(byte) 8,true)});
        ChordGroup group21 = new ChordGroup(new Chord[]{new Chord(Key.DIS, (byte) 8,true)});
        ChordGroup group22 = new ChordGroup(new Chord[]{new Chord(Key.CIS, (byte) 5,false),new Chord(Key.E,(byte) 3,false)});
        ChordGroup group23 = new ChordGroup(new Chord[]{new Chord(Key.GIS, (byte) 5,false),new Chord(Key.G,(byte) 8,true),new Chord(Key.B,(byte) 3,false),new Chord(Key.E,(byte) 2,false),new Chord(Key.E,(byte) 6,false)});
        ChordGroup group24 = new ChordGroup(new Chord[]{new Chord(Key.CIS, (byte) 4,false),new Chord(Key.G,(byte) 1,false),new Chord(Key.E,(byte) 1,false),new Chord(Key.B,(byte) 6,false)});
        // Dominant groups enter in plain numeric order, 17 to 24.
        SegmentList domTones = new SegmentList(ChordLevel.DOMINANTE);
        domTones.add(group17);
        domTones.add(group18);
        domTones.add(group19);
        domTones.add(group20);
        domTones.add(group21);
        domTones.add(group22);
        domTones.add(group23);
        domTones.add(group24);


        // Each tonic group gets one subdominant partner: 0 with 5, 1 with 6, 2 with 7, 4 with 8
        // and 3 with 12.
        group0.applyToAllWithParent(group5, ChordLevel.SUBDOMINANTE);
        group1.applyToAllWithParent(group6, ChordLevel.SUBDOMINANTE);
        group2.applyToAllWithParent(group7, ChordLevel.SUBDOMINANTE);
        group4.applyToAllWithParent(group8, ChordLevel.SUBDOMINANTE);
        group3.applyToAllWithParent(group12, ChordLevel.SUBDOMINANTE);


        // Dominant partners: group0 and group1 share group17, and group20 is not chosen by any
        // tonic group.
        group0.applyToAllWithParent(group17, ChordLevel.DOMINANTE);
        group1.applyToAllWithParent(group17, ChordLevel.DOMINANTE);
        group2.applyToAllWithParent(group18, ChordLevel.DOMINANTE);
        group4.applyToAllWithParent(group19, ChordLevel.DOMINANTE);
        group3.applyToAllWithParent(group21, ChordLevel.DOMINANTE);

        // Refreshed once all five tonic groups have both links.
        tonikTones.refreshSegments();

        // The first five subdominant groups copy their tonic partner's dominant choice, for
        // example group5 takes group17 like group0, and group12 takes group21 like group3.
        group5.applyToAllWithParent(group17, ChordLevel.DOMINANTE);
        group6.applyToAllWithParent(group17, ChordLevel.DOMINANTE);
        group7.applyToAllWithParent(group18, ChordLevel.DOMINANTE);
        group8.applyToAllWithParent(group19, ChordLevel.DOMINANTE);
        group12.applyToAllWithParent(group21, ChordLevel.DOMINANTE);

        // The remaining seven pair with dominants 20, 22, 23 and 24, with two of them shared:
        // group9, group10 and group11 take group20, and group15 and group16 take group24.
        group9.applyToAllWithParent(group20, ChordLevel.DOMINANTE);
        group13.applyToAllWithParent(group22, ChordLevel.DOMINANTE);
        group14.applyToAllWithParent(group23, ChordLevel.DOMINANTE);

        group10.applyToAllWithParent(group20, ChordLevel.DOMINANTE);
        group15.applyToAllWithParent(group24, ChordLevel.DOMINANTE);
        group11.applyToAllWithParent(group20, ChordLevel.DOMINANTE);
        group16.applyToAllWithParent(group24, ChordLevel.DOMINANTE);

        // Tonic links only point at group0 to group4; group8, group9, group10 and group11 take
        // group4, and group12 to group16 all take group3.
        group5.applyToAllWithParent(group0, ChordLevel.TONIKA);
        group6.applyToAllWithParent(group1, ChordLevel.TONIKA);
        group7.applyToAllWithParent(group2, ChordLevel.TONIKA);
        group8.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group12.applyToAllWithParent(group3, ChordLevel.TONIKA);

        group9.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group13.applyToAllWithParent(group3, ChordLevel.TONIKA);
        group14.applyToAllWithParent(group3, ChordLevel.TONIKA);

        group10.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group15.applyToAllWithParent(group3, ChordLevel.TONIKA);
        group11.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group16.applyToAllWithParent(group3, ChordLevel.TONIKA);

        // Runs after each of the twelve subdominant groups has both a dominant and a tonic link.
        subdomTones.refreshSegments();


        // Dominant groups link back to subdominant groups; group6, group10, group11 and group16
        // are never picked as a partner here.
        group17.applyToAllWithParent(group5, ChordLevel.SUBDOMINANTE);
        group18.applyToAllWithParent(group7, ChordLevel.SUBDOMINANTE);
        group19.applyToAllWithParent(group8, ChordLevel.SUBDOMINANTE);
        group21.applyToAllWithParent(group12, ChordLevel.SUBDOMINANTE);

        group20.applyToAllWithParent(group9, ChordLevel.SUBDOMINANTE);
        group22.applyToAllWithParent(group13, ChordLevel.SUBDOMINANTE);
        group23.applyToAllWithParent(group14, ChordLevel.SUBDOMINANTE);
        group24.applyToAllWithParent(group15, ChordLevel.SUBDOMINANTE);

        // Tonic partners: group17 takes group0, group18 takes group2, group19 and group20 take
        // group4, and group21 to group24 take group3; group1 is never picked.
        group17.applyToAllWithParent(group0, ChordLevel.TONIKA);
        group18.applyToAllWithParent(group2, ChordLevel.TONIKA);
        group19.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group21.applyToAllWithParent(group3, ChordLevel.TONIKA);

        group20.applyToAllWithParent(group4, ChordLevel.TONIKA);
        group22.applyToAllWithParent(group3, ChordLevel.TONIKA);
        group23.applyToAllWithParent(group3, ChordLevel.TONIKA);
        group24.applyToAllWithParent(group3, ChordLevel.TONIKA);

        // Last refresh, after every dominant group has both links.
        domTones.refreshSegments();

        // Here the lists reach the resolver before applyStyle runs, the reverse of the order used
        // in buildMinorTables.
        table.addTable(tonikTones);
        table.addTable(subdomTones);
        table.addTable(domTones);

        // Every major group gets a Key: the tonic groups first, in the order 0, 3, 1, 2, 4, then
        // the subdominant and dominant groups in numeric order.
        group0.applyStyle(Key.C);
        group3.applyStyle(Key.G);
        group1.applyStyle(Key.F);
        group2.applyStyle(Key.AIS);
        group4.applyStyle(Key.DIS);

        group5.applyStyle(Key.C);
        group6.applyStyle(Key.F);
        group7.applyStyle(Key.AIS);
        group8.applyStyle(Key.DIS);
        group9.applyStyle(Key.GIS);
        group10.applyStyle(Key.CIS);
        group11.applyStyle(Key.FIS);
        group12.applyStyle(Key.G);
        group13.applyStyle(Key.D);
        group14.applyStyle(Key.A);
        group15.applyStyle(Key.E);
        group16.applyStyle(Key.B);

        group17.applyStyle(Key.C);
        group18.applyStyle(Key.AIS);
        group19.applyStyle(Key.DIS);
        group20.applyStyle(Key.GIS);
        group21.applyStyle(Key.G);
        group22.applyStyle(Key.D);
        group23.applyStyle(Key.A);
        group24.applyStyle(Key.E);

        // setProject is called only in this builder, in tonic, dominant, subdominant order, after
        // the lists were already added to the resolver above.
        tonikTones.setProject(ChordLevel.TONIKA);
        domTones.setProject(ChordLevel.DOMINANTE);
        subdomTones.setProject(ChordLevel.SUBDOMINANTE);
        // Each list goes to addTable a second time, after setProject, in the same tonic,
        // subdominant, dominant order as before, so the returned resolver has received six
        // addTable calls.
        table.addTable(tonikTones);
        table.addTable(subdomTones);
        table.addTable(domTones);
        return table;
    }
}
