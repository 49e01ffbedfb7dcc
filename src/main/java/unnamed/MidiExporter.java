/*
 * Collects clip data from a local service over UDP and writes it as a Standard MIDI file, with a
 * UDP listener for reset events as a separate entry point. exportMidi runs two request/reply
 * exchanges through fetchResponse, which opens a sender and receiver on fixed local ports, records
 * them by port and waits on the ConnectionTracker. When clips and a positive reported value
 * arrive, alignTimestamps stretches the clips to a common length and writeMidiFile emits one track
 * per clip, taken by order.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

public class MidiExporter
{
  private static MidiExporter instance;
  /**
   * Keyed by port; fetchResponse replaces any earlier entry for the same port, and entries stay in
   * the maps after their sockets are closed.
   */
  public Map<Integer, UdpSender> clients = new HashMap();
  public Map<Integer, UdpReceiver> receivers = new HashMap();
  private static final String[] TEXT;

  static
  {
    String[] arrayOfString = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int i = 0; i < arrayOfString.length; i++)
    {
      char[] arrayOfChar = arrayOfString[i].toCharArray();
      int j = 0;
      // every char is XORed with a five-value repeating key
      if (arrayOfChar.length > 0) do
      {
        int k;
        switch (j % 5)
        {
        case 0:
          k = 11;
          break;
        case 1:
          k = 72;
          break;
        case 2:
          k = 116;
          break;
        case 3:
          k = 87;
          break;
        default:
          k = 31;
        }
        arrayOfChar[j] = (char)(arrayOfChar[j] ^ k);
        j++;
      }
      while (j < arrayOfChar.length);
      arrayOfString[i] = new String(arrayOfChar).intern();
    }
    TEXT = arrayOfString;
  }

  /**
   * Returns false when the first exchange fails or any exception is thrown, which is logged and
   * not propagated; an empty result or a zero reported value is turned into such an exception.
   */
  public boolean exportMidi(String path)
  {
    try
    {
      ErrorLog.log(TEXT[6], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
      ConnectionTracker localConnectionTracker = fetchResponse(TEXT[5], 2498, 2499);
      if (localConnectionTracker.hasFailed())
      {
        ErrorLog.log(TEXT[8], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
        return false;
      }
      Map localMap = localConnectionTracker.getEntries();
      ErrorLog.log(new StringBuilder().append(TEXT[9]).append(localMap.size()).append(TEXT[2]).toString(), LogCategory.LOG_LIVE_CONNECT, Level.INFO);
      ErrorLog.log(TEXT[7], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
      // The tracker returned by this second exchange is not kept; f is read from the first call's
      // tracker after this exchange has finished.
      fetchResponse(TEXT[4], 2496, 2497);
      float f = localConnectionTracker.getReportedValue();
      ErrorLog.log(new StringBuilder().append(TEXT[0]).append(f).toString(), LogCategory.LOG_LIVE_CONNECT, Level.INFO);
      if ((localMap.size() > 0) && (f > 0.0F))
      {
        ErrorLog.log(TEXT[1], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
        alignTimestamps(localMap);
        // A copy is passed because writeMidiFile removes each entry as it writes it.
        writeMidiFile(path, new HashMap(localMap), f);
        if (!DawClip.flag)
          return true;
      }
      if (localMap.size() < 1)
        throw new Exception(TEXT[10]);
      if (f == 0.0F)
        throw new Exception(TEXT[3]);
      return true;
    }
    catch (Exception localException)
    {
      ErrorLog.error(localException);
      return false;
    }
  }

  /**
   * Listens on port 2324 and routes the TEXT[5] address to the reset handler; a port that cannot
   * be bound is logged, not thrown.
   */
  public void startServer()
  {
    ErrorLog.log(TEXT[15], LogCategory.LOG_SYSTEM);
    int i = 2324;
    try
    {
      UdpReceiver localUdpReceiver = new UdpReceiver(i);
      this.receivers.put(Integer.valueOf(i), localUdpReceiver);
      localUdpReceiver.addHandler(TEXT[5], ResetEventHandler.getInstance());
      localUdpReceiver.start();
      ErrorLog.log(TEXT[14], LogCategory.LOG_SYSTEM);
    }
    catch (SocketException localSocketException)
    {
      ErrorLog.error(new Exception(new StringBuilder().append(TEXT[16]).append(i).append(TEXT[13]).toString()));
    }
  }

  /**
   * Blocks until the tracker's flag clears: the request carries the single argument 1, the tracker
   * is started with 40 before sending, and the flag is then polled every 100 ms, with interrupts
   * printed and ignored.
   */
  public ConnectionTracker fetchResponse(String address, int sendPort, int receivePort)
    throws IOException
  {
    UdpSender localUdpSender = null;
    UdpReceiver localUdpReceiver = null;
    if (localUdpSender == null)
    {
      localUdpSender = new UdpSender(InetAddress.getLocalHost(), sendPort);
      this.clients.put(Integer.valueOf(sendPort), localUdpSender);
    }
    if (localUdpReceiver == null)
    {
      localUdpReceiver = new UdpReceiver(receivePort);
      this.receivers.put(Integer.valueOf(receivePort), localUdpReceiver);
    }
    ConnectionTracker localConnectionTracker = ConnectionTracker.getInstance();
    localUdpReceiver.addHandler(address, localConnectionTracker);
    localUdpReceiver.start();
    Object[] arrayOfObject = { new Integer(1) };
    MethodCall localMethodCall = new MethodCall(TEXT[12], arrayOfObject);
    localConnectionTracker.start(40);
    localUdpSender.send(localMethodCall);
    // wait until the tracker has finished collecting the reply
    while (localConnectionTracker.isFlagged())
    {
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
    // Closing happens only after the wait; a failure while closing is logged and the tracker is
    // still returned.
    localUdpReceiver.stop();
    try
    {
      localUdpReceiver.close();
      localUdpSender.close();
    }
    catch (Exception localException)
    {
      ErrorLog.log(TEXT[11], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
    }
    return localConnectionTracker;
  }

  /**
   * Takes the least common multiple of each clip's weight times 4, rounded, and stretches the
   * clips to it when it is below 100000; weights 1.0 and 1.5 give 4 and 6, so 12.
   */
  public void alignTimestamps(Map<Object, DawClip> paramMap)
  {
    long l = -1L;
    Iterator localIterator = paramMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      DawClip localItemData2 = (DawClip)((Map.Entry)localIterator.next()).getValue();
      if (l == -1L)
        l = Math.round(4.0F * localItemData2.weight.floatValue());
      else
        l = lcm(l, Math.round(4.0F * localItemData2.weight.floatValue()));
    }
    // An empty map leaves l at -1, which passes this check but gives splitEvents nothing to
    // iterate.
    if (l < 100000L)
      splitEvents(l, paramMap);
  }

  /**
   * Repeats each clip's entries to fill paramLong steps; with paramLong 12 and weight 1.5, l is 6
   * and l1 is 2, so an entry at ratio 0.5 gains a copy at 2.0 and the weight becomes 3.0.
   */
  public void splitEvents(long paramLong, Map<Object, DawClip> paramMap)
  {
    Iterator localIterator1 = paramMap.entrySet().iterator();
    while (localIterator1.hasNext())
    {
      DawClip localItemData2 = (DawClip)((Map.Entry)localIterator1.next()).getValue();
      long l = Math.round(4.0F * localItemData2.weight.floatValue());
      long l1 = paramLong / l;
      // Copies are gathered here and added after the loop, so the entries being iterated are not
      // changed mid-iteration.
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator2 = localItemData2.entries.iterator();
      while (localIterator2.hasNext())
      {
        Metrics localSample2 = (Metrics)localIterator2.next();
        // repeat the sample so it fills the common length
        for (int k = 1; k < l1; k++)
        {
          Metrics localSample22 = new Metrics();
          localSample22.note = localSample2.note;
          localSample22.ratio = (localSample2.ratio + k * l / 4.0F);
          localSample22.duration = localSample2.duration;
          localSample22.count = localSample2.count;
          localArrayList.add(localSample22);
        }
      }
      localItemData2.entries.addAll(localArrayList);
      localItemData2.weight = (paramLong / 4.0F);
    }
  }

  /**
   * Writes a type 1 file at 480 ticks per quarter note. Because k becomes the last minimum and n
   * >= k is accepted, clips that share an order value are still taken on later passes. Each key is
   * parsed as a number and used as the channel added to the note status bytes.
   */
  public void writeMidiFile(String path, Map<Object, DawClip> clips, float tempo) throws Exception
  {
    try
    {
      int j = 480;
      Sequence localSequence = new Sequence(0.0F, j);
      int k = 0;
      while (clips.entrySet().size() > 0)
      {
        // take the entry with the lowest order not below the previous one
        Iterator localIterator1 = clips.entrySet().iterator();
        Map.Entry localEntry1 = null;
        int m = Integer.MAX_VALUE;
        while (localIterator1.hasNext())
        {
          Map.Entry localEntry2 = (Map.Entry)localIterator1.next();
          int n = ((DawClip)localEntry2.getValue()).order;
          if ((n >= k) && (n < m))
          {
            localEntry1 = localEntry2;
            m = n;
          }
        }
        k = m;
        Object localObject = localEntry1.getKey();
        int i = (int)Float.valueOf(localObject.toString()).floatValue();
        DawClip localItemData2 = (DawClip)localEntry1.getValue();
        ErrorLog.log(localObject + TEXT[18] + localItemData2, LogCategory.LOG_LIVE_CONNECT);
        // Removing the written entry is what ends the outer loop once the map is empty.
        clips.remove(localEntry1.getKey());
        Track localTrack = localSequence.createTrack();
        MetaMessage localMetaMessage = new MetaMessage();
        // The set-tempo meta event (type 81) holds microseconds per quarter note in three bytes;
        // tempo 120 gives 500000.
        int i1 = (int)(60000000.0F / tempo);
        localMetaMessage.setMessage(81, new byte[] { (byte)(i1 >>> 16), (byte)(i1 >>> 8), (byte)i1 }, 3);
        localTrack.add(new MidiEvent(localMetaMessage, 0L));
        MetaMessage localMetaMessage2 = new MetaMessage();
        String str1 = new StringBuilder(String.valueOf(localItemData2.name)).append(TEXT[17]).append(localItemData2.rank.toString()).toString();
        localMetaMessage2.setMessage(3, str1.getBytes(), str1.length());
        localTrack.add(new MidiEvent(localMetaMessage2, 0L));
        ShortMessage localShortMessage1 = new ShortMessage();
        // Controller 127 with value 0 is sent on channel 0, without the key-derived channel offset
        // that the notes use.
        localShortMessage1.setMessage(176, 127, 0);
        localTrack.add(new MidiEvent(localShortMessage1, 0L));
        Iterator localIterator2 = localItemData2.entries.iterator();
        while (localIterator2.hasNext())
        {
          Metrics localSample2 = (Metrics)localIterator2.next();
          ShortMessage localShortMessage2 = new ShortMessage();
          localShortMessage2.setMessage((byte)(144 + i), (byte)localSample2.note, (byte)localSample2.count);
          // ratio counts quarter notes, so 2.0 lands at tick 960; the note-on tick is truncated,
          // the note-off tick is rounded, and count serves as velocity for both.
          localTrack.add(new MidiEvent(localShortMessage2, (long)(localSample2.ratio * j)));
          ShortMessage localShortMessage3 = new ShortMessage();
          localShortMessage3.setMessage((byte)(128 + i), (byte)localSample2.note, (byte)localSample2.count);
          localTrack.add(new MidiEvent(localShortMessage3, Math.round((localSample2.ratio + localSample2.duration) * j)));
        }
        MetaMessage localMetaMessage4 = new MetaMessage();
        localMetaMessage4.setMessage(47, new byte[0], 0);
        // The end-of-track meta event sits at the clip's weight in ticks, so a weight of 3.0 ends
        // at tick 1440.
        MidiEvent localMidiEvent3 = new MidiEvent(localMetaMessage4, (long)(localItemData2.weight * j));
        localTrack.add(localMidiEvent3);
      }
      MidiSystem.write(localSequence, 1, new File(path));
    }
    catch (Exception localException)
    {
      ErrorLog.info(localException.toString());
      throw localException;
    }
  }

  public static MidiExporter getInstance()
  {
    if (instance == null)
      instance = new MidiExporter();
    return instance;
  }

  /**
   * Uses Euclid's algorithm: gcd(4, 6) steps through (6, 4), (4, 2) and (2, 0), then returns 2.
   */
  private static long gcd(long paramLong1, long paramLong2)
  {
    while (paramLong2 > 0L)
    {
      long l1 = paramLong2;
      paramLong2 = paramLong1 % paramLong2;
      paramLong1 = l1;
    }
    return paramLong1;
  }

  /**
   * Divides before multiplying, which keeps the intermediate smaller: 4 * (6 / 2) = 12.
   */
  private static long lcm(long paramLong1, long paramLong2)
  {
    return paramLong1 * (paramLong2 / gcd(paramLong1, paramLong2));
  }
}
