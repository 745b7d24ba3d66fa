/*
 * A waterloggable block that reuses StakeBlock's direction, spin, colour and waterlogged
 * properties and adds a roped flag. On placement, DIRECTION is set to the side it attaches to.
 * When a player places it and a valid anchor frame exists, it also spins toward that player's eye
 * through AnchorOrientation. Any item in the rope tag toggles the roped flag on the server and
 * plays a knot sound. Pick-block gives back a stack carrying only the block's colour.
 */
package dev.obrevan.buildersballoon;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Small mounted anchor that a rope item toggles between roped and bare. */
public final class BollardBlock extends Block implements SimpleWaterloggedBlock {
    public static final MapCodec<BollardBlock> CODEC = simpleCodec(BollardBlock::new);
    public static final BooleanProperty ROPED = BooleanProperty.create("roped");

    public BollardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Defaults are floor mount, no spin, white, dry and bare; getStateForPlacement never sets
        // COLOR, so it keeps this default there.
        registerDefaultState(stateDefinition.any()
                .setValue(StakeBlock.DIRECTION, Direction.DOWN)
                .setValue(StakeBlock.SPIN, 0)
                .setValue(StakeBlock.COLOR, DyeColor.WHITE)
                .setValue(StakeBlock.WATERLOGGED, false)
                .setValue(ROPED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(StakeBlock.DIRECTION, StakeBlock.SPIN,
                StakeBlock.COLOR, StakeBlock.WATERLOGGED, ROPED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking the top face of a block gives mount DOWN, so the bollard stands on the floor.
        Direction mount = context.getClickedFace().getOpposite();
        int spin = 0;
        // With no player, spin stays 0.
        if (context.getPlayer() != null) {
            AnchorFrames.Source frame = AnchorFrames.at(context.getLevel(), context.getClickedPos());
            // A null or invalid frame is skipped, leaving spin 0.
            if (frame != null && frame.valid()) {
                // Converts the eye into the frame's local coordinates before taking its offset
                // from the block centre, so the offset and the block position are in the same
                // space.
                Vec3 eye = frame.logical().toLocal(context.getPlayer().getEyePosition());
                spin = AnchorOrientation.towardPlayer(mount,
                        eye.subtract(Vec3.atCenterOf(context.getClickedPos())));
            }
        }
        return defaultBlockState()
                .setValue(StakeBlock.DIRECTION, mount)
                .setValue(StakeBlock.SPIN, spin)
                .setValue(StakeBlock.WATERLOGGED, context.getLevel()
                        .getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        // Non-rope items fall through to the normal block interaction, so only the rope tag
        // toggles the flag.
        if (!stack.is(RopeItems.SUPPORTED)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Players who may not build get FAIL, which ends the interaction.
        if (!player.mayBuild()) return ItemInteractionResult.FAIL;
        // The toggle runs only on the server. The sound choice reads the old state: a roped
        // bollard going bare plays the break sound, and a bare one being roped plays the place
        // sound.
        if (!level.isClientSide && level.setBlock(pos, state.cycle(ROPED), Block.UPDATE_ALL)) {
            level.playSound(null, pos, state.getValue(ROPED)
                    ? SoundEvents.LEASH_KNOT_BREAK : SoundEvents.LEASH_KNOT_PLACE,
                    SoundSource.BLOCKS, 0.75F, 1.0F);
        }
        // The client gets SUCCESS and the server CONSUME, even when setBlock changed nothing.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult hit, LevelReader level,
                                       BlockPos pos, Player player) {
        // Pick-block keeps the colour but not spin, direction or roped state.
        return BollardItem.stack(this, state.getValue(StakeBlock.COLOR));
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged bollard reports a still water source.
        return state.getValue(StakeBlock.WATERLOGGED) ? Fluids.WATER.getSource(false)
                : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour,
                                     LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        if (state.getValue(StakeBlock.WATERLOGGED)) {
            // Schedules a water tick on each neighbour change, so the contained water can spread
            // as it does for other waterloggable blocks.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        // Each shape is an 8 by 8 post, 12 pixels long, flush against its mount side: DOWN spans y
        // 0 to 12, and UP spans y 4 to 16.
        return switch (state.getValue(StakeBlock.DIRECTION)) {
            case DOWN -> box(4, 0, 4, 12, 12, 12);
            case UP -> box(4, 4, 4, 12, 16, 12);
            case NORTH -> box(4, 4, 0, 12, 12, 12);
            case SOUTH -> box(4, 4, 4, 12, 12, 16);
            case WEST -> box(0, 4, 4, 12, 12, 12);
            case EAST -> box(4, 4, 4, 16, 12, 12);
        };
    }
}
