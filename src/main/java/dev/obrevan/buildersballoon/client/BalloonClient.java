/*
 * Sets up the client side of the balloon tether: a dye "color" property on four stake and bollard
 * items, an unbound pop key, one standalone balloon model per dye, and the stake block entity
 * renderer. On each client tick, presses of the pop key become a single pop request to the server.
 * The key mapping sits in a static field that key registration fills and the tick handler reads.
 * Logging out resets the client's tether boundary.
 */
package dev.obrevan.buildersballoon.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.obrevan.buildersballoon.BalloonNetwork;
import dev.obrevan.buildersballoon.BuildersBalloon;
import dev.obrevan.buildersballoon.StakeItem;
import dev.obrevan.buildersballoon.TetherManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "builders_balloon", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BalloonClient {
    public static final ModelResourceLocation BALLOON_MODEL =
            ModelResourceLocation.standalone(BuildersBalloon.id("block/balloon_tether/balloon"));

    /**
     * Stays null until keys runs, so tick must check it before use.
     */
    private static KeyMapping pop;

    /**
     * The balloon model for a dye color. Blue uses the default balloon
     * model; every other dye has its own model.
     */
    public static ModelResourceLocation balloonModel(DyeColor color) {
        // For example, RED resolves to "block/balloon_tether/balloon_red" through its serialized
        // name, while BLUE returns the shared constant rather than building a new location.
        return color == DyeColor.BLUE
                ? BALLOON_MODEL
                : ModelResourceLocation.standalone(
                        BuildersBalloon.id("block/balloon_tether/balloon_" + color.getSerializedName()));
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers these registrations out of the parallel setup event to run on the
        // main thread.
        event.enqueueWork(() -> {
            var color = BuildersBalloon.id("color");
            // The property value is the stack's dye id, so item model overrides can pick a texture
            // per color.
            ClampedItemPropertyFunction tinted = (stack, level, holder, seed) ->
                    StakeItem.color(stack).getId();
            ItemProperties.register(BuildersBalloon.METAL_STAKE_ITEM.get(), color, tinted);
            ItemProperties.register(BuildersBalloon.METAL_BOLLARD_ITEM.get(), color, tinted);
            ItemProperties.register(BuildersBalloon.STAKE_ITEM.get(), color, tinted);
            ItemProperties.register(BuildersBalloon.BOLLARD_ITEM.get(), color, tinted);
        });
    }

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
        // Unbound by default; the player picks a key.
        pop = new KeyMapping("key.builders_balloon.pop", KeyConflictContext.IN_GAME,
                InputConstants.UNKNOWN, "key.categories.builders_balloon");
        event.register(pop);
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Blue is registered too, through BALLOON_MODEL, so the model manager can bake every model
        // that balloonModel may return.
        for (DyeColor color : DyeColor.values()) {
            event.register(balloonModel(color));
        }
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // StakeRenderer's constructor takes the provider context, so the constructor reference
        // works as the provider.
        event.registerBlockEntityRenderer(BuildersBalloon.STAKE_ENTITY.get(), StakeRenderer::new);
    }

    /** Per-tick and session handlers on the client. */
    @EventBusSubscriber(modid = "builders_balloon", value = Dist.CLIENT)
    public static final class GameEvents {

        /**
         * Sends a pop request when the key was pressed, but only outside
         * menus and while the player is tethered.
         */
        @SubscribeEvent
        public static void tick(ClientTickEvent.Post event) {
            if (pop == null) {
                return; // key mapping not registered yet
            }
            Minecraft mc = Minecraft.getInstance();
            boolean popped = false;
            // Draining every queued click folds several presses in one tick into one request, and
            // keeps old clicks from firing on later ticks.
            while (pop.consumeClick()) {
                popped = true;
            }
            // The boundary lookup stands for "tethered", so no packet is sent unless the local
            // player has a boundary.
            if (popped && mc.screen == null
                    && mc.player != null && TetherManager.boundaryFor(mc.player) != null) {
                PacketDistributor.sendToServer(BalloonNetwork.PopPayload.INSTANCE);
            }
        }

        /** The boundary does not outlive its session. */
        @SubscribeEvent
        public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
            // All three boundary values are cleared together on logout.
            TetherManager.setClientBoundary(null, null, null);
        }
    }
}
