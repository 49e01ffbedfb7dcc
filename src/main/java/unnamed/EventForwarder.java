/*
 * Listener that, for every flagged entry it receives, makes the owning animator's worker release a
 * frame and ignores the entry itself.
 */
package unnamed;

class EventForwarder implements FlaggedEntryListener {
   final ImageAnimator owner;

   EventForwarder(ImageAnimator argTarget) {
      this.owner = argTarget;
   }

   @Override
   public void handle(FlaggedEntry e) {
      ImageAnimator.getOwner(owner).worker.releaseFrame();
   }
}
