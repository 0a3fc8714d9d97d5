// Stand-in of the Minecraft/Forge API for running the mod here: an event; a @Cancelable one can be cancelled.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return this.getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() { return this.canceled; }

    public void setCanceled(boolean cancel) {
        if (!this.isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + this.getClass().getCanonicalName());
        this.canceled = cancel;
    }
}
