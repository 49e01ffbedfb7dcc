package unnamed;

class EventForwarder implements FlaggedEntryListener {
   final WorkerTask owner;

   EventForwarder(WorkerTask argTarget) {
      this.owner = argTarget;
   }

   @Override
   public void handle(FlaggedEntry e) {
      WorkerTask.getOwner(owner).worker.releaseFrame();
   }
}
