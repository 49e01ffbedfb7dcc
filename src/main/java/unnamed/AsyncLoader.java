/*
 * Channel that hands each stream or score to a newly started thread, so send and sendObject return
 * without waiting for the work.
 */
package unnamed;

import java.io.InputStream;

public class AsyncLoader extends ObjectChannel {

  public AsyncLoader() {
  }

  @Override
  public void send(InputStream in, String ext1, String ext2, Object msg) {
    new StreamToTempFileThread(this, in, msg).start();
  }

  @Override
  public void sendObject(Score score, String ext1, String ext2) {
    new ClonerThread(this, score).start();
  }

}
