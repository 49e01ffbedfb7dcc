/*
 * Holds three SegmentList tables and uses them to turn a chord into its index within the track of
 * a root chord, and to turn an index back into a chord. findPosition normalizes the target chord
 * to the next ChordSpec's tonic, finds the root through findRoot, and counts along that root's
 * track for the level until an element matches. transpose walks the same track to a given index
 * and converts the hit into the next spec's key, voicing and alteration. Every lookup goes through
 * getTable, so the tables must be registered with addTable first.
 */
package unnamed;

import java.util.Iterator;

public class ChordResolver {

  private Instrument mode;
  /**
   * Three slots, written by addTable and read by getTable, both indexing through
   * ChordTemplate.keyToShort.
   */
  SegmentList[] tables;

  public ChordResolver(Instrument mode) {
    this.mode = mode;
    tables = new SegmentList[3];
  }

  private static final String[] strings = {decode(""), decode(""), decode("")};

  // strings are stored XOR-masked with a five-value rotating mask
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask depends on the index modulo 5: index 0 uses 123, index 4 uses 115, and index 5
      // starts over at 123.
      switch (i % 5) {
        case 0:
          mask = 123;
          break;
        case 1:
          mask = 38;
          break;
        case 2:
          mask = 16;
          break;
        case 3:
          mask = 10;
          break;
        default:
          mask = 115;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // Interning returns the pooled instance, so equal decoded texts share one object.
    return new String(chars).intern();
  }

  public void addTable(SegmentList table) {
    // The slot comes from the table's project, so a later table that maps to the same slot
    // replaces the earlier one.
    tables[ChordTemplate.keyToShort(table.getProject())] = table;
  }

  /**
   * Returns the zero-based index of rehmc in the level track of the root chord, or -1 when no
   * element matches. The root is old normalized to next's tonic when the two voicings match;
   * otherwise it is the first entry of the first segment of rehmc's level table. If the third
   * element matches, position has been incremented twice and 2 is returned.
   */
  public short findPosition(Chord old, Chord rehmc,
          ChordLevel level, ChordSpec next) {

    Chord oldRoot = null, chord;
    if (old.getVoicing().matches(rehmc.getVoicing())) {
      oldRoot = old.clone();
      Transposer.transpose(oldRoot, next.getTonic(), TransposeOption.NORMALIZE, Transposer.getModeRoot(next));
    } else {
      oldRoot = getTable(rehmc.getChordLevel()).getFirst().getFirst().clone();
    }
    short position = 0;
    chord = rehmc.clone();
    // Both chords are normalized with the same tonic and mode root, so isSameAs compares them on
    // equal terms.
    Transposer.transpose(chord, next.getTonic(), TransposeOption.NORMALIZE, Transposer.getModeRoot(next));
    ChordGroup track = findRoot(oldRoot).getTrackFor(level);
    for (Iterator<Chord> it = track.iterator(); it.hasNext();) {
      Chord elem;
      elem = it.next();
      if (elem.isSameAs(chord)) {
        // The root and the candidate are denormalized only on a match, and only then are they
        // logged.
        Transposer.transposeAll(new Chord[]{oldRoot, chord}, next.getTonic(), TransposeOption.DENORMALIZE, Transposer.getModeRoot(next));
        ErrorLog.log(strings[1] + oldRoot + strings[0] + chord
                + strings[2] + position,
                LogCategory.LOG_REHARM);
        return position;
      }
      position++;
    }
    // The short return type uses -1 to mean that no element of the track matched.
    return -1;
  }

  public short findPosition(ChordVoicing old, ChordVoicing rehmc,
          ChordLevel level, ChordSpec next) {
    return findPosition(new Chord(old), new Chord(rehmc), level, next);
  }

  /**
   * Inverse of findPosition. It walks the level track of the root found from oldRoot and returns
   * the element at index position, expressed in next's key. It returns null when the track has
   * position or fewer elements; a negative position never matches, so it also yields null.
   */
  public Chord transpose(short position, Chord oldRoot,
          ChordLevel level, ChordSpec next) {

    Chord chord = null, rehm0;

    // When the voicing does not match next, the first entry of the level's table serves as the
    // root.
    if (oldRoot.getVoicing().matches(next)) {
      chord = oldRoot.clone();
      Transposer.transpose(chord, next.getTonic(), TransposeOption.NORMALIZE, Transposer.getModeRoot(next));
    } else {
      chord = getTable(level).getFirst().getFirst().clone();
    }

    short actPos = 0;
    for (Iterator<Chord> it = findRoot(chord).getTrackFor(level).iterator(); it.hasNext();) {
      Chord rehm;
      rehm = it.next();
      if (actPos == position) {
        rehm0 = rehm.clone();
        // Harmonic or melodic minor may be replaced by natural minor here, depending on the level
        // and the chord's base key.
        rehm0.setMode(adjustMinor(level, next.getMode(), rehm0.getBase().getKey())); // adjustMode
        rehm0.setBaseVoicing(Transposer.transpose(rehm0.getBase(), next.getTonic(), TransposeOption.DENORMALIZE, Transposer.getModeRoot(next)));
        // The root key is read before the chord itself is denormalized, so getAlteration sees this
        // earlier key.
        Key keyFunc = rehm0.getRootKey();
        rehm0 = (Chord) Transposer.transpose(rehm0, next.getTonic(), TransposeOption.DENORMALIZE, Transposer.getModeRoot(next));
        rehm0.setVoicing(next);
        ChordSpec vorzMod = getAlteration(next.getMode(), rehm0, keyFunc);

        // A null result means no alteration applies, so the chord keeps the one it already has.
        if (vorzMod != null) {
          rehm0.setAlteration(vorzMod);
        }
        rehm0.setChordLevel(level);

        return rehm0;
      }
      actPos++;
    }

    return null;
  }

  /**
   * Only harmonic and melodic minor are changed. For example, harmonic minor at DOMINANTE stays
   * harmonic with key FIS and becomes MINOR_NAT with any other key. Melodic minor at SUBDOMINANTE
   * always becomes MINOR_NAT. Levels other than these three leave the mode as it is.
   */
  private Instrument adjustMinor(ChordLevel level, Instrument mode, Key key) {
    if (mode == Instrument.MINOR_HARM) {
      if (level == ChordLevel.DOMINANTE && key != Key.FIS) {
        mode = Instrument.MINOR_NAT;
      } else if (level == ChordLevel.SUBDOMINANTE && key != Key.A) {
        mode = Instrument.MINOR_NAT;
      } else if (level == ChordLevel.TONIKA && key != Key.E) {
        mode = Instrument.MINOR_NAT;
      }
    } else if (mode == Instrument.MINOR_MEL) {
      if (level == ChordLevel.DOMINANTE && key != Key.FIS) {
        mode = Instrument.MINOR_NAT;
      } else if (level == ChordLevel.SUBDOMINANTE) {
        mode = Instrument.MINOR_NAT;
      } else if (level == ChordLevel.TONIKA && key != Key.E) {
        mode = Instrument.MINOR_NAT;
      }
    }
    return mode;
  }

  /**
   * The result depends on the chord's first type. DIM gets DIM_SCALE, AUG gets AUG_SCALE and AUG_
   * gets WHOLE_TONE, each rooted on the chord's root key; any other type gets null. DIM returns
   * null under harmonic minor with keyFunc B or D, and under melodic minor with B. AUG returns
   * null under either minor with DIS.
   */
  private ChordSpec getAlteration(Instrument mode, Chord chord, Key keyFunc) {
    if (chord.getChordType().getFirstTypeInList().equals(ChordType.DIM)) {
      if (mode.equals(Instrument.MINOR_HARM) && (keyFunc.equals(Key.B)||keyFunc.equals(Key.D))) {
        return null;
      } else if (mode.equals(Instrument.MINOR_MEL) && keyFunc.equals(Key.B)) {
        return null;
      } else {
        return ArrayUtils.createSpec(chord.getRootKey(), Instrument.DIM_SCALE);
      }
    }
    if (chord.getChordType().getFirstTypeInList().equals(ChordType.AUG)) {
      if ((mode.equals(Instrument.MINOR_HARM)
              || mode.equals(Instrument.MINOR_MEL))
              && keyFunc.equals(Key.DIS)) {
        return null;
      } else {
        return ArrayUtils.createSpec(chord.getRootKey(), Instrument.AUG_SCALE);
      }
    }

    if (chord.getChordType().getFirstTypeInList().equals(ChordType.AUG_)) {
      return ArrayUtils.createSpec(chord.getRootKey(), Instrument.WHOLE_TONE);
    }

    return null;
  }

  public Chord transpose(short position, ChordVoicing oldRoot,
          ChordLevel level, ChordSpec next) {
    // The Chord is built from the voicing's first type, its root, the ordinal of its second type
    // cast to a byte, its voicing and its level.
    Chord chord = new Chord(oldRoot.getChordType().getFirstTypeInList(),
            oldRoot.getRootKey(), (byte) oldRoot.getSecondChordType().ordinal(),
            oldRoot.getVoicing(),
            oldRoot.getChordLevel());

    return transpose(position, chord, level, next);
  }

  public SegmentList getTable(ChordLevel level) {
    return tables[ChordTemplate.keyToShort(level)];
  }

  /**
   * Looks the chord up with only its first type. If the table has no entry, it falls back to the
   * level table's first entry, denormalized by that entry's own tonic.
   */
  private Chord findRoot(Chord voicing) {
    ChordType type = voicing.getChordType().getFirstTypeInList();
    Chord chord = voicing.clone();
    chord.setChordType(type);
    Chord root = lookup(chord);
    if (root == null) {
      root = getTable(voicing.getChordLevel()).getFirst().getFirst().clone();
      Transposer.transpose(root, root.getTonic(), TransposeOption.DENORMALIZE, Transposer.getModeRoot(root.getVoicing()));
    }
    return root;
  }

  public Chord lookup(Chord old) {
    return getTable(old.getChordLevel()).findNote(old);
  }

  public Chord lookupNormalized(Chord rehmc) {
    // The argument is normalized for the table lookup and afterwards denormalized with the same
    // tonic and mode root; the match found in between is returned.
    Transposer.transpose(rehmc, rehmc.getTonic(), TransposeOption.NORMALIZE, Transposer.getModeRoot(rehmc.getVoicing()));
    Chord chord = lookup(rehmc);
    Transposer.transpose(rehmc, rehmc.getTonic(), TransposeOption.DENORMALIZE, Transposer.getModeRoot(rehmc.getVoicing()));
    return chord;
  }

  public int sizeOf(ChordLevel key) {
    // Indexes by the level's ordinal and takes the length from computeLength.
    return tables[key.ordinal()].computeLength();
  }

  public void resetAll() {
    // Calls markAllNotes on every slot, so all three tables must have been added before this runs.
    for (SegmentList niveau : tables) {
      niveau.markAllNotes();
    }
  }

}
