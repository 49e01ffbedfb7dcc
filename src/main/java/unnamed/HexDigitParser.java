/*
 * Turns one byte holding an ASCII hexadecimal digit into its value from 0 to 15, and throws
 * DecoderException for any other byte, using a message prefix that the static block builds once
 * when the class loads.
 */
package unnamed;

class HexDigitParser {
   private static final String errorPrefix;

   // XORs each character with a key that repeats every five characters
   static {
      char[] cs = "".toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 49;
               break;
            case 1:
               key = 63;
               break;
            case 2:
               key = 52;
               break;
            case 3:
               key = 87;
               break;
            default:
               key = 11;
               break;
         }
         // XOR is its own inverse, so the same key cycle both encodes and decodes each character.
         cs[i] = (char) (cs[i] ^ key);
      }
      errorPrefix = new String(cs).intern();
   }

    static int hexValue(byte value)
       throws DecoderException
    {
       int i = Character.digit((char)value, 16);
       // Character.digit returns -1 for a non-digit; for example, byte 'g' (103) gives a message
       // ending in "103", while 'b' (98) returns 11.
       if(i == -1)
           throw new DecoderException((new StringBuilder()).append(errorPrefix).append(value).toString());
       else
           return i;
    }
}
