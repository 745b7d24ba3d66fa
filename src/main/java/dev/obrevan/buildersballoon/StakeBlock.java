/*
 * Defines a directional, dyeable, waterloggable stake block whose block entity records the owner
 * of a balloon. Placement picks the mounted side and a spin that faces the placer, then binds the
 * placing server player through TetherManager. An empty-handed right click asks TetherManager to
 * activate the stake and reports refusals as action-bar messages. Replacing the block with another
 * block releases the stake, while a change of state alone does not; CONNECTED is written by
 * StakeBlockEntity.setOwner to follow the owner.
 */
package dev.obrevan.buildersballoon;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

/** A small anchor which can own one live balloon. */
public final class StakeBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<StakeBlock> CODEC = simpleCodec(StakeBlock::new);
    /**
     * Side the stake is mounted against, opposite the face clicked when placing; defaults to DOWN.
     */
    public static final DirectionProperty DIRECTION = DirectionProperty.create("direction");
    /**
     * One of four quarter-turn steps around the mount axis, chosen by AnchorOrientation at
     * placement.
     */
    public static final IntegerProperty SPIN = IntegerProperty.create("spin", 0, 3);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Dye colour taken from the item's block-state component; getCloneItemStack turns it back into
     * a stack of the same colour.
     */
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create("color", DyeColor.class);
    /** Whether the stake currently owns a live balloon. */
    public static final BooleanProperty CONNECTED = BooleanProperty.create("connected");

    public StakeBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(DIRECTION, Direction.DOWN)
            .setValue(WATERLOGGED, false)
            .setValue(CONNECTED, false)
            .setValue(COLOR, DyeColor.WHITE)
            .setValue(SPIN, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new StakeBlockEntity(pos, state);
    }

    @Override
    public ItemStack getCloneItemStack(
        final BlockState state, final HitResult target, final LevelReader level,
        final BlockPos pos, final Player player
    ) {
        return StakeItem.stack(this, state.getValue(COLOR));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DIRECTION, WATERLOGGED, CONNECTED, COLOR, SPIN);
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // Clicking the top face of a block gives UP, so the stake mounts DOWN onto the block
        // below.
        final Direction mount = context.getClickedFace().getOpposite();
        int spin = 0;
        // Spin stays 0 when there is no player. It also stays 0 when the anchor is a plot-grid
        // position with no sub-level, or lies in a sub-level that is no longer valid.
        if (context.getPlayer() != null) {
            final var source = AnchorFrames.at(context.getLevel(), context.getClickedPos());
            if (source != null && source.valid()) {
                // The eye position is moved into the anchor's local frame, so spin is measured
                // against the stake's own axes even on a rotated sub-level. The offset is taken
                // from the centre of the placement position.
                final var local = source.logical().toLocal(context.getPlayer().getEyePosition());
                spin = AnchorOrientation.towardPlayer(
                    mount, local.subtract(Vec3.atCenterOf(context.getClickedPos())));
            }
        }
        return defaultBlockState()
            .setValue(DIRECTION, mount)
            .setValue(SPIN, spin)
            .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    public void setPlacedBy(
        final Level level, final BlockPos pos, final BlockState state, @Nullable final LivingEntity placer, final ItemStack stack
    ) {
        // The ServerPlayer check limits binding to the server side, and fake players never become
        // owners.
        if (placer instanceof ServerPlayer player && !(player instanceof FakePlayer)
            && level.getBlockEntity(pos) instanceof StakeBlockEntity stake) {
            TetherManager.bind(player, stake);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(
        final BlockState state, final Level level, final BlockPos pos,
        final Player player, final BlockHitResult hit
    ) {
        // Anything held in the main hand, or a fake player, lets other handling take the click.
        if (!player.getMainHandItem().isEmpty() || player instanceof FakePlayer) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide) {
            // The client reports success without deciding anything; the activation itself happens
            // on the server.
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof final ServerPlayer server)
            || !(level.getBlockEntity(pos) instanceof StakeBlockEntity stake)) {
            return InteractionResult.PASS;
        }
        final var result = TetherManager.activate(server, stake);
        // Results not listed here produce no message.
        final String message = switch (result) {
            case OCCUPIED -> "message.builders_balloon.occupied";
            case OUT_OF_RANGE -> "message.builders_balloon.out_of_range";
            case UNAVAILABLE -> "message.builders_balloon.unavailable";
            default -> null;
        };
        if (message != null) {
            player.displayClientMessage(Component.translatable(message), true);
        }
        // On the server the click is consumed whatever the result, refusals included.
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(
        final BlockState state, final Level level, final BlockPos pos,
        final BlockState replacement, final boolean moving
    ) {
        // setOwner rewrites this same block with a new CONNECTED value, and that rewrite also
        // passes through here. The block check stops such a state change from releasing the stake,
        // so release happens only when a different block replaces it.
        if (!state.is(replacement.getBlock())
            && level.getBlockEntity(pos) instanceof StakeBlockEntity stake) {
            TetherManager.releaseStake(stake);
        }
        super.onRemove(state, level, pos, replacement, moving);
    }

    @Override
    protected FluidState getFluidState(final BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(
        final BlockState state, final Direction direction, final BlockState neighbour,
        final LevelAccessor level, final BlockPos pos, final BlockPos neighbourPos
    ) {
        if (state.getValue(WATERLOGGED)) {
            // A waterlogged stake schedules a water tick so the water around it keeps updating.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    protected VoxelShape getShape(
        final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context
    ) {
        // Coordinates are in sixteenths of a block: an 8 by 8 post, 12 long, flush against the
        // mounted side; DOWN spans y 0 to 12.
        return switch (state.getValue(DIRECTION)) {
            case DOWN -> box(4, 0, 4, 12, 12, 12);
            case UP -> box(4, 4, 4, 12, 16, 12);
            case NORTH -> box(4, 4, 0, 12, 12, 12);
            case SOUTH -> box(4, 4, 4, 12, 12, 16);
            case WEST -> box(0, 4, 4, 12, 12, 12);
            case EAST -> box(4, 4, 4, 16, 12, 12);
        };
    }
}
