// Stand-in for NeoForge 21.1's FMLClientSetupEvent.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    // The stand-in game posts this on its main thread, so queued work runs at once.
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
