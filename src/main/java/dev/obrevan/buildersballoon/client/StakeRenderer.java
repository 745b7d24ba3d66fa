package dev.obrevan.buildersballoon.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.obrevan.buildersballoon.AnchorFrames;
import dev.obrevan.buildersballoon.AnchorOrientation;
import dev.obrevan.buildersballoon.StakeBlock;
import dev.obrevan.buildersballoon.StakeBlockEntity;
import dev.obrevan.buildersballoon.TetherFrame;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws the rope from a connected stake to its owner's body and a dye-coloured balloon floating
 * above the owner.
 */
public final class StakeRenderer implements BlockEntityRenderer<StakeBlockEntity> {
    /**
     * The corner offset below uses half of this, 0.6, to centre the scaled model.
     */
    private static final float BALLOON_SCALE = 1.2F;
    private static final int SEGMENTS = 24;

    private final BlockRenderDispatcher dispatcher;

    public StakeRenderer(BlockEntityRendererProvider.Context context) {
        this.dispatcher = context.getBlockRenderDispatcher();
    }

    /**
     * Connected stakes with an owner render even when the block itself is
     * off-screen, since the rope and balloon reach far from it.
     */
    @Override
    public boolean shouldRenderOffScreen(StakeBlockEntity stake) {
        // Matches the early exits in render, so only stakes that can actually draw are kept
        // off-screen.
        return stake.getBlockState().getValue(StakeBlock.CONNECTED) && stake.owner() != null;
    }

    public int getViewDistance() {
        // Far anchors stay visible.
        return 256;
    }

    /**
     * The box spans 137 blocks per axis: the one-block box plus 68 on each side.
     */
    @Override
    public AABB getRenderBoundingBox(StakeBlockEntity stake) {
        // A generous box so the rope and balloon are not culled along with the block.
        return new AABB(stake.getBlockPos()).inflate(68);
    }

    @Override
    public void render(StakeBlockEntity stake, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        Level level = stake.getLevel();
        if (level == null || !stake.getBlockState().getValue(StakeBlock.CONNECTED)) {
            return;
        }
        UUID ownerId = stake.owner();
        if (ownerId == null) {
            return;
        }
        Player owner = level.getPlayerByUUID(ownerId);
        if (owner == null) {
            return; // owner not present in this level
        }
        AnchorFrames.Source source = AnchorFrames.at(level, stake.getBlockPos());
        if (source == null || !source.valid()) {
            return;
        }
        TetherFrame frame = source.render(partialTick);

        // Block corner in world space; everything below is drawn relative to it.
        Vec3 origin = frame.toWorld(Vec3.atLowerCornerOf(stake.getBlockPos()));

        // The rope knot sits off the block centre, turned by the stake's spin and facing.
        BlockModelRotation facing = switch (stake.getBlockState().getValue(StakeBlock.DIRECTION)) {
            // DOWN is the identity, so the knot offset below is given for a downward-facing stake.
            case DOWN -> BlockModelRotation.X0_Y0;
            case UP -> BlockModelRotation.X180_Y0;
            case NORTH -> BlockModelRotation.X90_Y180;
            case SOUTH -> BlockModelRotation.X90_Y0;
            case WEST -> BlockModelRotation.X90_Y90;
            case EAST -> BlockModelRotation.X90_Y270;
        };
        // The spin is applied before the facing rotation. The two do not commute, so swapping them
        // moves the knot.
        Vec3 knotLocal = AnchorOrientation.spinLocal(
                new Vec3(0.0, -0.05937500000000001, 0.22812500000000002),
                stake.getBlockState().getValue(StakeBlock.SPIN));
        Vector3f transformed = new Vector3f((float) knotLocal.x, (float) knotLocal.y, (float) knotLocal.z);
        // The matrix transforms the vector in place. The rotation is about the block centre
        // because the result is added to it.
        facing.getRotation().getMatrix().transformPosition(transformed);
        Vec3 anchor = frame.toWorld(Vec3.atCenterOf(stake.getBlockPos())
                .add(transformed.x, transformed.y, transformed.z));

        // Anchors on a moving frame: undo the frame's rotation before drawing.
        pose.pushPose();
        if (source.id() != null) {
            pose.mulPose(frame.inverseLinear());
        }

        Vec3 feet = bodyCentre(owner, partialTick);

        // The balloon floats half a block beside the body, bobbing gently.
        double yaw = Mth.rotLerp(partialTick, owner.yBodyRotO, owner.yBodyRot) * (float) (Math.PI / 180);
        double forward = Math.PI / 2 + yaw;
        // The bob swings by ±0.05 with a period of 2π/0.05, about 126 ticks.
        double bob = Math.sin((level.getGameTime() + partialTick) * 0.05) * 0.05;
        // At body yaw 0 (facing +Z) the offset is (0, 1.5 + bob, -0.5). At yaw 90° it is (+0.5,
        // 1.5 + bob, 0).
        Vec3 balloon = feet.add(-Math.cos(forward) * 0.5, 1.5 + bob, -Math.sin(forward) * 0.5);

        // Light is sampled at the body. It lights the body end of the first rope, all of the
        // second rope and the balloon.
        int feetLight = LevelRenderer.getLightColor(level, BlockPos.containing(feet));
        rope(pose, buffers, origin, anchor, feet, light, feetLight);        // anchor to body
        rope(pose, buffers, origin, feet, balloon, feetLight, feetLight);   // body to balloon

        // The balloon model in the stake's dye colour, lit like the player.
        pose.pushPose();
        // Only x and z are centred, so the model's base sits at the balloon point.
        Vec3 corner = balloon.subtract(origin)
                .subtract(0.5F * BALLOON_SCALE, 0.0, 0.5F * BALLOON_SCALE);
        pose.translate(corner.x, corner.y, corner.z);
        pose.scale(BALLOON_SCALE, BALLOON_SCALE, BALLOON_SCALE);
        BakedModel model = Minecraft.getInstance().getModelManager()
                .getModel(BalloonClient.balloonModel(stake.getBlockState().getValue(StakeBlock.COLOR)));
        BlockState state = stake.getBlockState();
        // A fixed seed keeps the chosen render types the same every frame.
        for (RenderType type : model.getRenderTypes(state, RandomSource.create(42L), ModelData.EMPTY)) {
            VertexConsumer consumer = buffers.getBuffer(RenderTypeHelper.getEntityRenderType(type, false));
            dispatcher.getModelRenderer().renderModel(pose.last(), consumer, state, model,
                    1.0F, 1.0F, 1.0F, feetLight, overlay, ModelData.EMPTY, type);
        }
        // Matches the push before the model, then the one taken before the frame rotation.
        pose.popPose();
        pose.popPose();
    }

    /** Approximate centre of the player's body for the current pose. */
    private static Vec3 bodyCentre(Player player, float partialTick) {
        float bodyYaw = Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot) * (float) (Math.PI / 180);
        float pitch = Mth.lerp(partialTick, player.xRotO, player.getXRot()) * (float) (Math.PI / 180);
        // Gliding and riptide lay the body flat, so the offset is turned by pitch as well as yaw.
        if (player.isFallFlying() || player.isAutoSpinAttack()) {
            return player.getPosition(partialTick).add(new Vec3(0, -0.11, 0.85).xRot(-pitch).yRot(-bodyYaw));
        }
        if (player.isVisuallySwimming()) {
            return player.getPosition(partialTick).add(new Vec3(0, 0.2, -0.15).xRot(-pitch).yRot(-bodyYaw));
        }
        // Standing, a 1.8 box puts the centre 1.05 above the feet. Crouching moves it 0.2 back.
        return player.getPosition(partialTick).add(new Vec3(0, player.getBoundingBox().getYsize() - 0.75,
                player.isCrouching() ? -0.2 : 0.07).yRot(-bodyYaw));
    }

    /**
     * Draws a sagging rope ribbon between two world points, relative to
     * {@code origin}, with light interpolated from one end to the other.
     *
     * @param origin     world point the pose stack is currently at
     * @param from       start of the rope
     * @param to         end of the rope
     * @param lightFrom  packed light at the start
     * @param lightTo    packed light at the end
     */
    private static void rope(PoseStack pose, MultiBufferSource buffers, Vec3 origin, Vec3 from, Vec3 to,
            int lightFrom, int lightTo) {
        pose.pushPose();
        // Vertices are emitted relative to the rope start.
        Vec3 pivot = from.subtract(origin);
        pose.translate(pivot.x, pivot.y, pivot.z);
        Vec3 delta = to.subtract(from);

        // Half-width offsets perpendicular to the horizontal direction; a fixed
        // one when the rope is vertical.
        double planar = Math.hypot(delta.x, delta.z);
        // The offset is perpendicular to the horizontal direction, making the ribbon 0.025 wide.
        // The threshold avoids dividing by zero.
        float px = planar < 1.0e-6 ? 0.0125F : (float) (delta.z / planar * 0.0125);
        float pz = planar < 1.0e-6 ? 0.0F : (float) (delta.x / planar * 0.0125);

        VertexConsumer buffer = buffers.getBuffer(RenderType.leash());
        Matrix4f matrix = pose.last().pose();
        for (int i = 0; i <= SEGMENTS; i++) {
            pair(buffer, matrix, delta, px, pz, i, false, lightFrom, lightTo);
        }
        // Walking back over the same points with swapped offsets draws the second face of the
        // ribbon.
        for (int i = SEGMENTS; i >= 0; i--) {
            pair(buffer, matrix, delta, px, pz, i, true, lightFrom, lightTo);
        }
        pose.popPose();
    }

    private static void pair(VertexConsumer buffer, Matrix4f matrix, Vec3 delta, float px, float pz,
            int i, boolean second, int lightFrom, int lightTo) {
        // t runs from 0 to 1. Light example: block light 240 at the start and 0 at the end gives
        // 120 at t = 0.5.
        float t = i / (float) SEGMENTS;
        float x = (float) delta.x * t;
        float z = (float) delta.z * t;
        // Sag: the curve is flat at its lower end.
        float y = (float) (delta.y > 0 ? delta.y * t * t : delta.y - delta.y * (1 - t) * (1 - t));
        // Alternate segments are darker.
        float shade = ((i % 2) == (second ? 1 : 0)) ? 0.7F : 1.0F;
        // Block and sky light are interpolated separately.
        int light = (int) Mth.lerp(t, lightFrom & 0xFFFF, lightTo & 0xFFFF) | ((int) Mth.lerp(t, lightFrom >>> 16, lightTo >>> 16) << 16);
        // The second pass swaps the vertical offsets, giving the ribbon its thickness.
        float cap = second ? 0.0F : 0.025F;
        buffer.addVertex(matrix, x - px, y + cap, z + pz).setColor(0.5019608F * shade, 0.4392157F * shade, 0.38431373F * shade, 1.0F).setLight(light);
        buffer.addVertex(matrix, x + px, y + 0.025F - cap, z - pz).setColor(0.5019608F * shade, 0.4392157F * shade, 0.38431373F * shade, 1.0F).setLight(light);
    }
}
