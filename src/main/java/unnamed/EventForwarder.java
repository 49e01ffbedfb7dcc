package unnamed;

class EventForwarder implements Callback3 {
   final ImageAnimator owner;

   EventForwarder(ImageAnimator argTarget) {
      this.owner = argTarget;
   }

   @Override
   public void handle(FlaggedEntry e) {
      ImageAnimator.ownerOf(owner).frames.releaseFrame();
   }
}
