package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternClassifier {
  String[] patterns = {strings[17], strings[13], strings[19], strings[18], strings[11], strings[5], strings[24],
                       strings[10], strings[16], strings[4], strings[7], strings[15], strings[3], strings[8],
                       strings[6], strings[2], strings[21], strings[0], strings[9], strings[12], strings[1],
                       strings[23], strings[22], strings[14]};
  String[] altPatterns = {strings[20]};

  public float[] classify(final Playable dataset) {
    String labelText = dataset.getLabel();

    try {
      if (matchesAny(labelText, patterns)) {
        return new float[] { 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };
      }
    } catch (final RuntimeException e) {
      throw e;
    }

    try {
      if (matchesAny(labelText, altPatterns)) {
        return new float[] { 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f };
      }
    } catch (final RuntimeException e) {
      throw e;
    }

    return null;
  }

  private boolean matchesAny(final String text, final String[] patterns) {
    int index = 0;
    int patternNum = patterns.length;
    while (index < patternNum) {
      Pattern pattern = Pattern.compile(patterns[index]);
      Matcher matcher = pattern.matcher(text);
      if (matcher.find()) {
        return true;
      }
      ++index;
    }
    return false;
  }

  private static final String[] strings;

  static {
    String s = "";
    int i = -1;
    String[] fields = new String[25];

    decode:
    do {
      char[] data = s.toCharArray();
      for (int k = data.length, arrPos = 0; arrPos < k; ++arrPos)
        data[arrPos] ^= switch (arrPos % 5) {
                case 0 -> 'N';
                case 1 -> '\t';
                case 2 -> '}';
                case 3 -> '\u0007';
                default -> '\u0016';
            };
      String s1 = new String(data).intern();

      switch (i) {
        case 0:
          fields[1] = s1;
          s = "";
          i = 1;
          break;
        case 1:
          fields[2] = s1;
          s = "";
          i = 2;
          break;
        case 2:
          fields[3] = s1;
          s = "";
          i = 3;
          break;
        case 3:
          fields[4] = s1;
          s = "";
          i = 4;
          break;
        case 4:
          fields[5] = s1;
          s = "";
          i = 5;
          break;
        case 5:
          fields[6] = s1;
          s = "";
          i = 6;
          break;
        case 6:
          fields[7] = s1;
          s = "";
          i = 7;
          break;
        case 7:
          fields[8] = s1;
          s = "";
          i = 8;
          break;
        case 8:
          fields[9] = s1;
          s = "";
          i = 9;
          break;
        case 9:
          fields[10] = s1;
          s = "";
          i = 10;
          break;
        case 10:
          fields[11] = s1;
          s = "";
          i = 11;
          break;
        case 11:
          fields[12] = s1;
          s = "";
          i = 12;
          break;
        case 12:
          fields[13] = s1;
          s = "";
          i = 13;
          break;
        case 13:
          fields[14] = s1;
          s = "";
          i = 14;
          break;
        case 14:
          fields[15] = s1;
          s = "";
          i = 15;
          break;
        case 15:
          fields[16] = s1;
          s = "";
          i = 16;
          break;
        case 16:
          fields[17] = s1;
          s = "";
          i = 17;
          break;
        case 17:
          fields[18] = s1;
          s = "";
          i = 18;
          break;
        case 18:
          fields[19] = s1;
          s = "";
          i = 19;
          break;
        case 19:
          fields[20] = s1;
          s = "";
          i = 20;
          break;
        case 20:
          fields[21] = s1;
          s = "";
          i = 21;
          break;
        case 21:
          fields[22] = s1;
          s = "";
          i = 22;
          break;
        case 22:
          fields[23] = s1;
          s = "";
          i = 23;
          break;
        case 23:
          fields[24] = s1;
          break decode;
        default:
          fields[0] = s1;
          s = "";
          i = 0;
          break;
      }
    } while (true);
    strings = fields;
  }

}
