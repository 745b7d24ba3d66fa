/*
 * Mod entry point. It declares deferred registers for blocks, items, the stake block entity type
 * and two sounds, attaches them and the network and creative-tab listeners to the mod event bus,
 * and registers the server config. Wooden and metal variants share block classes and differ only
 * in strength and sound. Every item starts with a white COLOR component, and the creative tabs
 * list one stack per dye colour for each variant.
 */
package dev.obrevan.buildersballoon;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(BuildersBalloon.MOD_ID)
public final class BuildersBalloon {
    /**
     * Namespace for every registry name here and for id().
     */
    public static final String MOD_ID = "builders_balloon";

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, MOD_ID);

    /**
     * Wooden stake: breaks quickly and has low blast resistance; noOcclusion keeps neighbouring
     * faces drawn around its partial shape.
     */
    public static final DeferredBlock<StakeBlock> STAKE = BLOCKS.registerBlock(
            "balloon_tether", StakeBlock::new, BlockBehaviour.Properties.of()
                    .strength(0.3F, 2.0F).sound(SoundType.WOOD).noOcclusion());
    /**
     * The default component gives a stack with no explicit colour a white COLOR, so StakeItem and
     * BollardItem always find one.
     */
    public static final DeferredItem<StakeItem> STAKE_ITEM = ITEMS.register(
            "balloon_tether", () -> new StakeItem(STAKE.get(), new Item.Properties()
                    .stacksTo(64).component(DataComponents.BLOCK_STATE,
                            BlockItemStateProperties.EMPTY.with(StakeBlock.COLOR, DyeColor.WHITE))));
    public static final DeferredBlock<BollardBlock> BOLLARD = BLOCKS.registerBlock(
            "bollard", BollardBlock::new, BlockBehaviour.Properties.of()
                    .strength(0.3F, 2.0F).sound(SoundType.WOOD).noOcclusion());
    public static final DeferredItem<BollardItem> BOLLARD_ITEM = ITEMS.register(
            "bollard", () -> new BollardItem(BOLLARD.get(), new Item.Properties()
                    .stacksTo(64).component(DataComponents.BLOCK_STATE,
                            BlockItemStateProperties.EMPTY.with(StakeBlock.COLOR, DyeColor.WHITE))));
    /**
     * Metal variants take longer to break and have a blast resistance of 1200.
     */
    public static final DeferredBlock<StakeBlock> METAL_STAKE = BLOCKS.registerBlock(
            "metal_balloon_tether", StakeBlock::new, BlockBehaviour.Properties.of()
                    .strength(0.8F, 1200.0F).sound(SoundType.METAL).noOcclusion());
    public static final DeferredItem<StakeItem> METAL_STAKE_ITEM = ITEMS.register(
            "metal_balloon_tether", () -> new StakeItem(METAL_STAKE.get(), new Item.Properties()
                    .stacksTo(64).component(DataComponents.BLOCK_STATE,
                            BlockItemStateProperties.EMPTY.with(StakeBlock.COLOR, DyeColor.WHITE))));
    public static final DeferredBlock<BollardBlock> METAL_BOLLARD = BLOCKS.registerBlock(
            "metal_bollard", BollardBlock::new, BlockBehaviour.Properties.of()
                    .strength(0.8F, 1200.0F).sound(SoundType.METAL).noOcclusion());
    public static final DeferredItem<BollardItem> METAL_BOLLARD_ITEM = ITEMS.register(
            "metal_bollard", () -> new BollardItem(METAL_BOLLARD.get(), new Item.Properties()
                    .stacksTo(64).component(DataComponents.BLOCK_STATE,
                            BlockItemStateProperties.EMPTY.with(StakeBlock.COLOR, DyeColor.WHITE))));
    /**
     * A single block entity type serves both stake blocks, and only those two blocks are valid for
     * it; bollards have none.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StakeBlockEntity>>
            STAKE_ENTITY = BLOCK_ENTITIES.register("balloon_tether", () ->
                    BlockEntityType.Builder.of(StakeBlockEntity::new,
                            STAKE.get(), METAL_STAKE.get()).build(null));
    /**
     * The event location equals the registry name, for example builders_balloon:balloon_inflate.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> INFLATE =
            SOUNDS.register("balloon_inflate", () -> SoundEvent.createVariableRangeEvent(id("balloon_inflate")));
    public static final DeferredHolder<SoundEvent, SoundEvent> POP =
            SOUNDS.register("balloon_pop", () -> SoundEvent.createVariableRangeEvent(id("balloon_pop")));

    /**
     * Registers are attached to the bus during construction so their entries are created when the
     * registry events fire; the holders above resolve only after that.
     */
    public BuildersBalloon(IEventBus bus, ModContainer container) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        SOUNDS.register(bus);
        bus.addListener(BalloonNetwork::register);
        bus.addListener(BuildersBalloon::creativeTab);
        // A SERVER config is per world and synced from the server, so both sides see the same
        // ranges.
        container.registerConfig(ModConfig.Type.SERVER, BalloonConfig.SPEC);
    }

    /**
     * id("pop") gives builders_balloon:pop.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        // The functional blocks tab gets a wooden and a metal tether for each of the 16 dye
        // colours, 32 stacks in all, interleaved by colour.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            for (DyeColor color : DyeColor.values()) {
                event.accept(StakeItem.stack(color));
                event.accept(StakeItem.stack(METAL_STAKE.get(), color));
            }
        }
        // Bollards go into building blocks in the same interleaved order.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            for (DyeColor color : DyeColor.values()) {
                event.accept(BollardItem.stack(color));
                event.accept(BollardItem.stack(METAL_BOLLARD.get(), color));
            }
        }
    }
}
